/*
 * Describes a pager tab as a title, an id and two optional extra values; the three constructors
 * chain, so each adds one field on top of the shorter form.
 */
package com.evtanix.app.redplate.model;

/**
 * A pager tab: its title and up to three values handed to the tab page.
 */
public class PagerData {

    private String title;
    private String id;
    private String param;
    private String param1;

    public PagerData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    /**
     * Delegates to the two-argument form first, then sets param; param1 stays null.
     */
    public PagerData(String title, String id, String param) {
        this(title, id);
        this.param = param;
    }

    /**
     * Chains through both shorter constructors, so new PagerData(t, i, p, p1) ends with all four
     * fields set.
     */
    public PagerData(String title, String id, String param, String param1) {
        this(title, id, param);
        this.param1 = param1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }
}
