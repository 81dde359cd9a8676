/*
 * Shows one number in a MarkerView layout. The decimal count is fixed when the view is built, and
 * each setData call rounds the value half up to that count through NumberUtils.keepPrecision and
 * writes it into marker_tv.
 */
package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.NumberUtils;

/**
 * Close-price tag at the right edge of a K-line chart for the highlighted bar.
 */
public class KRightMarkerView extends MarkerView {
    private final TextView markerTv;
    private final int precision;

    public KRightMarkerView(Context context, int layoutResource, int precision) {
        super(context, layoutResource);
        this.precision = precision;
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(double value) {
        // NaN and infinities show as "--". For example, precision 2 and 10.005 give "10.01".
        markerTv.setText(NumberUtils.keepPrecision(value, precision));
    }
}
