/*
 * Models a response with a numeric code, a boolean status, a message and one nested Data block
 * that holds banner strings, two link strings and three version ints. Everything is set and read
 * through plain accessors with no checks.
 */
package com.evtanix.app.redplate.model;

public class BannerBean2 {
    private int code;
    private boolean status;
    private String msg;
    /**
     * Stays null until setData is called, so callers must check it before reading any banner or
     * version field.
     */
    private Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }




    /**
     * Data is a non-static inner class, so creating it directly needs an enclosing instance,
     * written outer.new Data(), and each Data keeps a reference to that BannerBean2.
     */
    public class Data {
        private int is_version;

        public void setIs_version(int is_version) {
            this.is_version = is_version;
        }

        public int getIs_version() {
            return is_version;
        }


        private String banner_outer;

        public void setBanner_outer(String banner_outer) {
            this.banner_outer = banner_outer;
        }

        public String getBanner_outer() {
            return banner_outer;
        }

        private String banner_inner;

        public void setBanner_inner(String banner_inner) {
            this.banner_inner = banner_inner;
        }

        public String getBanner_inner() {
            return banner_inner;
        }

        private String link;

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        private int ss_version;

        public void setSs_version(int ss_version) {
            this.ss_version = ss_version;
        }

        public int getSs_version() {
            return ss_version;
        }

        /**
         * is_version, ss_version and version are separate ints that default to 0, and nothing here
         * compares or relates them.
         */
        private int version;

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        private String ss_link;

        public void setSs_link(String ss_link) {
            this.ss_link = ss_link;
        }

        public String getSs_link() {
            return ss_link;
        }
    }
}
