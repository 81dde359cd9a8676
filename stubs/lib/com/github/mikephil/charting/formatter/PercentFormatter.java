// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): "12.3 %" labels; pie labels follow
// the chart's use-percent setting.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    public DecimalFormat mFormat;
    private PieChart pieChart;
    private boolean percentOfTotal;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public PercentFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    /**
     * With percentOfTotal, pie labels show each slice's share of the total in percent even when the
     * chart itself does not use percent values.
     */
    public PercentFormatter(PieChart pieChart, boolean percentOfTotal) {
        this(pieChart);
        this.percentOfTotal = percentOfTotal;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        }
        if (pieChart != null && percentOfTotal && pieEntry != null && pieChart.getData() != null) {
            float sum = pieChart.getData().getYValueSum();
            return getFormattedValue(sum == 0f ? 0f : pieEntry.getY() / sum * 100f);
        }
        return mFormat.format(value);
    }
}
