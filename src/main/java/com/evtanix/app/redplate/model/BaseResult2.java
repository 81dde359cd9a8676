package com.evtanix.app.redplate.model;

/**
 * The reply of the product services: code "0000" is success, and the payload is in result (a
 * JSONObject or a JSONArray).
 */
public class BaseResult2 {

    private String code;
    private Object result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
