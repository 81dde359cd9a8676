/*
 * Holds one row made of a code, a published name and an int count, set and read through plain
 * accessors with no checks; count defaults to 0.
 */
package com.evtanix.app.redplate.model;

public class DaPanHangYe {
    private String eminducode;
    private String publishname;
    private int count;
    public void setEminducode(String eminducode) {
        this.eminducode = eminducode;
    }
    public String getEminducode() {
        return eminducode;
    }

    public void setPublishname(String publishname) {
        this.publishname = publishname;
    }
    public String getPublishname() {
        return publishname;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
}
