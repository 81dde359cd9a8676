/*
 * Mirrors a source chart's horizontal zoom and scroll onto linked charts. Every gesture callback
 * except single tap calls syncCharts. syncCharts copies the x scale and x translation of the
 * source's touch matrix into each visible destination, keeping the destination's own vertical
 * values. A single tap only goes to the optional CoupleClick.
 */
package com.github.mikephil.charting.stockChart.charts;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Keeps stacked charts in step: after a drag, fling or zoom on the source chart, the linked
 * charts take its horizontal zoom and position. A single tap on the source is passed to the
 * CoupleClick (the screens switch the indicator shown there).
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    /**
     * If either the source or the destination array is null, syncCharts does nothing.
     */
    private final Chart srcChart;
    private final Chart[] dstCharts;
    private CoupleClick coupleClick;

    public interface CoupleClick {
        void singleClickListener();
    }

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    public void setCoupleClick(CoupleClick coupleClick) {
        this.coupleClick = coupleClick;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Syncing at both the start and the end of a gesture, plus on each translate and scale
        // step, keeps the linked charts aligned throughout.
        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (coupleClick != null) {
            coupleClick.singleClickListener();
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /**
     * Copies the source chart's horizontal scale and translation to every visible linked chart.
     */
    public void syncCharts() {
        if (srcChart == null || dstCharts == null) {
            return;
        }
        // Holds the nine values of the 3×3 touch matrix in row order, indexed by the Matrix
        // constants.
        float[] srcValues = new float[9];
        srcChart.getViewPortHandler().getMatrixTouch().getValues(srcValues);
        // Shared by all destinations; each getValues call overwrites all nine values before any
        // are used.
        float[] dstValues = new float[9];
        for (Chart dst : dstCharts) {
            // Hidden charts are skipped and keep their old position until a sync runs while they
            // are visible.
            if (dst == null || dst.getVisibility() != View.VISIBLE) {
                continue;
            }
            Matrix dstMatrix = dst.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstValues);
            dstValues[Matrix.MSCALE_X] = srcValues[Matrix.MSCALE_X];
            dstValues[Matrix.MTRANS_X] = srcValues[Matrix.MTRANS_X];
            dstMatrix.setValues(dstValues);
            // The destination applies its own zoom and scroll limits to the copied values and
            // redraws, so it can end slightly off from the source.
            dst.getViewPortHandler().refresh(dstMatrix, dst, true);
        }
    }
}
