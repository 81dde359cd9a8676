package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * Banners and live entries: the server sends a Root whose data lists them.
 */
public class Banner {

    public static class Root {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * One banner: image is the picture URL, link a web address or other target, title the name
     * (for a live entry, the room). is_live 0 means the room is not broadcasting.
     */
    public static class Data {

        private String image;
        private String link;
        private String title;
        private int is_live;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }
    }
}
