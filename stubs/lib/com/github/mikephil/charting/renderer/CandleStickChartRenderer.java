// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): draws candles: shadow line from low to high, body from open to close in
// the increasing / decreasing / neutral colour and style, values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;
    private float[] mShadowBuffers = new float[4];
    private float[] mBodyBuffers = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
        for (int j = mXBounds.min; j <= to; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            final float xPos = e.getX();
            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();
            // Candles with any NaN price are skipped here; the library has no such check.
            if (Float.isNaN(open) || Float.isNaN(close) || Float.isNaN(high) || Float.isNaN(low)) continue;
            int color;
            Paint.Style style;
            if (open > close) {
                // When the decreasing, increasing or neutral colour equals
                // ColorTemplate.COLOR_SKIP, this stub falls back to getColor(j); the library makes
                // that test against ColorTemplate.COLOR_NONE.
                color = dataSet.getDecreasingColor() == ColorTemplate.COLOR_SKIP ? dataSet.getColor(j) : dataSet.getDecreasingColor();
                style = dataSet.getDecreasingPaintStyle();
            } else if (open < close) {
                color = dataSet.getIncreasingColor() == ColorTemplate.COLOR_SKIP ? dataSet.getColor(j) : dataSet.getIncreasingColor();
                style = dataSet.getIncreasingPaintStyle();
            } else {
                color = dataSet.getNeutralColor() == ColorTemplate.COLOR_SKIP ? dataSet.getColor(j) : dataSet.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            // shadow
            mShadowBuffers[0] = xPos;
            mShadowBuffers[1] = high * phaseY;
            mShadowBuffers[2] = xPos;
            mShadowBuffers[3] = low * phaseY;
            trans.pointValuesToPixel(mShadowBuffers);
            // Candles whose shadow lies more than 50 pixels left or right of the content area are
            // skipped in this stub; the library draws every candle in the XBounds range.
            if (mShadowBuffers[0] < mViewPortHandler.contentLeft() - 50
                    || mShadowBuffers[0] > mViewPortHandler.contentRight() + 50) continue;
            int shadowColor;
            if (dataSet.getShadowColorSameAsCandle() || dataSet.getShadowColor() == ColorTemplate.COLOR_SKIP) {
                shadowColor = color;
            } else {
                shadowColor = dataSet.getShadowColor();
            }
            mRenderPaint.setColor(shadowColor);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            if (showCandleBar) {
                // shadow above and below the body
                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = (xPos + 0.5f - barSpace);
                mBodyBuffers[3] = open * phaseY;
                trans.pointValuesToPixel(mBodyBuffers);
                float bodyTop = Math.min(mBodyBuffers[1], mBodyBuffers[3]);
                float bodyBottom = Math.max(mBodyBuffers[1], mBodyBuffers[3]);
                c.drawLine(mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[0], bodyTop, mRenderPaint);
                c.drawLine(mShadowBuffers[0], bodyBottom, mShadowBuffers[0], mShadowBuffers[3], mRenderPaint);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(style);
                // A rising or falling body under one pixel tall becomes a line here; the library
                // draws a rectangle whenever open differs from close.
                if (bodyBottom - bodyTop < 1f) {
                    c.drawLine(mBodyBuffers[0], bodyTop, mBodyBuffers[2], bodyTop, mRenderPaint);
                } else {
                    c.drawRect(mBodyBuffers[0], bodyTop, mBodyBuffers[2], bodyBottom, mRenderPaint);
                }
            } else {
                c.drawLine(mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[2], mShadowBuffers[3], mRenderPaint);
                float[] openClose = new float[]{xPos - 0.5f + barSpace, open * phaseY, xPos, open * phaseY,
                        xPos + 0.5f - barSpace, close * phaseY, xPos, close * phaseY};
                trans.pointValuesToPixel(openClose);
                mRenderPaint.setColor(color);
                c.drawLine(openClose[0], openClose[1], openClose[2], openClose[3], mRenderPaint);
                c.drawLine(openClose[4], openClose[5], openClose[6], openClose[7], mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null || !isDrawingValuesAllowed(mChart)) return;
        List<ICandleDataSet> dataSets = candleData.getDataSets();
        float[] pt = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            ICandleDataSet dataSet = dataSets.get(i);
            // Only isDrawValuesEnabled is checked and no entry icons are drawn; the library uses
            // shouldDrawValues, so it skips hidden sets and draws icons.
            if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float yOffset = Utils.convertDpToPixel(5f);
            int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
            for (int j = mXBounds.min; j <= to; j++) {
                CandleEntry entry = dataSet.getEntryForIndex(j);
                pt[0] = entry.getX();
                pt[1] = entry.getHigh() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                drawValue(c, dataSet.getValueFormatter().getCandleLabel(entry), pt[0], pt[1] - yOffset,
                        dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float lowValue = e.getLow() * mAnimator.getPhaseY();
            float highValue = e.getHigh() * mAnimator.getPhaseY();
            float y = (lowValue + highValue) / 2f;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
