package com.evtanix.app.redplate.model;

/**
 * The reply data of a file upload: the address the file is served at.
 */
public class Upload {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
