package com.evtanix.app.redplate.model;

/**
 * A news item of a stock or index. infoCode opens the item in the web report page, content is HTML.
 */
public class StockNewsBean {

    private String infoCode;
    private String title;
    private String showtime;
    private String content;

    public String getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
