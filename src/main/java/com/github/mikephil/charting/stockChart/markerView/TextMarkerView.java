/*
 * Writes a time text supplied by the caller into the marker_tv view of its MarkerView layout,
 * passing it through with no formatting of its own.
 */
package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Time tag under an intraday chart, below the highlighted minute.
 */
public class TextMarkerView extends MarkerView {
    private final TextView markerTv;

    public TextMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(String time) {
        markerTv.setText(time);
    }
}
