package com.evtanix.app.redplate.stock.bean;

/**
 * A market block tag. show is 1 while the tag is selected, 0 otherwise.
 */
public class TagBean {

    private String name;
    private int show;

    public TagBean(String name, boolean show) {
        this.name = name;
        this.show = show ? 1 : 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
