/*
 * Holds one record of fifteen values, seven int and eight String, each behind its own setter and
 * getter with no checks. The ints default to 0 and the strings to null, so a reader cannot tell an
 * int that was never set from one set to 0.
 */
package com.evtanix.app.redplate.model;

public class Teacher2 {

    /**
     * id, teacher_id, room_id and live_room_id are four independent ints; nothing here keeps them
     * equal or consistent, so each must be set on its own.
     */
    private int id;
    private String nickname;
    private String avatar;
    private int teacher_id;
    /**
     * fansNum is an int, so it holds values up to 2,147,483,647 and no larger.
     */
    private int fansNum;
    /**
     * discription, discription2 and discriptionImage2 are separate strings, and setting one does
     * not fill the others.
     */
    private String discription;
    private String discription2;
    /**
     * avatar, teacherAvatar and teacherAvatar2 are three separate fields; none falls back to
     * another when it is null.
     */
    private String teacherAvatar;
    private String teacherAvatar2;
    private String discriptionImage2;
    /**
     * liveStatus and isFollow accept any int; no range or set of allowed codes is enforced, so
     * code that compares them against particular values must also handle values it does not
     * expect.
     */
    private int liveStatus;
    private String teacherCode;
    private int live_room_id;
    private int room_id;
    private int isFollow;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription2(String discription2) {
        this.discription2 = discription2;
    }

    public String getDiscription2() {
        return discription2;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar2(String teacherAvatar2) {
        this.teacherAvatar2 = teacherAvatar2;
    }

    public String getTeacherAvatar2() {
        return teacherAvatar2;
    }

    public void setDiscriptionImage2(String discriptionImage2) {
        this.discriptionImage2 = discriptionImage2;
    }

    public String getDiscriptionImage2() {
        return discriptionImage2;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setLive_room_id(int live_room_id) {
        this.live_room_id = live_room_id;
    }

    public int getLive_room_id() {
        return live_room_id;
    }
}
