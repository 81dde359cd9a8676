/*
 * Describes one video row, with id, title, play address and cover image, each set and read
 * unchanged.
 */
package com.evtanix.app.redplate.model;

/**
 * A video row: video is the address to play, images the cover picture.
 */
public class VideoList {

    /**
     * Int id, 0 when never set.
     */
    private int id;
    private String title;
    private String video;
    /**
     * A single String; nothing here splits it into several addresses.
     */
    private String images;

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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
