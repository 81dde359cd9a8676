/*
 * Adds intraday layers on top of the line chart after the superclass has drawn. It adds time
 * labels with dashed grid lines at the minute keys held by TimeXAxis, a coloured dot and name for
 * each sector-movement entry in StaticData, and price, percent and time tags for the first
 * highlight. Every layer reads its minute models from the TimeDataManage given to setMarker, so
 * nothing extra is drawn until that call. Each frame ends by working out the pixel of the last
 * filled minute. That position is posted on the default EventBus only when it differs from the one
 * remembered in lastDotX/lastDotY.
 */
package com.github.mikephil.charting.stockChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.event.BaseEvent;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.stockChart.markerView.TextMarkerView;
import com.github.mikephil.charting.stockChart.markerView.TimeRightMarkerView;
import com.github.mikephil.charting.stockChart.model.CirclePositionTime;
import com.github.mikephil.charting.stockChart.model.TimeDataModel;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * The intraday price chart: time labels at fixed minutes, the price, percent and time tags of the
 * highlighted minute, the sector-movement marks (StaticData.sequenceChangeSurveys), and the
 * position of the last minute, posted as BaseEvent(1, CirclePositionTime) for the pulsing dot.
 */
public class TimeLineChart extends LineChart {
    private LeftMarkerView leftMarker;
    private TimeRightMarkerView rightMarker;
    private TextMarkerView textMarker;
    /**
     * Source of the per-minute models, the previous close and the asset id; it stays null until
     * setMarker is called.
     */
    private TimeDataManage mData;
    /**
     * The three paints are reused on every frame and reconfigured before use, so onDraw allocates
     * no Paint objects.
     */
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint surveyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as NaN, and NaN never equals a float, so the first postLastPoint always posts.
     */
    private float lastDotX = Float.NaN, lastDotY = Float.NaN;

    public TimeLineChart(Context context) {
        super(context);
    }

    public TimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The renderer is rebuilt because super.init created it with the plain axis. getXAxis
        // casts to TimeXAxis and depends on this replacement.
        mXAxis = new TimeXAxis();
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    @Override
    public TimeXAxis getXAxis() {
        return (TimeXAxis) mXAxis;
    }

    public void setMarker(LeftMarkerView leftMarker, TimeRightMarkerView rightMarker, TimeDataManage data) {
        // Without a TextMarkerView, no time tag is drawn under the highlight.
        setMarker(leftMarker, rightMarker, null, data);
    }

    /**
     * The tags drawn for a highlighted minute: its price level at the left, its change in percent
     * at the right and (when textMarker is given) its time below.
     */
    public void setMarker(LeftMarkerView leftMarker, TimeRightMarkerView rightMarker, TextMarkerView textMarker,
                          TimeDataManage data) {
        this.leftMarker = leftMarker;
        this.rightMarker = rightMarker;
        this.textMarker = textMarker;
        this.mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The superclass chart is still drawn when there is no data; only the extra layers are
        // skipped.
        if (mData == null || mData.getDatas().isEmpty() || getData() == null || getData().getDataSetCount() == 0) {
            return;
        }
        drawTimeLabels(canvas);
        drawSurveys(canvas);
        drawHighlightTags(canvas);
        // This runs on every redraw, but postLastPoint posts only when the dot's pixel has moved.
        postLastPoint();
    }

    private void drawTimeLabels(Canvas canvas) {
        TimeXAxis axis = getXAxis();
        SparseArray<String> labels = axis.getXLabels();
        if (labels == null || labels.size() == 0) {
            return;
        }
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(axis.getTextSize());
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(Utils.convertDpToPixel(axis.getGridLineWidth()));
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 8 px drawn, 6 px gaps; a new effect object is made on each frame.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 6f}, 0f));
        // Labels sit one text height plus 2 dp below the content area's bottom edge.
        float baseline = mViewPortHandler.contentBottom() + labelPaint.getTextSize() + Utils.convertDpToPixel(2f);
        for (int i = 0; i < labels.size(); i++) {
            int minute = labels.keyAt(i);
            float x = (float) pixelX(minute);
            // The 1 px tolerance keeps labels whose minute lands exactly on a content edge, in
            // spite of float rounding.
            if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) {
                continue;
            }
            // The first and last labels never get a grid line.
            if (axis.isDrawTimeGridLinesEnabled() && i > 0 && i < labels.size() - 1) {
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), gridPaint);
            }
            if (axis.isDrawTimeLabelsEnabled()) {
                String text = labels.valueAt(i);
                float w = labelPaint.measureText(text);
                // the first label starts at its minute, the last ends there, the others are centred
                float left = i == 0 ? x : i == labels.size() - 1 ? x - w : x - w / 2;
                // The label is clamped inside the content area. For example, with w=40, x=490 and
                // contentRight=500, a centred left of 470 becomes min(470, 460) = 460.
                left = Math.max(mViewPortHandler.contentLeft(), Math.min(left, mViewPortHandler.contentRight() - w));
                canvas.drawText(text, left, baseline, labelPaint);
            }
        }
    }

    /**
     * The pooled MPPointD is read before it is recycled, because the pool may hand the same
     * instance out again.
     */
    private double pixelX(float x) {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, 0f);
        double px = p.x;
        MPPointD.recycleInstance(p);
        return px;
    }

    /** A dot on the price line at each sector movement's minute, with the sector name above it. */
    private void drawSurveys(Canvas canvas) {
        List<Map<String, String>> surveys = StaticData.sequenceChangeSurveys;
        if (surveys == null || surveys.isEmpty()) {
            return;
        }
        List<TimeDataModel> datas = mData.getDatas();
        surveyPaint.setTextSize(Utils.convertDpToPixel(9f));
        surveyPaint.setTextAlign(Paint.Align.CENTER);
        for (Map<String, String> s : surveys) {
            int minute;
            try {
                // A missing "position" becomes the text "null", which fails to parse, so that
                // entry is skipped like any other non-number.
                minute = Integer.parseInt(String.valueOf(((Map<?, ?>) s).get("position")).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            // The minute serves as an index into the per-minute list, so it must name an existing,
            // non-null model.
            if (minute < 0 || minute >= datas.size() || datas.get(minute) == null) {
                continue;
            }
            MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(minute, (float) datas.get(minute).getNowPrice());
            float x = (float) p.x, y = (float) p.y;
            MPPointD.recycleInstance(p);
            // Dots whose price lies outside the visible range are not drawn.
            if (!mViewPortHandler.isInBounds(x, y)) {
                continue;
            }
            Object flow = ((Map<?, ?>) s).get("dzf");
            // Any "dzf" text starting with a minus sign picks the down colour; a missing or other
            // value picks the up colour.
            boolean down = flow != null && String.valueOf(flow).trim().startsWith("-");
            surveyPaint.setColor(ContextCompat.getColor(getContext(), down ? R.color.down_color : R.color.up_color));
            canvas.drawCircle(x, y, Utils.convertDpToPixel(2.5f), surveyPaint);
            Object name = ((Map<?, ?>) s).get("codeName");
            if (name != null) {
                canvas.drawText(String.valueOf(name), x, y - Utils.convertDpToPixel(4f), surveyPaint);
            }
        }
    }

    private void drawHighlightTags(Canvas canvas) {
        Highlight[] highlighted = getHighlighted();
        if (highlighted == null || highlighted.length == 0) {
            return;
        }
        Highlight h = highlighted[0];
        // The highlight's x is rounded to the nearest minute index; for example, 12.6 becomes 13.
        int index = Math.round(h.getX());
        List<TimeDataModel> datas = mData.getDatas();
        if (index < 0 || index >= datas.size() || datas.get(index) == null) {
            return;
        }
        TimeDataModel model = datas.get(index);
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(index, (float) model.getNowPrice());
        float x = (float) p.x;
        // The price pixel is clamped to the content area so the side tags stay visible when the
        // price is off-scale.
        float y = Math.max(mViewPortHandler.contentTop(), Math.min((float) p.y, mViewPortHandler.contentBottom()));
        MPPointD.recycleInstance(p);
        if (leftMarker != null) {
            leftMarker.setData(model.getNowPrice());
            // Measuring with spec 0 (unspecified) makes the measured width and height valid before
            // the tag is positioned.
            leftMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, leftMarker, mViewPortHandler.contentLeft(),
                    y - leftMarker.getMeasuredHeight() / 2f, getWidth(), getHeight());
        }
        // A previous close of zero or less would make the division meaningless, so the percent tag
        // is skipped. The value is a fraction: 10.5 against 10.0 gives 0.05.
        if (rightMarker != null && mData.getPreClose() > 0) {
            rightMarker.setData((model.getNowPrice() - mData.getPreClose()) / mData.getPreClose());
            rightMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, rightMarker, mViewPortHandler.contentRight() - rightMarker.getMeasuredWidth(),
                    y - rightMarker.getMeasuredHeight() / 2f, getWidth(), getHeight());
        }
        if (textMarker != null) {
            // An asset id ending in ".HK" selects the longer Hong Kong morning session.
            textMarker.setData(minuteToTime(index, mData.getAssetId().endsWith(".HK")));
            textMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, textMarker, x - textMarker.getMeasuredWidth() / 2f,
                    mViewPortHandler.contentBottom(), getWidth(), getHeight());
        }
    }

    /**
     * The clock time of a minute index: from 09:30 until the lunch break (minute 120 is 11:30, or
     * 150 is 12:00 in Hong Kong), then from 13:00.
     */
    public static String minuteToTime(int index, boolean hk) {
        int morning = hk ? 150 : 120;
        // For example, index 120 (not HK) gives 570+120 = 690, which is 11:30, while index 121
        // gives 780+1 = 781, which is 13:01. In HK, index 150 gives 720, which is 12:00.
        int minutes = index <= morning ? 9 * 60 + 30 + index : 13 * 60 + index - morning;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Posts where the last minute is drawn, when it has moved. */
    private void postLastPoint() {
        List<TimeDataModel> datas = mData.getDatas();
        int last = datas.size() - 1;
        // Trailing null minutes are skipped, so the dot sits on the last minute that has data.
        while (last >= 0 && datas.get(last) == null) {
            last--;
        }
        if (last < 0) {
            return;
        }
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(last, (float) datas.get(last).getNowPrice());
        float x = (float) p.x, y = (float) p.y;
        MPPointD.recycleInstance(p);
        // An exact float comparison is enough because identical inputs produce identical pixels,
        // so the event fires only when the layout or the last price changes.
        if (x != lastDotX || y != lastDotY) {
            lastDotX = x;
            lastDotY = y;
            EventBus.getDefault().post(new BaseEvent(1, new CirclePositionTime(x, y)));
        }
    }
}
