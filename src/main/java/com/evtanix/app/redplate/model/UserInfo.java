/*
 * Holds the profile's avatar, nickname and gender code with plain accessors.
 */
package com.evtanix.app.redplate.model;

/**
 * The signed-in user's profile from api/user/userInfo. gender 0 is female, 1 male.
 */
public class UserInfo {

    private String avatar;
    private String nickname;
    /**
     * Int code defaulting to 0, so an unset gender reads as female; values other than 0 and 1 are
     * not checked here.
     */
    private int gender;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
