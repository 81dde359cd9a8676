/*
 * A plain holder for one article row; its getters and setters only store and return values.
 * Nothing here parses createtime, checks isVideo or limits the counts, so every screen that reads
 * them applies its own rules.
 */
package com.evtanix.app.redplate.model;

/**
 * An article row of the article, column, collection and ranking lists. isVideo 0 is an article,
 * any other value a video; createtime reads "yyyy-MM-dd HH:mm:ss" and images is one picture URL.
 */
public class ArticleList {

    private int id;
    private String title;
    private String pname;
    private String content;
    /**
     * Kept as text; a caller that needs a date must parse it and handle a null or malformed value.
     */
    private String createtime;
    private String images;
    /**
     * This is an int flag rather than a boolean: any non-zero value, for example 2, counts as a
     * video, as the class comment says.
     */
    private int isVideo;
    /**
     * The click, share and like counters are ints that start at 0 when the reply leaves them out;
     * a screen that shows a new like must raise likeNum itself.
     */
    private int clickNum;
    private int shareNum;
    private int likeNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
