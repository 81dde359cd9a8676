/*
 * Holds one live-broadcast entry as four plain fields with getters and setters; nothing is
 * computed or checked, so every value comes out exactly as it was set.
 */
package com.evtanix.app.redplate.model;

/**
 * The latest live message shown on the home and 股视 pages.
 */
public class LiveBroadcast {

    private int teacherId;
    private String nickname;
    private String content;
    /**
     * Kept as received text; no parsing or formatting happens here, so any date layout passes
     * through unchanged.
     */
    private String createtime;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
}
