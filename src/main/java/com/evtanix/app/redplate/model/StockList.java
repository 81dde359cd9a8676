/*
 * Groups a title and creation time with a list of Item entries, through plain accessors only.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * A dated group of stocks (红包/灵金股 lists).
 */
public class StockList {

    private String createtime;
    private String title;
    /**
     * Null until setList is called; the list reference is stored as passed.
     */
    private List<Item> list;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }
}
