// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): measuring and unit helpers,
// plus calcTextWidthForVol, an extra of the patched copy this project builds on.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class Utils {
    private static DisplayMetrics mMetrics;
    private static int mMinimumFlingVelocity = 50;
    private static int mMaximumFlingVelocity = 8000;
    public static final double DEG2RAD = Math.PI / 180.0;
    public static final float FDEG2RAD = (float) Math.PI / 180.f;
    public static final double DOUBLE_EPSILON = Double.longBitsToDouble(1);
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);
    private static final ValueFormatter mDefaultValueFormatter = new DefaultValueFormatter(1);

    public static void init(Context context) {
        // A null context leaves the metrics unset and the fling velocities at 50 and 8000. The
        // library instead falls back to ViewConfiguration's unscaled defaults and logs an error.
        if (context == null) {
            return;
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        if (mMetrics == null) {
            return dp;
        }
        return dp * mMetrics.density;
    }

    public static float convertPixelsToDp(float px) {
        if (mMetrics == null) {
            return px;
        }
        return px / mMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        // A null text measures as empty and gives 0. The library passes null on to
        // Paint.measureText, which throws.
        return (int) paint.measureText(demoText == null ? "" : demoText);
    }

    /**
     * Width of a volume as the charts print it (with 万 / 亿 units).
     */
    public static float calcTextWidthForVol(Paint paint, float vol) {
        return calcTextWidth(paint, formatVolume(vol));
    }

    static String formatVolume(float vol) {
        if (Float.isNaN(vol)) {
            return "0";
        }
        float abs = Math.abs(vol);
        if (abs >= 100000000f) {
            return String.format(java.util.Locale.US, "%.2f亿", vol / 100000000f);
        } else if (abs >= 10000f) {
            return String.format(java.util.Locale.US, "%.2f万", vol / 10000f);
        }
        return String.format(java.util.Locale.US, "%.0f", vol);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        // A null text gives height 0 here, where the library's call to demoText.length() throws on
        // null.
        String text = demoText == null ? "" : demoText;
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static float getLineSpacing(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.ascent - metrics.top + metrics.bottom;
    }

    public static ValueFormatter getDefaultValueFormatter() {
        return mDefaultValueFormatter;
    }

    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        // A zero result, which NaN, infinite and zero input all give, returns 0 decimals. The
        // library checks only for infinity, so zero goes on to -log10(0).
        if (Float.isInfinite(i) || i == 0) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        return Math.nextUp(d);
    }

    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        return new MPPointF((float) (center.x + dist * Math.cos(Math.toRadians(angle))),
                (float) (center.y + dist * Math.sin(Math.toRadians(angle))));
    }

    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) {
            angle += 360.f;
        }
        return angle % 360.f;
    }

    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        // The width is the advance width from measureText. The library uses the tight
        // getTextBounds width, so anchored or rotated labels can sit slightly apart from the
        // library's.
        float width = paint.measureText(text);
        float lineHeight = getLineHeight(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0f) {
            // the rotated label's bounding box is placed by the anchor, the text turns around its centre
            double rad = Math.toRadians(angleDegrees);
            float rw = (float) (Math.abs(width * Math.cos(rad)) + Math.abs(lineHeight * Math.sin(rad)));
            float rh = (float) (Math.abs(width * Math.sin(rad)) + Math.abs(lineHeight * Math.cos(rad)));
            float cx = x - rw * (anchor.x - 0.5f);
            float cy = y - rh * (anchor.y - 0.5f);
            c.save();
            c.translate(cx, cy);
            c.rotate(angleDegrees);
            c.drawText(text, -width / 2f, -lineHeight / 2f - fm.ascent, paint);
            c.restore();
        } else {
            c.drawText(text, x - width * anchor.x, y - lineHeight * anchor.y - fm.ascent, paint);
        }
        paint.setTextAlign(originalAlign);
    }

    /** Size of the box around a w x h rectangle turned by the angle. */
    public static float[] getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        // This returns {width, height} as a float array, where the library returns an FSize.
        double rad = Math.toRadians(degrees);
        return new float[]{(float) (Math.abs(width * Math.cos(rad)) + Math.abs(height * Math.sin(rad))),
                (float) (Math.abs(width * Math.sin(rad)) + Math.abs(height * Math.cos(rad)))};
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static int getMinimumFlingVelocity() {
        return mMinimumFlingVelocity;
    }

    public static int getMaximumFlingVelocity() {
        return mMaximumFlingVelocity;
    }

    public static int getSDKInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
