/*
 * Opens the news, money-flow and movements screens with the same codes extra the watch-list
 * passes. For each screen it finds the page built for those codes, waits until its lists fill, and
 * then checks the rows and the activity that a row click starts. setUp starts the servers and the
 * dictionary first and signs in a new user second, before each test.
 */
package com.evtanix.app.redplate.market;

import static com.evtanix.app.redplate.market.MarketSteps.await;
import static com.evtanix.app.redplate.market.MarketSteps.count;
import static com.evtanix.app.redplate.market.MarketSteps.row;
import static com.evtanix.app.redplate.market.MarketSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.NewsActivity;
import com.evtanix.app.redplate.activity.YiDongActivity;
import com.evtanix.app.redplate.activity.ZiJinActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The watch-list's news, notices and reports, its money flow and its movements, for the codes the watch-list passes. */
@RunWith(RobolectricTestRunner.class)
public class WatchListNewsTest {

    /**
     * The codes are comma-separated with a trailing comma. first() compares the page arguments
     * against this exact string, so each screen must pass the extra on unchanged.
     */
    private static final String CODES = "600000,600519,";

    @Before
    public void setUp() throws Exception {
        MarketSteps.start();
        MarketSteps.signInNewUser();
    }

    @Test
    public void newsNoticesAndReportsOfTheWatchedStocks() {
        // Moving to the third page makes the pager create it; the wait below needs all three
        // pages.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, codes()).setup().get();
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(2);
        List<Fragment> pages = news.getSupportFragmentManager().getFragments();
        // The wait holds until there are three pages and each one shows exactly six rows.
        await("three lists", () -> pages.size() == 3 && pages.stream().allMatch(f -> count(f.getView(), R.id.recyclerView) == 6));
        // A news title only has to contain the stock name, not equal it.
        assertTrue(text(pages.get(0).getView(), R.id.recyclerView, 0, R.id.tv_title).contains("浦发银行"));
        assertEquals("买入", text(pages.get(2).getView(), R.id.recyclerView, 0, R.id.tv_tag));
    }

    @Test
    public void moneyFlowSortsAndOpensTheStockOfTheSortedRow() {
        ZiJinActivity zijin = Robolectric.buildActivity(ZiJinActivity.class, codes()).setup().get();
        View page = first(zijin).getView();
        // Two rows are expected, one for each code in CODES.
        await("money flow", () -> count(page, R.id.contentRecyclerView) == 2);
        row(page, R.id.headRecyclerView, 2).itemView.performClick();   // 涨跌幅 ascending: 茅台 first
        assertEquals("贵州茅台", text(page, R.id.contentRecyclerView, 0, R.id.stockName));
        // Each content row holds its own horizontal list of quote cells; cell 0 is read and then
        // tapped.
        RecyclerView cells = row(page, R.id.contentRecyclerView, 0).itemView.findViewById(R.id.stockRecyclerView);
        assertTrue(text(cells, 0, R.id.tabView).endsWith("亿"));   // 主力净流入 on a 36.53亿 day
        row(cells, 0).itemView.performClick();   // a quote cell of the row, as the user taps it
        // The detail screen receives the products as a sticky ArrayList on EventBus, plus a
        // position extra.
        Intent next = shadowOf(zijin).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<?> products = EventBus.getDefault().getStickyEvent(ArrayList.class);
        // The product at the sent position must be the sorted first row, 贵州茅台. An index taken from
        // the order before sorting would point at the other stock.
        assertEquals("贵州茅台", ((Product) products.get(next.getIntExtra("position", -1))).getName());
    }

    @Test
    public void movementsOfTheWatchedStocks() {
        YiDongActivity yidong = Robolectric.buildActivity(YiDongActivity.class, codes()).setup().get();
        View page = first(yidong).getView();
        // Exactly four movements are expected for the two codes.
        await("movements", () -> count(page, R.id.recyclerView) == 4);
        String kind = text(page, R.id.recyclerView, 0, R.id.tv_1);
        // Either of two kinds may come first, so both are accepted. The kind actually found is
        // used as the failure message.
        assertTrue(kind, kind.equals("火箭发射") || kind.equals("大笔买入"));
        row(page, R.id.recyclerView, 0).itemView.performClick();
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(yidong).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every screen in this file is opened with only this extra.
     */
    private static Intent codes() {
        return new Intent().putExtra("codes", CODES);
    }

    /**
     * Returns the first fragment whose arguments hold exactly CODES, skipping any without
     * arguments. It fails the test when none matches, instead of returning null.
     */
    private static Fragment first(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && CODES.equals(f.getArguments().getString("codes"))) {
                return f;
            }
        }
        throw new AssertionError("no page for the codes");
    }
}
