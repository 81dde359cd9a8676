/*
 * Carries one live-room message through getters and setters with no logic; either constructor may
 * be used, and fields it does not take stay at Java defaults.
 */
package com.evtanix.app.redplate.model;

/**
 * A live-room message: who sent it, when, and its HTML content.
 */
public class LiveList {

    /**
     * Sender id; the four-argument constructor does not set it, so such messages report 0.
     */
    private int from_id;
    private String from_name;
    private String avatar;
    private String content;
    private String createtime;
    /**
     * Left null by both constructors; only setTeacherCode fills it.
     */
    private String teacherCode;

    public LiveList() {
    }

    /**
     * Builds a message for display from name, avatar, content and time; from_id and teacherCode
     * are left untouched.
     */
    public LiveList(String from_name, String avatar, String content, String createtime) {
        this.from_name = from_name;
        this.avatar = avatar;
        this.content = content;
        this.createtime = createtime;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }
}
