/*
 * Holds eight values, two int and six String, each behind its own setter and getter with no
 * checks. The ints start at 0 and the strings at null.
 */
package com.evtanix.app.redplate.model;

public class ZhiShu {

    /**
     * monthTime is stored as given, with no date format check.
     */
    private String monthTime;
    /**
     * lineType and dtype are ints, while lineName and dname are separate strings, and no code maps
     * a code to its name, so setting lineType leaves lineName unchanged.
     */
    private int lineType;
    private String lineName;
    /**
     * number, identAdd and ringAdd are text, so arithmetic on them needs parsing first, and null
     * or non-numeric values must be handled by the caller.
     */
    private String number;
    private String identAdd;
    private String ringAdd;
    private int dtype;
    private String dname;

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setIdentAdd(String identAdd) {
        this.identAdd = identAdd;
    }

    public String getIdentAdd() {
        return identAdd;
    }

    public void setRingAdd(String ringAdd) {
        this.ringAdd = ringAdd;
    }

    public String getRingAdd() {
        return ringAdd;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDname() {
        return dname;
    }
}
