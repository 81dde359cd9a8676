/*
 * Describes one comment entry tied to an article. It carries the article's id, title and image,
 * the comment's own id plus two further related ids, its content and creation time, the commenting
 * user's avatar and nickname, a read flag and a record id. Every field is private with a plain
 * setter and getter and no logic, so instances are simple mutable holders.
 */
package com.evtanix.app.redplate.model;

public class MyComment {

    private int articleId;
    private int commentId;
    /**
     * commentPid and commentGid are plain ints that default to 0; nothing here links them to
     * commentId or checks that they point to an existing comment.
     */
    private int commentPid;
    private int commentGid;
    private String createtime;
    private String commentContent;
    private String articleTitle;
    private String articleImage;
    private String userAvatar;
    private String userNickname;
    /**
     * isRead is an int rather than a boolean, so any value passes through unchanged; the class
     * does not restrict it to 0 or 1.
     */
    private int isRead;
    private int id;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
    public int getArticleId() {
        return articleId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
    public int getCommentId() {
        return commentId;
    }

    public void setCommentPid(int commentPid) {
        this.commentPid = commentPid;
    }
    public int getCommentPid() {
        return commentPid;
    }

    public void setCommentGid(int commentGid) {
        this.commentGid = commentGid;
    }
    public int getCommentGid() {
        return commentGid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreatetime() {
        return createtime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
    public String getCommentContent() {
        return commentContent;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }
    public String getArticleImage() {
        return articleImage;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
    public String getUserAvatar() {
        return userAvatar;
    }
    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
    public String getUserNickname() {
        return userNickname;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
    public int getIsRead() {
        return isRead;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
}
