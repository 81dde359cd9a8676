package com.github.mikephil.charting.stockChart.enums;

/**
 * How the bottom marker of a K-line chart shows the time of the highlighted bar.
 */
public enum TimeType {
    /** yyyy-MM-dd, for day, week and month bars. */
    TIME_DATE,
    /** MM-dd HH:mm, for minute bars. */
    TIME_HOUR
}
