/*
 * Carries one record of text values between code that fills it through setters and code that reads
 * it through getters. The class does no parsing, checking or computing, so every field stays null
 * until set and holds whatever text the caller passed. Fields fall into naming groups: buy and
 * sell amounts for the Elg, Lg, Md and Sm tiers, Jb values for superBig, big, medium and sm, and
 * JInflows values for big, medium and sm only.
 */
package com.evtanix.app.redplate.model;

public class ZiJinBean {

    /**
     * Amounts are kept as text, so any sum or comparison of the buy and sell fields needs the
     * caller to convert them to numbers first and handle null or non-numeric text.
     */
    private String buyElgAmount;
    private String buyLgAmount;
    private String buyMdAmount;
    private String buySmAmount;
    private String sellElgAmount;
    private String sellLgAmount;
    private String sellMdAmount;
    private String sellSmAmount;
    private String name;
    private String mediumJb;
    /**
     * The spelling smbol is shared by the field and its accessors, so any name-based mapping onto
     * this class has to use that exact spelling.
     */
    private String smbol;
    private String smJb;
    private String bigJb;
    private String tradeDate;
    private String zhuaqTime;
    /**
     * There are four Jb fields but only three JInflows fields, and superBigJb has no inflow
     * counterpart in this class.
     */
    private String superBigJb;
    private String bigJInflows;
    private String mediumJInflows;
    private String smJInflows;

    /**
     * Setters overwrite the stored value without validation, and passing null clears it.
     */
    public void setSmbol(String smbol) {
        this.smbol = smbol;
    }

    public String getSmbol() {
        return smbol;
    }





    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }




    public void setZhuaqTime(String zhuaqTime) {
        this.zhuaqTime = zhuaqTime;
    }

    public String getZhuaqTime() {
        return zhuaqTime;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeDate() {
        return tradeDate;
    }



    public void setBuyElgAmount(String buyElgAmount) {
        this.buyElgAmount = buyElgAmount;
    }

    public String getBuyElgAmount() {
        return buyElgAmount;
    }

    public void setSellElgAmount(String sellElgAmount) {
        this.sellElgAmount = sellElgAmount;
    }

    public String getSellElgAmount() {
        return sellElgAmount;
    }

    public void setBuyLgAmount(String buyLgAmount) {
        this.buyLgAmount = buyLgAmount;
    }

    public String getBuyLgAmount() {
        return buyLgAmount;
    }

    public void setSellLgAmount(String sellLgAmount) {
        this.sellLgAmount = sellLgAmount;
    }

    public String getSellLgAmount() {
        return sellLgAmount;
    }

    public void setBuyMdAmount(String buyMdAmount) {
        this.buyMdAmount = buyMdAmount;
    }

    public String getBuyMdAmount() {
        return buyMdAmount;
    }

    public void setSellMdAmount(String sellMdAmount) {
        this.sellMdAmount = sellMdAmount;
    }

    public String getSellMdAmount() {
        return sellMdAmount;
    }

    public void setBuySmAmount(String buySmAmount) {
        this.buySmAmount = buySmAmount;
    }

    public String getBuySmAmount() {
        return buySmAmount;
    }

    public void setSellSmAmount(String sellSmAmount) {
        this.sellSmAmount = sellSmAmount;
    }

    public String getSellSmAmount() {
        return sellSmAmount;
    }

    public void setSuperBigJb(String superBigJb) {
        this.superBigJb = superBigJb;
    }

    public String getSuperBigJb() {
        return superBigJb;
    }

    public void setBigJb(String bigJb) {
        this.bigJb = bigJb;
    }

    public String getBigJb() {
        return bigJb;
    }

    public void setMediumJb(String mediumJb) {
        this.mediumJb = mediumJb;
    }

    public String getMediumJb() {
        return mediumJb;
    }

    public void setSmJb(String smJb) {
        this.smJb = smJb;
    }

    public String getSmJb() {
        return smJb;
    }

    public void setBigJInflows(String bigJInflows) {
        this.bigJInflows = bigJInflows;
    }

    public String getBigJInflows() {
        return bigJInflows;
    }

    public void setMediumJInflows(String mediumJInflows) {
        this.mediumJInflows = mediumJInflows;
    }

    public String getMediumJInflows() {
        return mediumJInflows;
    }

    public void setSmJInflows(String smJInflows) {
        this.smJInflows = smJInflows;
    }

    public String getSmJInflows() {
        return smJInflows;
    }
}
