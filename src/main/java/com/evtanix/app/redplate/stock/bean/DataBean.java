package com.evtanix.app.redplate.stock.bean;

import java.io.Serializable;

/**
 * The base of the quote beans: the security code.
 */
public class DataBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
