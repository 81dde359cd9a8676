package com.github.mikephil.charting.stockChart.model;

/**
 * Pixel position of the last intraday point inside its chart view.
 */
public class CirclePositionTime {
    public float cx;
    public float cy;

    public CirclePositionTime(float cx, float cy) {
        this.cx = cx;
        this.cy = cy;
    }
}
