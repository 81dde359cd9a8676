package com.github.mikephil.charting.stockChart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Y axis labels of the intraday chart coloured like prices: a label above the previous close in
 * the up colour, below it in the down colour, at it in the equal colour. On the right (percent)
 * axis the labels are compared with 0.
 */
public class ColorContentYAxisRenderer extends YAxisRenderer {
    /** up, equal, down */
    private int[] labelColor;
    private float closePrice = Float.NaN;
    private boolean landscape;

    public ColorContentYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public void setLabelColor(int[] labelColor) {
        this.labelColor = labelColor;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isLandscape() {
        return landscape;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1);
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");
        int defaultColor = mYAxis.getTextColor();
        for (int i = from; i < to; i++) {
            String text = mYAxis.getFormattedLabel(i);
            float y = positions[i * 2 + 1] + offset;
            if (mYAxis.isValueLineInside()) {
                // keep the bottom and top labels inside the content
                if (i == 0) {
                    y = positions[i * 2 + 1] - textHeight / 2f;
                } else if (i == mYAxis.mEntryCount - 1) {
                    y = positions[i * 2 + 1] + textHeight * 1.5f;
                }
            }
            mAxisLabelPaint.setColor(colorOf(mYAxis.mEntries[i], defaultColor));
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
        mAxisLabelPaint.setColor(defaultColor);
    }

    private int colorOf(float value, int defaultColor) {
        if (labelColor == null || labelColor.length < 3) {
            return defaultColor;
        }
        float base = mYAxis.getAxisDependency() == YAxis.AxisDependency.RIGHT ? 0f : closePrice;
        if (Float.isNaN(base)) {
            return defaultColor;
        }
        // compare at label precision, so the label showing the base itself is "equal"
        float tolerance = Math.abs(mYAxis.mAxisRange) / 1000f;
        if (value > base + tolerance) {
            return labelColor[0];
        } else if (value < base - tolerance) {
            return labelColor[2];
        }
        return labelColor[1];
    }
}
