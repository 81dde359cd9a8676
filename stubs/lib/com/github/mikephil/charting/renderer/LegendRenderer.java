// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): builds legend entries from the data and draws them in a row or column.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer extends Renderer {
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;
    protected List<LegendEntry> computedEntries = new ArrayList<>(16);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    public Paint getFormPaint() {
        return mLegendFormPaint;
    }

    public void computeLegend(ChartData<?> data) {
        if (!mLegend.isLegendCustom()) {
            computedEntries.clear();
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet dataSet = data.getDataSetByIndex(i);
                if (dataSet == null) continue;
                List<Integer> clrs = dataSet.getColors();
                int entryCount = dataSet.getEntryCount();
                if (dataSet instanceof IPieDataSet) {
                    IPieDataSet pds = (IPieDataSet) dataSet;
                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {
                        PieEntry e = pds.getEntryForIndex(j);
                        computedEntries.add(new LegendEntry(e.getLabel(), dataSet.getForm(), dataSet.getFormSize(),
                                dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), clrs.get(j)));
                    }
                } else {
                    // Each non-pie set gets one entry with its first colour here; the library adds
                    // an entry per colour, labels only the last, treats stacked bar and candle
                    // sets specially and appends the legend's extra entries.
                    computedEntries.add(new LegendEntry(dataSet.getLabel(), dataSet.getForm(), dataSet.getFormSize(),
                            dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), clrs.isEmpty() ? 0 : clrs.get(0)));
                }
            }
            mLegend.setEntries(computedEntries);
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegend.calculateDimensions(mLegendLabelPaint);
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        LegendEntry[] entries = mLegend.getEntries();
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float ySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();

        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = mViewPortHandler.getChartWidth() - mLegend.getXOffset() - mLegend.mNeededWidth;
                break;
            case CENTER:
                x = (mViewPortHandler.getChartWidth() - mLegend.mNeededWidth) / 2f;
                break;
            default:
                x = mLegend.getXOffset();
                break;
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = mLegend.getYOffset();
                break;
            case CENTER:
                y = (mViewPortHandler.getChartHeight() - mLegend.mNeededHeight) / 2f;
                break;
            default:
                y = mViewPortHandler.getChartHeight() - mLegend.getYOffset() - mLegend.mNeededHeight;
                break;
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float posX = x;
        float posY = y;
        for (LegendEntry e : entries) {
            // Entries with a null label are skipped whole here; the library still draws their form
            // as part of a stack.
            if (e == null || e.label == null) continue;
            Legend.LegendForm form = e.form == Legend.LegendForm.DEFAULT ? mLegend.getForm() : e.form;
            boolean drawForm = form != Legend.LegendForm.NONE && form != Legend.LegendForm.EMPTY
                    && e.formColor != ColorTemplate.COLOR_SKIP && e.formColor != ColorTemplate.COLOR_NONE;
            float cx = posX;
            float centerY = posY + lineHeight / 2f;
            if (form != Legend.LegendForm.NONE) {
                if (drawForm) {
                    mLegendFormPaint.setColor(e.formColor);
                    if (form == Legend.LegendForm.CIRCLE) {
                        c.drawCircle(cx + formSize / 2f, centerY, formSize / 2f, mLegendFormPaint);
                    } else if (form == Legend.LegendForm.LINE) {
                        // A LINE form is a fixed 3-pixel bar here, ignoring the entry's line width
                        // and dash effect that the library strokes it with.
                        c.drawRect(cx, centerY - 1.5f, cx + formSize, centerY + 1.5f, mLegendFormPaint);
                    } else {
                        c.drawRect(cx, centerY - formSize / 2f, cx + formSize, centerY + formSize / 2f, mLegendFormPaint);
                    }
                }
                cx += formSize + formToText;
            }
            c.drawText(e.label, cx, posY - fm.ascent, mLegendLabelPaint);
            float w = cx - posX + Utils.calcTextWidth(mLegendLabelPaint, e.label);
            if (vertical) {
                posY += lineHeight + ySpace;
            } else {
                // Horizontal entries stay on one unwrapped row in this stub; the library breaks
                // them into lines using the sizes from calculateDimensions.
                posX += w + xSpace;
            }
        }
    }
}
