package com.evtanix.app.redplate.model;

/**
 * The author of a document; logo is a picture URL.
 */
public class Author {

    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
