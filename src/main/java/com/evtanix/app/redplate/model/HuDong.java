/*
 * Holds one piece of text content tied to a user id and a teacher id, together with display names
 * and avatars, like and click counters, a type code and a creation time kept as text. It is a
 * plain mutable bean: each field has one setter and one getter that store and return the value
 * unchanged, with no validation, no derived values and no state shared between instances.
 */
package com.evtanix.app.redplate.model;

public class HuDong {

    private int id;
    private String content;
    /**
     * The int ids, counters and type default to 0 until set, so 0 cannot be told apart from a
     * value that was never supplied; the String fields default to null.
     */
    private int userId;
    private int teacherId;
    private String nickname;
    private int likeNum;
    private int clickNum;
    private int type;
    private String createtime;
    private String teacherAvatar;
    private String userAvatar;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
    public int getTeacherId() {
        return teacherId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
    public int getLikeNum() {
        return likeNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }
    public int getClickNum() {
        return clickNum;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreatetime() {
        return createtime;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }
    public String getTeacherAvatar() {
        return teacherAvatar;
    }


    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
