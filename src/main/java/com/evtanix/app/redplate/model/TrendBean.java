/*
 * Holds twelve values, all as String, through setter and getter pairs laid out alphabetically. No
 * field is parsed, checked or computed from another, and each stays null until set.
 */
package com.evtanix.app.redplate.model;

public class TrendBean {

    private String advisor_id;
    /**
     * assets, last_assets, income and income_rate are four independent strings; setting assets to
     * "1100" and last_assets to "1000" leaves income null rather than "100", and income_rate is
     * not derived either.
     */
    private String assets;
    /**
     * up_count and down_count are text, so any total or comparison needs the caller to parse them
     * and handle null.
     */
    private String down_count;
    private String income;
    private String income_rate;
    /**
     * init_date is stored as given, with no format check.
     */
    private String init_date;
    private String last_assets;
    private String position;
    /**
     * product_id and product_name are set separately, so they match only if the caller sets both.
     */
    private String product_id;
    private String product_name;
    private String serial_no;
    private String up_count;


    public void setAdvisor_id(String advisor_id) {
        this.advisor_id = advisor_id;
    }

    public String getAdvisor_id() {
        return advisor_id;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getAssets() {
        return assets;
    }

    public void setDown_count(String down_count) {
        this.down_count = down_count;
    }

    public String getDown_count() {
        return down_count;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
    }

    public String getIncome_rate() {
        return income_rate;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setLast_assets(String last_assets) {
        this.last_assets = last_assets;
    }

    public String getLast_assets() {
        return last_assets;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public String getUp_count() {
        return up_count;
    }
}
