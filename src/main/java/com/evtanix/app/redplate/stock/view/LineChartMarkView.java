/*
 * On each highlight, looks up the entry nearest the highlighted x in every data set of the
 * attached chart and writes one line per set, its label followed by the gain. With no chart
 * attached it shows only the highlighted entry's gain. The box is drawn centred above the point.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the return chart (GoodStockTeacherActivity): the date of the highlighted x, given by
 * the caller's formatter, and the value of each line at that x as a gain in percent (the lines are
 * ratios to their first point, so 1.05 shows as 5.00%).
 */
public class LineChartMarkView extends MarkerView {

    private final TextView tvDate;
    private final TextView tvValue;
    private final ValueFormatter xAxisValueFormatter;

    public LineChartMarkView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.home_line_marker);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = (TextView) findViewById(R.id.tv_marker_date);
        tvValue = (TextView) findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        StringBuilder text = new StringBuilder();
        Chart chart = getChartView();
        if (chart != null && chart.getData() != null) {
            for (Object o : chart.getData().getDataSets()) {
                ILineDataSet set = (ILineDataSet) o;
                // NaN sets no y preference, so the entry nearest by x is taken; an empty set gives
                // null and adds no line.
                Entry point = set.getEntryForXValue(e.getX(), Float.NaN);
                if (point == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                // Locale.ROOT keeps the decimal point a "." on every device; a point at 0.97
                // prints as "-3.00%".
                text.append(set.getLabel()).append(' ')
                        .append(String.format(java.util.Locale.ROOT, "%.2f%%", (point.getY() - 1) * 100));
            }
        } else {
            text.append(String.format(java.util.Locale.ROOT, "%.2f%%", (e.getY() - 1) * 100));
        }
        tvValue.setText(text);
        // Called after the text is set because the MarkerView base measures and lays out the view
        // here, sizing it to the new lines.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height centres the box over the point,
        // with its bottom edge resting on it.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
