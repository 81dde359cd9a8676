// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): pie chart data (one data set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieData extends ChartData<IPieDataSet> {

    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public void setDataSet(IPieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public IPieDataSet getDataSet() {
        // An empty data list gives null here and in the two methods below, unlike MPAndroidChart,
        // which reads the first set without a check and throws.
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    @Override
    public List<IPieDataSet> getDataSets() {
        return super.getDataSets();
    }

    @Override
    public IPieDataSet getDataSetByIndex(int index) {
        return index == 0 ? getDataSet() : null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IPieDataSet set = getDataSet();
        if (set == null) return null;
        int i = (int) highlight.getX();
        if (i < 0 || i >= set.getEntryCount()) return null;
        return set.getEntryForIndex(i);
    }

    public float getYValueSum() {
        float sum = 0;
        IPieDataSet set = getDataSet();
        if (set == null) return 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }
}
