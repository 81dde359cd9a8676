/*
 * Checks the theme screens under Robolectric against the servers started by servers(), with no
 * user signed in. The first test waits for ThemeListActivity to show four themes with their
 * leaders' day change, then rebuilds ThemeDetailsActivity from the intent that a row tap starts.
 * The second reads the same themes in QuShiActivity and checks the id that a row tap passes on.
 */
package com.evtanix.app.redplate.pools;

import static com.evtanix.app.redplate.pools.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.QuShiActivity;
import com.evtanix.app.redplate.activity.ThemeDetailsActivity;
import com.evtanix.app.redplate.activity.ThemeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme list with its leaders' changes from the quote stand-in, a theme's detail, 趋势决策. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    @Before
    public void standIns() {
        servers();
    }

    @Test
    public void themeListShowsLeadersChangeAndOpensTheThemesStocks() {
        ThemeListActivity a = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // 宁德时代 261.20 against 255.60 on the quote stand-in
        await("themes with the leader's change", () -> count(list) == 4 && "2.19%".equals(text(row(list, 0), R.id.tv_num)));
        assertEquals("新能源", text(row(list, 0), R.id.tv_title));
        assertEquals("宁德时代", text(row(list, 0), R.id.tv_stock_name));

        row(list, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        ThemeDetailsActivity d = Robolectric.buildActivity(ThemeDetailsActivity.class, next).setup().get();
        LinearLayout stocks = d.findViewById(R.id.ll_root);
        // ll_root holds a header view followed by one child per stock, so four children mean three
        // stocks, and the stock rows are read from index 1.
        await("header and three stocks", () -> stocks.getChildCount() == 4);
        View screen = d.getWindow().getDecorView();
        assertEquals("储能需求爆发，锂电龙头有望受益", text(screen, R.id.tv_zzzy));
        assertEquals("宁德时代", text(stocks.getChildAt(1), R.id.tv_title));
        assertEquals("动力电池全球龙头", text(stocks.getChildAt(1), R.id.tv_time));
        assertTrue(text(stocks.getChildAt(1), R.id.tv_content).matches("-?\\d+\\.\\d\\d%"));
    }

    @Test
    public void trendDecisionScreenListsTheThemes() {
        QuShiActivity a = Robolectric.buildActivity(QuShiActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await("themes", () -> count(list) == 4);
        assertEquals("券商估值修复行情可期", text(row(list, 2), R.id.tv_content));
        // (28.66 − 27.40) / 27.40 = 1.26 / 27.40 ≈ 0.04599, which rounds to 4.60%.
        assertEquals("4.60%", text(row(list, 2), R.id.tv_num));   // its leader 中信证券: 27.40 to 28.66
        row(list, 3).performClick();
        // The fourth row, index 3, passes id 4 as an int extra; -1 is what getIntExtra returns
        // when the extra is absent.
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("id", -1));
    }
}
