/*
 * Holds six values for one listed item, all as String, each written and read back unchanged
 * through its own setter and getter, and all null until set.
 */
package com.evtanix.app.redplate.model;

public class YanBaoList {

    /**
     * The field here is infocode with a lower-case c, unlike infoCode in YanBaoBean, so code that
     * matches the two must call getInfocode on this class.
     */
    private String infocode;
    private String publishdate;
    private String reporttitle;
    private String companyname;
    private String sratingname;
    /**
     * attachtype is a plain String; no set of allowed values is checked.
     */
    private String attachtype;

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

    public void setReporttitle(String reporttitle) {
        this.reporttitle = reporttitle;
    }

    public String getReporttitle() {
        return reporttitle;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setSratingname(String sratingname) {
        this.sratingname = sratingname;
    }

    public String getSratingname() {
        return sratingname;
    }

    public void setAttachtype(String attachtype) {
        this.attachtype = attachtype;
    }

    public String getAttachtype() {
        return attachtype;
    }
}
