/*
 * Shows one time string under the highlighted bar of a K-line chart; setData replaces the text of
 * the layout's marker_tv view, formatted by the caller.
 */
package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Date tag under a K-line chart, below the highlighted bar.
 */
public class BarBottomMarkerView extends MarkerView {
    private final TextView markerTv;

    public BarBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The given layout must hold a TextView with id marker_tv, or setData cannot set text.
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(String time) {
        markerTv.setText(time);
    }
}
