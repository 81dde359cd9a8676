// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): round charts (rotation angle, offsets, legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Round-chart base as a stub: rotation angle and angle geometry follow MPAndroidChart, but touch
 * handling and offset spacing are simpler than in the library.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected float mMinOffset = 0.f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // An empty anonymous ChartTouchListener is installed with no rotation handling of its own,
        // whereas MPAndroidChart installs a PieRadarChartTouchListener here that rotates the chart
        // as the user drags.
        mChartTouchListener = new ChartTouchListener<PieRadarChartBase<?>>(this) {
        };
    }

    @Override
    protected void calcMinMax() {
    }

    @Override
    public int getMaxVisibleCount() {
        return mData.getEntryCount();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        if (mLegend != null) mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        float legendLeft = 0f, legendRight = 0f, legendTop = 0f, legendBottom = 0f;
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                float w = Math.min(mLegend.mNeededWidth, mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent())
                        + mLegend.getXOffset();
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) legendRight = w;
                else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) legendLeft = w;
            } else {
                float h = Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent())
                        + mLegend.getYOffset();
                if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) legendTop = h;
                else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) legendBottom = h;
            }
        }
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        float offsetLeft = Math.max(minOffset, legendLeft + getExtraLeftOffset() + getRequiredBaseOffset());
        float offsetTop = Math.max(minOffset, legendTop + getExtraTopOffset() + getRequiredBaseOffset());
        float offsetRight = Math.max(minOffset, legendRight + getExtraRightOffset() + getRequiredBaseOffset());
        // No side adds getRequiredLegendOffset, and the bottom takes the larger of the base offset
        // and the legend space instead of their sum, whereas MPAndroidChart sizes top and bottom
        // legends with the required legend offset and adds the base offset on all four sides.
        float offsetBottom = Math.max(minOffset, Math.max(getRequiredBaseOffset(), legendBottom + getExtraBottomOffset()));
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /** Angle (degrees, 0 = right, clockwise) of a point relative to the centre. */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = getCenterOffsets();
        double tx = x - c.x, ty = y - c.y;
        double length = Math.sqrt(tx * tx + ty * ty);
        double r = Math.acos(ty / length);
        float angle = (float) Math.toDegrees(r);
        if (x > c.x) angle = 360f - angle;
        angle = angle + 90f;
        if (angle > 360f) angle = angle - 360f;
        return angle;
    }

    public float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        float xDist = x > c.x ? x - c.x : c.x - x;
        float yDist = y > c.y ? y - c.y : c.y - y;
        return (float) Math.sqrt(Math.pow(xDist, 2.0) + Math.pow(yDist, 2.0));
    }

    public abstract int getIndexForAngle(float angle);

    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = Utils.getNormalizedAngle(mRawRotationAngle);
    }

    public float getRawRotationAngle() {
        return mRawRotationAngle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getDiameter() {
        RectF content = mViewPortHandler.getContentRect();
        return Math.min(content.width(), content.height());
    }

    public abstract float getRadius();

    protected abstract float getRequiredLegendOffset();

    protected abstract float getRequiredBaseOffset();

    @Override
    public float getYChartMax() {
        return 0;
    }

    @Override
    public float getYChartMin() {
        return 0;
    }
}
