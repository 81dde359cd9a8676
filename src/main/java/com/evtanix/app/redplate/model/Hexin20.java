/*
 * Holds one dated row of two strings and ten doubles. Its plain accessors store values without
 * computing or checking any relation among them, so, for example, high is not kept at or above
 * low.
 */
package com.evtanix.app.redplate.model;

public class Hexin20 {
    private String tsCode;
    private String tradeDate;
    /**
     * Prices are doubles, so sums carry binary rounding error (0.1 + 0.2 gives
     * 0.30000000000000004); round before display or equality tests.
     */
    private double open;

    private double high;
    private double low;
    private double close;
    private double preClose;
    /**
     * change and pctChg are stored, not derived. Nothing checks change against close minus
     * preClose (10.5 − 10.0 = 0.5), so callers who need them to agree must compute the value
     * themselves.
     */
    private double change;
    private double pctChg;

    private double vol;
    private double amount;
    /**
     * qfqPrice is a separate double that defaults to 0.0 and is set only through setQfqPrice.
     */
    private double qfqPrice;

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    public String getTsCode() {
        return tsCode;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getOpen() {
        return open;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getHigh() {
        return high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getLow() {
        return low;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getClose() {
        return close;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChange() {
        return change;
    }

    public void setPctChg(double pctChg) {
        this.pctChg = pctChg;
    }

    public double getPctChg() {
        return pctChg;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public double getVol() {
        return vol;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public double getQfqPrice() {
        return qfqPrice;
    }

    public void setQfqPrice(double qfqPrice) {
        this.qfqPrice = qfqPrice;
    }
}
