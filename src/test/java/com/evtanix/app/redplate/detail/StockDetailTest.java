/*
 * Opens the stock detail screens the way search, lists and the landscape view reach them, against
 * ApiServer and QuoteServer. It checks quote fields, intraday and K-line charts, indicator menus
 * and news and notice links. StockDetailsActivity takes a sticky Product list from EventBus plus a
 * "position" extra, and products() builds that list from code and name pairs. Every activity is
 * opened through open(), which records its controller so tearDown can destroy it. The
 * choreographer is paused, so views advance only as await moves the looper clock forward in 50 ms
 * steps.
 */
package com.evtanix.app.redplate.detail;

import static com.evtanix.app.redplate.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.Screens;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailLandActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.activity.StockNewsDetailsActivity;
import com.evtanix.app.redplate.stock.app.QuoteDic;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import quote.QuoteServer;

/** The stock detail as search, the watch-list and ranked lists open it (sticky product list, then the position). */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    @Before
    public void setUp() {
        // the chart's pulsing dot repeats forever: frames run only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        // Both servers are started before any activity is built, because the screens send requests
        // while they are created.
        ApiServer.ensureStarted();
        QuoteServer.ensureStarted();
        // The quote engine is reset with setNull before every test. QuoteDic's run() is then
        // called directly, so it runs on the test thread before the test starts, with a listener
        // that ignores its callback.
        QuoteDataEng.getInstance().setNull();
        new QuoteDic(RuntimeEnvironment.getApplication()).setLitener((c, a, p) -> { }).run();
    }

    @Test
    public void searchResultOpensTheDetailWithQuoteBookIntradayChartAndTabs() {
        SearchStockActivity search = open(SearchStockActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchStockActivity.class));
        View found = search.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) search.findViewById(R.id.et_search)).setText("600000");
        // Typing into et_search is enough to start the search; exactly one row is expected for
        // 600000.
        await("search result", () -> count(found, R.id.recyclerView) == 1);
        row(found.findViewById(R.id.recyclerView), 0).performClick();
        // The detail is opened with the intent the search result started, carrying whatever the
        // search screen put into it.
        StockDetailsActivity a = open(StockDetailsActivity.class, shadowOf(search).getNextStartedActivity());
        View root = a.getWindow().getDecorView();
        assertEquals("浦发银行", text(root, R.id.tv_name));
        await("quote", () -> "10.35".equals(text(root, R.id.tv_cur_price)));
        assertEquals("10.36", text(root, R.id.tv_sell_1));
        assertEquals("10.35", text(root, R.id.tv_buy_1));
        // The last point of the intraday line equals the current price, within 0.001.
        assertEquals(10.35f, lastY(root, R.id.line_chart), 0.001f);
        await("盘口 and 资金", () -> "11.13".equals(text(root, R.id.tv_zhangting)) && !text(root, R.id.tv_cda).isEmpty());
        // 新闻, 公告 and 研报 each list the stand-in's three items for the stock
        await("news lists", () -> lists(root) == 3);
        // The first of the three news-like lists in view-tree order.
        RecyclerView news = newsList(root, 0);
        row(news, 0).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        // The tapped item opens a URL that ends with the report type and item id.
        assertTrue(url, url.endsWith("report?type=0&id=NE6000000"));
    }

    @Test
    public void arrowsMoveThroughTheListAndKLineShowsPeriodsIndicatorsAndLandscape() {
        // Posted before the activity is built, so that at creation it finds the list; position 0
        // selects 600000.
        EventBus.getDefault().postSticky(products("600000", "浦发银行", "600036", "招商银行"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("position", 0);
        StockDetailsActivity a = open(StockDetailsActivity.class, intent);
        View root = a.getWindow().getDecorView();
        await("first quote", () -> "10.35".equals(text(root, R.id.tv_cur_price)));
        root.findViewById(R.id.iv_next).performClick();
        // The name changes as soon as the arrow is tapped; the price waits for the new quote.
        assertEquals("招商银行", text(root, R.id.tv_name));
        await("next quote", () -> "33.62".equals(text(root, R.id.tv_cur_price)));

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After setCurrentItem(1), the fragment at index 1 is the K-line page.
        View k = a.getSupportFragmentManager().getFragments().get(1).getView();
        await("day bars", () -> bars(k) > 300);
        int days = bars(k);
        // candles with MA5/10/20/60; the sub-chart shows the chosen indicator (主升浪 from the fish service)
        assertEquals("MA5,MA10,MA20,MA60,KLine,", labels(k, R.id.candleChart));
        await("fish indicator", () -> labels(k, R.id.barchart).startsWith("fish_jump,"));
        k.findViewById(R.id.rb_wek).performClick();
        // Each period must give a non-zero count below the one before: over 300 days, then fewer
        // weeks, then fewer months.
        await("week bars", () -> bars(k) > 0 && bars(k) < days);
        int weeks = bars(k);
        k.findViewById(R.id.rb_mon).performClick();
        await("month bars", () -> bars(k) > 0 && bars(k) < weeks);
        k.findViewById(R.id.iv_full_screen).performClick();
        Intent land = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailLandActivity.class.getName(), land.getComponent().getClassName());
        // Position 1 because the arrow moved to 招商银行 before the landscape view was opened.
        assertEquals(1, land.getIntExtra("position", -1));
        Activity l = open(StockDetailLandActivity.class, land);
        View lr = l.getWindow().getDecorView();
        // The landscape list shows both posted products.
        await("land list", () -> count(lr, R.id.recyclerView) == 2);
        // 浦发银行 chosen in the list: the intraday page and the 周K page made after it show it
        row(lr.findViewById(R.id.recyclerView), 0).performClick();
        View oneDay = ((androidx.fragment.app.FragmentActivity) l).getSupportFragmentManager().getFragments().get(0).getView();
        await("land intraday of 浦发银行", () -> lastY(oneDay, R.id.line_chart) == 10.35f);
        ((ViewPager) l.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The page at index 2 exists only after setCurrentItem(2) and the wait that follows.
        View week = ((androidx.fragment.app.FragmentActivity) l).getSupportFragmentManager().getFragments().get(2).getView();
        await("land 周K bars", () -> bars(week) > 0);
        // The tolerance of 1 still tells 浦发银行's price of about 10 apart from 招商银行's price above
        // 33.
        assertEquals(10.3f, lastClose(week), 1f);   // 浦发银行's price, not 招商银行's 33
    }

    @Test
    public void indicatorMenuSwitchesTheSubChartToMacdKdjBollRsi() {
        ArrayList<Product> list = products("600000", "浦发银行", "1A0001", "上证指数");
        // products() gives every entry type 2; setting type 1 here makes the second entry the
        // index whose shorter menu the last step depends on.
        list.get(1).setStkType((byte) 1);
        EventBus.getDefault().postSticky(list);
        StockDetailsActivity a = open(StockDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("position", 0));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        View k = a.getSupportFragmentManager().getFragments().get(1).getView();
        await("day bars", () -> bars(k) > 300);
        String[] names = {"MACD", "KDJ", "BOLL", "RSI"};
        // labels() joins dataset labels with trailing commas, so contains matches the indicator's
        // full set, for example "K,D,J,".
        String[] lines = {"DIFF,DEA,MACD,", "K,D,J,", "UPPER,MID,LOWER,", "RSI6,RSI12,RSI24,"};
        for (int n = 0; n < names.length; n++) {
            // Both the menu tap and the row tap are guarded, so the test sleeps before each one.
            pastTapGuard();
            k.findViewById(R.id.cb_zb).performClick();
            pastTapGuard();
            // the menu lists 主升浪, 其疾如风, 侵掠如火, then MACD, KDJ, BOLL, RSI
            row(k.findViewById(R.id.recyclerView), 3 + n).performClick();
            assertEquals(names[n], text(k, R.id.cb_zb));
            assertTrue(labels(k, R.id.barchart), labels(k, R.id.barchart).contains(lines[n]));
        }
        // an index's menu holds only MACD, KDJ, BOLL and RSI: RSI's place in the longer menu starts it again at MACD
        a.findViewById(R.id.iv_next).performClick();
        // The index's data arrives after the arrow tap, so this is a wait and not an assert.
        await("the index's MACD", () -> labels(k, R.id.barchart).contains(lines[0]));
    }

    @Test
    public void unknownCodeLeavesTheQuoteEmptyAndTheNextStockStillLoads() {
        // the quote stand-in answers a code it does not know with a type-16 error
        EventBus.getDefault().postSticky(products("699999", "无此股", "600000", "浦发银行"));
        StockDetailsActivity a = open(StockDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("position", 0));
        View root = a.getWindow().getDecorView();
        long until = System.currentTimeMillis() + 1500;
        // The error gives nothing to poll for, so the test lets 1.5 s of wall clock pass while the
        // looper advances.
        await("error replies", () -> System.currentTimeMillis() > until);
        assertEquals("无此股", text(root, R.id.tv_name));
        // The name comes from the posted Product, but the price keeps its placeholder "--".
        assertEquals("--", text(root, R.id.tv_cur_price));
        root.findViewById(R.id.iv_next).performClick();
        await("next quote", () -> "10.35".equals(text(root, R.id.tv_cur_price)));
    }

    @Test
    public void noticeDetailShowsItsTextAndPdf() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StockNewsDetailsActivity.class)
                .putExtra("title", "浦发银行公告").putExtra("type", "公告").putExtra("id", "NO6000001");
        StockNewsDetailsActivity d = open(StockNewsDetailsActivity.class, i);
        // The PDF row becomes visible only after the notice has loaded.
        await("notice", () -> d.findViewById(R.id.ll_pdf).getVisibility() == View.VISIBLE);
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_content).contains("浦发银行"));
        d.findViewById(R.id.ll_pdf).performClick();
        Intent pdf = shadowOf(d).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL ends with the notice id from the intent extra.
        assertTrue(pdf.getStringExtra("url").endsWith("/stock-pdf/NO6000001.pdf"));

    }

    // ---- steps ----

    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    /** Started as the system starts it; destroyed after the test so it leaves the event bus. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the controller is kept so that tearDown can
        // finish the activity.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // a frame passes, so view pagers make their pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The activity is returned only after the 50 ms frame, so its pager pages can already be
        // looked up by index.
        return c.get();
    }

    @After
    public void tearDown() {
        // JUnit creates a new test instance for each method, so opened holds only this test's
        // activities.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Lets the work posted during destroy run before the next test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Expects code and name pairs, so the argument count must be even; each Product gets market 1
     * and type 2.
     */
    private static ArrayList<Product> products(String... codeName) {
        ArrayList<Product> list = new ArrayList<>();
        for (int n = 0; n < codeName.length; n += 2) {
            Product p = new Product();
            p.setProduct_code(codeName[n]);
            p.setProduct_name(codeName[n + 1]);
            p.setStkMarketID((byte) 1);
            p.setStkType((byte) 2);
            list.add(p);
        }
        return list;
    }

    private static void await(String what, BooleanSupplier condition) {
        // Polls for up to 20 s, and each round advances the paused main looper by 50 ms.
        Screens.await(what, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), condition);
    }

    private static String text(View root, int id) {
        TextView t = root.findViewById(id);
        // Returns "" for a missing view, so waits can poll before the view exists.
        return t == null ? "" : t.getText().toString();
    }

    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Counts every adapter item; a missing list or adapter counts as 0.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static int bars(View k) {
        CombinedChart c = k.findViewById(R.id.candleChart);
        // 0 until candle data with at least one dataset is present.
        return c.getData() == null || c.getData().getCandleData() == null || c.getData().getCandleData().getDataSetCount() == 0
                ? 0 : c.getData().getCandleData().getDataSetByIndex(0).getEntryCount();
    }

    private static float lastY(View page, int chartId) {
        com.github.mikephil.charting.charts.Chart<?> c = page.findViewById(chartId);
        IDataSet<?> set = c.getData() == null || c.getData().getDataSetCount() == 0 ? null : c.getData().getDataSetByIndex(0);
        // NaN when there is no point yet. NaN equals nothing, so a wait on lastY keeps polling,
        // and assertEquals fails.
        return set == null || set.getEntryCount() == 0 ? Float.NaN : set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    private static float lastClose(View k) {
        // Used only after bars() has returned more than 0, so the candle data and its first
        // dataset exist.
        com.github.mikephil.charting.interfaces.datasets.ICandleDataSet set = ((CombinedChart) k.findViewById(R.id.candleChart)).getData().getCandleData().getDataSetByIndex(0);
        return set.getEntryForIndex(set.getEntryCount() - 1).getClose();
    }

    /** The K-line menus ignore a second tap on the same control within 400 ms (AntiShake, wall clock). */
    private static void pastTapGuard() {
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Gives, for example, "MA5,MA10,MA20,MA60,KLine," for the candle chart; with no data it
     * returns "".
     */
    private static String labels(View k, int id) {
        CombinedChart c = k.findViewById(id);
        StringBuilder b = new StringBuilder();
        if (c.getData() != null) {
            for (Object s : c.getData().getDataSets()) {
                b.append(((IDataSet<?>) s).getLabel()).append(',');
            }
        }
        return b.toString();
    }

    /** The news-like lists (新闻, 公告, 研报) under the detail's tabs: the smallest of their sizes. */
    private static int lists(View root) {
        // A missing list counts as 0. A result of 3 therefore means all three lists exist, each
        // has at least three items and the smallest has exactly three.
        int min = Integer.MAX_VALUE;
        for (int n = 0; n < 3; n++) {
            RecyclerView rv = newsList(root, n);
            min = Math.min(min, rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount());
        }
        return min;
    }

    private static RecyclerView newsList(View root, int n) {
        // Matching lists are gathered depth-first, so n picks by tree order; null when fewer than
        // n+1 are found.
        ArrayList<View> found = new ArrayList<>();
        collect(root, found);
        return n < found.size() ? (RecyclerView) found.get(n) : null;
    }

    private static void collect(View v, ArrayList<View> out) {
        // The match is on the adapter's simple class name, StockNewsAdapter, StockGongGaoAdapter
        // or StockYanBaoAdapter; lists with no adapter are skipped.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().matches("Stock(News|GongGao|YanBao)Adapter")) {
            out.add(v);
        }
        // The search goes on into children even after a match, so nested lists are found too.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
