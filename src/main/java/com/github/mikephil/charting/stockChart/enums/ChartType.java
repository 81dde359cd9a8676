package com.github.mikephil.charting.stockChart.enums;

/**
 * Kinds of intraday chart, each with the number of minute points of its trading day.
 */
public enum ChartType {
    /** 沪深: 09:30-11:30 and 13:00-15:00, 241 points. */
    ONE_DAY(241),
    /** 港股: 09:30-12:00 and 13:00-16:00, 331 points. */
    HK_ONE_DAY(331);

    private final int pointNum;

    ChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
