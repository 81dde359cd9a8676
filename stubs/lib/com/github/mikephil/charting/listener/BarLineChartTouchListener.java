// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): touch handling of charts with axes: a tap selects, a drag pans along x
// (or moves the selection when fully zoomed out and highlight-per-drag is on), two fingers zoom x.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A double tap only notifies the gesture listener here; MPAndroidChart zooms in when double-tap
 * zoom is enabled.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mSavedDist = 1f;
    private final float mTouchSlop;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                startAction(event);
                mStartX = event.getX();
                mStartY = event.getY();
                mLastX = event.getX();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    // Only an x zoom starts here, from the pointers' horizontal gap;
                    // MPAndroidChart uses their full distance and may start a y or pinch zoom.
                    mSavedDist = Math.abs(event.getX(0) - event.getX(1));
                    if (mSavedDist > 10f) {
                        mTouchMode = X_ZOOM;
                        mLastGesture = ChartGesture.X_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == X_ZOOM && event.getPointerCount() >= 2) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    if (dist > 10f && mChart.isScaleXEnabled()) {
                        float scale = dist / mSavedDist;
                        mSavedDist = dist;
                        float cx = (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().offsetLeft();
                        mChart.getViewPortHandler().zoom(scale, 1f, cx, 0f);
                        mChart.invalidate();
                        if (l != null) l.onChartScale(event, scale, 1f);
                    }
                } else if (mTouchMode == NONE
                        && Math.abs(distance(event.getX(), mStartX, event.getY(), mStartY)) > mTouchSlop
                        && mChart.isDragEnabled()) {
                    mTouchMode = DRAG;
                    mLastGesture = ChartGesture.DRAG;
                }
                if (mTouchMode == DRAG) {
                    boolean highlightInstead = mChart.isFullyZoomedOut() && mChart.isHighlightPerDragEnabled();
                    if (highlightInstead) {
                        Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null && !h.equalTo(mLastHighlighted)) {
                            mLastHighlighted = h;
                            mChart.highlightValue(h, true);
                        }
                    } else {
                        // Pans x only; MPAndroidChart also pans y when y dragging is enabled.
                        float dx = event.getX() - mLastX;
                        mChart.getViewPortHandler().translate(dx, 0f);
                        mChart.invalidate();
                        if (l != null) l.onChartTranslate(event, dx, 0f);
                    }
                    mLastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
            default:
                break;
        }
        return true;
    }
}
