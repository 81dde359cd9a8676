/*
 * Holds the market-state text, trade status and icon address as strings that are set and read
 * unchanged.
 */
package com.evtanix.app.redplate.model;

/**
 * The market state shown on the 沪深 page, with an icon URL.
 */
public class StockStatus {

    /**
     * Status is text, so callers compare strings; nothing here limits it to known values.
     */
    private String tradeStatus;
    private String content;
    private String icon;

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
