package com.evtanix.app.redplate.model;

import java.io.Serializable;

/**
 * A stock pool (选股锦囊). It travels as the Intent extra "data", so it is Serializable.
 */
public class ChiZi implements Serializable {

    private int id;
    private String name;
    private String introduce;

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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
