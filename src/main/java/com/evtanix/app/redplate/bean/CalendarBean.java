/*
 * Holds one stock entry: numeric ids for a block, the order inside it, an asset type and an
 * exchange. It also holds string fields for creation and update dates and times, pool, position,
 * serial number, stock code, name, and xianjia, zhangdie, zhangfu, liangbi and weibi. Every
 * accessor is a plain get or set with no checks or conversion, and nothing here keeps fields in
 * step with one another.
 */
package com.evtanix.app.redplate.bean;

/**
 * Has no constructor, so a new instance starts with zero ids and null strings, except the three
 * defaulted to "0". It is filled only through setters.
 */
public class CalendarBean {

    private long currentBlockID;//板块id
    private int orderID;//板块内的顺序
    /**
     * Byte fields hold only -128 to 127, so callers passing an int must cast.
     */
    private byte stockType;//资产类别
    private byte marketID;//交易所ID.
    /**
     * A string exchange field kept alongside the byte marketID; no code here derives one from the
     * other.
     */
    private String exchange_type ;//交易所
    private String create_date;
    private String create_time;
    private String enable;
    private String liangbi;
    private String name;
    private String pool_id;
    private String position;
    private String serial_no;
    /**
     * Kept as a string, so a code with leading zeros keeps them.
     */
    private String stock_code;
    private String update_date;
    private String update_time;
    private String weibi;
    /**
     * These three start as "0", so their getters return "0" rather than null until they are set;
     * every other String field starts null.
     */
    private String xianjia="0";
    private String zhangdie="0";
    private String zhangfu="0";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEnable() {
        return enable;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setPool_id(String pool_id) {
        this.pool_id = pool_id;
    }

    public String getPool_id() {
        return pool_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getXianjia() {
        return xianjia;
    }

    /**
     * Accepts null, which replaces the "0" default.
     */
    public void setXianjia(String xianjia) {
        this.xianjia = xianjia;
    }

    public String getZhangfu() {
        return zhangfu;
    }

    public void setZhangfu(String zhangfu) {
        this.zhangfu = zhangfu;
    }

    public String getZhangdie() {
        return zhangdie;
    }

    public void setZhangdie(String zhangdie) {
        this.zhangdie = zhangdie;
    }

    public String getLiangbi() {
        return liangbi;
    }

    public void setLiangbi(String liangbi) {
        this.liangbi = liangbi;
    }
    public String getWeibi() {
        return weibi;
    }

    public void setWeibi(String weibi) {
        this.weibi = weibi;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public long getCurrentBlockID() {
        return currentBlockID;
    }

    public void setCurrentBlockID(long currentBlockID) {
        this.currentBlockID = currentBlockID;
    }

    public byte getStockType() {
        return stockType;
    }

    /**
     * An int argument needs an explicit cast, which keeps only the low 8 bits, so 200 becomes -56.
     */
    public void setStockType(byte stockType) {
        this.stockType = stockType;
    }

    public byte getMarketID() {
        return marketID;
    }

    public void setMarketID(byte marketID) {
        this.marketID = marketID;
    }
}
