/*
 * Holds one question-and-reply row: two ids, the user and teacher ids, the text from each side, a
 * creation time, nicknames for both sides and a teacher code. Each field has a plain getter and
 * setter with no logic.
 */
package com.evtanix.app.redplate.model;

/**
 * 功能: 问题列表
 */
public class QuestionList {

    private int id;
    /**
     * id and qid are separate ints; nothing here relates them, so each must be set from the source
     * data.
     */
    private int qid;
    private int userId;
    private int teacherId;
    /**
     * teacherContent and userContent default to null, and the getters return null until a setter
     * runs, so display code must handle null text.
     */
    private String teacherContent;
    private String userContent;
    private String createtime;
    private String teacherNickName;
    private String teacherCode;
    private String userNickName;


    public String getTeacherNickName() {
        return teacherNickName;
    }

    public void setTeacherNickName(String teacherNickName) {
        this.teacherNickName = teacherNickName;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
    public int getQid() {
        return qid;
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

    public void setTeacherContent(String teacherContent) {
        this.teacherContent = teacherContent;
    }
    public String getTeacherContent() {
        return teacherContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }
    public String getUserContent() {
        return userContent;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreatetime() {
        return createtime;
    }
}
