/*
 * Holds one document record with scalar fields, lists of tags, categories and liker ids, and an
 * Author reference. Every accessor only stores or returns its field except getSImg, which rewrites
 * its field on read. Fields start at Java defaults, so the lists are null until set.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

public class Docs {
    private Author author;
    private int commentNum;
    private String date;
    /**
     * id and _id are separate fields with separate accessors. Setting one leaves the other
     * unchanged, so callers must know which one was filled.
     */
    private String id;
    private int likeNum;
    private int isTop;
    private String title;
    private String stitle;
    private String type;
    private int clickNum;
    private List<Tags> tags;
    private String discription;
    /**
     * The getter can replace this value, so after one getSImg call the field no longer holds what
     * setSImg stored. A later setSImg overwrites the prefixed value, and the next get prefixes it
     * again.
     */
    private String sImg;

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    private String _id;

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

    public void setSortPath(String sortPath) {
        this.sortPath = sortPath;
    }

    public String getSortPath() {
        return sortPath;
    }

    private String sortPath;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Author getAuthor() {
        return author;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getDiscription() {
        return discription;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public int get__v() {
        return __v;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setLikeUserIds(List<String> likeUserIds) {
        this.likeUserIds = likeUserIds;
    }

    public List<String> getLikeUserIds() {
        return likeUserIds;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    private String keywords;
    private String comments;
    private int __v;
    private String from;
    /**
     * likeUserIds is a List here but a single String in Article. The setter stores the given list
     * reference, so later changes to that list show through this object.
     */
    private List<String> likeUserIds;
    /**
     * state is a boolean read through getState rather than isState, and it defaults to false.
     */
    private boolean state;
    private String updateDate;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * Under java.beans naming, setSImg/getSImg give the property name "SImg", because
     * Introspector.decapitalize leaves names whose first two letters are capitals unchanged, so
     * bean introspection reports "SImg" rather than "sImg".
     */
    public void setSImg(String sImg) {
        this.sImg = sImg;
    }

    /**
     * The prefixed value is written back into sImg, so a second call returns it unchanged because
     * it now contains "http". The test is contains, not startsWith, so any path with "http"
     * anywhere is left alone. The host has no trailing slash: "/a.png" joins cleanly, "a.png" is
     * glued straight onto the host name. A null sImg is returned as null.
     */
    public String getSImg() {
        // relative image paths are prefixed with the site host
        if (sImg != null && !sImg.contains("http")) {
            sImg = "https://app.brokerage.example" + sImg;
        }
        return sImg;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    /**
     * Like tags, categories is null until set. The getters return the stored list itself, so
     * callers who modify it change this object's contents.
     */
    private List<Categories> categories;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
