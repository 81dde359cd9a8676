/*
 * Holds one row for a list: a code, market and type bytes, a name, the three text fields xianjia,
 * zhangfu and zhangdie, and two int colours. Every value is set and read through plain accessors,
 * with no validation or derived values, so formatting and colour choice happen wherever the
 * setters are called.
 */
package com.evtanix.app.redplate.stock.bean;

public class TabZhiShuBean {
    /**
     * 股票代码
     */
    private String code;

    /**
     * 证券市场代码
     */
    private byte stkMarketID;

    /**
     * 产品类型
     */
    private byte stkType;
    /**
     * 股票名字
     */
    private String name;

    /**
     * 现价
     */
    private String xianjia;

    /**
     * 涨幅
     */
    private String zhangfu;

    /**
     * 涨跌
     */
    private String zhangdie;

    /**
     * backgroundColor and textColor are plain ints that stay 0 until set; this class does not tie
     * either one to the zhangfu or zhangdie text.
     */
    private int backgroundColor;

    /**
     * 此有颜色方便列表显示
     */
    private int textColor;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public byte getStkMarketID() {
        return stkMarketID;
    }

    public void setStkMarketID(byte stkMarketID) {
        this.stkMarketID = stkMarketID;
    }

    public byte getStkType() {
        return stkType;
    }

    public void setStkType(byte stkType) {
        this.stkType = stkType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


}
