package com.evtanix.app.redplate.model;

/**
 * A tag tab. From the server id is the tag id and icon a picture URL; built in code, id is a
 * drawable resource.
 */
public class TabItem {

    private int id;
    private String name;
    private String discription;
    private String icon;

    public TabItem() {
    }

    public TabItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
