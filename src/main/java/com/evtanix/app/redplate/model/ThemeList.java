/*
 * Holds a theme row with plate theme, title, time and image, plus a list of nested Stock entries.
 * Stock keeps each stock's name, code, exchange and a float change value, and all values pass
 * through plain accessors.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * A theme row with its leading stocks. The quote feed writes minus_scale (a fraction) into them.
 */
public class ThemeList {

    private int id;
    private String plate_theme;
    private String title;
    private String createtime;
    private String image;
    /**
     * Null until setStock; the list is held by reference, so changes made to its Stock entries are
     * seen by anyone holding this ThemeList.
     */
    private List<Stock> stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlate_theme() {
        return plate_theme;
    }

    public void setPlate_theme(String plate_theme) {
        this.plate_theme = plate_theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Stock> getStock() {
        return stock;
    }

    public void setStock(List<Stock> stock) {
        this.stock = stock;
    }

    /**
     * One leading stock; static, so it can be built without an outer ThemeList instance.
     */
    public static class Stock {

        private String stockName;
        private String stockCode;
        private String stock_exchange;
        /**
         * A fraction, not a percent: 0.0325 stands for 3.25%, so a display must multiply by 100.
         * As a float it holds about seven significant digits and defaults to 0 when unset.
         */
        private float minus_scale;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStock_exchange() {
            return stock_exchange;
        }

        public void setStock_exchange(String stock_exchange) {
            this.stock_exchange = stock_exchange;
        }

        public float getMinus_scale() {
            return minus_scale;
        }

        public void setMinus_scale(float minus_scale) {
            this.minus_scale = minus_scale;
        }
    }
}
