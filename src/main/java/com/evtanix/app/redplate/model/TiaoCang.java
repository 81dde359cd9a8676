/*
 * Holds one record of twenty-two values, all stored as String, through setter and getter pairs
 * laid out alphabetically rather than in field order. Nothing is parsed, checked or derived, every
 * field starts as null, and each setter changes only its own field, so a caller must set every
 * value it later expects to read.
 */
package com.evtanix.app.redplate.model;

public class TiaoCang {

    /**
     * entrust_bs, exchange_type and real_status are free text with no set of allowed values
     * checked here, so code that branches on them must compare strings and also handle null and
     * unfamiliar values.
     */
    private String entrust_bs;
    private String advisor_id;
    private String exchange_type;
    private String reference_id;
    /**
     * price, amount, occur_amount and occur_balance are independent strings; setting price to
     * "10.5" and amount to "200" does not make getOccur_balance return "2100", which stays null
     * until setOccur_balance is called.
     */
    private String price;
    private String cmd_from;
    /**
     * serial_no and out_serial_no are two separate identifiers; neither is generated here or
     * copied from the other.
     */
    private String serial_no;
    private String remark;
    private String message;
    private String occur_amount;
    private String occur_balance;
    /**
     * client_id, product_id, advisor_id and fund_account are all held as text, so values with
     * leading zeros keep them and no numeric range applies.
     */
    private String client_id;
    private String product_id;
    private String real_status;
    private String amount;
    private String stock_name;
    private String position;
    /**
     * stock_code and stock_name are set separately, and nothing looks one up from the other, so
     * they stay consistent only if the caller sets both.
     */
    private String stock_code;
    private String out_serial_no;
    private String fund_account;
    /**
     * create_time and update_time are plain strings; no other setter touches update_time, so
     * changing any field leaves it as it was.
     */
    private String create_time;
    private String update_time;

    public void setAdvisor_id(String advisor_id) {
        this.advisor_id = advisor_id;
    }

    public String getAdvisor_id() {
        return advisor_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setCmd_from(String cmd_from) {
        this.cmd_from = cmd_from;
    }

    public String getCmd_from() {
        return cmd_from;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setOccur_amount(String occur_amount) {
        this.occur_amount = occur_amount;
    }

    public String getOccur_amount() {
        return occur_amount;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOut_serial_no(String out_serial_no) {
        this.out_serial_no = out_serial_no;
    }

    public String getOut_serial_no() {
        return out_serial_no;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

    public String getReal_status() {
        return real_status;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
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

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
