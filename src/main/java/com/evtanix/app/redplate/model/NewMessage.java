/*
 * Wraps one page of stock entries: a list of Data items plus paging numbers. Data holds per-stock
 * identifiers, introduction details, several prices and rates, call-out details and a holding-day
 * count. Both the outer class and Data are Serializable and have only plain accessors; nothing
 * computes a rate or price from another, so every value is stored exactly as supplied.
 */
package com.evtanix.app.redplate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能: 最新消息
 */
public class NewMessage implements Serializable{

    /**
     * data defaults to null, not to an empty list, so callers must check for null before
     * iterating; setData keeps the very list reference it is given, so later changes to that list
     * show through getData.
     */
    private List<Data> data;
    private int pageNo;
    private int pageSize;
    /**
     * count, pageNo and pageSize are independent ints; nothing here checks that data.size() is at
     * most pageSize or relates count to the number of pages.
     */
    private int count;

    /**
     * Data is an inner (non-static) class, so each instance holds a hidden reference to an
     * enclosing NewMessage and must be created through one; Java serialization of a Data also
     * writes that enclosing object and its whole list.
     */
    public class Data implements Serializable {
        private long id;
        private String secuabbr;
        private String tradingcode;
        private String introducedate;
        private String introducereason;
        private String introducestatus;
        /**
         * Prices are split between double fields (introduceprice, nowprice, targetprice,
         * stopprice) and String fields (maxprice, calloutprice, calloutrate, maxrate), so the
         * String ones must be parsed before any arithmetic and may be null or non-numeric.
         */
        private double introduceprice;
        private double nowprice;
        private String calloutrate;
        private double targetprice;
        private String maxprice;
        private String maxrate;
        private int holddays;
        private String calloutdate;
        private String calloutprice;
        private double stopprice;

        public void setMaxprice(String maxprice) {
            this.maxprice = maxprice;
        }
        public String getMaxprice() {
            return maxprice;
        }

        public void setCalloutrate(String calloutrate) {
            this.calloutrate = calloutrate;
        }
        public String getCalloutrate() {
            return calloutrate;
        }

        public void setIntroducestatus(String introducestatus) {
            this.introducestatus = introducestatus;
        }
        public String getIntroducestatus() {
            return introducestatus;
        }

        public void setIntroduceprice(double introduceprice) {
            this.introduceprice = introduceprice;
        }
        public double getIntroduceprice() {
            return introduceprice;
        }

        public void setCalloutdate(String calloutdate) {
            this.calloutdate = calloutdate;
        }
        public String getCalloutdate() {
            return calloutdate;
        }

        public void setTargetprice(double targetprice) {
            this.targetprice = targetprice;
        }
        public double getTargetprice() {
            return targetprice;
        }

        public void setIntroducereason(String introducereason) {
            this.introducereason = introducereason;
        }
        public String getIntroducereason() {
            return introducereason;
        }

        public void setNowprice(double nowprice) {
            this.nowprice = nowprice;
        }
        public double getNowprice() {
            return nowprice;
        }

        public void setTradingcode(String tradingcode) {
            this.tradingcode = tradingcode;
        }
        public String getTradingcode() {
            return tradingcode;
        }

        public void setMaxrate(String maxrate) {
            this.maxrate = maxrate;
        }
        public String getMaxrate() {
            return maxrate;
        }

        public void setId(long id) {
            this.id = id;
        }
        public long getId() {
            return id;
        }

        public void setCalloutprice(String calloutprice) {
            this.calloutprice = calloutprice;
        }
        public String getCalloutprice() {
            return calloutprice;
        }

        public void setIntroducedate(String introducedate) {
            this.introducedate = introducedate;
        }
        public String getIntroducedate() {
            return introducedate;
        }

        public void setSecuabbr(String secuabbr) {
            this.secuabbr = secuabbr;
        }
        public String getSecuabbr() {
            return secuabbr;
        }

        public void setStopprice(double stopprice) {
            this.stopprice = stopprice;
        }
        public double getStopprice() {
            return stopprice;
        }

        public void setHolddays(int holddays) {
            this.holddays = holddays;
        }
        public int getHolddays() {
            return holddays;
        }
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
    public List<Data> getData() {
        return data;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    public int getPageNo() {
        return pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getPageSize() {
        return pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
}
