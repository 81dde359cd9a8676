/*
 * Holds one row of a teacher list: id, name, avatar, description, live-room name and fan count,
 * through plain accessors.
 */
package com.evtanix.app.redplate.model;

/**
 * A teacher row of the teacher lists.
 */
public class TeacherList {

    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String nickname;
    private String avatar;
    private String discription;
    /**
     * Snake-case field kept as is; its accessors are getLive_room_name and setLive_room_name.
     */
    private String live_room_name;
    /**
     * Primitive int, so an unset count reads as 0 and can never be null.
     */
    private int fansNum;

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

    public String getLive_room_name() {
        return live_room_name;
    }

    public void setLive_room_name(String live_room_name) {
        this.live_room_name = live_room_name;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
