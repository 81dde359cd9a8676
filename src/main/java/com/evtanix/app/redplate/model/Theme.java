package com.evtanix.app.redplate.model;

/**
 * A theme: HTML content, and stock holding a JSON array of Item.
 */
public class Theme {

    private String title;
    private String content;
    private String stock;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
