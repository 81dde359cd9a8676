/*
 * Describes one selected stock: its identity and exchange code, a buying range, profit targets, a
 * stop loss, position, reason, selection time, author and teacher code. It implements Serializable
 * and has only plain setters and getters, so every value is stored and returned exactly as set,
 * with no parsing.
 */
package com.evtanix.app.redplate.model;

import java.io.Serializable;

/**
 * 功能: 精选股票信息
 */
public class PushStock implements Serializable {

    private String author;
    private int id;
    private String name;
    private String code;
    /**
     * buying_range, both target profits and stop_loss are Strings, so ranges and prices arrive as
     * free text; comparing them with a live price requires parsing, and nothing here checks how
     * stop_loss relates to the targets.
     */
    private String buying_range;
    /**
     * stock_exchange is an int code that defaults to 0, and this class defines no mapping from
     * codes to exchanges.
     */
    private int stock_exchange;
    private String first_target_profit;
    private String second_target_profit;
    private String stop_loss;
    private String position;
    private String reason;
    private String select_time;
    private String teacherCode;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setBuying_range(String buying_range) {
        this.buying_range = buying_range;
    }
    public String getBuying_range() {
        return buying_range;
    }

    public void setStock_exchange(int stock_exchange) {
        this.stock_exchange = stock_exchange;
    }
    public int getStock_exchange() {
        return stock_exchange;
    }

    public void setFirst_target_profit(String first_target_profit) {
        this.first_target_profit = first_target_profit;
    }
    public String getFirst_target_profit() {
        return first_target_profit;
    }

    public void setSecond_target_profit(String second_target_profit) {
        this.second_target_profit = second_target_profit;
    }
    public String getSecond_target_profit() {
        return second_target_profit;
    }

    public void setStop_loss(String stop_loss) {
        this.stop_loss = stop_loss;
    }
    public String getStop_loss() {
        return stop_loss;
    }

    public void setPosition(String position) {
        this.position = position;
    }
    public String getPosition() {
        return position;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getReason() {
        return reason;
    }

    public void setSelect_time(String select_time) {
        this.select_time = select_time;
    }
    public String getSelect_time() {
        return select_time;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public String getAuthor() {
        return author;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }
    public String getTeacherCode() {
        return teacherCode;
    }
}
