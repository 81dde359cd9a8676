/*
 * Holds one record of eleven text values, each written and read through its own setter and getter,
 * with no parsing, checks or links between fields. Every field starts as null and stays null until
 * its setter runs, so readers must allow for null in any value never supplied.
 */
package com.evtanix.app.redplate.model;

/**
 * Instances are mutable and unsynchronised, and each setter replaces the earlier value outright,
 * so sharing one object across threads needs outside coordination.
 */
public class ShiChang {

    private String crawlTime;
    /**
     * up, down, upStop, downStop and score are kept as String rather than numbers, so any
     * arithmetic or comparison needs the caller to parse them and to deal with null or non-numeric
     * text itself.
     */
    private String up;
    private String down;
    private String upStop;
    private String downStop;
    /**
     * usDsData, uddata and todayData are separate fields with no code tying them together, so
     * setting one leaves the others unchanged.
     */
    private String usDsData;
    private String score;
    private String advice;
    private String uddata;
    private String todayData;
    private String todayIncome;

    public void setCrawlTime(String crawlTime) {
        this.crawlTime = crawlTime;
    }

    public String getCrawlTime() {
        return crawlTime;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getUp() {
        return up;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getDown() {
        return down;
    }

    public void setUpStop(String upStop) {
        this.upStop = upStop;
    }

    public String getUpStop() {
        return upStop;
    }

    public void setDownStop(String downStop) {
        this.downStop = downStop;
    }

    public String getDownStop() {
        return downStop;
    }

    public void setUsDsData(String usDsData) {
        this.usDsData = usDsData;
    }

    public String getUsDsData() {
        return usDsData;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayData(String todayData) {
        this.todayData = todayData;
    }

    public String getTodayData() {
        return todayData;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }

    public void setUddata(String uddata) {
        this.uddata = uddata;
    }

    public String getUddata() {
        return uddata;
    }
}
