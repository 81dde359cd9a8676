/*
 * Holds a parsed 内参 feed reply, its state string and its list of Docs. It has no logic, so either
 * field is null when the reply leaves it out.
 */
package com.evtanix.app.redplate.bean;

import com.evtanix.app.redplate.model.Docs;
import java.util.List;

/**
 * The 内参 feed: state "success" and its documents.
 */
public class NeiCanBean {

    private String state;
    /**
     * May be null or empty, so callers should check it before they index into it.
     */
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
}
