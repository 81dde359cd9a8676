package com.github.mikephil.charting.stockChart.charts;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

/**
 * X axis of the intraday chart: its labels are times at fixed minute indexes (09:30 at 0, ...),
 * drawn with their grid lines by TimeLineChart rather than at evenly computed steps.
 */
public class TimeXAxis extends XAxis {
    private SparseArray<String> xLabels = new SparseArray<>();

    public void setXLabels(SparseArray<String> xLabels) {
        this.xLabels = xLabels == null ? new SparseArray<String>() : xLabels;
    }

    public SparseArray<String> getXLabels() {
        return xLabels;
    }

    /** Whether TimeLineChart draws the time labels (what setDrawLabels sets). */
    public boolean isDrawTimeLabelsEnabled() {
        return super.isDrawLabelsEnabled();
    }

    /** Whether TimeLineChart draws a grid line at each time label. */
    public boolean isDrawTimeGridLinesEnabled() {
        return super.isDrawGridLinesEnabled();
    }

    /** The evenly spaced labels of a plain axis are not drawn. */
    @Override
    public boolean isDrawLabelsEnabled() {
        return false;
    }

    /** Nor its evenly spaced grid lines. */
    @Override
    public boolean isDrawGridLinesEnabled() {
        return false;
    }
}
