package com.evtanix.app.redplate.market;

import static com.evtanix.app.redplate.market.MarketSteps.await;
import static com.evtanix.app.redplate.market.MarketSteps.count;
import static com.evtanix.app.redplate.market.MarketSteps.row;
import static com.evtanix.app.redplate.market.MarketSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.main.activity.TwoActivity;
import com.evtanix.app.redplate.stock.activity.SearchStockActivity;
import com.evtanix.app.redplate.stock.activity.SelfSelectStockManageActivity;
import com.evtanix.app.redplate.stock.fragment.SearchStockListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** J23/J24: search by pinyin and by code, add to the watch-list, live quotes, sort, reorder and delete. */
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
        View list = fragment(search, SearchStockListFragment.class).getView();
        EditText box = search.findViewById(R.id.et_search);

        box.setText("PF");
        await("pinyin match", () -> count(list, R.id.recyclerView) == 1);
        assertEquals("浦发银行", text(list, R.id.recyclerView, 0, R.id.tv_stock_name));
        row(list, R.id.recyclerView, 0).itemView.findViewById(R.id.iv_add).performClick();
        await("added", () -> Boolean.TRUE.equals(zixuan(list)));

        box.setText("ZZZZ9");   // matches nothing: the list empties
        await("no match", () -> count(list, R.id.recyclerView) == 0);

        box.setText("600519");
        await("code match", () -> count(list, R.id.recyclerView) == 1);
        row(list, R.id.recyclerView, 0).itemView.findViewById(R.id.iv_add).performClick();
        await("added", () -> Boolean.TRUE.equals(zixuan(list)));

        // the watch-list: user order, live prices from the quote stand-in
        TwoActivity two = Robolectric.buildActivity(TwoActivity.class).setup().get();
        View watch = two.getSupportFragmentManager().getFragments().get(0).getView();
        await("quotes", () -> count(watch, R.id.contentRecyclerView) == 2);
        assertEquals("浦发银行", text(watch, R.id.contentRecyclerView, 0, R.id.stockName));
        RecyclerView cells = row(watch, R.id.contentRecyclerView, 0).itemView.findViewById(R.id.stockRecyclerView);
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
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) ((RecyclerView) manage.findViewById(R.id.recyclerView)).getAdapter();
        adapter.onItemDragMoving(row(root, R.id.recyclerView, 0), row(root, R.id.recyclerView, 1));
        adapter.onItemDragEnd(row(root, R.id.recyclerView, 1));
        assertEquals("贵州茅台", text(root, R.id.recyclerView, 0, R.id.tv_stock_name));
        row(root, R.id.recyclerView, 0).itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, count(root, R.id.recyclerView));
        await("delete answered", () -> org.robolectric.shadows.ShadowToast.showedToast("删除成功")
                || org.robolectric.shadows.ShadowToast.showedCustomToast("删除成功", test.liruimin.utils.R.id.iv_toast_text));

        // the server kept both: a new manage screen lists only 浦发银行
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        SelfSelectStockManageActivity again = Robolectric.buildActivity(SelfSelectStockManageActivity.class).setup().get();
        View root2 = again.getWindow().getDecorView();
        await("list after delete", () -> count(root2, R.id.recyclerView) == 1
                && "浦发银行".equals(text(root2, R.id.recyclerView, 0, R.id.tv_stock_name)));
    }

    private static Object zixuan(View list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0);
        return ((java.util.Map<?, ?>) item).get("zixuan");
    }

    private static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
