/*
 * Checks the chart module on replies from a local quote server. Each request goes through the
 * QuoteDataEng singleton with fresh order ids, and await blocks until the first reply for each
 * awaited id arrives. The replies are parsed into KLineDataManage or TimeDataManage. The tests
 * recompute averages, MACD, KDJ, BOLL, RSI and the intraday price range from the raw points and
 * compare them with what the managers hold. The data is then pushed into KLineChart or
 * OneDayChart2, which are laid out, highlighted and drawn onto a bitmap.
 */
package com.github.mikephil.charting.stockChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.charts.CandleCombinedChart;
import com.github.mikephil.charting.stockChart.charts.MyCombinedChart;
import com.github.mikephil.charting.stockChart.charts.TimeLineChart;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dataStructure.DetailedData;
import dataStructure.KData;
import dataStructure.KPoints;
import dataStructure.MinZipData;
import quote.QuoteServer;

/** The chart module on what the quote stand-in serves, through the requests the chart screens send. */
@RunWith(RobolectricTestRunner.class)
public class StockChartTest {
    /**
     * The same field list is passed as the price order of every request.
     */
    static final short[] FIELDS = {0, 4, 5, 6, 7, 8};

    @BeforeClass
    public static void server() {
        // Started once for the class, before any request is built.
        QuoteServer.ensureStarted();
    }

    @After
    public void closeEngine() {
        // An @After method runs even when a test failed, so setNull is not skipped between tests.
        QuoteDataEng.getInstance().setNull();
    }

    /** Waits for the first reply under each order id. */
    static Map<Integer, Object> await(java.util.function.Consumer<QuoteDataInterface> request, int... ids) throws Exception {
        // dispatch runs on a thread other than the one blocked on the latch, so the map has to be
        // concurrent.
        Map<Integer, Object> replies = new ConcurrentHashMap<>();
        // One count for each awaited id.
        CountDownLatch done = new CountDownLatch(ids.length);
        request.accept(new QuoteDataInterface() {
            @Override
            public void dispatch(int orderID, Object reply) {
                // Only awaited ids count. putIfAbsent returns null only for an id's first reply,
                // so a second reply for kId neither counts down again nor replaces the first.
                for (int id : ids) if (id == orderID && replies.putIfAbsent(orderID, reply) == null) done.countDown();
            }

            @Override
            public void errorReport(String errorMsg) {
            }
        });
        // Fails the test if any awaited id has no reply within 15 seconds.
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return replies;
    }

    /**
     * An exponential average with weight 2/(n+1), seeded with the first value. For n = 12, prev 10
     * and v 13, it gives (26 + 110) / 13, about 10.46.
     */
    static double ema(double prev, double v, int n, boolean first) {
        return first ? v : (2.0 * v + (n - 1) * prev) / (n + 1);
    }

    @Test
    public void dayKLineGivesTheIndicatorsOfItsHistoryAndFillsKLineChart() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        // Two ids: one for the K-line order and one for the price order. Only the K-line reply is
        // awaited.
        short kId = eng.getOrderID(), priceId = eng.getOrderID();
        KData.AdditionalPointOrder[] add = {new KData.AdditionalPointOrder((byte) 5, (byte) 60),
                new KData.AdditionalPointOrder((byte) 3, (byte) 30), new KData.AdditionalPointOrder((byte) 4, (byte) 30)};
        // 420 bars are requested, and the reply is read back as KData under kId.
        KData k = (KData) await(l -> eng.addKData("600000", (byte) 1, (byte) 33, -1, (short) 0, (short) 420,
                new byte[]{1, 2, 4, 3, 7, 5, 6, 8}, add, l, kId, FIELDS, priceId, 1101L, (short) 34, (byte) 0, (byte) 0), kId).get((int) kId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KLineDataManage data = new KLineDataManage(activity);
        data.parseKlineData(k, "000001.IDX.SH");

        // 60 closes of history come before the 420 bars
        double[] c = new double[480];
        // Prices come as integers in hundredths, so 1035 becomes 10.35.
        for (int i = 0; i < 480; i++) c[i] = k.m_KPoints[i].m_nCur / 100.0;
        List<KLineDataModel> bars = data.getKLineDatas();
        // The manager keeps only the requested bars; the history feeds only the indicators.
        assertEquals(420, bars.size());
        KLineDataModel last = bars.get(419);
        assertEquals(10.35, last.getClose(), 1e-9);
        // The last bar's MA5 is the mean of the five closes c[475..479], which end at that bar.
        assertEquals((c[475] + c[476] + c[477] + c[478] + c[479]) / 5, last.getMa5(), 1e-4);
        double first60 = 0;
        // Bar 0's MA60 averages c[1..60], that is the 59 history closes after c[0] plus bar 0's
        // own close.
        for (int i = 0; i < 60; i++) first60 += c[1 + i];
        assertEquals(first60 / 60, bars.get(0).getMa60(), 1e-4);

        // MACD(12,26,9) on the 420 bars
        double e12 = 0, e26 = 0, dea = 0, dif = 0;
        // The averages are seeded with bar 0's close and ignore the history, so dif starts at 0.
        for (int i = 0; i < 420; i++) {
            e12 = ema(e12, c[60 + i], 12, i == 0);
            e26 = ema(e26, c[60 + i], 26, i == 0);
            dif = e12 - e26;
            dea = ema(dea, dif, 9, i == 0);
        }
        assertEquals(dif, data.getDifData().get(419).getY(), 1e-3);
        assertEquals(dea, data.getDeaData().get(419).getY(), 1e-3);
        // The MACD bar is twice dif minus dea.
        assertEquals(2 * (dif - dea), data.getMacdData().get(419).getY(), 1e-3);

        // KDJ(9,3,3): K and D start at 50
        double kv = 50, dv = 50;
        for (int i = 0; i < 420; i++) {
            double hi = bars.get(i).getHigh(), lo = bars.get(i).getLow();
            // The window covers up to nine bars and is shorter at the start: bar 3 spans bars 0 to
            // 3.
            for (int j = Math.max(0, i - 8); j <= i; j++) {
                hi = Math.max(hi, bars.get(j).getHigh());
                lo = Math.min(lo, bars.get(j).getLow());
            }
            // A flat window gives an RSV of 0 instead of dividing by zero.
            double rsv = hi == lo ? 0 : (bars.get(i).getClose() - lo) / (hi - lo) * 100;
            // Both lines start at 50. A first bar with RSV 80 gives K = 50·2/3 + 80/3 = 60 and D =
            // 50·2/3 + 60/3, about 53.33.
            kv = kv * 2 / 3 + rsv / 3;
            dv = dv * 2 / 3 + kv / 3;
        }
        assertEquals(kv, data.getkData().get(419).getY(), 1e-2);
        assertEquals(dv, data.getdData().get(419).getY(), 1e-2);

        // BOLL(20,2) and RSI6 at the last bar
        double mb = 0, var = 0;
        // BOLL uses the 20 closes ending at the last bar and the population variance, dividing by
        // 20 rather than 19.
        for (int i = 460; i < 480; i++) mb += c[i] / 20;
        for (int i = 460; i < 480; i++) var += (c[i] - mb) * (c[i] - mb) / 20;
        assertEquals(mb, data.getBollDataMB().get(419).getY(), 1e-3);
        assertEquals(mb + 2 * Math.sqrt(var), data.getBollDataUP().get(419).getY(), 1e-3);
        double gain = 0, loss = 0;
        // The six closes c[474..479] give five changes. A window with no losses scores 100.
        for (int i = 475; i < 480; i++) {
            double d = c[i] - c[i - 1];
            if (d > 0) gain += d;
            else loss -= d;
        }
        assertEquals(loss == 0 ? 100 : gain / (gain + loss) * 100, data.getRsiData6().get(419).getY(), 1e-2);

        // the chart holds the candles, the MA lines and the MACD sub-chart of the same bars
        KLineChart chart = new KLineChart(activity);
        // The chart must be initialised before data is set.
        chart.initChart(false);
        List<String> modes = new ArrayList<>();
        // The listener records every chart mode reported back.
        chart.setListener(new KLineChart.setOnClickListener() {
            public void setOnClickListener(View view) {
            }

            public void start() {
            }

            public void chartChange(String type) {
                modes.add(type);
            }
        });
        chart.setDataToChart(data, "MACD");
        // Setting data in MACD mode reports that mode exactly once.
        assertEquals(Arrays.asList("MACD"), modes);
        CandleCombinedChart candle = chart.findViewById(R.id.candleChart);
        ICandleDataSet candles = candle.getCandleData().getDataSetByIndex(0);
        assertEquals(420, candles.getEntryCount());
        assertEquals(10.35f, candles.getEntryForIndex(419).getClose(), 1e-4);
        ILineDataSet ma5 = candle.getLineData().getDataSetByIndex(0);
        // The last entry is compared rather than index 419, since the MA line need not have 420
        // entries.
        assertEquals((float) last.getMa5(), ma5.getEntryForIndex(ma5.getEntryCount() - 1).getY(), 1e-4);
        MyCombinedChart sub = chart.findViewById(R.id.barchart);
        Entry difEntry = sub.getLineData().getDataSetByIndex(0).getEntryForIndex(419);
        // The sub-chart's entries sit at the bar index as x, so bar 419 is at x 419.
        assertEquals(419f, difEntry.getX(), 0);
        assertEquals(dif, difEntry.getY(), 1e-3);

        // laid out, highlighted and drawn
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 1400);
        // Highlights x 400 on data set 0 with stack index -1, so the draw below also takes the
        // highlight path.
        candle.highlightValue(new Highlight(400f, 0, -1));
        // Nothing is asserted about the picture; the test only needs measuring, layout and drawing
        // to run without throwing.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 1400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dayOfMinutesGivesPriceAverageAndPercentRangeToOneDayChart() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        // Four ids are passed to the order, but only the minute and trade-detail replies are
        // awaited.
        short minId = eng.getOrderID(), priceId = eng.getOrderID(), detailId = eng.getOrderID(), extra = eng.getOrderID();
        Map<Integer, Object> replies = await(l -> eng.addUniMin("000001", (byte) 1, (short) -1,
                new byte[]{1, 4, 2, 3, 5, 6}, FIELDS, (byte) 3, (byte) 1, 0, l, minId, priceId, detailId, extra,
                1101L, (short) 34, (byte) 0), minId, detailId);
        MinZipData m = (MinZipData) replies.get((int) minId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeDataManage data = new TimeDataManage(activity);
        data.parseTimeData2(m, "000001.IDX.SH", 0);

        // The manager holds one point per minute point of the reply, 241 in all.
        assertEquals(241, data.getDatas().size());
        float hi = 0, lo = Float.MAX_VALUE;
        for (int i = 0; i < 241; i++) {
            assertEquals(m.minPoints[i].m_nPrice, data.getDatas().get(i).getNowPrice(), 1e-6);
            assertEquals(m.minPoints[i].m_nAvgPrice, data.getDatas().get(i).getAveragePrice(), 1e-6);
            // The range covers both the price and the average line.
            hi = Math.max(hi, Math.max(m.minPoints[i].m_nPrice, m.minPoints[i].m_nAvgPrice));
            lo = Math.min(lo, Math.min(m.minPoints[i].m_nPrice, m.minPoints[i].m_nAvgPrice));
        }
        // The range is made symmetric around the 11.30 base. With a high of 11.60 and a low of
        // 11.10, the span is max(0.30, 0.20) = 0.30, giving a max of 11.60 and a min of 11.00.
        float span = Math.max(hi - 11.30f, 11.30f - lo);
        assertEquals(11.30f, data.getBaseValue(), 1e-5);
        assertEquals(11.30f + span, data.getMax(), 1e-4);
        assertEquals(11.30f - span, data.getMin(), 1e-4);
        // The percentages are fractions of the base: 0.30 / 11.30 is about 0.0265.
        assertEquals(span / 11.30f, data.getPercentMax(), 1e-5);
        assertEquals(-span / 11.30f, data.getPercentMin(), 1e-5);

        OneDayChart2 chart = new OneDayChart2(activity);
        // The finally block unregisters the chart from EventBus even when an assertion fails.
        try {
            chart.initChart(false);
            chart.setDataToChart(data);
            TimeLineChart line = chart.findViewById(R.id.line_chart);
            LineData lines = line.getLineData();
            assertEquals(241, lines.getDataSetByIndex(0).getEntryCount());
            assertEquals(11.46f, lines.getDataSetByIndex(0).getEntryForIndex(240).getY(), 1e-4);
            assertEquals(m.minPoints[120].m_nAvgPrice, lines.getDataSetByIndex(1).getEntryForIndex(120).getY(), 1e-6);
            // The right axis is in those fractions, while the left axis is in price.
            assertEquals(span / 11.30f, line.getAxisRight().getAxisMaximum(), 1e-5);
            assertEquals(11.30f - span, line.getAxisLeft().getAxisMinimum(), 1e-4);
            // the trade list shows every trade of the reply, the 15:00 one included
            chart.setAdapter((DetailedData) replies.get((int) detailId));
            // All 50 trades of the detail reply become list items.
            assertEquals(50, ((MyRecyclerView) chart.findViewById(R.id.recyclerViewDetail)).getAdapter().getItemCount());
            MyCombinedChart bars = chart.findViewById(R.id.barchart);
            // The volume bar at minute 10 carries that minute's volume, within a tolerance of 1.
            assertEquals(m.minPoints[10].m_nVol, bars.getData().getBarData().getDataSetByIndex(0)
                    .getEntryForIndex(10).getY(), 1);

            chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 1080, 900);
            line.highlightValue(new Highlight(100f, 0, -1));
            chart.draw(new Canvas(Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)));
        } finally {
            chart.eventBusUnregister();
        }
    }

    @Test
    public void serviceSeriesStayOneEntryPerBarAndMoneyFlowFindsItsDays() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        short kId = eng.getOrderID(), priceId = eng.getOrderID();
        // Five bars with no additional points, so the bars and raw points line up one to one.
        KData k = (KData) await(l -> eng.addKData("600000", (byte) 1, (byte) 33, -1, (short) 0, (short) 5,
                new byte[]{1, 2, 4, 3, 7, 5, 6, 8}, new KData.AdditionalPointOrder[0], l, kId, FIELDS, priceId,
                1101L, (short) 34, (byte) 0, (byte) 0), kId).get((int) kId);
        // The activity is only built, not set up; that is enough for the manager's context.
        KLineDataManage data = new KLineDataManage(Robolectric.buildActivity(Activity.class).get());
        data.parseKlineData(k, "000001.IDX.SH");
        KPoints lastPoint = k.m_KPoints[k.m_KPoints.length - 1];

        // a gap in the wind reply keeps the later values under their own bars
        data.parseFLHS(Arrays.asList("1", "2", "3", "4", "5"), Arrays.asList("6", "", "8", "9", "10"),
                Arrays.asList("11", "12", "13", "14", "15"));
        // The series keeps one entry per bar even though one input is blank.
        assertEquals(5, data.getBlueData().size());
        // The second list's blank entry at index 1 becomes NaN, and its 8 stays at index 2 instead
        // of shifting back.
        assertTrue(Float.isNaN(data.getBlueData().get(1).getY()));
        assertEquals(8f, data.getBlueData().get(2).getY(), 0);

        // money flow keyed by yyyy-MM-dd lands on the bar of that day, other bars get 0
        int d = lastPoint.m_nDate;
        HashMap<String, Object> flow = new HashMap<>();
        flow.put(String.format("%04d-%02d-%02d", d / 10000, d / 100 % 100, d % 100), -1234.5);
        data.parseZiJinLiuXiang(flow);
        // initYu runs after the flow is parsed, and the per-bar series is read from it next.
        data.initYu();
        // The last bar, index 4, gets the flow value; bar 3 has no entry and gets 0.
        assertEquals(-1234.5f, data.getYuData().get(4).getY(), 0);
        assertEquals(0f, data.getYuData().get(3).getY(), 0);
    }
}
