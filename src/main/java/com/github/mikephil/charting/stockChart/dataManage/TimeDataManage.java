package com.github.mikephil.charting.stockChart.dataManage;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.model.TimeDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dataStructure.MinZipData;
import dataStructure.MinZipPoints;

/**
 * Turns the quote engine's intraday minutes (MinZipData) into the price, average and volume
 * series of the intraday charts, with the y range kept symmetric around the previous close, the
 * percent range of the right axis, the x labels of the trading day, and the 不动如山 (mountain)
 * series of the analysis service.
 */
public class TimeDataManage {
    private final Context mContext;
    /** One model per minute from the open; a minute the engine has no point for is null. */
    private final List<TimeDataModel> datas = new ArrayList<>();
    private String assetId = "";
    private float preClose = Float.NaN;
    private float max = Float.NaN;
    private float min = Float.NaN;
    private float percentMax = Float.NaN;
    private float percentMin = Float.NaN;
    private float volMaxTime = Float.NaN;
    private boolean vip_mountain;

    // 不动如山 reply
    private List<String> bs = new ArrayList<>();
    private List<String> cpx = new ArrayList<>();
    private double jueDi = Double.NaN;
    private double jueDing = Double.NaN;
    private double fenJie = Double.NaN;
    private final List<ILineDataSet> lineDataShan = new ArrayList<>();

    public TimeDataManage(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the minutes of data. preClose0 is the previous close to measure against; 0 takes the
     * one the engine sent. Prices and averages come in display units already (MinZipData divides
     * them); a missing average is the running amount-weighted mean of the prices.
     */
    public void parseTimeData2(MinZipData data, String assetId, double preClose0) {
        this.assetId = assetId == null ? "" : assetId;
        datas.clear();
        max = min = percentMax = percentMin = volMaxTime = Float.NaN;
        if (data == null || data.minPoints == null) {
            return;
        }
        preClose = preClose0 != 0 ? (float) preClose0 : data.preCls;
        int len = Math.min(data.minPointsLen, data.minPoints.length);
        double priceSum = 0;
        long volSum = 0;
        int count = 0;
        float high = Float.NaN, low = Float.NaN, volMax = 0;
        for (int i = 0; i < len; i++) {
            MinZipPoints p = data.minPoints[i];
            if (p == null) {
                datas.add(null);
                continue;
            }
            TimeDataModel m = new TimeDataModel();
            m.setIndex(i);
            m.setNowPrice(p.m_nPrice);
            m.setVolume(p.m_nVol);
            m.setAmount(p.m_nSum);
            count++;
            priceSum += p.m_nPrice * (p.m_nVol > 0 ? p.m_nVol : 1);
            volSum += p.m_nVol > 0 ? p.m_nVol : 1;
            m.setAveragePrice(p.m_nAvgPrice > 0 ? p.m_nAvgPrice : priceSum / volSum);
            datas.add(m);
            high = Float.isNaN(high) ? (float) Math.max(m.getNowPrice(), m.getAveragePrice())
                    : Math.max(high, (float) Math.max(m.getNowPrice(), m.getAveragePrice()));
            low = Float.isNaN(low) ? (float) Math.min(m.getNowPrice(), m.getAveragePrice())
                    : Math.min(low, (float) Math.min(m.getNowPrice(), m.getAveragePrice()));
            volMax = Math.max(volMax, p.m_nVol);
        }
        if (count == 0) {
            return;
        }
        volMaxTime = volMax;
        if (Float.isNaN(preClose) || preClose <= 0) {
            // nothing to measure against: the plain range, no percent axis
            max = high;
            min = low;
            return;
        }
        // symmetric around the previous close, so the 0.00% line sits in the middle
        float span = Math.max(Math.abs(high - preClose), Math.abs(preClose - low));
        if (span == 0) {
            span = preClose * 0.01f;
        }
        max = preClose + span;
        min = preClose - span;
        percentMax = span / preClose;
        percentMin = -span / preClose;
    }

    /**
     * The minutes sent to the mountain service: a JSON array, one object per minute with a point,
     * of {index (minute from the open), price, avg, volume}.
     */
    public String getPoint() {
        JSONArray array = new JSONArray();
        for (TimeDataModel m : datas) {
            if (m == null) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("index", m.getIndex());
            o.put("price", m.getNowPrice());
            o.put("avg", m.getAveragePrice());
            o.put("volume", m.getVolume());
            array.add(o);
        }
        return array.toJSONString();
    }

    /**
     * The mountain service's reply: BS marks ("B" buy, "S" sell) and the CPX line, one per minute
     * sent, and the bottom (绝底), top (绝顶) and dividing (分界) levels.
     */
    public void parseFLHS(List<String> bsList, List<String> cpxList, double juedi, double jueding, double fenjie) {
        bs = bsList == null ? new ArrayList<String>() : bsList;
        cpx = cpxList == null ? new ArrayList<String>() : cpxList;
        jueDi = juedi;
        jueDing = jueding;
        fenJie = fenjie;
    }

    /**
     * Builds the mountain lines: CPX per minute, the dividing level across the day, and the buy
     * and sell marks on the CPX line.
     */
    public void initShan() {
        lineDataShan.clear();
        ArrayList<Entry> cpxEntries = new ArrayList<>();
        ArrayList<Entry> buy = new ArrayList<>();
        ArrayList<Entry> sell = new ArrayList<>();
        List<Integer> minutes = new ArrayList<>();
        for (TimeDataModel m : datas) {
            if (m != null) {
                minutes.add(m.getIndex());
            }
        }
        int n = Math.min(cpx.size(), minutes.size());
        for (int i = 0; i < n; i++) {
            float v;
            try {
                v = Float.parseFloat(cpx.get(i).trim());
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            float x = minutes.get(i);
            cpxEntries.add(new Entry(x, v));
            String mark = i < bs.size() ? bs.get(i) : null;
            if ("B".equalsIgnoreCase(mark)) {
                buy.add(new Entry(x, v));
            } else if ("S".equalsIgnoreCase(mark)) {
                sell.add(new Entry(x, v));
            }
        }
        if (cpxEntries.isEmpty()) {
            return;
        }
        lineDataShan.add(line(cpxEntries, "CPX", ContextCompat.getColor(mContext, R.color.minute_blue), false));
        if (!Double.isNaN(fenJie)) {
            ArrayList<Entry> level = new ArrayList<>();
            level.add(new Entry(cpxEntries.get(0).getX(), (float) fenJie));
            level.add(new Entry(cpxEntries.get(cpxEntries.size() - 1).getX(), (float) fenJie));
            lineDataShan.add(line(level, "分界", ContextCompat.getColor(mContext, R.color.macd_line_yellow), false));
        }
        if (!buy.isEmpty()) {
            lineDataShan.add(line(buy, "B", ContextCompat.getColor(mContext, R.color.up_color), true));
        }
        if (!sell.isEmpty()) {
            lineDataShan.add(line(sell, "S", ContextCompat.getColor(mContext, R.color.down_color), true));
        }
    }

    /** A line, or with marks only: its points as dots and no line between them. */
    private LineDataSet line(List<Entry> entries, String label, int color, boolean marksOnly) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(marksOnly ? Color.TRANSPARENT : color);
        set.setLineWidth(marksOnly ? 0f : 1f);
        set.setDrawCircles(marksOnly);
        set.setCircleColor(color);
        set.setCircleRadius(3f);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * Volume bars, one per minute from the open (0 where there is no point): red when the price
     * rose from the minute before (the first minute from the previous close), green when it fell,
     * grey when flat.
     */
    public BarDataSet getVolumeDataSet() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int up = ContextCompat.getColor(mContext, R.color.up_color);
        int down = ContextCompat.getColor(mContext, R.color.down_color);
        int equal = ContextCompat.getColor(mContext, R.color.equal_color);
        double last = preClose;
        for (int i = 0; i < datas.size(); i++) {
            TimeDataModel m = datas.get(i);
            if (m == null) {
                entries.add(new BarEntry(i, 0f));
                colors.add(equal);
                continue;
            }
            entries.add(new BarEntry(i, m.getVolume()));
            colors.add(Double.isNaN(last) || m.getNowPrice() == last ? equal : m.getNowPrice() > last ? up : down);
            last = m.getNowPrice();
        }
        BarDataSet set = new BarDataSet(entries, "成交量");
        set.setColors(colors.isEmpty() ? Collections.singletonList(equal) : colors);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * Time labels by minute index: 沪深 09:30, 10:30, 11:30/13:00, 14:00, 15:00; 港股 09:30,
     * 12:00/13:00, 16:00 (landscape adds the hours between).
     */
    public SparseArray<String> getOneDayXLabels(boolean landscape) {
        SparseArray<String> labels = new SparseArray<>();
        if (assetId.endsWith(".HK")) {
            labels.put(0, "09:30");
            if (landscape) {
                labels.put(90, "11:00");
            }
            labels.put(150, "12:00/13:00");
            if (landscape) {
                labels.put(210, "14:00");
                labels.put(270, "15:00");
            }
            labels.put(330, "16:00");
        } else {
            labels.put(0, "09:30");
            labels.put(60, "10:30");
            labels.put(120, "11:30/13:00");
            labels.put(180, "14:00");
            labels.put(240, "15:00");
        }
        return labels;
    }

    public List<TimeDataModel> getDatas() {
        return datas;
    }

    public String getAssetId() {
        return assetId;
    }

    public float getPreClose() {
        return preClose;
    }

    /** Top of the price axis. */
    public float getMax() {
        return max;
    }

    /** Bottom of the price axis. */
    public float getMin() {
        return min;
    }

    /** Top of the percent axis as a fraction (0.0123 is 1.23 %). */
    public float getPercentMax() {
        return percentMax;
    }

    public float getPercentMin() {
        return percentMin;
    }

    /** Largest minute volume. */
    public float getVolMaxTime() {
        return volMaxTime;
    }

    /** The 0.00 % level: the previous close. */
    public float getBaseValue() {
        return preClose;
    }

    public List<ILineDataSet> getLineDataShan() {
        return lineDataShan;
    }

    public double getJueDing() {
        return jueDing;
    }

    public double getJueDi() {
        return jueDi;
    }

    public boolean isVip_mountain() {
        return vip_mountain;
    }

    public void setVip_mountain(boolean vip_mountain) {
        this.vip_mountain = vip_mountain;
    }
}
