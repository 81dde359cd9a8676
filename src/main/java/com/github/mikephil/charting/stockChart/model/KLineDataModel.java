/*
 * Holds one bar's values in a mutable object that is filled through setters and read through
 * getters, with no checks and no derived values. The date is kept as a millisecond count and every
 * other value as a double. preClose and the four moving averages start as NaN rather than 0. A
 * value that was never set can therefore be told apart from a real zero, as long as readers test
 * with Double.isNaN, since NaN == NaN is false.
 */
package com.github.mikephil.charting.stockChart.model;

/**
 * One K-line bar in display units (prices divided by 10^decimal), with its moving averages.
 */
public class KLineDataModel {
    /**
     * Defaults to 0 until it is set; the getter and setter do no conversion.
     */
    private long dateMills;
    /**
     * No ordering between open, high, low and close is enforced; the setters accept any values,
     * NaN included.
     */
    private double open;
    private double high;
    private double low;
    private double close;
    /** Volume of the bar. */
    private double volume;
    /** Amount (成交额) of the bar. */
    private double total;
    /** Turnover rate in percent. */
    private double turnover;
    /** Close of the bar before, or NaN when there is none. */
    private double preClose = Double.NaN;
    /**
     * A NaN here means the average was not set. When formatted through NumberUtils.keepPrecision
     * it shows as "--" rather than a number.
     */
    private double ma5 = Double.NaN;
    private double ma10 = Double.NaN;
    private double ma20 = Double.NaN;
    private double ma60 = Double.NaN;

    public long getDateMills() {
        return dateMills;
    }

    public void setDateMills(long dateMills) {
        this.dateMills = dateMills;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getMa5() {
        return ma5;
    }

    public void setMa5(double ma5) {
        this.ma5 = ma5;
    }

    public double getMa10() {
        return ma10;
    }

    public void setMa10(double ma10) {
        this.ma10 = ma10;
    }

    public double getMa20() {
        return ma20;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public double getMa60() {
        return ma60;
    }

    public void setMa60(double ma60) {
        this.ma60 = ma60;
    }
}
