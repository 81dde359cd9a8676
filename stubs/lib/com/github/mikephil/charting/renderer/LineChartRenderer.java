// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): draws lines as straight segments (NaN values break the line), with the
// optional fill, circles, values and highlight lines. A set with isDrawCircleDashMarker (extra of the
// patched copy) gets a dot on its last point only, instead of circles on every point; onLastPoint(...) is called with that point's pixel
// position for every line, so subclasses can follow the newest point.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends LineRadarRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Path mLinePath = new Path();
    protected Path mFillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(android.graphics.Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        int from = mXBounds.min;
        int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
        // The fill always reaches the content bottom here; the library takes the fill edge from
        // the set's fill formatter.
        float axisBottom = mViewPortHandler.contentBottom();
        float[] pt = new float[2];
        mLinePath.reset();
        mFillPath.reset();
        boolean started = false;
        float segStartX = 0f;
        float lastX = 0f;
        float lastPy = Float.NaN;
        for (int j = from; j <= to; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null || Float.isNaN(e.getY()) || Float.isNaN(e.getX())) {
                if (started) {
                    closeFill(segStartX, lastX, axisBottom);
                }
                started = false;
                continue;
            }
            pt[0] = e.getX();
            pt[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(pt);
            if (!started) {
                mLinePath.moveTo(pt[0], pt[1]);
                mFillPath.moveTo(pt[0], axisBottom);
                mFillPath.lineTo(pt[0], pt[1]);
                segStartX = pt[0];
                started = true;
            } else {
                // Only STEPPED gets its own path here; cubic and horizontal bezier sets are drawn
                // as straight segments in this stub.
                if (dataSet.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.STEPPED) {
                    mLinePath.lineTo(pt[0], lastPy);
                    mFillPath.lineTo(pt[0], lastPy);
                }
                mLinePath.lineTo(pt[0], pt[1]);
                mFillPath.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
            lastPy = pt[1];
        }
        if (started) {
            closeFill(segStartX, lastX, axisBottom);
        }
        if (dataSet.isDrawFilledEnabled()) {
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {
                drawFilledPath(c, mFillPath, drawable);
            } else {
                drawFilledPath(c, mFillPath, dataSet.getFillColor(), dataSet.getFillAlpha());
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        // The whole line takes the set's first colour here; the library colours each segment
        // separately when the set has more than one colour.
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(mLinePath, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);

        Entry last = lastValidEntry(dataSet);
        if (last != null) {
            MPPointD p = trans.getPixelForValues(last.getX(), last.getY() * phaseY);
            onLastPoint(c, dataSet, (float) p.x, (float) p.y);
        }
    }

    private void closeFill(float startX, float endX, float bottom) {
        mFillPath.lineTo(endX, bottom);
        mFillPath.lineTo(startX, bottom);
        mFillPath.close();
    }

    protected Entry lastValidEntry(ILineDataSet dataSet) {
        for (int i = dataSet.getEntryCount() - 1; i >= 0; i--) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e != null && !Float.isNaN(e.getY())) return e;
        }
        return null;
    }

    /** Called with the pixel position of the last (non-NaN) point of each drawn line. */
    protected void onLastPoint(Canvas c, ILineDataSet dataSet, float x, float y) {
        if (dataSet.isDrawCircleDashMarker() && mViewPortHandler.isInBounds(x, y)) {
            float r = Utils.convertDpToPixel(3f);
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getColor());
            c.drawCircle(x, y, r, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || !isDrawingValuesAllowed(mChart)) return;
        List<ILineDataSet> dataSets = lineData.getDataSets();
        float[] pt = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            // Values need isDrawValuesEnabled and no icons are drawn; the library's
            // shouldDrawValues also lets icon-only sets through and draws their icons.
            if (!dataSet.isDrawValuesEnabled() || !dataSet.isVisible() || dataSet.getEntryCount() == 0) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) valOffset = valOffset / 2;
            mXBounds.set(mChart, dataSet);
            int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
            for (int j = mXBounds.min; j <= to; j++) {
                Entry entry = dataSet.getEntryForIndex(j);
                if (entry == null || Float.isNaN(entry.getY())) continue;
                pt[0] = entry.getX();
                pt[1] = entry.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                drawValue(c, dataSet.getValueFormatter().getPointLabel(entry), pt[0], pt[1] - valOffset,
                        dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        float phaseY = mAnimator.getPhaseY();
        float[] pt = new float[2];
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            // a line with the last-point marker gets that single dot instead of a circle per point
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.isDrawCircleDashMarker()
                    || dataSet.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && circleHoleRadius < circleRadius && circleHoleRadius > 0.f;
            int to = Math.min(mXBounds.min + mXBounds.range, dataSet.getEntryCount() - 1);
            for (int j = mXBounds.min; j <= to; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null || Float.isNaN(e.getY())) continue;
                pt[0] = e.getX();
                pt[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1])) continue;
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(pt[0], pt[1], circleRadius, mRenderPaint);
                if (drawHole) {
                    mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(pt[0], pt[1], circleHoleRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(),
                    e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    /**
     * Empty because this stub draws straight onto the canvas; the library's version frees the
     * bitmap its drawData renders lines into first.
     */
    public void releaseBitmap() {
    }
}
