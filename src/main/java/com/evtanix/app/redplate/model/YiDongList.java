/*
 * Describes one stock move as six strings (time, name, code, market, kind and detail), set and
 * read unchanged with no parsing.
 */
package com.evtanix.app.redplate.model;

/**
 * A stock move (异动): type is the kind of move in words, market the numeric market id as text.
 */
public class YiDongList {

    /**
     * Kept as received text; sorting or comparing times is left to callers.
     */
    private String changeTime;
    private String stockName;
    /**
     * Held as text, so leading zeros in a code are kept.
     */
    private String stockCode;
    /**
     * Market id stored as text, so a caller needing the number must parse it and handle bad input
     * itself.
     */
    private String market;
    private String type;
    private String changeInfo;

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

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

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }
}
