package com.evtanix.app.redplate.model;

/**
 * A user's profile as the profile screen keeps it: nickname, sex text and avatar URL.
 */
public class User {

    private String nickName;
    private String sex;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
