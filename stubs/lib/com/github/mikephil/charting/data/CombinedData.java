// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): line, bar and candle data drawn together. Its data set list is the
// sets of all parts, lines first, then bars, then candles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    @Override
    public void calcMinMax() {
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        for (ChartData data : getAllData()) {
            data.calcMinMax();
            List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = data.getDataSets();
            mDataSets.addAll(sets);
            if (data.getDataSetCount() == 0) continue;
            if (data.getYMax() > mYMax) mYMax = data.getYMax();
            if (data.getYMin() < mYMin) mYMin = data.getYMin();
            if (data.getXMax() > mXMax) mXMax = data.getXMax();
            if (data.getXMin() < mXMin) mXMin = data.getXMin();
            for (IBarLineScatterCandleBubbleDataSet<? extends Entry> dataset : sets) {
                if (dataset.getEntryCount() == 0) continue;
                if (dataset.getAxisDependency() == com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT) {
                    if (dataset.getYMax() > mLeftAxisMax) mLeftAxisMax = dataset.getYMax();
                    if (dataset.getYMin() < mLeftAxisMin) mLeftAxisMin = dataset.getYMin();
                } else {
                    if (dataset.getYMax() > mRightAxisMax) mRightAxisMax = dataset.getYMax();
                    if (dataset.getYMin() < mRightAxisMin) mRightAxisMin = dataset.getYMin();
                }
            }
        }
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        for (ChartData data : getAllData()) {
            for (Object set : data.getDataSets()) {
                ((com.github.mikephil.charting.interfaces.datasets.IDataSet) set).calcMinMaxY(fromX, toX);
            }
        }
        // recompute the joint bounds from the per-set bounds just narrowed, without resetting them
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : mDataSets) {
            if (set.getEntryCount() == 0 || set.getYMax() == -Float.MAX_VALUE) continue;
            if (set.getYMax() > mYMax) mYMax = set.getYMax();
            if (set.getYMin() < mYMin) mYMin = set.getYMin();
            if (set.getAxisDependency() == com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT) {
                if (set.getYMax() > mLeftAxisMax) mLeftAxisMax = set.getYMax();
                if (set.getYMin() < mLeftAxisMin) mLeftAxisMin = set.getYMin();
            } else {
                if (set.getYMax() > mRightAxisMax) mRightAxisMax = set.getYMax();
                if (set.getYMin() < mRightAxisMin) mRightAxisMin = set.getYMin();
            }
        }
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The parts that are set, in the order lines, bars, candles. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> data = new ArrayList<>();
        if (mLineData != null) data.add(mLineData);
        if (mBarData != null) data.add(mBarData);
        if (mCandleData != null) data.add(mCandleData);
        return data;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        // An index out of range returns null here, whereas the library reads the list directly and
        // throws.
        if (index < 0 || index >= all.size()) return null;
        return all.get(index);
    }

    public int getDataIndex(ChartData data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mCandleData != null) mCandleData.notifyDataChanged();
        calcMinMax();
    }

    /**
     * The entry a highlight names. A highlight built without a data index (-1) is looked up in each
     * part in turn.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        if (highlight.getDataIndex() >= all.size()) return null;
        if (highlight.getDataIndex() >= 0) {
            return entryIn(all.get(highlight.getDataIndex()), highlight);
        }
        // The library has no such fallback: a negative data index reaches its list lookup and
        // throws.
        for (BarLineScatterCandleBubbleData data : all) {
            Entry e = entryIn(data, highlight);
            if (e != null) return e;
        }
        return null;
    }

    private static Entry entryIn(ChartData data, Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= data.getDataSetCount()) return null;
        com.github.mikephil.charting.interfaces.datasets.IDataSet set =
                (com.github.mikephil.charting.interfaces.datasets.IDataSet) data.getDataSets().get(highlight.getDataSetIndex());
        List<Entry> entries = set.getEntriesForXValue(highlight.getX());
        for (Entry entry : entries) {
            if (entry.getY() == highlight.getY() || Float.isNaN(highlight.getY())) return entry;
        }
        return null;
    }

    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        // A negative data index falls back to the first part here, whereas the library passes it
        // to its list lookup and throws.
        int di = highlight.getDataIndex() < 0 ? 0 : highlight.getDataIndex();
        if (di >= all.size()) return null;
        BarLineScatterCandleBubbleData data = all.get(di);
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= data.getDataSetCount()) return null;
        return (IBarLineScatterCandleBubbleDataSet<? extends Entry>) data.getDataSets().get(highlight.getDataSetIndex());
    }

    @Override
    public boolean removeDataSet(IBarLineScatterCandleBubbleDataSet<? extends Entry> d) {
        boolean success = false;
        for (ChartData data : getAllData()) {
            success = data.removeDataSet(d);
            if (success) break;
        }
        if (success) notifyDataChanged();
        return success;
    }

    @Override
    public void clearValues() {
        for (ChartData data : getAllData()) {
            data.clearValues();
        }
        notifyDataChanged();
    }
}
