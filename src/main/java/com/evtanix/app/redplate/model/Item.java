/*
 * A plain holder for one stock in a list or theme. Every field is a String, including the rating
 * and the percent figures, so any sums or comparisons need parsing by the caller.
 */
package com.evtanix.app.redplate.model;

/**
 * A stock inside a stock list or a theme. start is the attention rating, link an article id
 * (or a web address), stockGain and stockPprofit are percent numbers without the sign.
 */
public class Item {

    private String stockName;
    private String stockCode;
    /**
     * The rating is text; turning it into stars means parsing it, and a null or non-numeric value
     * fails to parse.
     */
    private String start;
    private String tag;
    /**
     * One field holds either an article id or a web address, so the caller must tell the two apart
     * before opening it.
     */
    private String link;
    private String time;
    /**
     * stockGain and stockPprofit hold bare numbers such as "3.45", so the screen adds the sign and
     * the percent mark; an empty string fails Double.parseDouble.
     */
    private String stockGain;
    private String stockReason;
    private String stockPprofit;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStockGain() {
        return stockGain;
    }

    public void setStockGain(String stockGain) {
        this.stockGain = stockGain;
    }

    public String getStockReason() {
        return stockReason;
    }

    public void setStockReason(String stockReason) {
        this.stockReason = stockReason;
    }

    public String getStockPprofit() {
        return stockPprofit;
    }

    public void setStockPprofit(String stockPprofit) {
        this.stockPprofit = stockPprofit;
    }
}
