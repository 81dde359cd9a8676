/*
 * Holds one point of account data for a line chart: a date, account identifiers, balances, market
 * values, income figures and a position. Every field, the numeric-looking ones included, is stored
 * as a String and returned exactly as set, so chart code must parse each value itself and handle
 * null or non-numeric text.
 */
package com.evtanix.app.redplate.model;

/**
 * 功能: 折线图
 */
public class LineBean {

    /**
     * Field names are snake_case and the accessor names copy them (getInit_date, setMarket_value),
     * so any code that maps values by bean property name must use these exact spellings.
     */
    private String init_date;
    private String client_id;
    private String market_value;
    private String buy_balance;
    private String sell_balance;
    private String current_balance;
    private String fund_account;
    private String income;
    /**
     * last_current_balance and last_market_value sit beside current_balance and market_value, but
     * nothing here computes income or income_rate from them; those arrive as separate strings and
     * need not agree with the balances.
     */
    private String last_current_balance;
    private String income_rate;
    private String last_market_value;
    private String position;

    public void setBuy_balance(String buy_balance) {
        this.buy_balance = buy_balance;
    }
    public String getBuy_balance() {
        return buy_balance;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
    public String getClient_id() {
        return client_id;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }
    public String getCurrent_balance() {
        return current_balance;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }
    public String getFund_account() {
        return fund_account;
    }

    public void setIncome(String income) {
        this.income = income;
    }
    public String getIncome() {
        return income;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
    }
    public String getIncome_rate() {
        return income_rate;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }
    public String getInit_date() {
        return init_date;
    }

    public void setLast_current_balance(String last_current_balance) {
        this.last_current_balance = last_current_balance;
    }
    public String getLast_current_balance() {
        return last_current_balance;
    }

    public void setLast_market_value(String last_market_value) {
        this.last_market_value = last_market_value;
    }
    public String getLast_market_value() {
        return last_market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }
    public String getMarket_value() {
        return market_value;
    }

    public void setPosition(String position) {
        this.position = position;
    }
    public String getPosition() {
        return position;
    }

    public void setSell_balance(String sell_balance) {
        this.sell_balance = sell_balance;
    }
    public String getSell_balance() {
        return sell_balance;
    }
}
