package com.evtanix.app.redplate.model;

import java.io.Serializable;

/**
 * A replay video of a teacher (回看). It travels as the Intent extra "data" to the replay player,
 * so it is Serializable; video is the address the player plays.
 */
public class HuikanBean implements Serializable {

    private int id;
    private String title;
    private String image;
    private String video;
    private int watch_num;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(int watch_num) {
        this.watch_num = watch_num;
    }
}
