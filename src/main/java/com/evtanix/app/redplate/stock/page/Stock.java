/*
 * Simple holder for a security's code, market, name, type and pinyin. Its identity comes from the
 * code alone.
 */
package com.evtanix.app.redplate.stock.page;

public class Stock {
    private String stockCode ;
    private byte marketID ;
    /**
     * The name starts as "--", so a display shows that until setStockName is called.
     */
    private String stockName = "--";
    private byte stockType ;
    private String stockPinyin ;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public byte getMarketID() {
        return marketID;
    }

    public void setMarketID(byte marketID) {
        this.marketID = marketID;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public byte getStockType() {
        return stockType;
    }

    public void setStockType(byte stockType) {
        this.stockType = stockType;
    }

    public String getStockPinyin() {
        return stockPinyin;
    }

    public void setStockPinyin(String stockPinyin) {
        this.stockPinyin = stockPinyin;
    }

    /**
     * Only stockCode is compared. marketID, name and type are ignored, so the same code in two
     * markets counts as one stock in sets and maps. Two stocks with null codes are equal to each
     * other.
     */
    public boolean equals(Object obj){
        if(obj == null){
            return false ;
        }
        if(!(obj instanceof Stock)){
            return false ;
        }else{
            String otherCode = ((Stock)obj).stockCode ;
            return this.stockCode == null ? otherCode == null : this.stockCode.equals(otherCode) ;
        }
    }

    /**
     * This stays consistent with equals because it hashes only stockCode. A null code hashes to 0.
     */
    public int hashCode(){
        return stockCode == null ? 0 : stockCode.hashCode() ;
    }
}
