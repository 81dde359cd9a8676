/*
 * Formats volume and amount values with NumberUtils.formatVol, using the context and asset id
 * given at construction. getAxisLabel delegates to getFormattedValue, so axis labels match every
 * other formatted value.
 */
package com.github.mikephil.charting.formatter;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.NumberUtils;

/**
 * Axis labels of volume and amount charts, in 万 / 亿 (see NumberUtils.formatVol).
 */
public class VolFormatter extends ValueFormatter {
    private final Context context;
    private final String assetId;

    public VolFormatter(Context context, String assetId) {
        this.context = context;
        this.assetId = assetId;
    }

    @Override
    public String getFormattedValue(float value) {
        return NumberUtils.formatVol(context, assetId, value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
