/*
 * Holds one entry of a SequenceChangeDetails list: a code and code name, an int market code, a
 * change time, and the dzf and capitalFlow values, each with a plain setter and getter.
 */
package com.evtanix.app.redplate.model;

public class SequenceChangeSurveys {

    private String code;
    private String codeName;
    private int trademarketcode;
    private String changeTime;
    /**
     * dzf and capitalFlow are Strings, so numeric use requires parsing, and a null or non-numeric
     * value must be handled by the caller.
     */
    private String dzf;
    private String capitalFlow;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setTrademarketcode(int trademarketcode) {
        this.trademarketcode = trademarketcode;
    }

    public int getTrademarketcode() {
        return trademarketcode;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setDzf(String dzf) {
        this.dzf = dzf;
    }

    public String getDzf() {
        return dzf;
    }

    public void setCapitalFlow(String capitalFlow) {
        this.capitalFlow = capitalFlow;
    }

    public String getCapitalFlow() {
        return capitalFlow;
    }
}
