package com.github.mikephil.charting.stockChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.stockChart.markerView.ImageMarkerView;
import com.github.mikephil.charting.stockChart.markerView.LeftMarkerView;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

/**
 * A sub-chart under the K-line or intraday chart (volume, amount, MACD, KDJ, ... and the member
 * indicators). Its description shows the values of the highlighted bar. While a member indicator
 * is shown (view tag 风, 火, 林, 鱼 or 山) to someone who has not bought it, the content is
 * covered by that indicator's picture.
 */
public class MyCombinedChart extends CombinedChart {
    private LeftMarkerView leftMarker;
    private ImageMarkerView imageMarker;
    private int imageRes;
    private KLineDataManage kLineData;
    private TimeType timeType = TimeType.TIME_DATE;
    private boolean vip_mountain;
    private int[] descColors;
    private String[] descTexts;
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF coverRect = new RectF();

    public MyCombinedChart(Context context) {
        super(context);
        setUp();
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    private void setUp() {
        // the values of the highlighted bar take the description's place
        getDescription().setEnabled(false);
        descPaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public void setDescriptionCustom(int[] colors, String[] texts) {
        this.descColors = colors;
        this.descTexts = texts;
        invalidate();
    }

    public void setDescriptionCustom(int color, String text) {
        setDescriptionCustom(new int[]{color}, new String[]{text});
    }

    /**
     * leftMarker (may be null) tags the highlighted level at the left edge; imageRes is the
     * picture that covers a member indicator for non-members; data tells which K-line indicators
     * the user has bought (null for the intraday chart).
     */
    public void setMarker(LeftMarkerView leftMarker, ImageMarkerView imageMarker, int imageRes,
                          KLineDataManage data, TimeType timeType) {
        this.leftMarker = leftMarker;
        this.imageMarker = imageMarker;
        this.imageRes = imageRes;
        this.kLineData = data;
        this.timeType = timeType;
    }

    public void setVip_mountain(boolean vip_mountain) {
        this.vip_mountain = vip_mountain;
    }

    public boolean isVip_mountain() {
        return vip_mountain;
    }

    /**
     * True when the indicator named by the view tag is a member one the user has not bought.
     */
    public boolean isLocked() {
        Object tag = getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        switch ((String) tag) {
            case "风":
                return kLineData == null || !kLineData.isVip_wind();
            case "火":
                return kLineData == null || !kLineData.isVip_fire();
            case "林":
                return kLineData == null || !kLineData.isVip_tree();
            case "鱼":
                return kLineData == null || !kLineData.isVip_fish();
            case "山":
                return !vip_mountain;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (isLocked() && imageRes != 0) {
            Drawable cover = ContextCompat.getDrawable(getContext(), imageRes);
            if (cover != null) {
                coverRect.set(mViewPortHandler.getContentRect());
                cover.setBounds((int) coverRect.left, (int) coverRect.top, (int) coverRect.right, (int) coverRect.bottom);
                cover.draw(canvas);
            }
        }
        ChartDraw.drawDescription(canvas, mViewPortHandler, descPaint, descColors, descTexts);
        Highlight[] highlighted = getHighlighted();
        if (leftMarker != null && highlighted != null && highlighted.length > 0 && !Float.isNaN(highlighted[0].getY())) {
            Highlight h = highlighted[0];
            MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(h.getX(), h.getY());
            float y = Math.max(mViewPortHandler.contentTop(), Math.min((float) p.y, mViewPortHandler.contentBottom()));
            MPPointD.recycleInstance(p);
            leftMarker.setData(h.getY());
            leftMarker.measure(0, 0);
            ChartDraw.drawTag(canvas, leftMarker, mViewPortHandler.contentLeft(),
                    y - leftMarker.getMeasuredHeight() / 2f, getWidth(), getHeight());
        }
    }

    public ImageMarkerView getImageMarker() {
        return imageMarker;
    }

    public TimeType getTimeType() {
        return timeType;
    }
}
