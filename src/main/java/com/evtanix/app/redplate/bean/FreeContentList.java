/*
 * Carries one content item's fields (id, title, url, synopsis, course id, image, creation time,
 * watch count and buy type) plus an isCheck selection flag that starts false. Implementing
 * Serializable lets standard Java serialization write every non-transient field, including the
 * flag.
 */
package com.evtanix.app.redplate.bean;

import java.io.Serializable;

public class FreeContentList implements Serializable {

    private String buy_type;

    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    /**
     * The accessor pair isCheck/setCheck exposes the flag as a boolean property named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Declared after its accessors, which does not affect them in Java. Defaults to false, so new
     * items start unselected.
     */
    private boolean isCheck = false;//是否选中
    private int id;
    private String title;
    private String url;
    private String synopsis;
    private int course_id;
    private String image;
    private String createtime;
    private int watch_num;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setWatch_num(int watch_num) {
        this.watch_num = watch_num;
    }

    public int getWatch_num() {
        return watch_num;
    }

}
