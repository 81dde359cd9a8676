/*
 * Takes a signed-in user through stock search, the watch-list and its manage screen, and through
 * adding and removing a stock from its detail screen. The first test is one chain: the two stocks
 * added from search are what the watch-list and manage screens must show, in the order they were
 * added. A deletion on the manage screen is then checked again on a newly built manage screen. The
 * second test opens the detail screen the way a list row does, with a sticky product list on
 * EventBus and a position extra, and waits for the add button's label to follow each change.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.activity.TwoActivity;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.SelfSelectStockManageActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;
import com.evtanix.app.redplate.stock.fragment.SearchStockListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search by pinyin and by code (Shanghai and Shenzhen), add to the watch-list (from search and from the detail), live quotes, sort, reorder and delete. */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    @Before
    public void setUp() throws Exception {
        MarketSteps.start();
        MarketSteps.signInNewUser();
    }

    @Test
    public void foundStocksJoinTheWatchListWithQuotesAndAreSortedReorderedAndDeleted() {
        SearchStockActivity search = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        // The result list belongs to the SearchStockListFragment, which is found by its type; the
        // search box belongs to the activity.
        View list = fragment(search, SearchStockListFragment.class).getView();
        EditText box = search.findViewById(R.id.et_search);

        // Setting the text alone starts the search; no key or button is pressed.
        box.setText("PF");
        await("pinyin match", () -> count(list, R.id.recyclerView) == 1);
        assertEquals("浦发银行", text(list, R.id.recyclerView, 0, R.id.tv_stock_name));
        row(list, R.id.recyclerView, 0).itemView.findViewById(R.id.iv_add).performClick();
        // Success is read from the first item's zixuan entry, which must become Boolean.TRUE. Null
        // or any other value keeps the wait going.
        await("added", () -> Boolean.TRUE.equals(zixuan(list)));

        // Shenzhen stocks by pinyin and by code; a row opens the detail
        box.setText("PAYH");
        // The name is part of the condition because the list left over from the previous query
        // also has one row.
        await("Shenzhen pinyin match", () -> count(list, R.id.recyclerView) == 1
                && "平安银行".equals(text(list, R.id.recyclerView, 0, R.id.tv_stock_name)));
        box.setText("300750");
        await("Shenzhen code match", () -> count(list, R.id.recyclerView) == 1
                && "宁德时代".equals(text(list, R.id.recyclerView, 0, R.id.tv_stock_name)));
        row(list, R.id.recyclerView, 0).itemView.performClick();
        // A plain row tap, unlike iv_add, opens the detail screen.
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        box.setText("ZZZZ9");   // matches nothing: the list empties
        await("no match", () -> count(list, R.id.recyclerView) == 0);

        box.setText("600519");
        // The add below relies on this wait, because zixuan is read from row 0, which must be 贵州茅台
        // here.
        await("code match", () -> count(list, R.id.recyclerView) == 1);
        row(list, R.id.recyclerView, 0).itemView.findViewById(R.id.iv_add).performClick();
        await("added", () -> Boolean.TRUE.equals(zixuan(list)));

        // the watch-list: user order, live prices from the quote stand-in
        TwoActivity two = Robolectric.buildActivity(TwoActivity.class).setup().get();
        // The watch-list is the first fragment of TwoActivity.
        View watch = two.getSupportFragmentManager().getFragments().get(0).getView();
        // Two rows, one for each stock added above.
        await("quotes", () -> count(watch, R.id.contentRecyclerView) == 2);
        assertEquals("浦发银行", text(watch, R.id.contentRecyclerView, 0, R.id.stockName));
        RecyclerView cells = row(watch, R.id.contentRecyclerView, 0).itemView.findViewById(R.id.stockRecyclerView);
        // The first cell of the first row shows the price; 10.35 comes from the quote server.
        assertEquals("10.35", text(cells, 0, R.id.tabView));

        // 涨幅 ascending: 茅台 +0.71% before 浦发 +2.27%; again: descending; 取消 restores the user order
        row(watch, R.id.headRecyclerView, 1).itemView.performClick();
        assertEquals("贵州茅台", text(watch, R.id.contentRecyclerView, 0, R.id.stockName));
        row(watch, R.id.headRecyclerView, 1).itemView.performClick();
        assertEquals("浦发银行", text(watch, R.id.contentRecyclerView, 0, R.id.stockName));

        // manage: drag the first row below the second, then delete the new first row
        SelfSelectStockManageActivity manage = Robolectric.buildActivity(SelfSelectStockManageActivity.class).setup().get();
        View root = manage.getWindow().getDecorView();
        await("managed list", () -> count(root, R.id.recyclerView) == 2);
        // The drag is simulated by calling the adapter's drag callbacks directly instead of
        // sending touch events.
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) ((RecyclerView) manage.findViewById(R.id.recyclerView)).getAdapter();
        adapter.onItemDragMoving(row(root, R.id.recyclerView, 0), row(root, R.id.recyclerView, 1));
        // onItemDragEnd receives the holder now at position 1, where the dragged row ended up.
        adapter.onItemDragEnd(row(root, R.id.recyclerView, 1));
        assertEquals("贵州茅台", text(root, R.id.recyclerView, 0, R.id.tv_stock_name));
        row(root, R.id.recyclerView, 0).itemView.findViewById(R.id.tv_delete).performClick();
        // The row leaves the list at once. The toast wait after it is what checks the server's
        // answer, which may arrive as a plain toast or as the custom one.
        assertEquals(1, count(root, R.id.recyclerView));
        await("delete answered", () -> ShadowToast.showedToast("删除成功")
                || ShadowToast.showedCustomToast("删除成功", test.liruimin.utils.R.id.iv_toast_text));

        // the server kept both: a new manage screen lists only 浦发银行
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The clock is moved three seconds first. The new screen reads the list afresh, so this
        // checks the server's state rather than the first screen's.
        SelfSelectStockManageActivity again = Robolectric.buildActivity(SelfSelectStockManageActivity.class).setup().get();
        View root2 = again.getWindow().getDecorView();
        await("list after delete", () -> count(root2, R.id.recyclerView) == 1
                && "浦发银行".equals(text(root2, R.id.recyclerView, 0, R.id.tv_stock_name)));
    }

    @Test
    public void detailAddsTheStockToTheWatchListAndRemovesItAgain() throws InterruptedException {
        ShadowChoreographer.setPaused(true);   // the intraday chart's pulsing dot repeats: frames run only as the clock moves
        // Only code, name, market id and type are set, as the detail screen receives them from a
        // list row.
        Product p = new Product();
        p.setProduct_code("600036");
        p.setProduct_name("招商银行");
        p.setStkMarketID((byte) 1);
        p.setStkType((byte) 2);
        // as a list row opens it: the sticky product list, then the position
        EventBus.getDefault().postSticky(new ArrayList<>(List.of(p)));
        // The intent carries only position 0 into the sticky list, so the sticky post has to come
        // before this build.
        ActivityController<StockDetailsActivity> screen = Robolectric.buildActivity(StockDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class).putExtra("position", 0)).setup();
        StockDetailsActivity detail = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // a frame: the pager makes its pages
        View root = detail.getWindow().getDecorView();
        // One tap must switch the label to 删自选; a second tap after the pause must switch it back
        // and show the 删除成功 toast.
        root.findViewById(R.id.ll_add).performClick();
        // the button follows the server's list, read again after the add and after the delete
        await("added", () -> "删自选".equals(((TextView) root.findViewById(R.id.tv_add)).getText().toString()));
        Thread.sleep(450);   // the button ignores a second tap within 400 ms
        root.findViewById(R.id.ll_add).performClick();
        await("removed", () -> "加自选".equals(((TextView) root.findViewById(R.id.tv_add)).getText().toString())
                && ShadowToast.showedCustomToast("删除成功", test.liruimin.utils.R.id.iv_toast_text));
        screen.pause().stop().destroy();   // leaves the event bus for the tests after it
    }

    /**
     * Reads the zixuan entry of the first item. The items are expected to be maps, so any other
     * item type fails the cast. Returns null while the entry is missing.
     */
    private static Object zixuan(View list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0);
        return ((java.util.Map<?, ?>) item).get("zixuan");
    }

    /**
     * Returns the first fragment of the given type in the activity's manager, and fails the test
     * when there is none.
     */
    private static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
