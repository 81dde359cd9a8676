package com.evtanix.app.redplate.stock.bean;

/**
 * A sortable column header. type 0 is unsorted, 1 ascending, -1 descending.
 */
public class TabBean {

    private String title;
    private int type;

    public TabBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Advances the sort on a tap: ascending first, then it flips between descending and ascending.
     *
     * @return the new type
     */
    public int updateType() {
        type = type == 1 ? -1 : 1;
        return type;
    }
}
