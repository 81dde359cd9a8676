package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.github.mikephil.charting.stockChart.charts.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.event.BaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Common part of the stock chart views: a vertical box the subclasses inflate their charts into,
 * the price precision, the gesture listeners that keep stacked charts in step, and the listener
 * told which bar or minute is highlighted.
 */
public class BaseChart extends LinearLayout {
    /** Landscape (full-screen) layout; set by initChart. */
    public boolean landscape = false;
    /** Decimals of prices on axes and markers. */
    public int precision = 2;
    /** Measures axis label widths (text size in dp) when the landscape offsets are worked out. */
    protected Paint mPaint;

    protected CoupleChartGestureListener gestureListenerLine;
    protected CoupleChartGestureListener gestureListenerBar;
    protected CoupleChartGestureListener gestureListenerBar2;
    protected CoupleChartGestureListener gestureListenerCandle;

    protected OnHighlightValueSelectedListener mHighlightValueSelectedListener;

    /**
     * Told the index of the highlighted K-line bar or intraday minute; isSelect is false when the
     * highlight goes away.
     */
    public interface OnHighlightValueSelectedListener {
        void onKHighlightValueListener(KLineDataManage data, int index, boolean isSelect);

        void onDayHighlightValueListener(TimeDataManage mData, int index, boolean isSelect);
    }

    public BaseChart(Context context) {
        this(context, null);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(10f);
    }

    public void setHighlightValueSelectedListener(OnHighlightValueSelectedListener listener) {
        mHighlightValueSelectedListener = listener;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getPrecision() {
        return precision;
    }

    public CoupleChartGestureListener getGestureListenerLine() {
        return gestureListenerLine;
    }

    public CoupleChartGestureListener getGestureListenerBar() {
        return gestureListenerBar;
    }

    public CoupleChartGestureListener getGestureListenerBar2() {
        return gestureListenerBar2;
    }

    public CoupleChartGestureListener getGestureListenerCandle() {
        return gestureListenerCandle;
    }

    /**
     * Keeps the view pulsing: it grows to twice its size while fading, over and over.
     */
    protected void playHeartbeatAnimation(View heartbeatView) {
        if (heartbeatView == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.2f);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1000);
        heartbeatView.startAnimation(set);
    }

    /**
     * Chart events from the default EventBus, for the views that register themselves; the
     * intraday views move their pulsing dot here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
    }
}
