/*
 * Shows one price in a MarkerView layout, formatted to a decimal count fixed at construction.
 * setData passes the value through NumberUtils.keepPrecision and writes the text into marker_tv.
 */
package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.NumberUtils;

/**
 * Price tag at the left edge of a chart, level with the highlight line.
 */
public class LeftMarkerView extends MarkerView {
    private final TextView markerTv;
    private final int precision;

    public LeftMarkerView(Context context, int layoutResource, int precision) {
        super(context, layoutResource);
        this.precision = precision;
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(double value) {
        // setScale pads as well as rounds, so precision 3 and 2.5 give "2.500". NaN gives "--".
        markerTv.setText(NumberUtils.keepPrecision(value, precision));
    }
}
