/*
 * Holds one stock entry: its code, name and market, the last price, today's increase, and five net
 * values kept as strings. The five net getters return "0" whenever StringUtils.isEmpty reports the
 * stored string as empty, so callers never see that empty value from them; the remaining fields
 * are plain accessors.
 */
package com.evtanix.app.redplate.model;

import java.io.Serializable;

import test.liruimin.utils.utils.StringUtils;

/**
 * 功能: 自选资金
 */
public class SelfZiJin implements Serializable,Comparable<SelfZiJin> {

    private String stockCode;
    private String name;
    private String market;
    private double lastPrice;
    /**
     * todayIncrease is explicitly set to 0d, the same value a double field gets by default, so an
     * entry that never had it set reports 0.0.
     */
    private double todayIncrease = 0d;
    private String mainNet;
    private String superNet;
    private String bigNet;
    private String midNet;
    private String smallNet;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
    public String getStockCode() {
        return stockCode;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setMarket(String market) {
        this.market = market;
    }
    public String getMarket() {
        return market;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }
    public double getLastPrice() {
        return lastPrice;
    }

    public void setTodayIncrease(double todayIncrease) {
        this.todayIncrease = todayIncrease;
    }
    public double getTodayIncrease() {
        return todayIncrease;
    }

    public void setMainNet(String mainNet) {
        this.mainNet = mainNet;
    }
    public String getMainNet() {
        // The substitution happens only on read: the field keeps whatever was set, and a non-empty
        // value such as "1.5" is returned unchanged.
        return StringUtils.isEmpty(mainNet)?"0":mainNet;
    }

    public void setSuperNet(String superNet) {
        this.superNet = superNet;
    }
    public String getSuperNet() {
        return StringUtils.isEmpty(superNet)?"0":superNet;
    }

    public void setBigNet(String bigNet) {
        this.bigNet = bigNet;
    }
    public String getBigNet() {
        return StringUtils.isEmpty(bigNet)?"0":bigNet;
    }

    public void setMidNet(String midNet) {
        this.midNet = midNet;
    }
    public String getMidNet() {
        return StringUtils.isEmpty(midNet)?"0":midNet;
    }

    public void setSmallNet(String smallNet) {
        this.smallNet = smallNet;
    }
    public String getSmallNet() {
        return StringUtils.isEmpty(smallNet)?"0":smallNet;
    }

    /**
     * Returns 0 for every argument, so each pair compares as equal, and a stable sort such as
     * Collections.sort leaves a list of these in its existing order.
     */
    @Override
    public int compareTo(SelfZiJin selfZiJin) {
        return 0;
    }
}
