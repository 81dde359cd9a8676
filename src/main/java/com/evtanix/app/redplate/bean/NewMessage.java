/*
 * A Serializable page of results: a list of Data items plus pageNo, pageSize and count, all set
 * and read through plain accessors. Data is a non-static inner class, so each instance holds a
 * hidden reference to an enclosing NewMessage and must be created from one as outer.new Data().
 * Serializing a Data therefore also serializes its enclosing NewMessage. Neither class declares
 * serialVersionUID, so Java derives one from the class shape, and changing fields or methods
 * breaks reading earlier serialized forms.
 */
package com.evtanix.app.redplate.bean;

import java.io.Serializable;
import java.util.List;

public class NewMessage implements Serializable{

    /**
     * Null until setData is called; the three ints below default to 0.
     */
    private List<Data> data;

    private int pageNo;

    private int pageSize;

    private int count;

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

    /**
     * Prices here come in two types: maxprice, calloutprice, calloutrate and maxrate are Strings,
     * while introduceprice, targetprice, nowprice and stopprice are doubles. Callers must convert
     * before comparing across them.
     */
    public class Data implements Serializable{
        /**
         * Unset String fields stay null, and unset numeric fields read as zero.
         */
        private String maxprice;

        private String calloutrate;

        private String introducestatus;

        private double introduceprice;

        private String calloutdate;

        private double targetprice;

        private String introducereason;

        private double nowprice;

        private String tradingcode;

        private String maxrate;

        /**
         * A long, unlike the int ids used by the other beans in this package.
         */
        private long id;

        private String calloutprice;

        private String introducedate;

        private String secuabbr;

        private double stopprice;

        /**
         * A plain int, so holddays reads as 0 when never set.
         */
        private int holddays;

        public void setMaxprice(String maxprice){
            this.maxprice = maxprice;
        }
        public String getMaxprice(){
            return this.maxprice;
        }
        public void setCalloutrate(String calloutrate){
            this.calloutrate = calloutrate;
        }
        public String getCalloutrate(){
            return this.calloutrate;
        }
        public void setIntroducestatus(String introducestatus){
            this.introducestatus = introducestatus;
        }
        public String getIntroducestatus(){
            return this.introducestatus;
        }
        public void setIntroduceprice(double introduceprice){
            this.introduceprice = introduceprice;
        }
        public double getIntroduceprice(){
            return this.introduceprice;
        }
        public void setCalloutdate(String calloutdate){
            this.calloutdate = calloutdate;
        }
        public String getCalloutdate(){
            return this.calloutdate;
        }
        public void setTargetprice(double targetprice){
            this.targetprice = targetprice;
        }
        public double getTargetprice(){
            return this.targetprice;
        }
        public void setIntroducereason(String introducereason){
            this.introducereason = introducereason;
        }
        public String getIntroducereason(){
            return this.introducereason;
        }
        public void setNowprice(double nowprice){
            this.nowprice = nowprice;
        }
        public double getNowprice(){
            return this.nowprice;
        }
        public void setTradingcode(String tradingcode){
            this.tradingcode = tradingcode;
        }
        public String getTradingcode(){
            return this.tradingcode;
        }
        public void setMaxrate(String maxrate){
            this.maxrate = maxrate;
        }
        public String getMaxrate(){
            return this.maxrate;
        }
        public void setId(long id){
            this.id = id;
        }
        public long getId(){
            return this.id;
        }
        public void setCalloutprice(String calloutprice){
            this.calloutprice = calloutprice;
        }
        public String getCalloutprice(){
            return this.calloutprice;
        }
        public void setIntroducedate(String introducedate){
            this.introducedate = introducedate;
        }
        public String getIntroducedate(){
            return this.introducedate;
        }
        public void setSecuabbr(String secuabbr){
            this.secuabbr = secuabbr;
        }
        public String getSecuabbr(){
            return this.secuabbr;
        }
        public void setStopprice(double stopprice){
            this.stopprice = stopprice;
        }
        public double getStopprice(){
            return this.stopprice;
        }
        public void setHolddays(int holddays){
            this.holddays = holddays;
        }
        public int getHolddays(){
            return this.holddays;
        }
    }
}
