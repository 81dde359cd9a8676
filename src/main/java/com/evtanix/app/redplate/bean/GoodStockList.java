/*
 * Wraps a response with a string code, a message and a list of Result records, each holding one
 * product's account, balance, asset, risk and timing fields. Result is a non-static inner class,
 * so every instance is tied to an enclosing GoodStockList. Nearly every accessor is a plain get or
 * set. getNum does not return the stored num; it derives a percentage from assets and init_balance
 * and formats it with NumberUtils.stringNoE10ForVol.
 */
package com.evtanix.app.redplate.bean;

import com.github.mikephil.charting.utils.NumberUtils;

import java.util.List;

public class GoodStockList {

    /**
     * code is a String, so checking a status means comparing text.
     */
    private String code;
    private String msg;
    /**
     * Null until setResult is called. getResult returns this same list object, so changes made
     * through it affect this response.
     */
    private List<Result> result;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Non-static, so creating one needs an enclosing instance, as in outer.new Result().
     */
    public class Result {

        private String advisor_id;
        private String num;
        /**
         * assets, balance and market_value are doubles that read 0.0 until set.
         */
        private double assets;
        private double balance;
        private String bind_client_id;
        private String bind_fund_account;
        private int count;
        private String create_time;
        private String description;
        private String disable;
        /**
         * init_balance is the only amount kept as a String, so getNum has to parse it with
         * Double.valueOf on each call.
         */
        private String init_balance;
        private String long_level;
        private double market_value;
        private String position;
        private String product_id;
        private String product_name;
        private String product_type;
        private String risk_level;
        private String update_time;
        private String victory;

        public void setAdvisor_id(String advisor_id) {
            this.advisor_id = advisor_id;
        }

        public String getAdvisor_id() {
            return advisor_id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        // return in percent, computed from assets and the initial balance
        public String getNum() {
            // Example: assets 11000 and init_balance "10000" give (11000 - 10000) / 10000 * 100 =
            // 10.0, which is formatted and then suffixed with "%". A null init_balance throws
            // NullPointerException and non-numeric text throws NumberFormatException. "0" divides
            // by zero, giving Infinity or NaN rather than an exception.
            double d = (getAssets() - Double.valueOf(getInit_balance())) / Double.valueOf(getInit_balance()) * 100;
            return NumberUtils.stringNoE10ForVol(d) + "%";
        }

        public void setAssets(double assets) {
            this.assets = assets;
        }

        public double getAssets() {
            return assets;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getBalance() {
            return balance;
        }

        public void setBind_client_id(String bind_client_id) {
            this.bind_client_id = bind_client_id;
        }

        public String getBind_client_id() {
            return bind_client_id;
        }

        public void setBind_fund_account(String bind_fund_account) {
            this.bind_fund_account = bind_fund_account;
        }

        public String getBind_fund_account() {
            return bind_fund_account;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public String getDisable() {
            return disable;
        }

        public void setInit_balance(String init_balance) {
            this.init_balance = init_balance;
        }

        public String getInit_balance() {
            return init_balance;
        }

        public void setLong_level(String long_level) {
            this.long_level = long_level;
        }

        public String getLong_level() {
            return long_level;
        }

        public void setMarket_value(double market_value) {
            this.market_value = market_value;
        }

        public double getMarket_value() {
            return market_value;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setRisk_level(String risk_level) {
            this.risk_level = risk_level;
        }

        public String getRisk_level() {
            return risk_level;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setVictory(String victory) {
            this.victory = victory;
        }

        public String getVictory() {
            return victory;
        }
    }
}
