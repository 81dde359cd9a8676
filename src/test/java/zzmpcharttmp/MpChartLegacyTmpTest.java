package zzmpcharttmp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.*;
import com.github.mikephil.charting.components.*;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MpChartLegacyTmpTest {
    static void draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void all() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LineChart chart = new LineChart(a);
        List<Entry> e = new ArrayList<>();
        for (int i = 0; i < 100; i++) e.add(new Entry(i, (float) Math.sin(i / 10.0) * 10 + 20));
        LineDataSet set = new LineDataSet(e, "s");
        set.setDrawFilled(true);
        set.setFillDrawable(new android.graphics.drawable.ColorDrawable(Color.BLUE));
        set.enableDashedHighlightLine(4, 4, 0);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);
        chart.setData(new LineData(sets));
        chart.getAxisLeft().enableGridDashedLine(4, 3, 0);
        LimitLine ll = new LimitLine(20f, "x");
        ll.enableDashedLine(4, 3, 0);
        chart.getAxisLeft().addLimitLine(ll);
        chart.getXAxis().addLimitLine(new LimitLine(30f, "v"));
        chart.zoom(4, 1, 0, 0);
        final int[] translated = {0};
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture g) {}
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture g) {}
            public void onChartLongPressed(MotionEvent me) {}
            public void onChartDoubleTapped(MotionEvent me) {}
            public void onChartSingleTapped(MotionEvent me) {}
            public void onChartFling(MotionEvent me1, MotionEvent me2, float vx, float vy) {}
            public void onChartScale(MotionEvent me, float sx, float sy) {}
            public void onChartTranslate(MotionEvent me, float dx, float dy) { translated[0]++; }
        });
        draw(chart, 400, 300);
        float before = chart.getLowestVisibleX();
        long t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 150, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 100, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 100, 150, 0));
        System.out.println("before=" + before + " after=" + chart.getLowestVisibleX() + " translated=" + translated[0]);
        // coupling through the touch matrix
        LineChart other = new LineChart(a);
        other.setData(new LineData(sets));
        draw(other, 400, 300);
        Matrix m = chart.getViewPortHandler().getMatrixTouch();
        other.getViewPortHandler().refresh(m, other, true);
        System.out.println("other scale=" + other.getViewPortHandler().getScaleX() + " low=" + other.getLowestVisibleX());
        assertEquals(chart.getLowestVisibleX(), other.getLowestVisibleX(), 0.01f);
        // tap selects
        final Object[] sel = new Object[1];
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public void onValueSelected(Entry en, Highlight h) { sel[0] = en; }
            public void onNothingSelected() { sel[0] = "none"; }
        });
        t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 150, 0));
        System.out.println("tap selected " + sel[0]);
        draw(chart, 400, 300);

        PieChart pie = new PieChart(a);
        List<PieEntry> pe = new ArrayList<>();
        pe.add(new PieEntry(3, "a"));
        pe.add(new PieEntry(1, "b"));
        PieDataSet ps = new PieDataSet(pe, "");
        PieData pd = new PieData(ps);
        pd.setValueFormatter(new PercentFormatter(pie));
        pie.setCenterText(android.text.Html.fromHtml("<b>5</b><br/>分"));
        pie.setData(pd);
        pie.highlightValue(new Highlight(0, 0, -1));
        draw(pie, 300, 300);
        pie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public void onValueSelected(Entry en, Highlight h) { sel[0] = en; }
            public void onNothingSelected() { sel[0] = "none"; }
        });
        t = android.os.SystemClock.uptimeMillis();
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 260, 150, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 260, 150, 0));
        System.out.println("pie tap selected " + sel[0]);
    }
}
