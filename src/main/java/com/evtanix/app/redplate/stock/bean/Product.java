/*
 * Carries one product's record: identifiers, contract and order details, the stop-profit/stop-loss
 * order fields, and a five-level quote with open, high, low, last, close, up and down prices.
 * Almost every member is a field with a plain getter and setter. getName/setName, getCode/setCode
 * and getPrice/setPrice are second routes onto product_name, product_code and last_price. Two
 * values are derived on read: getMinus always recomputes from last_price and close_price, and
 * getMinus_scale does so when open_price and close_price are non-zero, so set the quote prices
 * before reading either. Many numeric-looking values are stored as text, so whoever uses them must
 * parse them.
 */
package com.evtanix.app.redplate.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:产品描述
 */
public class Product extends DataBean implements Serializable, Comparable<Product> {

    /**
     * Distinct from product_id below: each has its own getter and setter, so a value written
     * through one pair is never seen through the other.
     */
    private String prodcut_id;

    private String product_id;

    /**
     * Also read and written by getCode and setCode, which touch this same field.
     */
    private String product_code;

    /**
     * Also read and written by getName and setName.
     */
    private String product_name;

    /**
     * 证券市场代码
     */
    private byte stkMarketID;

    /**
     * Like stkMarketID, a raw byte that stays 0 until set and can hold only -128 to 127.
     */
    private byte stkType;

    /**
     * Kept as text, as are real_residue_circuiation and the other String quantities below, so any
     * comparison or arithmetic needs the caller to parse it and to cope with null or non-numeric
     * content.
     */
    private String circulation;

    private String real_residue_circuiation;

    /**
     * The only double in the class; the quote prices are float and the volumes long.
     */
    private double balance;

    private String market;

    /**
     * Stored as text, unlike the float quote prices, so it cannot be compared with last_price
     * without parsing.
     */
    private String entrust_price;

    private String contract_status;

    private String contract_id;

    private String close_type;

    private String product_type;

    private String pay_id;

    /**
     * startdate/enddate and start_date/end_date are two independent pairs with separate accessors;
     * setting one pair leaves the other untouched.
     */
    private String startdate;

    private String enddate;

    private String start_date;
    private String end_date;

    // 查询
    private List<ZiXuanBean.Result> param;

    //今日成交额
    private long amount;

    //有效期: 止盈或者止损申报之时
    private String entrust_date;

    //交易价数量
    private long buy_amount1;
    private long buy_amount2;
    private long buy_amount3;
    private long buy_amount4;
    private long buy_amount5;

    /**
     * Bid prices for levels 1 to 5, matched by number with buy_amount1 to buy_amount5; there is no
     * array, so code that walks the book must read each field by name.
     */
    private float buy_price1;
    private float buy_price2;
    private float buy_price3;
    private float buy_price4;
    private float buy_price5;

    /**
     * Ask prices for levels 1 to 5, matched by number with sell_amount1 to sell_amount5 below.
     */
    private float sell_price1;
    private float sell_price2;
    private float sell_price3;
    private float sell_price4;
    private float sell_price5;

    private long sell_amount1;
    private long sell_amount2;
    private long sell_amount3;
    private long sell_amount4;
    private long sell_amount5;

    //收盘价
    private float close_pre;
    /**
     * The base for getMinus and getMinus_scale. Neither reads close_pre, so setting only close_pre
     * makes getMinus return last_price itself and keeps getMinus_scale from recomputing.
     */
    private float close_price;

    /**
     * down_price and up_price are plain fields like the rest; the class checks no ordering between
     * them, the high, the low and the last price.
     */
    private float down_price;
    private float high_price;
    /**
     * Also read and written by getPrice and setPrice.
     */
    private float last_price;
    private float low_price;
    private float open_price;
    private float up_price;

    /**
     * Held with the product; no method in this class reads it.
     */
    private String sessionId;

    /**
     * trigger_direction through efficient_price are all text, so a value such as efficient_price
     * must be parsed before it can be compared with the float quote prices.
     */
    private String trigger_direction;//方向
    private String preprocess_type;//类型 止盈 止损 止盈止损委托单
    private String preprocess_id;//止盈止损合约ID
    private String preprocess_status;//状态
    private String source_contract_no;//源合约号 委托单号
    private String efficient_time;//有效期时间
    private String trigger_type;//触发条件
    private String efficient_price;//止盈/止损价格


    /**
     * Overwritten by each getMinus call, so a value from setMinus lasts only until the next read.
     */
    private float minus;
    private float minus_scale = 0;


    /**
     * Like the order fields above, held as text with no parsing or range check in this class.
     */
    private String occur_balance;//合约余额

    private String business_type;//业务类型

    private String total;//可卖数量

    private String today_create;//今日申购

    private String total_sell;//总申报数量

    public String getPreprocess_id() {
        return preprocess_id;
    }

    public void setPreprocess_id(String preprocess_id) {
        this.preprocess_id = preprocess_id;
    }

    public String getPreprocess_status() {
        return preprocess_status;
    }

    public void setPreprocess_status(String preprocess_status) {
        this.preprocess_status = preprocess_status;
    }

    public String getPreprocess_type() {
        return preprocess_type;
    }

    public void setPreprocess_type(String preprocess_type) {
        this.preprocess_type = preprocess_type;
    }

    public String getSource_contract_no() {
        return source_contract_no;
    }

    public void setSource_contract_no(String source_contract_no) {
        this.source_contract_no = source_contract_no;
    }

    public String getEfficient_time() {
        return efficient_time;
    }

    public void setEfficient_time(String efficient_time) {
        this.efficient_time = efficient_time;
    }

    public String getTrigger_type() {
        return trigger_type;
    }

    public void setTrigger_type(String trigger_type) {
        this.trigger_type = trigger_type;
    }


    public String getEfficient_price() {
        return efficient_price;
    }

    public void setEfficient_price(String efficient_price) {
        this.efficient_price = efficient_price;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    /**
     * Reads the sort field declared further down, an int that is 0 until setSort is called;
     * compareTo does not read it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    private int sort;

    public String getTrigger_direction() {
        return trigger_direction;
    }

    public void setTrigger_direction(String trigger_direction) {
        this.trigger_direction = trigger_direction;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getToday_create() {
        return today_create;
    }

    public void setToday_create(String today_create) {
        this.today_create = today_create;
    }

    public String getTotal_sell() {
        return total_sell;
    }

    public void setTotal_sell(String total_sell) {
        this.total_sell = total_sell;
    }

    public String getEntrust_date() {
        return entrust_date;
    }

    public void setEntrust_date(String entrust_date) {
        this.entrust_date = entrust_date;
    }

    public List<ZiXuanBean.Result> getParam() {
        return param;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getParam.
     */
    public void setParam(List<ZiXuanBean.Result> param) {
        this.param = param;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getClose_type() {
        return close_type;
    }

    public void setClose_type(String close_type) {
        this.close_type = close_type;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getProdcut_id() {
        return prodcut_id;
    }

    public void setProdcut_id(String prodcut_id) {
        this.prodcut_id = prodcut_id;
    }

    public String getContract_status() {
        return contract_status;
    }

    public void setContract_status(String contract_status) {
        this.contract_status = contract_status;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    public void setEntrust_price(String entrust_price) {
        this.entrust_price = entrust_price;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getBuy_amount1() {
        return buy_amount1;
    }

    public void setBuy_amount1(long buy_amount1) {
        this.buy_amount1 = buy_amount1;
    }

    public long getBuy_amount2() {
        return buy_amount2;
    }

    public void setBuy_amount2(long buy_amount2) {
        this.buy_amount2 = buy_amount2;
    }

    public long getBuy_amount3() {
        return buy_amount3;
    }

    public void setBuy_amount3(long buy_amount3) {
        this.buy_amount3 = buy_amount3;
    }

    public long getBuy_amount4() {
        return buy_amount4;
    }

    public void setBuy_amount4(long buy_amount4) {
        this.buy_amount4 = buy_amount4;
    }

    public long getBuy_amount5() {
        return buy_amount5;
    }

    public void setBuy_amount5(long buy_amount5) {
        this.buy_amount5 = buy_amount5;
    }

    public float getBuy_price1() {
        return buy_price1;
    }

    public void setBuy_price1(float buy_price1) {
        this.buy_price1 = buy_price1;
    }

    public float getBuy_price2() {
        return buy_price2;
    }

    public void setBuy_price2(float buy_price2) {
        this.buy_price2 = buy_price2;
    }

    public float getBuy_price3() {
        return buy_price3;
    }

    public void setBuy_price3(float buy_price3) {
        this.buy_price3 = buy_price3;
    }

    public float getBuy_price4() {
        return buy_price4;
    }

    public void setBuy_price4(float buy_price4) {
        this.buy_price4 = buy_price4;
    }

    public float getBuy_price5() {
        return buy_price5;
    }

    public void setBuy_price5(float buy_price5) {
        this.buy_price5 = buy_price5;
    }

    public String getCirculation() {
        return circulation;
    }

    public void setCirculation(String circulation) {
        this.circulation = circulation;
    }

    public float getClose_price() {
        return close_price;
    }

    public void setClose_price(float close_price) {
        this.close_price = close_price;
    }

    public float getDown_price() {
        return down_price;
    }

    public void setDown_price(float down_price) {
        this.down_price = down_price;
    }

    public float getHigh_price() {
        return high_price;
    }

    public void setHigh_price(float high_price) {
        this.high_price = high_price;
    }

    public float getLast_price() {
        return last_price;
    }

    public void setLast_price(float last_price) {
        this.last_price = last_price;
    }

    public float getLow_price() {
        return low_price;
    }

    public void setLow_price(float low_price) {
        this.low_price = low_price;
    }

    public float getOpen_price() {
        return open_price;
    }

    public void setOpen_price(float open_price) {
        this.open_price = open_price;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getReal_residue_circuiation() {
        return real_residue_circuiation;
    }

    public void setReal_residue_circuiation(String real_residue_circuiation) {
        this.real_residue_circuiation = real_residue_circuiation;
    }

    public long getSell_amount1() {
        return sell_amount1;
    }

    public void setSell_amount1(long sell_amount1) {
        this.sell_amount1 = sell_amount1;
    }

    public long getSell_amount2() {
        return sell_amount2;
    }

    public void setSell_amount2(long sell_amount2) {
        this.sell_amount2 = sell_amount2;
    }

    public long getSell_amount3() {
        return sell_amount3;
    }

    public void setSell_amount3(long sell_amount3) {
        this.sell_amount3 = sell_amount3;
    }

    public long getSell_amount4() {
        return sell_amount4;
    }

    public void setSell_amount4(long sell_amount4) {
        this.sell_amount4 = sell_amount4;
    }

    public long getSell_amount5() {
        return sell_amount5;
    }

    public void setSell_amount5(long sell_amount5) {
        this.sell_amount5 = sell_amount5;
    }

    public float getSell_price1() {
        return sell_price1;
    }

    public void setSell_price1(float sell_price1) {
        this.sell_price1 = sell_price1;
    }

    public float getSell_price2() {
        return sell_price2;
    }

    public void setSell_price2(float sell_price2) {
        this.sell_price2 = sell_price2;
    }

    public float getSell_price3() {
        return sell_price3;
    }

    public void setSell_price3(float sell_price3) {
        this.sell_price3 = sell_price3;
    }

    public float getSell_price4() {
        return sell_price4;
    }

    public void setSell_price4(float sell_price4) {
        this.sell_price4 = sell_price4;
    }

    public float getSell_price5() {
        return sell_price5;
    }

    public void setSell_price5(float sell_price5) {
        this.sell_price5 = sell_price5;
    }

    public float getUp_price() {
        return up_price;
    }

    public void setUp_price(float up_price) {
        this.up_price = up_price;
    }

    /**
     * An alias for product_name, so it returns the same value as getProduct_name.
     */
    public String getName() {
        return product_name;
    }

    public void setName(String name) {
        product_name = name;
    }

    /**
     * Overrides the supertype's getCode by returning product_code, the same field that
     * getProduct_code reads.
     */
    @Override
    public String getCode() {
        return product_code;
    }

    /**
     * Writes product_code, so this method and setProduct_code replace each other's value.
     */
    @Override
    public void setCode(String code) {
        product_code = code;
    }

    /**
     * Reads last_price; there is no separate price field.
     */
    public float getPrice() {
        return last_price;
    }

    public void setPrice(float price) {
        last_price = price;
    }

    public float getClose_pre() {
        return close_pre;
    }

    public void setClose_pre(float close_pre) {
        this.close_pre = close_pre;
    }

    /**
     * Recomputes last_price minus close_price on every call and stores the result in minus before
     * returning it. For last 10.50 and close 10.00 it returns 0.50; with close_price 0 it returns
     * last_price itself.
     */
    public float getMinus() {
        minus = last_price - close_price;
        return minus;
    }

    /**
     * Only changes the stored field; the next getMinus replaces it, so this setter does not affect
     * what getMinus returns.
     */
    public void setMinus(float minus) {
        this.minus = minus;
    }

    /**
     * This is a fraction, not a percent: last 10.50 and close 10.00 give 0.05. It is recomputed
     * only when open_price and close_price are both non-zero. Otherwise the last stored value is
     * returned, which is 0 until setMinus_scale or an earlier call sets it.
     */
    public float getMinus_scale() {
        // Float division by a zero close_price would give Infinity or NaN rather than throw, so
        // this check keeps such values out of minus_scale. A zero open_price also blocks the
        // update even when close_price is set.
        if (open_price != 0 && close_price != 0)
            minus_scale = (last_price - close_price) / close_price;
        return minus_scale;
    }

    public void setMinus_scale(float minus_scale) {
        this.minus_scale = minus_scale;
    }

    /**
     * Returns 0 for every pair, so every Product counts as equal to every other. A stable sort
     * such as Collections.sort keeps the existing list order, and a TreeSet or TreeMap using this
     * ordering would treat all products as one key.
     */
    @Override
    public int compareTo(Product another) {
        return 0;
    }
}
