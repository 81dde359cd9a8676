// Stand-in for RangeSeekBar (com.jaygoo.widget): written from the app's calls, not the library's source.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range of floats: the track up to the progress in the progress colour, the rest
 * in the default colour, a round thumb at the progress. While enabled, a touch moves the progress.
 * Colours come from the layout's rsb_progress_color and rsb_progress_default_color where the app
 * declares those attributes.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressColor = Color.rgb(75, 217, 98);
    private int defaultColor = Color.rgb(215, 215, 215);
    private float min = 0;
    private float max = 100;
    private float progress = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = colorAttr(context, attrs, "rsb_progress_color", progressColor);
        defaultColor = colorAttr(context, attrs, "rsb_progress_default_color", defaultColor);
    }

    private static int colorAttr(Context context, AttributeSet attrs, String name, int fallback) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /** The range; the progress is kept inside it. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(progress);
    }

    public void setProgress(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 3f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float track = Math.max(2f, h / 6f);
        float x = left + (right - left) * fraction();
        paint.setColor(defaultColor);
        rect.set(left, (h - track) / 2, right, (h + track) / 2);
        canvas.drawRoundRect(rect, track / 2, track / 2, paint);
        paint.setColor(progressColor);
        rect.set(left, (h - track) / 2, x, (h + track) / 2);
        canvas.drawRoundRect(rect, track / 2, track / 2, paint);
        paint.setColor(Color.WHITE);
        // One thumb is drawn for a single progress value, while the library's range mode shows two
        // thumbs that mark the ends of a range.
        canvas.drawCircle(x, h / 2, radius, paint);
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, h / 2, radius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private float fraction() {
        return max > min ? (progress - min) / (max - min) : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float radius = getHeight() / 3f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        if (right > left) {
            setProgress(min + (max - min) * (event.getX() - left) / (right - left));
        }
        return true;
    }
}
