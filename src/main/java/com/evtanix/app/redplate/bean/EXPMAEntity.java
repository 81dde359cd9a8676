/*
 * Computes an exponential moving average of KLineBean close prices in the constructor, one value
 * per input bar. It exposes the result through getEXPMAs; null or empty input leaves the list
 * empty.
 */
package com.evtanix.app.redplate.bean;

import java.util.ArrayList;

public class EXPMAEntity {

    private ArrayList<Float> EXPMAs = new ArrayList<Float>();

    public EXPMAEntity(ArrayList<KLineBean> kLineDataLists, int days) {
        // For days = 12, alpha = 2/13 ≈ 0.154.
        float alpha = 2.0F / (days + 1);
        if (kLineDataLists != null && kLineDataLists.size()>0) {
            float ema = 0;
            for (int i=0;i<kLineDataLists.size();i++) {
                if(i==0){
                    ema = kLineDataLists.get(i).close;
                }else{
                    // Example with days = 3 (alpha 0.5): a previous value of 10 and a close of 12
                    // give 11.
                    ema = alpha * kLineDataLists.get(i).close + (1 - alpha) * ema;
                }
                EXPMAs.add( ema);
            }
        }


    }

    /**
     * Returns the field itself, so changes made by the caller alter this entity's list.
     */
    public ArrayList<Float> getEXPMAs() {
        return EXPMAs;
    }

}
