/*
 * Holds a category's banner picture list and its sub-categories, with no logic. Either list is
 * null when the reply leaves it out.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * A category with its banner pictures (image, a list of URLs) and its sub-categories (children).
 */
public class ArticleTypeList {

    /**
     * Banner URLs in the order they were sent; may be null or empty.
     */
    private List<String> image;
    private List<Children> children;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * One sub-category, with only an id and a name.
     */
    public static class Children {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
