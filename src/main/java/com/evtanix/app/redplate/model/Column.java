/*
 * A plain holder for one column, with an id, a pid, a name, two pictures, a description and a
 * follower count, and no logic.
 */
package com.evtanix.app.redplate.model;

/**
 * A followed column (专栏). image is the logo handed to the details page, icon the list picture.
 */
public class Column {

    private int id;
    private int pid;
    private String name;
    /**
     * image and icon are separate URLs; a screen must pick the right one, since they are not
     * interchangeable.
     */
    private String image;
    private String icon;
    private String discription;
    /**
     * An int count that reads 0 when the reply leaves it out; nothing here updates it after a
     * follow.
     */
    private int fansNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
