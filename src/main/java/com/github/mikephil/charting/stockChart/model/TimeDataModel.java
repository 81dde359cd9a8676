package com.github.mikephil.charting.stockChart.model;

/**
 * One minute of the intraday chart.
 */
public class TimeDataModel {
    /** Minute index from the open (0 is the first minute). */
    private int index;
    private double nowPrice;
    private double averagePrice;
    /** Volume traded in this minute. */
    private long volume;
    /** Amount traded in this minute. */
    private long amount;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
