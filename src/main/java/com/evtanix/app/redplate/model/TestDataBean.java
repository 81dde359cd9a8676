/*
 * Pairs a caption text with a picture address through plain accessors.
 */
package com.evtanix.app.redplate.model;

/**
 * A picture with a caption.
 */
public class TestDataBean {

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
