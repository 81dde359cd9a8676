/*
 * Opens the gold-stock rotation, the 和信20 pool and the fund list from intents carrying pool and
 * title extras. Each test waits until its list has the expected number of rows and the price field
 * is no longer "0". The rotation test also picks a day in the calendar's week row and follows a
 * row click into the stock detail. servers, await, count, row, text and later come from Steps in
 * this package. @After removes every sticky EventBus event, so a product list posted by one test's
 * click cannot reach the next test.
 */
package com.evtanix.app.redplate.pools;

import static com.evtanix.app.redplate.pools.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.CalendarActivity;
import com.evtanix.app.redplate.activity.CalendarActivity2;
import com.evtanix.app.redplate.activity.JiJinActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The gold-stock rotation for a picked date, 和信20 and the fund list, with live quotes. */
@RunWith(RobolectricTestRunner.class)
public class GoldStocksTest {

    @Before
    public void standIns() {
        servers();
    }

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rotationOfAPickedDayWithQuotesOpensAStock() {
        ActivityController<CalendarActivity> c = Robolectric.buildActivity(CalendarActivity.class, new Intent()
                .putExtra("pool_id", "1").putExtra("title", "金股轮动").putExtra("id", "1001")).setup();
        CalendarActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Four picks, and the first row must show a price other than "0".
        await("today's picks with prices", () -> count(list) == 4 && !"0".equals(text(row(list, 0), R.id.tv_xianjia)));

        // a day of the week shown, on or before today; tomorrow, when shown, is refused
        LocalDate today = new LocalDate();
        // Joda numbers the days from 1 for Monday to 7 for Sunday. Taking % 7 turns Sunday into 0,
        // which gives the index in a week row that starts on Sunday; for example, Wednesday gives
        // 3.
        int dow = today.getDayOfWeek() % 7;
        // Child 1 of the calendar view is taken as the week strip, and its child 0 as the row of
        // seven day cells.
        ViewGroup week = (ViewGroup) ((ViewGroup) a.findViewById(R.id.miui9Calendar)).getChildAt(1);
        ViewGroup days = (ViewGroup) week.getChildAt(0);
        // Yesterday is picked, except on Sunday (dow 0): yesterday would then fall in the previous
        // week's row, so today is picked instead.
        LocalDate picked = dow > 0 ? today.minusDays(1) : today;
        // Tomorrow is in this row only before Saturday. On Wednesday, for example, cell 4 is
        // tapped, and the list must drop to zero rows.
        if (dow < 6) {
            days.getChildAt(dow + 1).performClick();
            assertEquals(0, count(list));
        }
        // The picked day is found with the same % 7 index. tv_result must then show the day in
        // LocalDate.toString form, yyyy-MM-dd.
        days.getChildAt(picked.getDayOfWeek() % 7).performClick();
        assertEquals(picked.toString(), ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
        // Both the first and the last of the four rows must have a price, so no row is read before
        // its quote has arrived.
        await("the picked day's stocks with prices", () -> count(list) == 4
                && !"0".equals(text(row(list, 0), R.id.tv_xianjia)) && !"0".equals(text(row(list, 3), R.id.tv_xianjia)));
        String name = text(row(list, 0), R.id.tv_name);

        later();
        row(list, 0).performClick();
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The click posts the list as a sticky ArrayList, and its first product must be the stock
        // of the tapped row.
        ArrayList<Product> sent = EventBus.getDefault().getStickyEvent(ArrayList.class);
        assertEquals(name, sent.get(0).getProduct_name());
        // The activity is destroyed at the end of this test.
        c.destroy();
    }

    @Test
    public void hexin20HighsAndFundQuotes() {
        CalendarActivity2 h = Robolectric.buildActivity(CalendarActivity2.class, new Intent()
                .putExtra("pool_id", "8").putExtra("title", "和信20").putExtra("id", "1002")).setup().get();
        RecyclerView pool = h.findViewById(R.id.recyclerView);
        // Five rows are expected. The last row needs both a high ending in % and a price before
        // anything is read.
        await("the pool with its best gains", () -> count(pool) == 5 && text(row(pool, 4), R.id.tv_high).endsWith("%")
                && !"0".equals(text(row(pool, 4), R.id.tv_xianjia)));
        assertEquals("贵州茅台", text(row(pool, 0), R.id.tv_name));

        JiJinActivity f = Robolectric.buildActivity(JiJinActivity.class, new Intent()
                .putExtra("title", "基金优选").putExtra("id", "1015")).setup().get();
        RecyclerView funds = f.findViewById(R.id.recyclerView);
        // 上证50ETF 2.668 against 2.650
        await("funds with prices", () -> count(funds) == 2 && "2.668".equals(text(row(funds, 0), R.id.tv_xianjia)));
        // The change is checked only by its leading digits.
        assertTrue(text(row(funds, 0), R.id.tv_zhangfu).startsWith("+0.68"));
        later();
        row(funds, 1).performClick();
        // The second fund's row opens an activity with that fund's page in the url extra.
        assertEquals("https://c.brokerage.example/fund/159915", shadowOf(f).getNextStartedActivity().getStringExtra("url"));
    }
}
