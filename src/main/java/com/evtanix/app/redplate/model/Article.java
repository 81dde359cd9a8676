/*
 * Holds one article record as a mutable bean. Fields start at Java defaults (0 for ints, null for
 * strings) and change only through the paired getters and setters, none of which validate, convert
 * or derive anything. Counters, flags and timestamps are stored exactly as given. List-shaped
 * values such as tags, keywords, images and likeUserIds stay single strings, and splitting them is
 * left to callers.
 */
package com.evtanix.app.redplate.model;

/**
 * Declares no constructor, equals or hashCode, so instances compare by identity and two objects
 * carrying the same record are not equal.
 */
public class Article {
    /**
     * Defaults to 0 until setId is called, so 0 cannot be told apart from an id that was never
     * set.
     */
    private int id;
    private String title;
    private String stitle;
    private String tags;
    /**
     * The accessors keep the underscore (getAdmin_id/setAdmin_id), so any reflection-based mapping
     * sees the property under this exact name; renaming the field or its accessors changes that
     * name.
     */
    private int admin_id;
    private int pid;
    private String pname;
    private String keywords;
    private String gid;
    private String content;
    /**
     * createtime and updatetime are strings with no parsing, so their format is whatever the
     * setter received, and nothing keeps updatetime at or after createtime.
     */
    private String createtime;
    private String picon;
    /**
     * isFollow, isLike and, further down, isCollect, isTop, isHot and isVideo are ints rather than
     * booleans. Their setters accept any int, so a value such as 2 or -1 is stored unchanged and
     * its meaning is up to the code reading it.
     */
    private int isFollow;
    private int isLike;

    public String getPicon() {
        return picon;
    }

    public void setPicon(String picon) {
        this.picon = picon;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    private String comments;
    private String discription;
    /**
     * weigh is a String, so comparing two values orders them by characters, not numerically: "10"
     * sorts before "9" because '1' < '9'.
     */
    private String weigh;
    private String sortPath;
    private String path;
    private int isVideo;

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getStitle() {
        return stitle;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public int getAdmin_id() {
        return admin_id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPname() {
        return pname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    private String video;
    private String status;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getWeigh() {
        return weigh;
    }

    /**
     * The counts are plain ints with no bounds. A setter accepts negatives, and arithmetic on them
     * wraps past 2147483647 to a negative value.
     */
    private int clickNum;
    private int commentNum;
    private int shareNum;

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getDiscription() {
        return discription;
    }

    private int isTop;
    private int isHot;

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    private int likeNum;

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeUserIds(String likeUserIds) {
        this.likeUserIds = likeUserIds;
    }

    public String getLikeUserIds() {
        return likeUserIds;
    }

    /**
     * In Docs, likeUserIds is a List<String>, but here it is one String, so checking whether a
     * user is included needs parsing by the caller.
     */
    private String likeUserIds;
    private String images;

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    private String author;

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setSortPath(String sortPath) {
        this.sortPath = sortPath;
    }

    public String getSortPath() {
        return sortPath;
    }

    private int fansNum;

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    private String updatetime;

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsLike() {
        return isLike;
    }
}
