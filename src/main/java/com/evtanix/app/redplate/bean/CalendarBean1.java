package com.evtanix.app.redplate.bean;

/**
 * A stock picked on a date (select_time, "yyyy-MM-dd"), as the calendar, fund and teacher pool
 * lists show it. stock_exchange is "1" for Shanghai and "2" for Shenzhen. The quote feed then fills
 * name, marketID, stockType, xianjia (price), zhangfu (change in percent), zhangdie (change) and
 * todayHigh; close and high come from the daily history. The price texts read "0" until a quote
 * arrives.
 */
public class CalendarBean1 {

    private String code;
    private String name;
    private String select_time;
    private String stock_exchange;
    private String link;
    private byte marketID;
    private byte stockType;
    private String xianjia = "0";
    private String zhangfu = "0";
    private String zhangdie = "0";
    private String todayHigh;
    private double close;
    private double high;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelect_time() {
        return select_time;
    }

    public void setSelect_time(String select_time) {
        this.select_time = select_time;
    }

    public String getStock_exchange() {
        return stock_exchange;
    }

    public void setStock_exchange(String stock_exchange) {
        this.stock_exchange = stock_exchange;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public byte getMarketID() {
        return marketID;
    }

    public void setMarketID(byte marketID) {
        this.marketID = marketID;
    }

    public byte getStockType() {
        return stockType;
    }

    public void setStockType(byte stockType) {
        this.stockType = stockType;
    }

    public String getXianjia() {
        return xianjia;
    }

    public void setXianjia(String xianjia) {
        this.xianjia = xianjia;
    }

    public String getZhangfu() {
        return zhangfu;
    }

    public void setZhangfu(String zhangfu) {
        this.zhangfu = zhangfu;
    }

    public String getZhangdie() {
        return zhangdie;
    }

    public void setZhangdie(String zhangdie) {
        this.zhangdie = zhangdie;
    }

    public String getTodayHigh() {
        return todayHigh;
    }

    public void setTodayHigh(String todayHigh) {
        this.todayHigh = todayHigh;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }
}
