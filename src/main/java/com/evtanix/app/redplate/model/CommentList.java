/*
 * Holds one comment, its list of replies and a screen-only show flag, and has no logic. Server
 * fields and the show flag sit side by side, so a refreshed copy from the server starts folded
 * again.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * A comment with its replies (children). isLike 0 means the user has not liked it. show is
 * screen state only: whether all replies are unfolded.
 */
public class CommentList {

    private int id;
    private String nickName;
    private String avatar;
    private String createtime;
    private String commentContent;
    /**
     * Like count and like state are separate. A screen that toggles a like must update both
     * likeNum and isLike to keep them in step.
     */
    private int likeNum;
    /**
     * An int flag rather than a boolean: 0 means not liked, and a missing value also reads as 0.
     */
    private int isLike;
    /**
     * Null when the reply has no replies, so callers must check it before they count or loop.
     */
    private List<Children> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * Starts false, so each comment begins folded until a screen sets it.
     */
    private boolean show;

    /**
     * Named getShow rather than isShow, so anything that finds properties by bean names sees it
     * through this getter.
     */
    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * A reply carries only an id, a nickname and its text, with no avatar, time or like count, so
     * reply rows cannot show those.
     */
    public static class Children {

        private int id;
        private String nickName;
        private String commentContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }
    }
}
