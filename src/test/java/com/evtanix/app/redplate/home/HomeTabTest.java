/*
 * Drives MainActivity's 首页 tab from a first launch. The privacy consent dialog is accepted, then
 * each section is awaited in turn as its data lands: banner, menu, hot articles, the 稳操胜券 product
 * list and the index mini chart. Last, a menu entry's click is checked to start TouguActivity with
 * the entry's title and id. The API and quote servers are started and the quote state is reset
 * before the activity is built, because setup() runs its lifecycle callbacks at once.
 */
package com.evtanix.app.redplate.home;

import static com.evtanix.app.redplate.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.MainActivity;
import com.evtanix.app.redplate.activity.TouguActivity;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;
import com.github.mikephil.charting.charts.LineChart;
import com.stx.xhb.androidx.XBanner;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

import api.ApiServer;
import quote.QuoteServer;
import test.liruimin.utils.utils.SPUtils;

/** The consent, the 首页 tab from the stand-ins, and a menu entry opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsBannersMenuHotArticlesAndIndexChart() {
        // frames wait for the clock: the index chart's dot pulses for ever
        ShadowChoreographer.setPaused(true);
        ApiServer.ensureStarted();
        QuoteServer.ensureStarted();
        // Calls setNull on the QuoteDataEng singleton, so the chart does not start from a state
        // that an earlier test in the same process left behind.
        QuoteDataEng.getInstance().setNull();
        // AppInfo.QS_userid is static, so the value is set before launch and persists for later
        // tests in the process.
        AppInfo.QS_userid = "10000";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();

        // the privacy consent of the first visit: 同意 stores it and starts the analytics
        await("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_ok).performClick();
        assertFalse(consent.isShowing());
        // The key is read with a default of true, so false proves the click wrote it; a missing
        // key would read true.
        assertFalse(SPUtils.getInstance("first").getBoolean("showDialog", true));
        assertTrue(UMConfigure.isInit());

        XBanner banner = main.findViewById(R.id.xbanner);
        await("banners", () -> banner.getVisibility() == View.VISIBLE);
        await("menu", () -> shows(screen, "投顾产品") && shows(screen, "稳操胜券") && shows(screen, "红包金股"));
        RecyclerView hot = main.findViewById(R.id.recyclerViewHot);
        await("hot articles", () -> count(hot) > 0);
        RecyclerView product = main.findViewById(R.id.recyclerViewWcsq);
        // Exactly one product row, not counting the empty view.
        await("the 稳操胜券 product", () -> count(product) == 1);
        // R.id.chart is a container; the LineChart inside it is found by the charting library's
        // own line_chart id.
        LineChart index = main.findViewById(R.id.chart).findViewById(com.github.mikephil.charting.R.id.line_chart);
        // Waits for entries, not just a data object, so an empty data set does not pass.
        await("the index mini chart", () -> index.getData() != null && index.getData().getEntryCount() > 0);

        // a menu entry opens its screen with the entry's name and id
        View entry = (View) withText(screen, "投顾产品").getParent();
        // Clicks the parent of the text label, which is the view holding the whole entry.
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TouguActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("投顾产品", next.getStringExtra("title"));
        // The id extra comes with the menu data, so this checks that the entry's data, and not
        // only its label, reaches TouguActivity.
        assertEquals("1013", next.getStringExtra("id"));
    }
}
