/*
 * Carries one row of text data about a published item: codes and dates, column and company names,
 * a rating value with its name, and a researcher. Every field is a String with a plain setter and
 * getter, so dates and the rating value are neither parsed nor checked here, and any comparison or
 * sorting must convert them first.
 */
package com.evtanix.app.redplate.model;

public class InfoReRatinginfoBeanList {

    private String infocode;
    private String publishdate;
    private String columnname;
    private String companyname;
    /**
     * The rating value is text rather than a number, so comparing two values as strings orders
     * "10" before "9".
     */
    private String emratingvalue;
    private String emratingname;
    private String researcher;

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setEmratingvalue(String emratingvalue) {
        this.emratingvalue = emratingvalue;
    }

    public String getEmratingvalue() {
        return emratingvalue;
    }

    public void setEmratingname(String emratingname) {
        this.emratingname = emratingname;
    }

    public String getEmratingname() {
        return emratingname;
    }

    public void setResearcher(String researcher) {
        this.researcher = researcher;
    }

    public String getResearcher() {
        return researcher;
    }

}
