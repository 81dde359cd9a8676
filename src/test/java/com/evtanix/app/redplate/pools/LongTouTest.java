/*
 * Walks the 龙头 screen's 策略 tab: the macro money-supply chart, the industry movements page, and the
 * 选股锦囊 page with its pushes and stock pools. Clicks are followed into the push detail and the pool
 * screen, each built from the intent the click started. A page may sit in the activity's fragment
 * manager or one level down in a child manager; page() searches both levels and returns a page
 * only once its view exists. Because page() returns null until then, await can poll it while the
 * pagers create their pages. @After clears sticky EventBus events between tests.
 */
package com.evtanix.app.redplate.pools;

import static com.evtanix.app.redplate.pools.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LongTouActivity;
import com.evtanix.app.redplate.activity.PushStockDetailsActivity;
import com.evtanix.app.redplate.fragment.CeLueFragment;
import com.evtanix.app.redplate.fragment.HangYeFengKouFragment;
import com.evtanix.app.redplate.fragment.HongGuanJingJiFragment;
import com.evtanix.app.redplate.fragment.XuanGuJinNangFragment;
import com.evtanix.app.redplate.stock.activity.GuPiaoChiActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.charts.LineChart;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The 龙头 tabs - macro charts, industry movements, the pushes and stock pools behind 选股锦囊. */
@RunWith(RobolectricTestRunner.class)
public class LongTouTest {

    /**
     * Kept as a field because page() searches this activity's fragments.
     */
    private LongTouActivity a;

    @Before
    public void standIns() {
        servers();
    }

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void strategyTabsShowMacroChartsMovementsPushesAndPools() {
        a = Robolectric.buildActivity(LongTouActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        assertTrue(shows(screen, "策略") && shows(screen, "数据") && shows(screen, "内参"));
        // The 选股锦囊 page being found shows that the 策略 pages have been created.
        await("the 策略 pages", () -> page(XuanGuJinNangFragment.class) != null);

        LineChart money = page(HongGuanJingJiFragment.class).getView().findViewById(R.id.chart2);
        // The chart has data only once the reply has been handled, and the wait requires three
        // data sets.
        await("three money supply lines", () -> money.getData() != null && money.getData().getDataSetCount() == 3);
        // The labels are compared as sets, so their order in the chart does not matter.
        assertEquals(new HashSet<>(Arrays.asList("M2增长(%)", "M1增长(%)", "M0增长(%)")),
                new HashSet<>(Arrays.asList(money.getData().getDataSetLabels())));
        // Only the first data set's length is checked: 24 points.
        assertEquals(24, money.getData().getDataSetByIndex(0).getEntryCount());

        ((ViewPager) page(CeLueFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // After the inner pager moves to page 1, page() finds the movements page one level down,
        // in a child manager.
        RecyclerView moves = page(HangYeFengKouFragment.class).getView().findViewById(R.id.recyclerView);
        // Both must hold: four movement rows and eleven entries in the static list
        // StaticData.sequenceChangeSurveys.
        await("today's movements", () -> count(moves) == 4 && StaticData.sequenceChangeSurveys.size() == 11);
        assertEquals("券商板块快速拉升", text(row(moves, 0), R.id.tv_title));
        // Each movement row has its own nested list of stock tags.
        RecyclerView tags = row(moves, 0).findViewById(R.id.recyclerView);
        assertEquals("中信证券", text(row(tags, 0), R.id.tv_name));
        assertTrue(text(row(tags, 0), R.id.tv_num).endsWith("%"));
        later();
        row(tags, 0).performClick();
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        XuanGuJinNangFragment picks = page(XuanGuJinNangFragment.class);
        RecyclerView pushes = picks.getView().findViewById(R.id.recyclerView);
        RecyclerView pools = picks.getView().findViewById(R.id.recyclerView2);
        // Two pushes and two pools are expected.
        await("two pushes and the pools", () -> count(pushes) == 2 && count(pools) == 2);

        row(pushes, 0).performClick();
        Intent push = shadowOf(a).getNextStartedActivity();
        // The push detail is built from the intent the first push row started.
        PushStockDetailsActivity d = Robolectric.buildActivity(PushStockDetailsActivity.class, push).setup().get();
        assertEquals("股票名称：600030 中信证券", text(d.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("21.50-22.00", text(d.getWindow().getDecorView(), R.id.tv_buying_range));
        d.findViewById(R.id.iv_jia).performClick();
        // One tap on iv_jia must leave tv_size at 16.
        assertEquals("16", text(d.getWindow().getDecorView(), R.id.tv_size));
        later();
        d.findViewById(R.id.tv_name).performClick();
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        row(pools, 0).performClick();
        Intent pool = shadowOf(a).getNextStartedActivity();
        // A pool row opens GuPiaoChiActivity, which is then built from that same intent.
        assertEquals(GuPiaoChiActivity.class.getName(), pool.getComponent().getClassName());
        GuPiaoChiActivity g = Robolectric.buildActivity(GuPiaoChiActivity.class, pool).setup().get();
        RecyclerView stocks = g.findViewById(R.id.recyclerView);
        await("the pool's stocks", () -> count(stocks) == 3);
        assertEquals("贵州茅台", text(row(stocks, 0), R.id.tv_name));
        assertEquals("品牌壁垒深厚", text(row(stocks, 0), R.id.tv_remark));
        row(stocks, 0).findViewById(R.id.tv_see).performClick();
        // Tapping tv_see changes its own text to 关闭.
        assertEquals("关闭", text(row(stocks, 0), R.id.tv_see));
    }

    /** The page of the 策略 tab of this type, once its view exists. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // Checks each top-level fragment and then its direct children only, so a page nested
        // deeper is never found.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return (T) child;
                }
            }
        }
        // Returns null rather than throwing, so await can keep polling until the page and its view
        // exist.
        return null;
    }
}
