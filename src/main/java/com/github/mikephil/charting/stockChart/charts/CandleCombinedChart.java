/*
 * Draws three extra layers on top of the library's K-line drawing: marks read from StaticData, a
 * row of coloured description texts, and tags for the first highlight. setMarker supplies the bar
 * data that both the marks and the tags need; until then, only the description is drawn. A chart x
 * value is the bar index plus the data's offset, and both drawing paths use that relation.
 * onTouchEvent reports the start of a horizontal drag to the MoveListener, then hands every event
 * to the base chart.
 */
package com.github.mikephil.charting.stockChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.stockChart.markerView.BarBottomMarkerView;
import com.github.mikephil.charting.stockChart.markerView.KRightMarkerView;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * The main K-line chart: candles and MA lines, the MA values above the content, the price and date
 * tags of the highlighted bar, and the marks of the analysis overlays on the candles.
 */
public class CandleCombinedChart extends CombinedChart {
    private LeftMarkerView leftMarker;
    private KRightMarkerView rightMarker;
    private BarBottomMarkerView bottomMarker;
    /**
     * Gives the bars, the date strings, the x offset and the member flag. Null turns off the marks
     * and the highlight tags.
     */
    private KLineDataManage kLineData;
    private TimeType timeType = TimeType.TIME_DATE;
    private MoveListener moveListener;
    /**
     * Reset on each ACTION_DOWN, so start() fires at most once per touch gesture.
     */
    private boolean moveStarted;
    private float downX;
    /**
     * With fewer colours than texts, ChartDraw reuses the last colour; with none at all, it uses
     * dark grey.
     */
    private int[] descColors;
    private String[] descTexts;
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Told when the user starts dragging the chart.
     */
    public interface MoveListener {
        void start();
    }

    public CandleCombinedChart(Context context) {
        super(context);
        initPaints();
    }

    public CandleCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CandleCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // the MA values take the description's place
        getDescription().setEnabled(false);
        descPaint.setTextSize(Utils.convertDpToPixel(9f));
        markPaint.setTextSize(Utils.convertDpToPixel(9f));
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRequest(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * The tags drawn for a highlighted bar: its price level at the left, its close at the right and
     * its date below; data gives the bars and dates.
     */
    public void setMarker(LeftMarkerView leftMarker, KRightMarkerView rightMarker, KLineDataManage data,
                          BarBottomMarkerView bottomMarker, TimeType timeType) {
        this.leftMarker = leftMarker;
        this.rightMarker = rightMarker;
        this.kLineData = data;
        this.bottomMarker = bottomMarker;
        this.timeType = timeType;
    }

    /**
     * Texts shown above the content, each in the colour at the same index.
     */
    public void setDescriptionCustom(int[] colors, String[] texts) {
        this.descColors = colors;
        this.descTexts = texts;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moveStarted = false;
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement counts, past 3 dp (6 px at density 2). A vertical drag
                // never notifies the listener.
                if (!moveStarted && Math.abs(event.getX() - downX) > Utils.convertDpToPixel(3f)) {
                    moveStarted = true;
                    if (moveListener != null) {
                        moveListener.start();
                    }
                }
                break;
            default:
                break;
        }
        // Every event reaches the base chart, so listening never stops its drag, zoom and
        // highlight handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // The tags are drawn last so they sit on top of the overlay marks and the description.
        drawOverlayMarks(canvas);
        ChartDraw.drawDescription(canvas, mViewPortHandler, descPaint, descColors, descTexts);
        drawHighlightTags(canvas);
    }

    private void drawHighlightTags(Canvas canvas) {
        Highlight[] highlighted = getHighlighted();
        if (highlighted == null || highlighted.length == 0 || kLineData == null) {
            return;
        }
        Highlight h = highlighted[0];
        List<KLineDataModel> bars = kLineData.getKLineDatas();
        // Subtracting the offset and rounding recovers the bar: offset 2 and highlight x 7.0 give
        // index 5. An index outside the bars draws no tags.
        int index = Math.round(h.getX() - kLineData.getOffSet());
        if (index < 0 || index >= bars.size()) {
            return;
        }
        // a highlight copied from a sub-chart carries no y: the close of the bar then
        float value = Float.isNaN(h.getY()) ? (float) bars.get(index).getClose() : h.getY();
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(h.getX(), value);
        float x = (float) p.x;
        // The y is clamped to the content area, so the tags stay beside the plot even when the
        // value is off-scale.
        float y = Math.max(mViewPortHandler.contentTop(), Math.min((float) p.y, mViewPortHandler.contentBottom()));
        MPPointD.recycleInstance(p);
        if (leftMarker != null) {
            // The left tag reads the price back from the clamped pixel, so a clamped point shows
            // the edge's price.
            MPPointD v = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
            leftMarker.setData(v.y);
            MPPointD.recycleInstance(v);
            // Measured now so its height can centre the tag on y; drawTag measures it again the
            // same way before drawing.
            leftMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, leftMarker, mViewPortHandler.contentLeft(),
                    y - leftMarker.getMeasuredHeight() / 2f, getWidth(), getHeight());
        }
        if (rightMarker != null) {
            // The right tag always shows the bar's close, whatever the highlight's y is.
            rightMarker.setData(bars.get(index).getClose());
            rightMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, rightMarker, mViewPortHandler.contentRight() - rightMarker.getMeasuredWidth(),
                    y - rightMarker.getMeasuredHeight() / 2f, getWidth(), getHeight());
        }
        // The date list can be shorter than the bars; a bar without a date gets no bottom tag.
        if (bottomMarker != null && index < kLineData.getxVals().size()) {
            bottomMarker.setData(kLineData.getxVals().get(index));
            bottomMarker.measure(0, 0);
            // Centred on the bar just below the content; drawTag moves it back inside the view
            // when it would stick out.
            ChartDraw.drawTag(canvas, bottomMarker, x - bottomMarker.getMeasuredWidth() / 2f,
                    mViewPortHandler.contentBottom(), getWidth(), getHeight());
        }
    }

    /**
     * Marks on the candles: research-report ratings by date (StaticData.map), the 其徐如林 buy and
     * sell points while that mode is on, and the 其疾如风 建仓 / 清仓 bars for members.
     */
    private void drawOverlayMarks(Canvas canvas) {
        if (kLineData == null) {
            return;
        }
        List<KLineDataModel> bars = kLineData.getKLineDatas();
        List<String> dates = kLineData.getxVals();
        int up = ContextCompat.getColor(getContext(), R.color.up_color);
        int down = ContextCompat.getColor(getContext(), R.color.down_color);
        Map<String, String> ratings = StaticData.map;
        for (int i = 0; i < bars.size(); i++) {
            KLineDataModel bar = bars.get(i);
            float x = kLineData.getOffSet() + i;
            // Ratings are keyed by the same date strings as the x labels, so a bar whose date has
            // no entry gets no rating mark.
            if (ratings != null && !ratings.isEmpty() && i < dates.size()) {
                Object rating = ((Map<?, ?>) ratings).get(dates.get(i));
                if (rating != null) {
                    mark(canvas, x, (float) bar.getHigh(), String.valueOf(rating), up, true);
                }
            }
            // Case is ignored. A B goes under the low in the up colour, an S over the high in the
            // down colour.
            if (StaticData.lin && i < StaticData.strings.size()) {
                String s = StaticData.strings.get(i);
                if ("B".equalsIgnoreCase(s)) {
                    mark(canvas, x, (float) bar.getLow(), "B", up, false);
                } else if ("S".equalsIgnoreCase(s)) {
                    mark(canvas, x, (float) bar.getHigh(), "S", down, true);
                }
            }
            // The 建仓 and 清仓 marks appear only when the data says the user has the wind indicator.
            if (kLineData.isVip_wind()) {
                if (isFlag(StaticData.jc, i)) {
                    mark(canvas, x, (float) bar.getLow(), "建", up, false);
                }
                if (isFlag(StaticData.qc, i)) {
                    mark(canvas, x, (float) bar.getHigh(), "清", down, true);
                }
            }
        }
    }

    /** A bar is flagged by any value other than empty, 0, false or null. */
    private static boolean isFlag(List<String> flags, int i) {
        // Examples: "1", "yes" → true; "0", "0.0", " false ", null → false.
        if (flags == null || i >= flags.size()) {
            return false;
        }
        String s = flags.get(i);
        if (s == null) {
            return false;
        }
        s = s.trim();
        if (s.isEmpty() || "false".equalsIgnoreCase(s) || "null".equalsIgnoreCase(s) || "nan".equalsIgnoreCase(s)) {
            return false;
        }
        try {
            // "nan" is screened out above because parseDouble reads it as NaN, which is not equal
            // to 0 and would count as a flag.
            return Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void mark(Canvas canvas, float x, float price, String text, int color, boolean above) {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, price);
        float px = (float) p.x, py = (float) p.y;
        // The point comes from a pool, so it is returned as soon as its coordinates have been
        // copied.
        MPPointD.recycleInstance(p);
        // Only the horizontal bound is checked, so marks for bars scrolled out of view are
        // skipped.
        if (!mViewPortHandler.isInBoundsX(px)) {
            return;
        }
        markPaint.setColor(color);
        // With an 18 px text size, a mark above has its baseline 9 px over the price; a mark below
        // has it 21.6 px under, so the glyph clears the candle.
        float y = above ? py - markPaint.getTextSize() / 2 : py + markPaint.getTextSize() * 1.2f;
        canvas.drawText(text, px, y, markPaint);
    }

    /**
     * Returns the time type stored by setMarker; it is TIME_DATE until then.
     */
    public TimeType getTimeType() {
        return timeType;
    }
}
