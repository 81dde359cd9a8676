/*
 * Groups account data into four lists: hold rows, fund rows, and two order lists that share the
 * History_orders type, so past and same-day orders have the same shape and differ only by which
 * setter filled them. Each row type is a non-static inner class that holds values behind plain
 * accessors with no computation, so every amount, price and date must be parsed by the code that
 * reads it. Rows are not linked to each other. fund_account and stock_code appear in several row
 * types, and any matching across lists is left to callers.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

public class ChiCang {

    /**
     * Each list is null until its setter runs, and the setters store the given reference rather
     * than a copy. Callers should iterate only after a null check, and later changes to a passed
     * list show through here.
     */
    private List<Hold> hold;
    private List<Fund> fund;
    private List<History_orders> history_orders;
    /**
     * today_orders reuses History_orders, so code that handles one list can handle the other, and
     * a field added to History_orders appears in both.
     */
    private List<History_orders> today_orders;

    public void setFund(List<Fund> fund) {
        this.fund = fund;
    }

    public List<Fund> getFund() {
        return fund;
    }

    public void setHistory_orders(List<History_orders> history_orders) {
        this.history_orders = history_orders;
    }

    public List<History_orders> getHistory_orders() {
        return history_orders;
    }

    public void setToday_orders(List<History_orders> today_orders) {
        this.today_orders = today_orders;
    }

    public List<History_orders> getToday_orders() {
        return today_orders;
    }

    public void setHold(List<Hold> hold) {
        this.hold = hold;
    }

    public List<Hold> getHold() {
        return hold;
    }



    /**
     * Like the other row types, Fund is a non-static inner class, so creating one directly needs a
     * ChiCang instance (chiCang.new Fund()), and each Fund keeps a reference to it.
     */
    public class Fund {
        private String asset_prop;
        /**
         * Balances are strings, so arithmetic needs parsing first. For example, new
         * BigDecimal("1200.50").subtract(new BigDecimal("200.50")) gives 1000.00, while a null
         * value makes that constructor throw NullPointerException.
         */
        private String asset_balance;
        private String current_balance;
        private String enable_balance;
        private String fetch_balance;
        private String frozen_balance;
        /**
         * fund_account is also a field of History_orders and Hold. Matching rows by it is plain
         * string equality, so "0012" and "12" count as different values.
         */
        private String fund_account;
        private String init_assets;
        private String main_flag;
        private String market_value;
        /**
         * money_type is kept as given, and nothing here groups or converts balances by it, so
         * summing Fund rows without checking it adds values of different money_type together.
         */
        private String money_type;
        public void setAsset_balance(String asset_balance) {
            this.asset_balance = asset_balance;
        }
        public String getAsset_balance() {
            return asset_balance;
        }

        public void setAsset_prop(String asset_prop) {
            this.asset_prop = asset_prop;
        }
        public String getAsset_prop() {
            return asset_prop;
        }

        public void setCurrent_balance(String current_balance) {
            this.current_balance = current_balance;
        }
        public String getCurrent_balance() {
            return current_balance;
        }

        public void setEnable_balance(String enable_balance) {
            this.enable_balance = enable_balance;
        }
        public String getEnable_balance() {
            return enable_balance;
        }

        public void setFetch_balance(String fetch_balance) {
            this.fetch_balance = fetch_balance;
        }
        public String getFetch_balance() {
            return fetch_balance;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }
        public String getFrozen_balance() {
            return frozen_balance;
        }

        public void setFund_account(String fund_account) {
            this.fund_account = fund_account;
        }
        public String getFund_account() {
            return fund_account;
        }

        public void setInit_assets(String init_assets) {
            this.init_assets = init_assets;
        }
        public String getInit_assets() {
            return init_assets;
        }

        public void setMain_flag(String main_flag) {
            this.main_flag = main_flag;
        }
        public String getMain_flag() {
            return main_flag;
        }

        public void setMarket_value(String market_value) {
            this.market_value = market_value;
        }
        public String getMarket_value() {
            return market_value;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }
        public String getMoney_type() {
            return money_type;
        }

    }

    /**
     * Every field here, including prices, amounts, the date and the time, is a String with no
     * parsing or validation, so a row can carry any text and comparisons on these fields are
     * character-based.
     */
    public class History_orders {
        private String business_amount;
        private String business_balance;
        private String business_price;
        private String cancel_info;
        private String client_id;
        private String cmd_from;
        /**
         * entrust_amount, business_amount and withdraw_amount are separate strings with no
         * relation kept among them, so a reader that computes one from the others must parse and
         * check all three.
         */
        private String entrust_amount;
        private String entrust_bs;
        /**
         * Dates and times sort as text. Digit strings of equal length order correctly, but "9"
         * sorts after "10" because '9' > '1'.
         */
        private String entrust_date;
        /**
         * entrust_no is a string like every other field, so comparing two rows by it needs equals
         * rather than ==.
         */
        private String entrust_no;
        private String entrust_price;
        private String entrust_prop;
        private String entrust_status;
        private String entrust_time;
        private String exchange_type;
        private String frozen_balance;
        private String fund_account;
        private String out_id;
        private String stock_account;
        /**
         * stock_code also appears in Hold, and joining orders to holdings by it is string equality
         * with no trimming or padding.
         */
        private String stock_code;
        private String stock_name;
        private String withdraw_amount;

        public void setBusiness_amount(String business_amount) {
            this.business_amount = business_amount;
        }

        public String getBusiness_amount() {
            return business_amount;
        }

        public void setBusiness_balance(String business_balance) {
            this.business_balance = business_balance;
        }

        public String getBusiness_balance() {
            return business_balance;
        }

        public void setBusiness_price(String business_price) {
            this.business_price = business_price;
        }

        public String getBusiness_price() {
            return business_price;
        }

        public void setCancel_info(String cancel_info) {
            this.cancel_info = cancel_info;
        }

        public String getCancel_info() {
            return cancel_info;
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

        public void setEntrust_amount(String entrust_amount) {
            this.entrust_amount = entrust_amount;
        }

        public String getEntrust_amount() {
            return entrust_amount;
        }

        public void setEntrust_bs(String entrust_bs) {
            this.entrust_bs = entrust_bs;
        }

        public String getEntrust_bs() {
            return entrust_bs;
        }

        public void setEntrust_date(String entrust_date) {
            this.entrust_date = entrust_date;
        }

        public String getEntrust_date() {
            return entrust_date;
        }

        public void setEntrust_no(String entrust_no) {
            this.entrust_no = entrust_no;
        }

        public String getEntrust_no() {
            return entrust_no;
        }

        public void setEntrust_price(String entrust_price) {
            this.entrust_price = entrust_price;
        }

        public String getEntrust_price() {
            return entrust_price;
        }

        public void setEntrust_prop(String entrust_prop) {
            this.entrust_prop = entrust_prop;
        }

        public String getEntrust_prop() {
            return entrust_prop;
        }

        public void setEntrust_status(String entrust_status) {
            this.entrust_status = entrust_status;
        }

        public String getEntrust_status() {
            return entrust_status;
        }

        public void setEntrust_time(String entrust_time) {
            this.entrust_time = entrust_time;
        }

        public String getEntrust_time() {
            return entrust_time;
        }

        public void setExchange_type(String exchange_type) {
            this.exchange_type = exchange_type;
        }

        public String getExchange_type() {
            return exchange_type;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public void setFund_account(String fund_account) {
            this.fund_account = fund_account;
        }

        public String getFund_account() {
            return fund_account;
        }

        public void setOut_id(String out_id) {
            this.out_id = out_id;
        }

        public String getOut_id() {
            return out_id;
        }

        public void setStock_account(String stock_account) {
            this.stock_account = stock_account;
        }

        public String getStock_account() {
            return stock_account;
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

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }
    }

    /**
     * Apart from num, every field in Hold is a String, so numeric work on a holding needs parsing
     * first.
     */
    public class Hold {

        private String cost_price;	//股票的成本价
        private String delist_date;	//退市日期
        /**
         * delist_flag is stored as given, and nothing here ties it to delist_date, so either can
         * be set without the other.
         */
        private String delist_flag;
        /**
         * enable_amount and hold_amount are independent strings; nothing compares them, so any
         * pair of values is accepted.
         */
        private String enable_amount;	//可用股数
        private String exchange_type;	//交易市场
        private String fund_account;	//资金账号
        private String hold_amount;	//总的持股数量
        /**
         * Parse with BigDecimal or Double before comparing amounts, because a string comparison
         * puts "10.00" before "9.50".
         */
        private String income_balance;	//盈亏金额
        /**
         * last_price, cost_price and market_value are stored separately, and nothing here derives
         * market_value from a price and an amount, so the stored values need not agree.
         */
        private String last_price;	//最新价
        private String market_value;	//市值
        private String stock_account;	//股东账号
        private String stock_code;	//证券代码
        private String stock_name;	//证券名称
        /**
         * num is the only int in Hold and defaults to 0 until setNum is called. Unlike the string
         * fields, it can be compared and summed without parsing.
         */
        private int num;
        /**
         * cw and sz are plain strings with one getter and one setter each, and nothing else in
         * this class reads or fills them.
         */
        private String cw;
        private String sz;

        public int getNum() {
            return num;
        }
        public void setNum(int num) {
            this.num = num;
        }


        public String getCw() {
            return cw;
        }

        public void setCw(String cw) {
            this.cw = cw;
        }

        public String getSz() {
            return sz;
        }
        public void setSz(String sz) {
            this.sz = sz;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setDelist_date(String delist_date) {
            this.delist_date = delist_date;
        }

        public String getDelist_date() {
            return delist_date;
        }

        public void setDelist_flag(String delist_flag) {
            this.delist_flag = delist_flag;
        }

        public String getDelist_flag() {
            return delist_flag;
        }

        public void setEnable_amount(String enable_amount) {
            this.enable_amount = enable_amount;
        }

        public String getEnable_amount() {
            return enable_amount;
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

        public void setHold_amount(String hold_amount) {
            this.hold_amount = hold_amount;
        }

        public String getHold_amount() {
            return hold_amount;
        }

        public void setIncome_balance(String income_balance) {
            this.income_balance = income_balance;
        }

        public String getIncome_balance() {
            return income_balance;
        }

        public void setLast_price(String last_price) {
            this.last_price = last_price;
        }

        public String getLast_price() {
            return last_price;
        }

        public void setMarket_value(String market_value) {
            this.market_value = market_value;
        }

        public String getMarket_value() {
            return market_value;
        }

        public void setStock_account(String stock_account) {
            this.stock_account = stock_account;
        }

        public String getStock_account() {
            return stock_account;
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
    }
}
