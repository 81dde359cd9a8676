/*
 * Holds one order row: identifiers for the order, user, operator and product, product display
 * data, a price, type and status codes, validity and time values, and two user sign strings. Each
 * field is private with a setter and getter that store and return the value unchanged, so the
 * class enforces no rules about order state or how the values relate.
 */
package com.evtanix.app.redplate.model;

/**
 * 功能: 订单列表
 */
public class OrderList {

    private int id;
    /**
     * orderId is a String while id is an int; the two identifiers are kept separately and nothing
     * here derives one from the other.
     */
    private String orderId;
    private int userId;
    private int operatorId;
    private int productId;
    private String productBanner;
    /**
     * orderPrice is an int, so it holds whole numbers only; any fractional amount has to be
     * converted before it is set.
     */
    private int orderPrice;
    private int payType;
    private int tradeType;
    /**
     * status, payType and tradeType are bare ints that default to 0; no constants or checks here
     * define which codes are valid.
     */
    private int status;
    /**
     * validTime and productValidTime are ints while expiredTime is text; none of them is computed
     * from createTime or from each other, so they can disagree if set inconsistently.
     */
    private int validTime;
    private String createTime;
    private String expiredTime;
    private String payTime;
    private int productValidTime;
    private String userSignName;
    private String userSign;
    private String productName;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderId() {
        return orderId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }
    public int getOperatorId() {
        return operatorId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
    public int getProductId() {
        return productId;
    }

    public void setProductBanner(String productBanner) {
        this.productBanner = productBanner;
    }
    public String getProductBanner() {
        return productBanner;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }
    public int getOrderPrice() {
        return orderPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
    public int getPayType() {
        return payType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
    public int getTradeType() {
        return tradeType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }
    public int getValidTime() {
        return validTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }
    public String getExpiredTime() {
        return expiredTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
    public String getPayTime() {
        return payTime;
    }

    public void setProductValidTime(int productValidTime) {
        this.productValidTime = productValidTime;
    }
    public int getProductValidTime() {
        return productValidTime;
    }

    public void setUserSignName(String userSignName) {
        this.userSignName = userSignName;
    }
    public String getUserSignName() {
        return userSignName;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
    public String getUserSign() {
        return userSign;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductName() {
        return productName;
    }
}
