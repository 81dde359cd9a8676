package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * The strategy feed (投资策略): state "success" and its documents.
 */
public class TzclBean {

    private String state;
    private List<Docs> docs;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Docs> getDocs() {
        return docs;
    }

    public void setDocs(List<Docs> docs) {
        this.docs = docs;
    }

    /**
     * A document of the feed: the same shape as Docs (title, stitle, date, updateDate, HTML
     * comments, author).
     */
    public static class Docs extends com.evtanix.app.redplate.model.Docs {
    }
}
