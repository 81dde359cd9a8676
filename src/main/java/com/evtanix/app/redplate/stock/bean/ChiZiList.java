package com.evtanix.app.redplate.stock.bean;

import java.util.List;

/**
 * The stocks of a stock pool.
 */
public class ChiZiList {

    private List<Stocks> stocks;

    public List<Stocks> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stocks> stocks) {
        this.stocks = stocks;
    }

    /**
     * A pooled stock: the day it was picked, its market id (stock_exchange), the price and the change
     * in percent as text (minusScale, two decimals; "0" until a quote arrives), and why it was picked.
     */
    public static class Stocks {

        private String select_time;
        private String code;
        private String name;
        private int stock_exchange;
        private double opening_price;
        private String minusScale = "0";
        private String reason;

        public String getSelect_time() {
            return select_time;
        }

        public void setSelect_time(String select_time) {
            this.select_time = select_time;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStock_exchange() {
            return stock_exchange;
        }

        public void setStock_exchange(int stock_exchange) {
            this.stock_exchange = stock_exchange;
        }

        public double getOpening_price() {
            return opening_price;
        }

        public void setOpening_price(double opening_price) {
            this.opening_price = opening_price;
        }

        public String getMinusScale() {
            return minusScale;
        }

        public void setMinusScale(String minusScale) {
            this.minusScale = minusScale;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
