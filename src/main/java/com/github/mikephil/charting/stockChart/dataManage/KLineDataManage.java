package com.github.mikephil.charting.stockChart.dataManage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.bean.EXPMAEntity;
import com.evtanix.app.redplate.bean.KDJEntity;
import com.evtanix.app.redplate.bean.KLineBean;
import com.evtanix.app.redplate.bean.KMAEntity;
import com.evtanix.app.redplate.bean.RSIEntity;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.github.mikephil.charting.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dataStructure.KData;
import dataStructure.KPoints;
import dataStructure.PanelExData;

/**
 * Turns the quote engine's K-line (KData) into the bars, x labels, price panels and chart data
 * sets of the K-line charts, and keeps the indicator series: MA5/10/20/60, MACD(12,26,9),
 * KDJ(9,3,3), BOLL(20,2), RSI(6,12,24), volume and amount bars, and the series the analysis
 * services answer for the bars sent by getKPoint() (其疾如风, 侵掠如火, 主升浪, MA2, 资金流向).
 * <p>
 * Bar i sits at x = getOffSet() + i in every data set, and every indicator entry list holds one
 * entry per bar, so list index and bar index are the same.
 */
public class KLineDataManage {
    public static final int MA5 = 5, MA10 = 10, MA20 = 20, MA60 = 60;
    public static final int MACD_SHORT = 12, MACD_LONG = 26, MACD_MID = 9;
    public static final int KDJ_N = 9;
    public static final int BOLL_N = 20, BOLL_K = 2;
    public static final int RSI_1 = 6, RSI_2 = 12, RSI_3 = 24;

    private final Context mContext;
    private final List<KLineDataModel> kDatas = new ArrayList<>();
    private final List<String> xVals = new ArrayList<>();
    private final List<PanelExData[]> panelExData = new ArrayList<>();
    /** Closes of the history points the engine sends before the first bar, oldest first. */
    private final List<Double> historyCloses = new ArrayList<>();
    private String assetId = "";
    /** Market, code and period of the bars the service replies were asked for. */
    private String repliesFor = "";
    private double preClosePrice = Double.NaN;
    private int decimal = 2;
    private byte klineType;
    private final float offSet = 0f;
    /** True when a new K-line may be parsed; the screens parse only while it is set. */
    private boolean lock = true;
    private boolean vip_wind, vip_fire, vip_tree, vip_fish;

    private final ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    private final ArrayList<Entry> ma5Data = new ArrayList<>();
    private final ArrayList<Entry> ma10Data = new ArrayList<>();
    private final ArrayList<Entry> ma20Data = new ArrayList<>();
    private final ArrayList<Entry> ma60Data = new ArrayList<>();
    private final ArrayList<BarEntry> volumeData = new ArrayList<>();
    private final ArrayList<BarEntry> amountData = new ArrayList<>();
    private final ArrayList<Integer> barColors = new ArrayList<>();

    private final ArrayList<Entry> difData = new ArrayList<>();
    private final ArrayList<Entry> deaData = new ArrayList<>();
    private final ArrayList<BarEntry> macdData = new ArrayList<>();
    private final ArrayList<Entry> kData = new ArrayList<>();
    private final ArrayList<Entry> dData = new ArrayList<>();
    private final ArrayList<Entry> jData = new ArrayList<>();
    private final ArrayList<Entry> bollDataUP = new ArrayList<>();
    private final ArrayList<Entry> bollDataMB = new ArrayList<>();
    private final ArrayList<Entry> bollDataDN = new ArrayList<>();
    private final ArrayList<Entry> rsiData6 = new ArrayList<>();
    private final ArrayList<Entry> rsiData12 = new ArrayList<>();
    private final ArrayList<Entry> rsiData24 = new ArrayList<>();

    // analysis-service replies, kept as answered so that a new K-line push can rebuild the entries
    private List<Float> flhsJjdb = new ArrayList<>(), flhsBlue = new ArrayList<>(), flhsRed = new ArrayList<>();
    private List<Float> upTrend = new ArrayList<>(), anotherUp = new ArrayList<>(), downTrend = new ArrayList<>(),
            anotherDown = new ArrayList<>(), trendIntensity = new ArrayList<>(), limitReduction = new ArrayList<>();
    private List<Float> fishSafe = new ArrayList<>(), fishJump = new ArrayList<>(), fishJumpSimple = new ArrayList<>();
    private final List<List<Float>> ma2Lines = new ArrayList<>();
    private final Map<String, Object> moneyFlow = new HashMap<>();

    private final ArrayList<Entry> redData = new ArrayList<>();
    private final ArrayList<Entry> blueData = new ArrayList<>();
    private final ArrayList<Entry> jjdbData = new ArrayList<>();
    private final ArrayList<Entry> huoData1 = new ArrayList<>();
    private final ArrayList<Entry> huoData2 = new ArrayList<>();
    private final ArrayList<CandleEntry> huoUp = new ArrayList<>();
    private final ArrayList<CandleEntry> huoDown = new ArrayList<>();
    private final ArrayList<Entry> fish_jump = new ArrayList<>();
    private final ArrayList<Entry> fishSimpleData = new ArrayList<>();
    private final ArrayList<Entry> safe = new ArrayList<>();
    private final ArrayList<BarEntry> yuData = new ArrayList<>();
    private final ArrayList<Integer> yuColors = new ArrayList<>();

    public KLineDataManage(Context context) {
        this.mContext = context;
    }

    /**
     * Reads every bar of kData. Prices are divided by 10^m_bDecimal of its code. The points the
     * engine puts before the bars (no date; the history the request asked for) only feed the
     * moving averages and BOLL. assetId decides the precision and units of the texts.
     */
    public void parseKlineData(KData data, String assetId) {
        String id = assetId == null ? "" : assetId;
        // the screens pass the same id for every stock, so the reply's own code tells the stock
        String bars = data == null || data.m_CodeInfo == null ? ""
                : data.m_CodeInfo.m_bMarket + data.m_CodeInfo.m_sCode + "/" + data.klineType;
        if (!bars.equals(repliesFor)) {
            repliesFor = bars;
            // the service replies belong to the previous stock's (or period's) bars
            flhsJjdb = new ArrayList<>();
            flhsBlue = new ArrayList<>();
            flhsRed = new ArrayList<>();
            upTrend = new ArrayList<>();
            anotherUp = new ArrayList<>();
            downTrend = new ArrayList<>();
            anotherDown = new ArrayList<>();
            trendIntensity = new ArrayList<>();
            limitReduction = new ArrayList<>();
            fishSafe = new ArrayList<>();
            fishJump = new ArrayList<>();
            fishJumpSimple = new ArrayList<>();
            ma2Lines.clear();
            moneyFlow.clear();
        }
        this.assetId = id;
        kDatas.clear();
        xVals.clear();
        panelExData.clear();
        historyCloses.clear();
        candleEntries.clear();
        volumeData.clear();
        amountData.clear();
        barColors.clear();
        preClosePrice = Double.NaN;
        if (data == null || data.m_KPoints == null) {
            return;
        }
        decimal = data.m_CodeInfo == null ? 2 : data.m_CodeInfo.m_bDecimal;
        klineType = data.klineType;
        double scale = Math.pow(10, decimal);
        KPoints[] points = data.m_KPoints;
        int first = 0;
        while (first < points.length && (points[first] == null || points[first].m_nDate == 0)) {
            if (points[first] != null && points[first].m_nCur != 0) {
                historyCloses.add(points[first].m_nCur / scale);
            }
            first++;
        }
        double prev = historyCloses.isEmpty() ? Double.NaN : historyCloses.get(historyCloses.size() - 1);
        for (int i = first; i < points.length; i++) {
            KPoints p = points[i];
            if (p == null) {
                continue;
            }
            KLineDataModel m = new KLineDataModel();
            m.setDateMills(dateToMills(p.m_nDate));
            m.setOpen(p.m_nOpen / scale);
            m.setHigh(p.m_nHigh / scale);
            m.setLow(p.m_nLow / scale);
            m.setClose(p.m_nCur / scale);
            m.setVolume(p.m_nVol);
            m.setTotal(p.m_nSum);
            // the engine sends the turnover rate in 0.01 %
            m.setTurnover(p.m_nSwap / 100.0);
            m.setPreClose(prev);
            prev = m.getClose();
            kDatas.add(m);
            xVals.add(isMinuteType() ? DataTimeUtil.secToDateTime(m.getDateMills()) : DataTimeUtil.secToDate(m.getDateMills()));
        }
        if (!kDatas.isEmpty()) {
            KLineDataModel last = kDatas.get(kDatas.size() - 1);
            preClosePrice = Double.isNaN(last.getPreClose()) ? last.getOpen() : last.getPreClose();
        }
        initMA();
        int up = color(R.color.up_color), down = color(R.color.down_color);
        for (int i = 0; i < kDatas.size(); i++) {
            KLineDataModel m = kDatas.get(i);
            float x = offSet + i;
            candleEntries.add(new CandleEntry(x, (float) m.getHigh(), (float) m.getLow(), (float) m.getOpen(), (float) m.getClose()));
            volumeData.add(new BarEntry(x, (float) m.getVolume()));
            amountData.add(new BarEntry(x, (float) m.getTotal()));
            barColors.add(m.getClose() >= m.getOpen() ? up : down);
            panelExData.add(panel(m, i));
        }
        initMACD();
        initKDJ();
        initBOLL();
        initRSI();
        // the service series stay one entry per bar when bars come and go
        initFLHS();
        initHuo();
        initFish();
        initYu();
    }

    private boolean isMinuteType() {
        // 35/36/37/38 are the 5/15/30/60 minute K-lines
        return klineType >= 35 && klineType <= 38;
    }

    /**
     * A K point date as milliseconds (local time). yyyyMMdd for day, week and month bars; minute
     * bars come packed as year&lt;&lt;20 | month&lt;&lt;16 | day&lt;&lt;11 | hour&lt;&lt;6 | minute;
     * anything else is taken as seconds since 1970.
     */
    static long dateToMills(int date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (date >= 19000101 && date <= 29991231) {
            c.set(date / 10000, date / 100 % 100 - 1, date % 100);
            return c.getTimeInMillis();
        }
        int year = (date >>> 20) & 0x0FFF;
        if (year >= 1900 && year <= 2999) {
            c.set(year, ((date >>> 16) & 0x0F) - 1, (date >>> 11) & 0x1F, (date >>> 6) & 0x1F, date & 0x3F);
            return c.getTimeInMillis();
        }
        return date * 1000L;
    }

    private PanelExData[] panel(KLineDataModel m, int index) {
        double pre = Double.isNaN(m.getPreClose()) ? m.getOpen() : m.getPreClose();
        double change = m.getClose() - pre;
        double percent = pre == 0 ? 0 : change / pre * 100;
        int c = change > 0 ? color(R.color.up_color) : change < 0 ? color(R.color.down_color) : color(R.color.equal_color);
        PanelExData[] cells = new PanelExData[11];
        cells[0] = new PanelExData("时间", xVals.get(index), color(R.color.text_black));
        cells[1] = new PanelExData("开盘", NumberUtils.keepPrecision(m.getOpen(), decimal), colorOf(m.getOpen(), pre));
        cells[2] = new PanelExData("最高", NumberUtils.keepPrecision(m.getHigh(), decimal), colorOf(m.getHigh(), pre));
        cells[3] = new PanelExData("最低", NumberUtils.keepPrecision(m.getLow(), decimal), colorOf(m.getLow(), pre));
        cells[4] = new PanelExData("收盘", NumberUtils.keepPrecision(m.getClose(), decimal), c);
        cells[5] = new PanelExData("涨跌幅", NumberUtils.keepPrecision(percent, 2) + "%", c);
        cells[6] = new PanelExData("涨跌额", NumberUtils.keepPrecision(change, decimal), c);
        cells[7] = new PanelExData("换手率", NumberUtils.keepPrecision(m.getTurnover(), 2) + "%", color(R.color.text_black));
        cells[8] = new PanelExData("成交额", Long.toString(Math.round(m.getTotal())), color(R.color.text_black));
        cells[9] = new PanelExData("成交量", Long.toString(Math.round(m.getVolume())), color(R.color.text_black));
        cells[10] = new PanelExData("昨收", NumberUtils.keepPrecision(pre, decimal), color(R.color.text_black));
        return cells;
    }

    private int colorOf(double v, double pre) {
        return v > pre ? color(R.color.up_color) : v < pre ? color(R.color.down_color) : color(R.color.equal_color);
    }

    private int color(int res) {
        return ContextCompat.getColor(mContext, res);
    }

    /** Closes of the history points followed by the closes of the bars. */
    private double[] allCloses() {
        double[] closes = new double[historyCloses.size() + kDatas.size()];
        for (int i = 0; i < historyCloses.size(); i++) {
            closes[i] = historyCloses.get(i);
        }
        for (int i = 0; i < kDatas.size(); i++) {
            closes[historyCloses.size() + i] = kDatas.get(i).getClose();
        }
        return closes;
    }

    /**
     * MA5/10/20/60: the mean of the last n closes, reaching back into the history points; NaN
     * (and no line entry) while fewer than n closes exist.
     */
    private void initMA() {
        ma5Data.clear();
        ma10Data.clear();
        ma20Data.clear();
        ma60Data.clear();
        ArrayList<KLineBean> beans = new ArrayList<>();
        for (double close : allCloses()) {
            KLineBean b = new KLineBean();
            b.close = (float) close;
            beans.add(b);
        }
        int h = historyCloses.size();
        ArrayList<Float> ma5 = new KMAEntity(beans, MA5).getMAs();
        ArrayList<Float> ma10 = new KMAEntity(beans, MA10).getMAs();
        ArrayList<Float> ma20 = new KMAEntity(beans, MA20).getMAs();
        ArrayList<Float> ma60 = new KMAEntity(beans, MA60).getMAs();
        for (int i = 0; i < kDatas.size(); i++) {
            KLineDataModel m = kDatas.get(i);
            m.setMa5(ma5.get(h + i));
            m.setMa10(ma10.get(h + i));
            m.setMa20(ma20.get(h + i));
            m.setMa60(ma60.get(h + i));
            addIfNumber(ma5Data, i, m.getMa5());
            addIfNumber(ma10Data, i, m.getMa10());
            addIfNumber(ma20Data, i, m.getMa20());
            addIfNumber(ma60Data, i, m.getMa60());
        }
    }

    private void addIfNumber(List<Entry> list, int i, double v) {
        if (!Double.isNaN(v)) {
            list.add(new Entry(offSet + i, (float) v));
        }
    }

    /** The bars as the indicator classes read them. */
    private ArrayList<KLineBean> beans() {
        ArrayList<KLineBean> beans = new ArrayList<>();
        for (KLineDataModel m : kDatas) {
            KLineBean b = new KLineBean();
            b.date = xVals.get(beans.size());
            b.open = (float) m.getOpen();
            b.high = (float) m.getHigh();
            b.low = (float) m.getLow();
            b.close = (float) m.getClose();
            b.vol = (float) m.getVolume();
            beans.add(b);
        }
        return beans;
    }

    /**
     * MACD(12,26,9): DIF = EMA12 - EMA26 of the closes, DEA = EMA9 of DIF, MACD = 2 * (DIF - DEA);
     * each EMA starts at its first value.
     */
    public void initMACD() {
        difData.clear();
        deaData.clear();
        macdData.clear();
        ArrayList<KLineBean> beans = beans();
        ArrayList<Float> ema12 = new EXPMAEntity(beans, MACD_SHORT).getEXPMAs();
        ArrayList<Float> ema26 = new EXPMAEntity(beans, MACD_LONG).getEXPMAs();
        float alpha = 2f / (MACD_MID + 1);
        float dea = 0;
        for (int i = 0; i < beans.size(); i++) {
            float dif = ema12.get(i) - ema26.get(i);
            dea = i == 0 ? dif : alpha * dif + (1 - alpha) * dea;
            float macd = 2 * (dif - dea);
            difData.add(new Entry(offSet + i, dif));
            deaData.add(new Entry(offSet + i, dea));
            macdData.add(new BarEntry(offSet + i, macd));
        }
    }

    /** KDJ(9,3,3) as KDJEntity computes it. */
    public void initKDJ() {
        kData.clear();
        dData.clear();
        jData.clear();
        KDJEntity kdj = new KDJEntity(beans(), KDJ_N);
        for (int i = 0; i < kdj.getK().size(); i++) {
            kData.add(new Entry(offSet + i, kdj.getK().get(i)));
            dData.add(new Entry(offSet + i, kdj.getD().get(i)));
            jData.add(new Entry(offSet + i, kdj.getJ().get(i)));
        }
    }

    /**
     * BOLL(20,2): MB = mean of the last 20 closes, UP/DN = MB ± 2 standard deviations (population)
     * of those closes; the window reaches back into the history points and is shorter only where
     * fewer than 20 closes exist.
     */
    public void initBOLL() {
        bollDataUP.clear();
        bollDataMB.clear();
        bollDataDN.clear();
        double[] closes = allCloses();
        int h = historyCloses.size();
        for (int i = 0; i < kDatas.size(); i++) {
            int end = h + i;
            int start = Math.max(0, end - BOLL_N + 1);
            int n = end - start + 1;
            double sum = 0;
            for (int k = start; k <= end; k++) {
                sum += closes[k];
            }
            double mb = sum / n;
            double var = 0;
            for (int k = start; k <= end; k++) {
                var += (closes[k] - mb) * (closes[k] - mb);
            }
            double sd = Math.sqrt(var / n);
            bollDataUP.add(new Entry(offSet + i, (float) (mb + BOLL_K * sd)));
            bollDataMB.add(new Entry(offSet + i, (float) mb));
            bollDataDN.add(new Entry(offSet + i, (float) (mb - BOLL_K * sd)));
        }
    }

    /** RSI(6,12,24) as RSIEntity computes it. */
    public void initRSI() {
        rsiData6.clear();
        rsiData12.clear();
        rsiData24.clear();
        ArrayList<KLineBean> beans = beans();
        fill(rsiData6, new RSIEntity(beans, RSI_1).getRSIs());
        fill(rsiData12, new RSIEntity(beans, RSI_2).getRSIs());
        fill(rsiData24, new RSIEntity(beans, RSI_3).getRSIs());
    }

    private void fill(List<Entry> list, List<Float> values) {
        for (int i = 0; i < values.size(); i++) {
            list.add(new Entry(offSet + i, values.get(i)));
        }
    }

    /**
     * The bars sent to the analysis services: a JSON array, oldest first, of
     * {date (yyyy-MM-dd, or MM-dd HH:mm for minute bars), open, high, low, close, volume, amount}.
     */
    public String getKPoint() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < kDatas.size(); i++) {
            KLineDataModel m = kDatas.get(i);
            JSONObject o = new JSONObject(true);
            o.put("date", xVals.get(i));
            o.put("open", m.getOpen());
            o.put("high", m.getHigh());
            o.put("low", m.getLow());
            o.put("close", m.getClose());
            o.put("volume", Math.round(m.getVolume()));
            o.put("amount", Math.round(m.getTotal()));
            array.add(o);
        }
        return array.toJSONString();
    }

    // ---------------------------------------------------------------- 其疾如风 (wind)

    /**
     * The wind service's lines, one value per bar sent: 绝佳底部, blue (下穿卖) and red (上穿买).
     * A value that is not a number leaves a gap.
     */
    public void parseFLHS(List<String> jjdb, List<String> blue, List<String> red) {
        flhsJjdb = toFloats(jjdb);
        flhsBlue = toFloats(blue);
        flhsRed = toFloats(red);
        initFLHS();
    }

    private static List<Float> toFloats(List<String> values) {
        List<Float> out = new ArrayList<>();
        if (values != null) {
            for (String s : values) {
                float f;
                try {
                    f = s == null ? Float.NaN : Float.parseFloat(s.trim());
                } catch (NumberFormatException e) {
                    f = Float.NaN;
                }
                out.add(f);
            }
        }
        return out;
    }

    public void initFLHS() {
        series(redData, flhsRed);
        series(blueData, flhsBlue);
        series(jjdbData, flhsJjdb);
    }

    /**
     * One entry per bar for the first values of the list, so that entry i is bar i; a gap (null)
     * is NaN.
     */
    private void series(List<Entry> out, List<Float> values) {
        out.clear();
        int n = Math.min(values == null ? 0 : values.size(), kDatas.size());
        for (int i = 0; i < n; i++) {
            Float v = values.get(i);
            out.add(new Entry(offSet + i, v == null ? Float.NaN : v));
        }
    }

    public List<ILineDataSet> getLineDataFLHS() {
        List<ILineDataSet> sets = new ArrayList<>();
        if (redData.isEmpty() && blueData.isEmpty() && jjdbData.isEmpty()) {
            return sets;
        }
        sets.add(line(redData, "RED", R.color.flhs_red));
        sets.add(line(blueData, "BLUE", R.color.flhs_blue));
        sets.add(line(jjdbData, "JJDB", R.color.flhs_jjdb));
        return sets;
    }

    // ---------------------------------------------------------------- 侵掠如火 (rain / fire)

    /**
     * The fire service's series, one value per bar sent: the up trend with its second line, the
     * down trend with its second line, the trend intensity and the limit reduction.
     */
    public void parseHuo(List<Float> up_trend, List<Float> another_up, List<Float> down_trend,
                         List<Float> another_down, List<Float> trend_intensity, List<Float> limit_reduction) {
        upTrend = nonNull(up_trend);
        anotherUp = nonNull(another_up);
        downTrend = nonNull(down_trend);
        anotherDown = nonNull(another_down);
        trendIntensity = nonNull(trend_intensity);
        limitReduction = nonNull(limit_reduction);
        initHuo();
    }

    private static List<Float> nonNull(List<Float> l) {
        return l == null ? new ArrayList<Float>() : l;
    }

    /**
     * Up-trend bars span up_trend..another_up (red), down-trend bars down_trend..another_down
     * (green); trend intensity and limit reduction are lines.
     */
    public void initHuo() {
        series(huoData1, trendIntensity);
        series(huoData2, limitReduction);
        band(huoUp, upTrend, anotherUp);
        band(huoDown, downTrend, anotherDown);
    }

    private void band(List<CandleEntry> out, List<Float> a, List<Float> b) {
        out.clear();
        int n = Math.min(Math.min(a.size(), b.size()), kDatas.size());
        for (int i = 0; i < n; i++) {
            Float open = b.get(i), close = a.get(i);
            if (open == null || close == null || open.isNaN() || close.isNaN() || (open == 0 && close == 0)) {
                continue;
            }
            out.add(new CandleEntry(offSet + i, Math.max(open, close), Math.min(open, close), open, close));
        }
    }

    public List<ILineDataSet> getLineDataHuo() {
        List<ILineDataSet> sets = new ArrayList<>();
        if (huoData1.isEmpty() && huoData2.isEmpty() && huoUp.isEmpty() && huoDown.isEmpty()) {
            return sets;
        }
        sets.add(line(huoData1, "trend_intensity", R.color.text_black));
        sets.add(line(huoData2, "limit_reduction", R.color.flhs_red));
        return sets;
    }

    public CandleDataSet getHuoCandleDataSet() {
        return bandSet(huoUp, "up_trend", R.color.up_color);
    }

    public CandleDataSet getHuoCandleDataSet2() {
        return bandSet(huoDown, "down_trend", R.color.down_color);
    }

    private CandleDataSet bandSet(List<CandleEntry> entries, String label, int colorRes) {
        CandleDataSet set = new CandleDataSet(new ArrayList<>(entries), label);
        int c = color(colorRes);
        set.setIncreasingColor(c);
        set.setDecreasingColor(c);
        set.setNeutralColor(c);
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setShadowColorSameAsCandle(true);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    // ---------------------------------------------------------------- 主升浪 (fish)

    /**
     * The fish service's lines, one value per bar sent: the safe line, the fish jump and its simple
     * form (kept in StaticData.fish_jump_simple for the description).
     */
    public void parseFish(List<Float> safeLine, List<Float> fishJump, List<Float> fish_jump_simple) {
        fishSafe = nonNull(safeLine);
        this.fishJump = nonNull(fishJump);
        fishJumpSimple = nonNull(fish_jump_simple);
        StaticData.fish_jump_simple = new ArrayList<>(fishJumpSimple);
        initFish();
    }

    public void initFish() {
        series(fish_jump, fishJump);
        series(fishSimpleData, fishJumpSimple);
        series(safe, fishSafe);
    }

    public List<ILineDataSet> getLineDataFish() {
        List<ILineDataSet> sets = new ArrayList<>();
        if (fish_jump.isEmpty() && fishSimpleData.isEmpty() && safe.isEmpty()) {
            return sets;
        }
        sets.add(line(fish_jump, "fish_jump", R.color.text_black));
        sets.add(line(fishSimpleData, "fish_jump_simple", R.color.flhs_red));
        sets.add(line(safe, "safe", R.color.macd_line_yellow));
        return sets;
    }

    // ---------------------------------------------------------------- MA2 (amazing_k)

    /**
     * The ten moving averages of the amazing_k service (k8 ... k60), one value per bar sent,
     * drawn on the main chart in 主升浪 mode for members.
     */
    public void parseMA2(List<Float> ma8, List<Float> ma12, List<Float> ma15, List<Float> ma18, List<Float> ma30,
                         List<Float> ma35, List<Float> ma40, List<Float> ma45, List<Float> ma50, List<Float> ma60) {
        ma2Lines.clear();
        ma2Lines.add(nonNull(ma8));
        ma2Lines.add(nonNull(ma12));
        ma2Lines.add(nonNull(ma15));
        ma2Lines.add(nonNull(ma18));
        ma2Lines.add(nonNull(ma30));
        ma2Lines.add(nonNull(ma35));
        ma2Lines.add(nonNull(ma40));
        ma2Lines.add(nonNull(ma45));
        ma2Lines.add(nonNull(ma50));
        ma2Lines.add(nonNull(ma60));
    }

    /**
     * k8 ... k30 in the short-average colour and k35 ... k60 in the long one; the usual MA lines
     * until the service has answered.
     */
    public List<ILineDataSet> getLineDataMA2() {
        if (ma2Lines.isEmpty()) {
            return getLineDataMA();
        }
        String[] names = {"MA8", "MA12", "MA15", "MA18", "MA30", "MA35", "MA40", "MA45", "MA50", "MA60"};
        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < ma2Lines.size(); i++) {
            ArrayList<Entry> entries = new ArrayList<>();
            series(entries, ma2Lines.get(i));
            sets.add(line(entries, names[i], i < 5 ? R.color.ma5 : R.color.ma10));
        }
        return sets;
    }

    // ---------------------------------------------------------------- 资金流向 (money flow)

    /**
     * Main-force net inflow by trading day (yyyy-MM-dd or yyyyMMdd); initYu puts it under the bars.
     */
    public void parseZiJinLiuXiang(HashMap<String, Object> map) {
        moneyFlow.clear();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getKey() != null) {
                    moneyFlow.put(e.getKey().replaceAll("[^0-9]", ""), e.getValue());
                }
            }
        }
        initYu();
    }

    /**
     * One bar per K-line bar: the inflow of its day (0 when the day has none), red for inflow and
     * green for outflow.
     */
    public void initYu() {
        yuData.clear();
        yuColors.clear();
        for (int i = 0; i < kDatas.size(); i++) {
            String day = DataTimeUtil.secToDate(kDatas.get(i).getDateMills()).replaceAll("[^0-9]", "");
            Object v = moneyFlow.get(day);
            float flow = 0;
            if (v != null) {
                try {
                    flow = Float.parseFloat(String.valueOf(v));
                } catch (NumberFormatException ignored) {
                }
            }
            yuData.add(new BarEntry(offSet + i, flow));
            yuColors.add(flow >= 0 ? color(R.color.up_color) : color(R.color.down_color));
        }
    }

    public BarDataSet getVolumeDataSet2() {
        if (yuData.size() != kDatas.size()) {
            initYu();
        }
        return bars(yuData, "资金流向", yuColors);
    }

    // ---------------------------------------------------------------- data sets

    public CandleDataSet getCandleDataSet() {
        CandleDataSet set = new CandleDataSet(new ArrayList<>(candleEntries), "KLine");
        set.setIncreasingColor(color(R.color.up_color));
        set.setDecreasingColor(color(R.color.down_color));
        set.setNeutralColor(color(R.color.equal_color));
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setShadowColorSameAsCandle(true);
        set.setShadowWidth(0.7f);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setHighLightColor(color(R.color.highLight_Color));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setPrecision(decimal);
        return set;
    }

    /** The price bars of the BOLL sub-chart, drawn hollow so the bands stay readable. */
    public CandleDataSet getBollCandleDataSet() {
        CandleDataSet set = getCandleDataSet();
        set.setIncreasingPaintStyle(Paint.Style.STROKE);
        set.setDecreasingPaintStyle(Paint.Style.STROKE);
        set.setHighlightEnabled(false);
        return set;
    }

    public List<ILineDataSet> getLineDataMA() {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(ma5Data, "MA5", R.color.ma5));
        sets.add(line(ma10Data, "MA10", R.color.ma10));
        sets.add(line(ma20Data, "MA20", R.color.ma20));
        sets.add(line(ma60Data, "MA60", R.color.ma60));
        return sets;
    }

    public List<ILineDataSet> getLineDataMACD() {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(difData, "DIFF", R.color.ma5));
        sets.add(line(deaData, "DEA", R.color.ma10));
        return sets;
    }

    public BarDataSet getBarDataMACD() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (BarEntry e : macdData) {
            colors.add(e.getY() >= 0 ? color(R.color.macd_bar_red) : color(R.color.macd_bar_green));
        }
        return bars(macdData, "MACD", colors);
    }

    public List<ILineDataSet> getLineDataKDJ() {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(kData, "K", R.color.ma5));
        sets.add(line(dData, "D", R.color.ma10));
        sets.add(line(jData, "J", R.color.ma20));
        return sets;
    }

    public List<ILineDataSet> getLineDataBOLL() {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(bollDataUP, "UPPER", R.color.ma5));
        sets.add(line(bollDataMB, "MID", R.color.ma10));
        sets.add(line(bollDataDN, "LOWER", R.color.ma20));
        return sets;
    }

    public List<ILineDataSet> getLineDataRSI() {
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(rsiData6, "RSI6", R.color.ma5));
        sets.add(line(rsiData12, "RSI12", R.color.ma10));
        sets.add(line(rsiData24, "RSI24", R.color.ma20));
        return sets;
    }

    public BarDataSet getVolumeDataSet() {
        return bars(volumeData, "成交量", barColors);
    }

    public BarDataSet getAmountDataSet() {
        return bars(amountData, "成交额", barColors);
    }

    private LineDataSet line(List<Entry> entries, String label, int colorRes) {
        LineDataSet set = new LineDataSet(new ArrayList<>(entries), label);
        set.setColor(color(colorRes));
        set.setLineWidth(0.8f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    private BarDataSet bars(List<BarEntry> entries, String label, List<Integer> colors) {
        BarDataSet set = new BarDataSet(new ArrayList<>(entries), label);
        set.setColors(colors.isEmpty() ? java.util.Collections.singletonList(Color.GRAY) : new ArrayList<>(colors));
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setHighLightColor(color(R.color.highLight_Color));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    // ---------------------------------------------------------------- accessors

    public List<KLineDataModel> getKLineDatas() {
        return kDatas;
    }

    public List<String> getxVals() {
        return xVals;
    }

    public List<PanelExData[]> getPanelExData() {
        return panelExData;
    }

    public float getOffSet() {
        return offSet;
    }

    public String getAssetId() {
        return assetId;
    }

    /** Close of the bar before the last one (its open when there is none). */
    public double getPreClosePrice() {
        return preClosePrice;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isVip_wind() {
        return vip_wind;
    }

    public void setVip_wind(boolean vip_wind) {
        this.vip_wind = vip_wind;
    }

    public boolean isVip_fire() {
        return vip_fire;
    }

    public void setVip_fire(boolean vip_fire) {
        this.vip_fire = vip_fire;
    }

    public boolean isVip_tree() {
        return vip_tree;
    }

    public void setVip_tree(boolean vip_tree) {
        this.vip_tree = vip_tree;
    }

    public boolean isVip_fish() {
        return vip_fish;
    }

    public void setVip_fish(boolean vip_fish) {
        this.vip_fish = vip_fish;
    }

    public List<Entry> getDifData() {
        return difData;
    }

    public List<Entry> getDeaData() {
        return deaData;
    }

    public List<BarEntry> getMacdData() {
        return macdData;
    }

    public List<Entry> getkData() {
        return kData;
    }

    public List<Entry> getdData() {
        return dData;
    }

    public List<Entry> getjData() {
        return jData;
    }

    public List<Entry> getBollDataUP() {
        return bollDataUP;
    }

    public List<Entry> getBollDataMB() {
        return bollDataMB;
    }

    public List<Entry> getBollDataDN() {
        return bollDataDN;
    }

    public List<Entry> getRsiData6() {
        return rsiData6;
    }

    public List<Entry> getRsiData12() {
        return rsiData12;
    }

    public List<Entry> getRsiData24() {
        return rsiData24;
    }

    public List<Entry> getRedData() {
        return redData;
    }

    public List<Entry> getBlueData() {
        return blueData;
    }

    public List<Entry> getJjdbData() {
        return jjdbData;
    }

    public List<Entry> getHuoData1() {
        return huoData1;
    }

    public List<Entry> getFish_jump() {
        return fish_jump;
    }

    public List<Entry> getSafe() {
        return safe;
    }

    public List<BarEntry> getYuData() {
        return yuData;
    }
}
