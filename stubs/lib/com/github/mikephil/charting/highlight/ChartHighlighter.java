// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): picks the entry nearest the touched x, in the data set whose point
// is nearest the touched y.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {
    protected T mChart;

    public ChartHighlighter(T chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = getValsForTouch(x, y);
        float xVal = (float) pos.x;
        return getHighlightForX(xVal, x, y);
    }

    protected MPPointD getValsForTouch(float x, float y) {
        return mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    /**
     * Picks by vertical pixel distance alone, with no upper limit, whereas MPAndroidChart 3.1
     * picks an axis side, measures the full pixel distance and gives null beyond the chart's
     * maximum highlight distance.
     */
    protected Highlight getHighlightForX(float xVal, float x, float y) {
        List<Highlight> closestValues = getHighlightsAtXValue(xVal, x, y);
        if (closestValues.isEmpty()) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Highlight h : closestValues) {
            float d = Math.abs(h.getYPx() - y);
            if (Float.isNaN(d)) d = Float.MAX_VALUE / 2;
            if (best == null || d < bestDistance) {
                best = h;
                bestDistance = d;
            }
        }
        return best;
    }

    protected ChartData getData() {
        return mChart.getData();
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highlights = new ArrayList<>();
        ChartData data = getData();
        if (data == null) return highlights;
        for (int i = 0, dataSetCount = data.getDataSetCount(); i < dataSetCount; i++) {
            IDataSet dataSet = data.getDataSetByIndex(i);
            if (dataSet == null || !dataSet.isHighlightEnabled()) continue;
            Highlight h = buildHighlight(dataSet, i, xVal);
            if (h != null) highlights.add(h);
        }
        return highlights;
    }

    protected Highlight buildHighlight(IDataSet set, int dataSetIndex, float xVal) {
        // Only the one closest entry per set, whereas the library collects every entry at that x.
        Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
        if (e == null) return null;
        MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        return new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex, set.getAxisDependency());
    }
}
