/*
 * Records a market's two trading sessions and works out from them the largest number of per-minute
 * price points the market can have.
 */
package com.evtanix.app.redplate.stock.page;

import util.Util;

public class MarketTime {

    public int marketId;//市场id
    public int firstOpen;//第一个开盘时间
    public int firstClose;//第一个闭盘时间，一直到第二个开盘时间中间是空闲的
    public int midScale;
    public int secondOpen;//第二个开盘时间
    public int secondClose;//第二个闭盘时间
    public int maxMinCount;//分钟价个数的最大值


    public MarketTime(int marketId, int firstOpen, int firstClose, int midScale, int secondOpen, int secondClose) {
        super();
        this.marketId = marketId;
        this.firstClose = firstClose;
        this.firstOpen = firstOpen;
        this.midScale = midScale;
        this.secondClose = secondClose;
        this.secondOpen = secondOpen;
        // This is computed once, from the session bounds passed in. The fields are public and stay
        // mutable, but changing them afterwards does not update the count. midScale plays no part
        // in it.
        this.maxMinCount = Util.calcTimeDiffer(firstOpen, firstClose) + Util.calcTimeDiffer(secondOpen, secondClose) + 2;

    }
}
