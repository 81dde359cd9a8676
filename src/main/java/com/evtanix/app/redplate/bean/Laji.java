/*
 * A mutable per-stock record that only stores values through its getter and setter pairs and
 * carries no logic of its own. Strings, doubles, ints and bytes are mixed, so callers convert
 * prices and changes themselves. Unset fields keep Java defaults: null strings and zero numbers.
 * The exceptions are xianjia, zhangfu and zhangdie, which start as the string "0", and close and
 * high, which start at 0.0.
 */
package com.evtanix.app.redplate.bean;

public class Laji {

	private int id;
	private String name;
	private String code;
	private String synopsis;
	private String stock_exchange;
	private String buying_range;
	private String target_profit;
	private String stop_loss;
	private int holding_days;
	private String state;
	private String out_price;
	private String select_time;
	/**
	 * A byte, so callers must cast int codes and keep them within -128..127; marketID below has
	 * the same limit.
	 */
	private byte stockType; //股票类型
	private byte marketID;
	/**
	 * These three start as "0" rather than null, so they can be read before any setter runs.
	 */
	private String xianjia = "0";
	private String zhangfu = "0";
	private String zhangdie = "0" ;
	private double close=0.0; // 收盘价
	/**
	 * todayHigh is a String while todayLow is a double, so the two are set and read in different
	 * types.
	 */
	private String todayHigh;
	/**
	 * low and high are separate from todayLow and todayHigh, and nothing here keeps any of them in
	 * step.
	 */
	private double low;
	private double todayLow;
	private double high = 0.0;
	/**
	 * Defaults to 0.0 until setQfqPrice is called.
	 */
	private double qfqPrice;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setStock_exchange(String stock_exchange) {
		this.stock_exchange = stock_exchange;
	}

	public String getStock_exchange() {
		return stock_exchange;
	}

	public void setBuying_range(String buying_range) {
		this.buying_range = buying_range;
	}

	public String getBuying_range() {
		return buying_range;
	}

	public void setTarget_profit(String target_profit) {
		this.target_profit = target_profit;
	}

	public String getTarget_profit() {
		return target_profit;
	}

	public void setStop_loss(String stop_loss) {
		this.stop_loss = stop_loss;
	}

	public String getStop_loss() {
		return stop_loss;
	}

	public void setHolding_days(int holding_days) {
		this.holding_days = holding_days;
	}

	public int getHolding_days() {
		return holding_days;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setOut_price(String out_price) {
		this.out_price = out_price;
	}

	public String getOut_price() {
		return out_price;
	}

	public void setSelect_time(String select_time) {
		this.select_time = select_time;
	}

	public String getSelect_time() {
		return select_time;
	}

	public byte getStockType() {
		return stockType;
	}

	public void setStockType(byte stockType) {
		this.stockType = stockType;
	}

	public byte getMarketID() {
		return marketID;
	}

	public void setMarketID(byte marketID) {
		this.marketID = marketID;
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

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public String getTodayHigh() {
		return todayHigh;
	}

	public void setTodayHigh(String todayHigh) {
		this.todayHigh = todayHigh;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getQfqPrice() {
		return qfqPrice;
	}

	public void setQfqPrice(double qfqPrice) {
		this.qfqPrice = qfqPrice;
	}

	public double getTodayLow() {
		return todayLow;
	}

	public void setTodayLow(double todayLow) {
		this.todayLow = todayLow;
	}

}
