package com.github.mikephil.charting.stockChart.markerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.NumberUtils;

/**
 * Change-percent tag at the right edge of an intraday chart, level with the highlight line.
 */
public class TimeRightMarkerView extends MarkerView {
    private final TextView markerTv;

    public TimeRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = findViewById(R.id.marker_tv);
    }

    /**
     * @param percent change as a fraction of the previous close (0.0123 shows "1.23%")
     */
    public void setData(double percent) {
        markerTv.setText(NumberUtils.keepPrecision(percent * 100, 2) + "%");
    }
}
