/*
 * Builds a Williams %R series from a list of candle bars, one value per bar in input order. For
 * each bar it takes the highest high and lowest low over the trailing window of `days` bars, or
 * over all bars so far when `days` is 0, and computes (high − close) / (high − low) × 100. Bars
 * before the first full window get the padding value instead. getHighAndLowByK does the window
 * scan, and the finished series is read through getWRs.
 */
package com.evtanix.app.redplate.bean;

import java.util.ArrayList;
import java.util.List;

public class WREntity {
    /**
     * Holds one value per input bar; it stays empty when the input list is null or empty.
     */
    private ArrayList<Float> WRs = new ArrayList<>();

    /**
     * The default padding is NaN, so warm-up bars carry no number.
     */
    public WREntity(List<KLineBean> klines, int days) {
        this(klines, days, Float.NaN);
    }

    public WREntity(List<KLineBean> klines, int days, float paddingValue) {
        ArrayList<Float> list = new ArrayList<>();
        // Index of the first bar with a full window. For days = 3 this is 2: bars 0 and 1 are
        // padded, and bar 2 uses bars 0..2. For days = 0 it is −1, so every bar is computed.
        int calcDays = days - 1;
        if (klines != null && klines.size() > 0) {
            KLineBean first = klines.get(0);
            float highPrice = first.high;
            float lowPrice = first.low;
            float currentWR = 0;
            for (int i = 0; i < klines.size(); i++) {
                KLineBean kline = first;
                if (i > 0) {
                    // With days 0 the extremes are running values since the first bar, widened one
                    // bar at a time.
                    if (days == 0) {
                        kline = klines.get(i);
                        highPrice = highPrice > kline.high ? highPrice : kline.high;
                        lowPrice = lowPrice < kline.low ? lowPrice : kline.low;
                    } else {
                        kline = klines.get(i);
                        // The window is bars i−days+1 through i inclusive, for example 1..3 when i
                        // = 3 and days = 3.
                        Float[] fs = getHighAndLowByK((i - days + 1), i, (ArrayList) klines);
                        highPrice = fs[0];
                        lowPrice = fs[1];
                    }
                }
                if (i >= calcDays) {
                    //避免除零异常，最高价等于最低价时沿用上一个值
                    if (highPrice != lowPrice) {
                        // Example: high 12, low 8, close 11 gives (12−11)/(12−8)×100 = 25. When
                        // the first computed bar has high equal to low, the carried value is the
                        // padding value, or 0 when days is 0 or 1.
                        currentWR = (highPrice - kline.close) / (highPrice - lowPrice) * 100;
                    }
                } else {
                    currentWR = paddingValue;
                }
                //将计算结果放入list中
                list.add(currentWR);
            }
            //将每次计算的wr值添加到返回的数据集合，到时候界面画图就可以直接使用该集合
            for (int i = 0; i < list.size(); i++) {
                WRs.add(list.get(i));
            }
        }
    }

    /**
     * Clamps a negative start to 0, then scans start..end inclusive, keeping the largest high and
     * smallest low. Returns [high, low].
     */
    private Float[] getHighAndLowByK(Integer start, Integer end, ArrayList<KLineBean> list) {
        if (start < 0) {
            start = 0;
        }
        KLineBean kLineBean = list.get(start);
        float high = kLineBean.high;
        float low = kLineBean.low;
        Float[] f = new Float[2];
        //设置遍历的开始和结束蜡烛id
        for (int i = start; i <= end; i++) {
            KLineBean kLineBean1 = list.get(i);
            if (high > kLineBean1.high) {
            } else {
                high = kLineBean1.high;
            }
            if (low < kLineBean1.low) {
            } else {
                low = kLineBean1.low;
            }
        }
        f[0] = high;
        f[1] = low;
        return f;
    }

    public ArrayList<Float> getWRs() {
        return WRs;
    }
}
