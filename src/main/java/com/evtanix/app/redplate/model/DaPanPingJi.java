/*
 * Holds a list of description strings, a url and a nested Ratio of three int counts, all read and
 * set through plain accessors.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

public class DaPanPingJi {
    private List<String> discription;//描述
    private Ratio ratio;
    private String url;

    public void setRatio(Ratio ratio) {
        this.ratio = ratio;
    }
    public Ratio getRatio() {
        return ratio;
    }

    public void setDiscription(List<String> discription) {
        this.discription = discription;
    }
    public List<String> getDiscription() {
        return discription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Ratio is a non-static inner class, so it needs an enclosing DaPanPingJi instance. Its three
     * ints are not normalised, so shares must be computed by the caller: for example, 3, 1 and 1
     * give 60%, 20% and 20%.
     */
    public class Ratio {
        private int more;//看多
        private int neutral;//震荡
        private int hollow;//看空
        public void setMore(int more) {
            this.more = more;
        }
        public int getMore() {
            return more;
        }

        public int getNeutral() {
            return neutral;
        }

        public void setNeutral(int neutral) {
            this.neutral = neutral;
        }

        public int getHollow() {
            return hollow;
        }

        public void setHollow(int hollow) {
            this.hollow = hollow;
        }
    }
}
