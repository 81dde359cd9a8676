/*
 * Shows a text label inside a MarkerView layout: setData writes the given text into the marker_tv
 * view and keeps it so that getType can return it later.
 */
package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Tag naming the indicator shown in a sub-chart (其疾如风, 不动如山, ...).
 */
public class ImageMarkerView extends MarkerView {
    private final TextView markerTv;
    private String type = "";

    public ImageMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = findViewById(R.id.marker_tv);
    }

    public void setData(String type) {
        // A null argument is stored as the empty string, so getType never returns null.
        this.type = type == null ? "" : type;
        markerTv.setText(this.type);
    }

    public String getType() {
        return type;
    }
}
