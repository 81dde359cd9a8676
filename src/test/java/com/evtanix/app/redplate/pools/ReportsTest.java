/*
 * Exercises the report screens under Robolectric against the servers started by servers() before
 * each test, with no user signed in. The first test reads the market view's pie, its bar chart and
 * the rating marks put in StaticData.map, then follows a bar into YanBaoListActivity. The second
 * installs the local stock dictionary, searches it from YanBaoGeGuActivity and carries the chosen
 * code into YanBaoGeGuMoreActivity. Started activities are caught with getNextStartedActivity and
 * rebuilt from their intents, so each screen runs with the extras the previous one set.
 */
package com.evtanix.app.redplate.pools;

import static com.evtanix.app.redplate.pools.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.YanBaoActivity;
import com.evtanix.app.redplate.activity.YanBaoGeGuActivity;
import com.evtanix.app.redplate.activity.YanBaoGeGuMoreActivity;
import com.evtanix.app.redplate.activity.YanBaoListActivity;
import com.evtanix.app.redplate.stock.app.QuoteDic;
import com.github.mikephil.charting.StaticData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report market view, a stock's rating found in the local dictionary, its reports by rating, an industry's reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void standIns() {
        servers();
    }

    @Test
    public void marketViewShowsRatiosIndustryBarsAndIndexMarksThenAnIndustrysReports() {
        YanBaoActivity a = Robolectric.buildActivity(YanBaoActivity.class).setup().get();
        PieChart pie = a.findViewById(R.id.chart1);
        BarChart bars = a.findViewById(R.id.chart2);
        // The pie, the bars and StaticData.map fill from separate replies, so all three are
        // awaited together before any is read.
        await("ratio, industries and marks", () -> pie.getData() != null && bars.getData() != null && !StaticData.map.isEmpty());
        PieDataSet ratio = (PieDataSet) pie.getData().getDataSet();
        assertEquals("看多", ratio.getEntryForIndex(0).getLabel());
        assertEquals(58f, ratio.getEntryForIndex(0).getValue(), 0f);
        assertEquals(3, ratio.getEntryCount());
        assertTrue(((TextView) a.findViewById(R.id.tv_desc)).getText().toString().startsWith("近一周机构研报以看多为主"));
        assertEquals(7, bars.getData().getDataSetByIndex(0).getEntryCount());
        // Every mark must be one of the letters B, M or S; an empty map would pass allMatch, which
        // the wait above already rules out.
        assertTrue(StaticData.map.values().stream().allMatch(m -> m.matches("[BMS]")));

        // rb_two switches the bars to the month's counts; the wait keys on the first bar reaching
        // 25, the same total the industry list below pages through.
        a.findViewById(R.id.rb_two).performClick();
        await("the month's counts", () -> bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() == 25f);
        // Highlighting bar 0 of data set 0 acts as a tap on that bar, and the activity answers by
        // starting YanBaoListActivity with the industry's title and type "2".
        bars.highlightValue(0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("银行", next.getStringExtra("title"));
        assertEquals("2", next.getStringExtra("type"));
        YanBaoListActivity reports = Robolectric.buildActivity(YanBaoListActivity.class, next).setup().get();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // 25 reports at 20 a page leave 5 for a second page, so exactly 20 rows show after the
        // first load.
        await("the industry's 25 reports, 20 a page", () -> count(list) == 20);
        assertTrue(text(row(list, 0), R.id.tv_title).contains("-银行："));

        a.findViewById(R.id.tv_search).performClick();
        assertEquals(YanBaoGeGuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stockRatingFoundByCodeOrPinyinKeepsItsCountsAndListsReportsByRating() {
        // The dictionary is installed before the search screen is built, because the searches by
        // code and by pinyin query it.
        new QuoteDic(RuntimeEnvironment.getApplication()).run();
        YanBaoGeGuActivity a = Robolectric.buildActivity(YanBaoGeGuActivity.class).setup().get();
        EditText search = a.findViewById(R.id.et_search);
        RecyclerView found = a.findViewById(R.id.recyclerViewSearch);
        PieChart pie = a.findViewById(R.id.chart1);

        search.setText("600519");
        await("贵州茅台 found by code", () -> count(found) == 1 && "贵州茅台".equals(text(row(found, 0), R.id.tv_stock_name)));
        row(found, 0).performClick();
        await("its ratings", () -> pie.getData() != null);
        // The pie's entry values are report counts per rating; their sum is the figure that the
        // second pick and the More screen must both reproduce.
        int reports = total((PieDataSet) pie.getData().getDataSet());
        assertTrue(reports >= 4);
        assertTrue(((TextView) a.findViewById(R.id.tv_text)).getText().toString().startsWith("该股季报有"));
        assertFalse(StaticData.map.isEmpty());

        // The first PieData object is kept so the wait below can tell the second pick's data from
        // the first.
        Object first = pie.getData();
        search.setText("GZMT");
        await("贵州茅台 found by pinyin", () -> count(found) == 1);
        row(found, 0).performClick();
        await("the ratings again", () -> pie.getData() != first);
        // a second pick of the same stock counts its reports once
        assertEquals(reports, total((PieDataSet) pie.getData().getDataSet()));

        search.setText("ZZZZ");
        await("no match", () -> count(found) == 0);
        // Clearing the field hides the results list and brings back the sc view.
        search.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sc).getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        a.findViewById(R.id.ll_more).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("600519", next.getStringExtra("code"));
        YanBaoGeGuMoreActivity more = Robolectric.buildActivity(YanBaoGeGuMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Each round of the wait taps the three rating tabs in turn and adds up their row counts,
        // repeating until every tab's list has loaded; with 4 reports split 2, 1 and 1, for
        // example, the sum only reaches 4 once all three lists are filled.
        int[] tabs = {R.id.rb_two, R.id.rb_three, R.id.rb_one};
        await("its reports under the three ratings", () -> {
            int all = 0;
            for (int tab : tabs) {
                more.findViewById(tab).performClick();
                all += count(list);
            }
            return all == reports;
        });
    }

    /**
     * Sums the entry values after casting each to int, so 2.0, 1.0 and 1.0 give 4.
     */
    private static int total(PieDataSet set) {
        int n = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            n += (int) set.getEntryForIndex(i).getValue();
        }
        return n;
    }
}
