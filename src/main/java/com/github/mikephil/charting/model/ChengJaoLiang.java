package com.github.mikephil.charting.model;

/**
 * One day of main-force money flow (资金流向) as getZLMoneyFlow answers it.
 */
public class ChengJaoLiang {
    /** Trading day, yyyy-MM-dd. */
    private String tradeDate;
    /** Net main-force inflow of that day; negative is an outflow. */
    private double zlFlow;

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public double getZlFlow() {
        return zlFlow;
    }

    public void setZlFlow(double zlFlow) {
        this.zlFlow = zlFlow;
    }
}
