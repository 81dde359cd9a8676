/*
 * Shows a line chart's highlighted point: its x value as text through the formatter given at
 * construction, and its y value. The constructor inflates the layout and finds both text views
 * once. The chart then calls refreshContent for each highlight and getOffset to place the marker.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the macro-economy line charts (HongGuanJingJiFragment): the month of the highlighted
 * point, through the caller's x formatter, and its value, drawn above the point.
 */
public class ZhiShuMarkView extends MarkerView {

    private final TextView tvDate;
    private final TextView tvValue;
    private final ValueFormatter xAxisValueFormatter;

    public ZhiShuMarkView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_zhishu_marker);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_marker_date);
        tvValue = findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        tvValue.setText(String.valueOf(e.getY()));
        // Runs after both texts are set, because the base class measures and lays out the view
        // here, so the new text lengths decide the size.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The marker's bottom centre sits on the point: a marker 80 px wide and 30 px high gets
        // offset (-40, -30).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
