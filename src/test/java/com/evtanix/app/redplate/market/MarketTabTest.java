/*
 * Drives the market screen under Robolectric. One test walks the four pages of the first
 * fragment's pager and waits with await until each page's lists fill from server replies. It
 * checks the intents that row and "更多" clicks start, then builds the started activities from those
 * same intents. The other test hands a reply to a 沪深 fragment after its activity has been
 * recreated. setUp runs MarketSteps.start before each test, so every screen is built after the
 * servers and the stock dictionary are in place.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.activity.HangQingActivity;
import com.evtanix.app.redplate.stock.activity.ModuleListActivity;
import com.evtanix.app.redplate.stock.activity.StocksListActivity;
import com.evtanix.app.redplate.stock.fragment.ShanghaiAndShenzhenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The market tab's 沪深, 板块, 创业 and 更多 pages, a block's ranked list and a board ranking. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    /**
     * JUnit calls this before each test, so neither test depends on the other having run first.
     */
    @Before
    public void setUp() {
        MarketSteps.start();
    }

    @Test
    public void marketPagesShowIndicesRankingsBoardsAndTags() {
        // setup() takes the activity through create, start and resume. The market tab is the first
        // fragment of the activity's own manager, and the pager pages come from that tab's child
        // manager.
        HangQingActivity market = Robolectric.buildActivity(HangQingActivity.class).setup().get();
        Fragment tab = market.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // Pages are read by index in pager order (0 沪深, 1 板块, 2 创业, 3 更多), so the test relies on
        // the child manager listing them in that order.
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();

        // 沪深: index cards, the gainers of 沪深A股, trading status, rise and fall counts
        View hs = pages.get(0).getView();
        // All three parts must hold at once: index cards, gainer rows and non-empty tv_sz text.
        // Waiting on only one would let the checks below run before the other replies are handled.
        await("沪深", () -> count(hs, R.id.recyclerViewHorizontal) > 0 && count(hs, R.id.recyclerView) > 0
                && ((TextView) hs.findViewById(R.id.tv_sz)).getText().length() > 0);
        assertEquals("东方财富", text(hs, R.id.recyclerView, 0, R.id.tv_name));
        assertTrue(((TextView) hs.findViewById(R.id.tv_status)).getText().length() > 0);
        // The gainer count is kept for the last step. If 沪深 showed 5 rows now, 5 must come back
        // after the page loads again; 10 would mean the rows were appended.
        int gainers = count(hs, R.id.recyclerView);

        // 板块: six leaders each; a concept opens its ranked stocks, "更多" the board ranking
        pager.setCurrentItem(1);
        View bk = pages.get(1).getView();
        // Each of the three 板块 lists must reach exactly six rows, not merely some.
        await("板块", () -> count(bk, R.id.recyclerView) == 6 && count(bk, R.id.recyclerView1) == 6 && count(bk, R.id.recyclerView2) == 6);
        String concept = text(bk, R.id.recyclerView, 0, R.id.tv_name);
        // The click starts an activity through the market activity, so the intent is read from the
        // activity's shadow.
        row(bk, R.id.recyclerView, 0).itemView.performClick();
        Intent block = shadowOf(market).getNextStartedActivity();
        assertEquals(concept, block.getStringExtra("m_sName"));
        // The block list is built from the intent the click produced, so it receives the same
        // extras, such as m_sName, that the app would pass.
        StocksListActivity stocks = Robolectric.buildActivity(StocksListActivity.class, block).setup().get();
        View list = stocks.getWindow().getDecorView();
        await("block members", () -> count(list, R.id.recyclerView) > 0);
        // loadMore is called directly while the single page of members is already shown. The check
        // reads only the latest toast, so that toast must be this one.
        stocks.loadMore();   // one page only: refused
        assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

        bk.findViewById(R.id.ll_more).performClick();
        Intent boards = shadowOf(market).getNextStartedActivity();
        // The default here is 0, so a missing categoryId fails the comparison with 1016 rather
        // than passing.
        assertEquals(1016, boards.getShortExtra("categoryId", (short) 0));
        ModuleListActivity ranking = Robolectric.buildActivity(ModuleListActivity.class, boards).setup().get();
        View rows = ranking.getWindow().getDecorView();
        await("concept boards", () -> count(rows, R.id.recyclerView) == 8);

        // 创业: the 创业板 members ranked
        pager.setCurrentItem(2);
        View cy = pages.get(2).getView();
        await("创业", () -> count(cy, R.id.recyclerView) == 4);
        // Tapping the second radio button and then the first switches the ranking away and back.
        // The header tv_3 must read 涨幅 afterwards.
        cy.findViewById(R.id.rb_two).performClick();
        cy.findViewById(R.id.rb_one).performClick();
        assertEquals("涨幅", ((TextView) cy.findViewById(R.id.tv_3)).getText().toString());

        // 更多: the 创业板 tag opens block 1106
        pager.setCurrentItem(3);
        View more = pages.get(3).getView();
        // Checked without a wait: the twelve tags must already be present when the page is shown.
        assertEquals(12, count(more, R.id.recyclerView));
        row(more, R.id.recyclerView, 3).itemView.performClick();
        // A missing currentBlockID gives the default 0, which fails against 1106.
        assertEquals(1106L, shadowOf(market).getNextStartedActivity().getLongExtra("currentBlockID", 0));

        // back on 沪深 the page asks again: its gainers are replaced, not added to
        pager.setCurrentItem(0);
        long until = System.currentTimeMillis() + 1500;
        // The condition looks only at wall-clock time. The main looper therefore keeps running in
        // 20 ms steps for about 1.5 s, which lets any reload 沪深 starts on its return be answered.
        await("沪深 again", () -> System.currentTimeMillis() > until);
        hs.findViewById(R.id.rb_two).performClick();
        hs.findViewById(R.id.rb_one).performClick();
        // The count must equal the one saved at the start; a larger count means the reloaded rows
        // were added to the old ones.
        assertEquals(gainers, count(hs, R.id.recyclerView));
    }

    /**
     * This test has no assertion. It passes as long as the late reply throws nothing on the
     * detached page.
     */
    @Test
    public void replyReachingAClosedMarketPageIsDropped() {
        // The controller is kept because recreate() has to be called on it.
        ActivityController<HangQingActivity> screen = Robolectric.buildActivity(HangQingActivity.class).setup();
        Fragment tab = screen.get().getSupportFragmentManager().getFragments().get(0);
        // The fragment is held before recreate, so afterwards hs still refers to the page of the
        // destroyed activity.
        ShanghaiAndShenzhenFragment hs = (ShanghaiAndShenzhenFragment) tab.getChildFragmentManager().getFragments().get(0);
        screen.recreate();   // a turn of the device: the old 沪深 page is gone
        // its trading-status request answered late
        hs.requestSuccess("{\"code\":200,\"data\":{\"tradeStatus\":\"交易中\",\"content\":\"\",\"icon\":\"\"}}", 0);
    }
}
