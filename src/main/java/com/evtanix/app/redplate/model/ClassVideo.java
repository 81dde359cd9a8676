/*
 * Holds one item's id, titles, price, synopsis, image, creation time, content count and buy_type
 * as a Serializable bean whose accessors only store and return values.
 */
package com.evtanix.app.redplate.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field changes it, and instances serialized earlier then fail to deserialize with
 * InvalidClassException.
 */
public class ClassVideo implements Serializable {
    private int id;
    /**
     * Unlike the other strings, this field is initialised, so it stays non-null until
     * setStitle(null) stores null.
     */
    private String stitle = "";//副标题
    private String name;
    /**
     * price is a String, so amounts must be parsed before any arithmetic.
     */
    private String price;
    private String synopsis;
    private String image;
    private String createtime;
    private int content_num;
    private String buy_type;

    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getStitle() {
        return stitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getSynopsis() {
        return synopsis;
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

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public int getContent_num() {
        return content_num;
    }
}
