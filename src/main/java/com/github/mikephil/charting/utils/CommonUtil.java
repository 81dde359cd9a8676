package com.github.mikephil.charting.utils;

import android.content.Context;

/**
 * Unit conversions for the chart views.
 */
public class CommonUtil {

    /**
     * dp to pixels on this device.
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
