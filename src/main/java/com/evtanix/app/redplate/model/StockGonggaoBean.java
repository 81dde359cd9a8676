/*
 * Carries five text values for one item, each passed in and read back unchanged through its setter
 * and getter, and all start as null.
 */
package com.evtanix.app.redplate.model;

public class StockGonggaoBean {

    /**
     * No format is checked for any field, so a date in publishdate or a link in url comes back
     * exactly as it was set, including null or an empty string.
     */
    private String infoCode;
    private String publishdate;
    private String noticetitle;
    private String infobodycontent;
    private String url;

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

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getNoticetitle() {
        return noticetitle;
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
