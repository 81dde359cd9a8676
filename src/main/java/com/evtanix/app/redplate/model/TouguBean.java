/*
 * Holds seventeen values, nine int and eight String, each behind its own setter and getter with no
 * checks. The ints start at 0 and the strings at null, so a price that was never set reads as 0,
 * the same as a real zero, and every value comes back exactly as last stored.
 */
package com.evtanix.app.redplate.model;

public class TouguBean {

    /**
     * id is an int separate from the String fields productIds and hztcProductId; none of the three
     * is derived from another.
     */
    private int id;
    private String productName;
    private String subTitle;
    /**
     * productPrice and rebatePrice are separate ints, and isRebate is never consulted here, so
     * choosing which price applies is left to callers; being ints, both hold whole numbers only,
     * so a value such as 9.9 cannot be stored.
     */
    private int productPrice;
    private int rebatePrice;
    private int isRebate;
    /**
     * validTime and giveAwayTime are independent ints with no unit stated in this code, and
     * nothing adds one to the other.
     */
    private int validTime;
    /**
     * productIcon, productBanner and productDetail are plain strings stored as given, with no
     * format check.
     */
    private String productIcon;
    private String productBanner;
    private String productDetail;
    /**
     * productType, status and type accept any int; no range or set of allowed codes is enforced.
     */
    private int productType;
    private String createTime;
    private int status;
    private int type;
    /**
     * productIds is a single String rather than a collection, and no splitting or parsing of it is
     * done here.
     */
    private String productIds;
    private int giveAwayTime;
    private String hztcProductId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setRebatePrice(int rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public int getRebatePrice() {
        return rebatePrice;
    }

    public void setIsRebate(int isRebate) {
        this.isRebate = isRebate;
    }

    public int getIsRebate() {
        return isRebate;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductBanner(String productBanner) {
        this.productBanner = productBanner;
    }

    public String getProductBanner() {
        return productBanner;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setGiveAwayTime(int giveAwayTime) {
        this.giveAwayTime = giveAwayTime;
    }

    public int getGiveAwayTime() {
        return giveAwayTime;
    }

    public String getHztcProductId() {
        return hztcProductId;
    }

    public void setHztcProductId(String hztcProductId) {
        this.hztcProductId = hztcProductId;
    }
}
