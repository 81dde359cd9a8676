/*
 * Computes a simple moving average of vol over n bars for each bar, stored in MAs. Bars before
 * index n-1 get initValue, which is NaN by default. getLastMA computes only the newest average.
 * With n 0 every value is 0f/0, which is NaN.
 */
package com.evtanix.app.redplate.bean;

import java.util.ArrayList;

public class VMAEntity {

    private ArrayList<Float> MAs = new ArrayList<Float>();


    public VMAEntity(ArrayList<KLineBean> data, int n) {
        this(data,n,Float.NaN);
    }

    public VMAEntity(ArrayList<KLineBean> data, int n, float initValue) {
        float sum = 0f;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // With n 2 and vols 100, 300, 500, index 0 gets initValue, index 1 gets 200 and
                // index 2 gets 400.
                sum = i >= n - 1 ? getSum(i - n + 1, i, data) / n : initValue;
                MAs.add(sum);
            }
        }

    }

    /**
     * Sums vol from index n to i inclusive; an empty range sums to 0.
     */
    private static float getSum(Integer n, Integer i, ArrayList<KLineBean> data) {

        float sum = 0f;

        for (int k = n.intValue(); k <= i; k++) {
            sum += data.get(k).vol;
        }

        return sum;
    }
    /**
     * Returns NaN for null data, empty data or fewer than n bars.
     */
    public static float getLastMA(ArrayList<KLineBean> data,int n){
        float ma=Float.NaN;
        if (data != null && data.size() > 0){
            int last=data.size()-1;
            int k=n-1;
            if(data.size()>=n){
                ma=getSum(last-k,last,data)/n;
            }
        }
        return ma;
    }

    public ArrayList<Float> getMAs() {
        return MAs;
    }

}
