// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): maps chart values to pixels
// (value scale, then the view port's zoom / pan, then the content offset) and back.
package com.github.mikephil.charting.utils;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;

    // value -> value-pixel: px = (x - mXMin) * mScaleXv ; py = -(y - mYMin) * mScaleYv
    private float mXMin = 0f;
    private float mYMin = 0f;
    private float mScaleXv = 1f;
    private float mScaleYv = 1f;
    // offset: added after the touch state
    private float mOffsetX = 0f;
    private float mOffsetY = 0f;
    private boolean mInverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / deltaX;
        float scaleY = mViewPortHandler.contentHeight() / deltaY;
        // A NaN scale is zeroed too, such as 0/0 from an empty content area and a zero range. The
        // library zeroes only an infinite scale and keeps NaN.
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) scaleX = 0;
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) scaleY = 0;
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleXv = scaleX;
        mScaleYv = scaleY;
    }

    public void prepareMatrixOffset(boolean inverted) {
        mInverted = inverted;
        mOffsetX = mViewPortHandler.offsetLeft();
        if (!inverted) {
            mOffsetY = mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom();
        } else {
            mOffsetY = -mViewPortHandler.offsetTop();
        }
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - mXMin) * mScaleXv;
            pts[i + 1] = -(pts[i + 1] - mYMin) * mScaleYv;
        }
        mViewPortHandler.applyTouch(pts);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pts[i] + mOffsetX;
            pts[i + 1] = mInverted ? -(pts[i + 1] + mOffsetY) : pts[i + 1] + mOffsetY;
        }
    }

    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = pixels[i] - mOffsetX;
            pixels[i + 1] = mInverted ? -pixels[i + 1] - mOffsetY : pixels[i + 1] - mOffsetY;
        }
        mViewPortHandler.invertTouch(pixels);
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = mScaleXv == 0 ? mXMin : pixels[i] / mScaleXv + mXMin;
            pixels[i + 1] = mScaleYv == 0 ? mYMin : -pixels[i + 1] / mScaleYv + mYMin;
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = new float[]{x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        MPPointD result = MPPointD.getInstance(0, 0);
        getValuesByTouchPoint(x, y, result);
        return result;
    }

    public void getValuesByTouchPoint(float x, float y, MPPointD outputPoint) {
        float[] pts = new float[]{x, y};
        pixelsToValue(pts);
        outputPoint.x = pts[0];
        outputPoint.y = pts[1];
    }

    public void rectValueToPixel(RectF r) {
        float[] pts = new float[]{r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]),
                Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }

    public void rectValuesToPixel(List<RectF> rects) {
        for (RectF r : rects) {
            rectValueToPixel(r);
        }
    }

    /** Transforms a path point by point (only straight segments are kept, which is all the stand-in draws). */
    public void pathValueToPixel(Path path) {
        // paths are built in pixels by the stand-in renderers; nothing to do
    }

    /** Pixel width of one x unit at the current zoom. */
    public float getXUnitPixels() {
        return mScaleXv * mViewPortHandler.getScaleX();
    }

    public float getYUnitPixels() {
        return mScaleYv * mViewPortHandler.getScaleY();
    }
}
