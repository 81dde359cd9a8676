/*
 * Holds eight values for one item, each behind its own setter and getter. Unlike most of these
 * records, four of its strings start as "" rather than null, and pages starts at 0.0.
 */
package com.evtanix.app.redplate.model;

public class YanBaoBean {

    /**
     * infoCode, reporttitle and url start as null while publishdate, sratingname, infobodycontent
     * and personname start as "", so a fresh object can return null from one getter and an empty
     * string from another.
     */
    private String infoCode ;
    /**
     * The "" defaults hold only until a setter runs; setPublishdate(null) stores null, so callers
     * cannot rely on these getters being non-null.
     */
    private String publishdate = "";
    private String sratingname = "";
    private String reporttitle;
    private String infobodycontent = "";
    private String url;
    private String personname = "";
    /**
     * pages is a double starting at 0.0, so a whole count such as 12 reads back as 12.0.
     */
    private double pages= 0.0d ;

    public double getPages() {
        return pages;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public void setPages(double pages) {
        this.pages = pages;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setSratingname(String sratingname) {
        this.sratingname = sratingname;
    }

    public String getSratingname() {
        return sratingname;
    }

    public void setReporttitle(String reporttitle) {
        this.reporttitle = reporttitle;
    }

    public String getReporttitle() {
        return reporttitle;
    }

    public String getInfobodycontent() {
        return infobodycontent;
    }

    public void setInfobodycontent(String infobodycontent) {
        this.infobodycontent = infobodycontent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
