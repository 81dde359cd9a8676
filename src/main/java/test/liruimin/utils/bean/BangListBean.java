/*
 * A plain mutable row object with one getter and one setter per field and no logic: values go in
 * and come out unchanged. The price, percent and change fields are display strings that default to
 * "0", so a row that was never filled still shows a number. name, code, liangbi and weibi default
 * to null.
 */
package test.liruimin.utils.bean;

/**
 * One row of a ranking (sector, concept or stock), filled from quote data.
 */
public class BangListBean {
    private int orderID;//板块内的顺序
    private long currentBlockID;//板块id
    /**
     * Held as bytes, the same width as the market and type fields of CodeInfo.
     */
    private byte marketID;//交易所ID
    private byte stockType;//资产类别
    private String name;
    private String code;
    private String xianjia = "0";//现价
    private String zhangfu = "0";//涨幅
    private String zhangdie = "0";//涨跌
    /**
     * There is no default, so getLiangbi and getWeibi return null until set, and callers that
     * format them must handle null.
     */
    private String liangbi;//量比
    private String weibi;//委比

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

    public byte getMarketID() {
        return marketID;
    }

    public void setMarketID(byte marketID) {
        this.marketID = marketID;
    }

    public byte getStockType() {
        return stockType;
    }

    public void setStockType(byte stockType) {
        this.stockType = stockType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getXianjia() {
        return xianjia;
    }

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
}
