package com.evtanix.app.redplate.model;

/**
 * The common reply of the API: code, msg and data. Success is 1 on api/* paths and 200 on
 * trend/hxtg-* paths; 401 means the token is missing or expired. data is whatever the server sent
 * (a JSONObject, a JSONArray, a number or a string).
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
