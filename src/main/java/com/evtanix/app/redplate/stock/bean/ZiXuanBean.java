/*
 * Holds a watch-list query answer as a plain Serializable bean filled through its setters; result
 * stays null until it is set.
 */
package com.evtanix.app.redplate.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A watch-list query answer: the stocks found (result), each a code and a market id.
 */
public class ZiXuanBean implements Serializable {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One stock found, with its code as text and its market id as an int, the same two fields
     * MyStockList keeps.
     */
    public static class Result implements Serializable {

        private String code;
        private int market;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getMarket() {
            return market;
        }

        public void setMarket(int market) {
            this.market = market;
        }
    }
}
