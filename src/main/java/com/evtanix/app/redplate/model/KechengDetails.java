/*
 * A plain holder for one course's details: name, creation time, lesson count, the teacher's name,
 * avatar and description, and an HTML synopsis. It has no logic; missing fields read as null, or 0
 * for the count.
 */
package com.evtanix.app.redplate.model;

/**
 * A course: its title, lesson count, teacher and an HTML synopsis.
 */
public class KechengDetails {

    private String name;
    private String createtime;
    /**
     * The lesson count as an int, taken as sent; it is not checked against the length of any
     * lesson list.
     */
    private int content_num;
    private String teacherName;
    private String teacherAvatar;
    private String teacherDiscription;
    /**
     * HTML text, so it must go through an HTML renderer rather than plain setText; it may be null.
     */
    private String synopsis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getContent_num() {
        return content_num;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherDiscription() {
        return teacherDiscription;
    }

    public void setTeacherDiscription(String teacherDiscription) {
        this.teacherDiscription = teacherDiscription;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
