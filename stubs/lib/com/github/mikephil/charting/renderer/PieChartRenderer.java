// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): draws pie slices (arcs), the hole and transparent ring, the centre text,
// entry labels and values, and pushes out highlighted slices.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    private TextPaint mCenterTextPaint;
    private Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    public Paint getPaintTransparentCircle() {
        return mTransparentCirclePaint;
    }

    public TextPaint getPaintCenterText() {
        return mCenterTextPaint;
    }

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }

    @Override
    public void initBuffers() {
    }

    /**
     * Slices are drawn straight onto the given canvas, whereas MPAndroidChart draws them into a
     * cached bitmap that drawExtras then copies onto the canvas.
     */
    @Override
    public void drawData(Canvas c) {
        PieData pieData = mChart.getData();
        if (pieData == null) return;
        IPieDataSet set = pieData.getDataSet();
        if (set != null && set.isVisible() && set.getEntryCount() > 0) {
            drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, IPieDataSet dataSet) {
        float angle = 0;
        float rotationAngle = mChart.getRotationAngle();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        RectF circleBox = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        float sliceSpace = dataSet.getSliceSpace();
        float radius = mChart.getRadius();
        MPPointF center = mChart.getCenterCircleBox();
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Each slice here is a plain wedge from the centre drawn with drawArc, so the hole is not
        // cut out of it as MPAndroidChart does; the hole only shows because drawExtras paints over
        // it.
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            PieEntry e = dataSet.getEntryForIndex(j);
            if (Math.abs(e.getY()) > Utils.FLOAT_EPSILON && !mChart.needsHighlight(j)) {
                mRenderPaint.setColor(dataSet.getColor(j));
                // This stub applies the spacing even when only one slice is visible, where
                // MPAndroidChart sets the spacing angle to zero.
                float sliceSpaceAngle = radius > 0 ? (float) Math.toDegrees(sliceSpace / radius) : 0f;
                float startAngle = rotationAngle + (angle + sliceSpaceAngle / 2f) * phaseY;
                float sweepAngle = (sliceAngle - sliceSpaceAngle) * phaseY;
                if (sweepAngle < 0f) sweepAngle = 0f;
                c.drawArc(circleBox, startAngle, sweepAngle * phaseX, true, mRenderPaint);
            }
            angle += sliceAngle * phaseX;
        }
    }

    /**
     * Values and labels are only ever placed inside the slices; the data set's outside-slice
     * position, value lines and icons are ignored, so mValueLinePaint is never used.
     */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        IPieDataSet dataSet = data.getDataSet();
        if (dataSet == null) return;
        boolean drawValues = dataSet.isDrawValuesEnabled();
        boolean drawLabels = mChart.isDrawEntryLabelsEnabled();
        if (!drawValues && !drawLabels) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float labelRadiusOffset = radius / 10f * 3.6f;
        if (mChart.isDrawHoleEnabled()) {
            labelRadiusOffset = (radius - (radius / 100f * mChart.getHoleRadius())) / 2f;
        }
        float labelRadius = radius - labelRadiusOffset;
        float yValueSum = data.getYValueSum();
        applyValueTextStyle(dataSet);
        ValueFormatter formatter = dataSet.getValueFormatter();
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry entry = dataSet.getEntryForIndex(j);
            float angle = (j == 0 ? 0f : absoluteAngles[j - 1]) * mAnimator.getPhaseX();
            float sliceAngle = drawAngles[j];
            float transformedAngle = rotationAngle + angle + sliceAngle / 2f;
            float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0
                    ? entry.getY() / yValueSum * 100f : entry.getY();
            float x = (float) (labelRadius * Math.cos(Math.toRadians(transformedAngle)) + center.x);
            float y = (float) (labelRadius * Math.sin(Math.toRadians(transformedAngle)) + center.y);
            String label = entry.getLabel();
            if (drawValues) {
                drawValue(c, formatter.getPieLabel(value, entry), x, y, dataSet.getValueTextColor(j));
                if (drawLabels && label != null) {
                    c.drawText(label, x, y + lineHeight, mEntryLabelsPaint);
                }
            } else if (drawLabels && label != null) {
                c.drawText(label, x, y + lineHeight / 2f, mEntryLabelsPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawHole(c);
        drawCenterText(c);
    }

    protected void drawHole(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) return;
        float radius = mChart.getRadius();
        float holeRadius = radius * (mChart.getHoleRadius() / 100);
        MPPointF center = mChart.getCenterCircleBox();
        float transparentRadius = radius * (mChart.getTransparentCircleRadius() / 100);
        // The ring is drawn as a full circle at a fixed alpha under the hole, whereas
        // MPAndroidChart cuts the hole out of it and scales its alpha by both animation phases.
        if (transparentRadius > holeRadius && Color.alpha(mTransparentCirclePaint.getColor()) > 0) {
            c.drawCircle(center.x, center.y, transparentRadius, mTransparentCirclePaint);
        }
        if (Color.alpha(mHolePaint.getColor()) > 0) {
            c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
        }
    }

    protected void drawCenterText(Canvas c) {
        CharSequence centerText = mChart.getCenterText();
        if (!mChart.isDrawCenterTextEnabled() || centerText == null || centerText.length() == 0) return;
        MPPointF center = mChart.getCenterCircleBox();
        MPPointF offset = mChart.getCenterTextOffset();
        float x = center.x + offset.x;
        float y = center.y + offset.y;
        float innerRadius = mChart.isDrawHoleEnabled() && !mChart.isDrawSlicesUnderHoleEnabled()
                ? mChart.getRadius() * (mChart.getHoleRadius() / 100f) : mChart.getRadius();
        int width = (int) Math.max(1, innerRadius * 2f * mChart.getCenterTextRadiusPercent() / 100f);
        StaticLayout layout = new StaticLayout(centerText, 0, centerText.length(), mCenterTextPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1.f, 0.f, false);
        // The text is not clipped here, unlike MPAndroidChart, which clips it to the hole's oval.
        int save = c.save();
        c.translate(x - width / 2f, y - layout.getHeight() / 2f);
        layout.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Highlighted slices are enlarged plain wedges that ignore slice spacing and the hole, both of
     * which MPAndroidChart applies to the shifted slice as well.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        if (data == null) return;
        IPieDataSet set = data.getDataSet();
        if (set == null || !set.isHighlightEnabled()) return;
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        RectF circleBox = mChart.getCircleBox();
        float shift = set.getSelectionShift();
        RectF highlighted = new RectF(circleBox.left - shift, circleBox.top - shift,
                circleBox.right + shift, circleBox.bottom + shift);
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= drawAngles.length) continue;
            float angle = index == 0 ? 0f : absoluteAngles[index - 1];
            mRenderPaint.setColor(set.getColor(index));
            c.drawArc(highlighted, rotationAngle + angle * mAnimator.getPhaseY(), drawAngles[index] * mAnimator.getPhaseY(),
                    true, mRenderPaint);
        }
    }
}
