/*
 * Holds a teacher's header data: identity, display text, description picture and follow flag, all
 * set and read through plain accessors with no validation.
 */
package com.evtanix.app.redplate.model;

/**
 * A teacher (投顾) page header. isFollow 0 means the user does not follow the teacher.
 */
public class Teacher {

    /**
     * Numeric id, kept separately from the text teacherCode; nothing ties the two together.
     */
    private int id;
    private String nickname;
    private String avatar;
    private String discription;
    /**
     * Picture address for the description, held as its own field beside the text description.
     */
    private String discriptionImage;
    private String teacherCode;
    /**
     * An int defaulting to 0, so a Teacher whose flag was never set reads as not followed; values
     * other than 0 are not interpreted here.
     */
    private int isFollow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getDiscriptionImage() {
        return discriptionImage;
    }

    public void setDiscriptionImage(String discriptionImage) {
        this.discriptionImage = discriptionImage;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
