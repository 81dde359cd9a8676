package com.evtanix.app.redplate.bean;

/**
 * What a web page asks to share: the article id, its title, a picture URL and a description.
 */
public class ShareBean {

    private int id;
    private String title;
    private String images;
    private String pDiscription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getpDiscription() {
        return pDiscription;
    }

    public void setpDiscription(String pDiscription) {
        this.pDiscription = pDiscription;
    }
}
