// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the chart's content area and its
// zoom / pan state. The touch state is kept as scale and translation numbers; getMatrixTouch()
// hands them out as a Matrix and refresh(Matrix, ...) takes them back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;

    private float mTransOffsetX = 0f;
    private float mTransOffsetY = 0f;

    private final Matrix mMatrixTouch = new Matrix();

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        float offsetLeft = this.offsetLeft();
        float offsetTop = this.offsetTop();
        float offsetRight = this.offsetRight();
        float offsetBottom = this.offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getSmallestContentExtension() {
        return Math.min(mContentRect.width(), mContentRect.height());
    }

    // ---- zoom and pan ----

    /** Scales around the point (x, y) given in touch coordinates, like Matrix.postScale. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The zoom is applied to the state at once and nothing is returned. The library's zoom
        // methods instead return or fill a new Matrix and change nothing until it goes to refresh.
        // For example, zooming by 2 around x 100 from trans 0 moves trans to -100 before limiting.
        mTransX = (mTransX - x) * scaleX + x;
        mTransY = (mTransY - y) * scaleY + y;
        mScaleX *= scaleX;
        mScaleY *= scaleY;
        limitTransAndScale();
    }

    public void zoom(float scaleX, float scaleY) {
        zoom(scaleX, scaleY, 0f, 0f);
    }

    public void zoomIn(float x, float y) {
        zoom(1.4f, 1.4f, x, y);
    }

    public void zoomOut(float x, float y) {
        zoom(0.7f, 0.7f, x, y);
    }

    public void resetZoom() {
        mScaleX = 1f;
        mScaleY = 1f;
        limitTransAndScale();
    }

    public void setZoom(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        limitTransAndScale();
    }

    public void fitScreen() {
        // The touch state is reset directly. The library also resets the two minimum scales, but
        // only returns a fitted Matrix.
        mMinScaleX = 1f;
        mMinScaleY = 1f;
        mScaleX = 1f;
        mScaleY = 1f;
        mTransX = 0f;
        mTransY = 0f;
        limitTransAndScale();
    }

    /** Moves the view so that the pixel point pts (x, y) becomes the content's left / top edge. */
    public void centerViewPort(final float[] transformedPts, final View view) {
        final float x = transformedPts[0] - offsetLeft();
        final float y = transformedPts[1] - offsetTop();
        mTransX -= x;
        mTransY -= y;
        limitTransAndScale();
        if (view != null) {
            view.invalidate();
        }
    }

    /** Pans by a pixel distance. */
    public void translate(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        limitTransAndScale();
    }

    public Matrix getMatrixTouch() {
        mMatrixTouch.setValues(new float[]{mScaleX, 0f, mTransX, 0f, mScaleY, mTransY, 0f, 0f, 1f});
        return mMatrixTouch;
    }

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] vals = new float[9];
        newMatrix.getValues(vals);
        mScaleX = vals[Matrix.MSCALE_X];
        mScaleY = vals[Matrix.MSCALE_Y];
        mTransX = vals[Matrix.MTRANS_X];
        mTransY = vals[Matrix.MTRANS_Y];
        limitTransAndScale();
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        // The shared touch Matrix is returned and newMatrix is left as passed in. The library
        // copies the limited values back into newMatrix and returns that. It also calls invalidate
        // without a null check.
        return getMatrixTouch();
    }

    /**
     * The content argument is ignored in favour of mContentRect, and a null matrix is accepted.
     * The limited values are not written back into the matrix, unlike the library.
     */
    public void limitTransAndScale(Matrix matrix, RectF content) {
        if (matrix != null) {
            float[] vals = new float[9];
            matrix.getValues(vals);
            mScaleX = vals[Matrix.MSCALE_X];
            mScaleY = vals[Matrix.MSCALE_Y];
            mTransX = vals[Matrix.MTRANS_X];
            mTransY = vals[Matrix.MTRANS_Y];
        }
        limitTransAndScale();
    }

    protected void limitTransAndScale() {
        // A NaN scale falls back to the minimum here. In the library, NaN passes through Math.max
        // and Math.min unchanged.
        if (Float.isNaN(mScaleX) || mScaleX == 0f) mScaleX = mMinScaleX;
        if (Float.isNaN(mScaleY) || mScaleY == 0f) mScaleY = mMinScaleY;
        mScaleX = Math.min(Math.max(mMinScaleX, mScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, mScaleY), mMaxScaleY);

        float width = mContentRect.width();
        float height = mContentRect.height();
        float maxTransX = -width * (mScaleX - 1f);
        mTransX = Math.min(Math.max(mTransX, maxTransX - mTransOffsetX), mTransOffsetX);
        float maxTransY = height * (mScaleY - 1f);
        mTransY = Math.max(Math.min(mTransY, maxTransY + mTransOffsetY), -mTransOffsetY);
    }

    /** A scale limit computed from an empty axis (NaN or infinite) leaves the limit as it was. */
    private static boolean unusable(float scale) {
        // Each scale setter below returns early on such a value. The library's setters store it as
        // given.
        return Float.isNaN(scale) || Float.isInfinite(scale);
    }

    public void setMinimumScaleX(float xScale) {
        if (unusable(xScale)) return;
        if (xScale < 1f) xScale = 1f;
        mMinScaleX = xScale;
        limitTransAndScale();
    }

    public void setMaximumScaleX(float xScale) {
        if (unusable(xScale)) return;
        if (xScale == 0.f) xScale = Float.MAX_VALUE;
        mMaxScaleX = xScale;
        limitTransAndScale();
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        if (unusable(minScaleX) || unusable(maxScaleX)) return;
        if (minScaleX < 1f) minScaleX = 1f;
        if (maxScaleX == 0.f) maxScaleX = Float.MAX_VALUE;
        mMinScaleX = minScaleX;
        mMaxScaleX = maxScaleX;
        limitTransAndScale();
    }

    public void setMinimumScaleY(float yScale) {
        if (unusable(yScale)) return;
        if (yScale < 1f) yScale = 1f;
        mMinScaleY = yScale;
        limitTransAndScale();
    }

    public void setMaximumScaleY(float yScale) {
        if (unusable(yScale)) return;
        if (yScale == 0.f) yScale = Float.MAX_VALUE;
        mMaxScaleY = yScale;
        limitTransAndScale();
    }

    public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
        if (unusable(minScaleY) || unusable(maxScaleY)) return;
        if (minScaleY < 1f) minScaleY = 1f;
        if (maxScaleY == 0.f) maxScaleY = Float.MAX_VALUE;
        mMinScaleY = minScaleY;
        mMaxScaleY = maxScaleY;
        limitTransAndScale();
    }

    public void setDragOffsetX(float offset) {
        mTransOffsetX = Utils.convertDpToPixel(offset);
    }

    public void setDragOffsetY(float offset) {
        mTransOffsetY = Utils.convertDpToPixel(offset);
    }

    // ---- bounds checks ----

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= y;
    }

    // ---- state ----

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMinScaleY() {
        return mMinScaleY;
    }

    public float getMaxScaleY() {
        return mMaxScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }

    public boolean isFullyZoomedOutY() {
        return !(mScaleY > mMinScaleY || mMinScaleY > 1f);
    }

    public boolean isFullyZoomedOutX() {
        return !(mScaleX > mMinScaleX || mMinScaleX > 1f);
    }

    public boolean canZoomOutMoreX() {
        return mScaleX > mMinScaleX;
    }

    public boolean canZoomInMoreX() {
        return mScaleX < mMaxScaleX;
    }

    public boolean canZoomOutMoreY() {
        return mScaleY > mMinScaleY;
    }

    public boolean canZoomInMoreY() {
        return mScaleY < mMaxScaleY;
    }

    /** Maps points from value-pixel space through the touch state (used by Transformer). */
    void applyTouch(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pts[i] * mScaleX + mTransX;
            pts[i + 1] = pts[i + 1] * mScaleY + mTransY;
        }
    }

    void invertTouch(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - mTransX) / mScaleX;
            pts[i + 1] = (pts[i + 1] - mTransY) / mScaleY;
        }
    }
}
