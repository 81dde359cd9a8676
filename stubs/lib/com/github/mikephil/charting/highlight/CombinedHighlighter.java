// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): highlights over every part of combined data, naming the part.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> {

    public CombinedHighlighter(CombinedDataProvider chart) {
        super(chart);
    }

    /**
     * Bar data goes through the same per-set search here, whereas MPAndroidChart 3.1 hands bar
     * data to a bar highlighter passed to its constructor.
     */
    @Override
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highlights = new ArrayList<>();
        if (mChart.getCombinedData() == null) return highlights;
        List<BarLineScatterCandleBubbleData> dataObjects = mChart.getCombinedData().getAllData();
        for (int i = 0; i < dataObjects.size(); i++) {
            ChartData dataObject = dataObjects.get(i);
            for (int j = 0, dataSetCount = dataObject.getDataSetCount(); j < dataSetCount; j++) {
                IDataSet dataSet = dataObject.getDataSetByIndex(j);
                if (dataSet == null || !dataSet.isHighlightEnabled()) continue;
                Highlight h = buildHighlight(dataSet, j, xVal);
                if (h != null) {
                    h.setDataIndex(i);
                    highlights.add(h);
                }
            }
        }
        return highlights;
    }
}
