/*
 * Signs in a new reader and opens MessageListActivity. Opening the first tip marks it read once
 * the list comes back to the foreground, and the tip's stock name opens StockDetailsActivity. The
 * stock's Product is handed over as a sticky ArrayList on EventBus, which the test takes off the
 * bus to check.
 */
package com.evtanix.app.redplate.articles;

import static com.evtanix.app.redplate.articles.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.MessageContentActivity;
import com.evtanix.app.redplate.activity.MessageListActivity;
import com.evtanix.app.redplate.stock.activity.StockDetailsActivity;
import com.evtanix.app.redplate.stock.bean.Product;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The 锦囊 tip list marks an opened tip read, and the tip's stock opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class TipListTest {

    @Test
    public void anOpenedTipIsReadAndItsDetailOpensTheStock() throws Exception {
        signIn();
        ActivityController<MessageListActivity> screen = Robolectric.buildActivity(MessageListActivity.class).setup();
        RecyclerView tips = screen.get().findViewById(R.id.recyclerView);
        // The list is expected to hold three tips, the first still unread.
        await("the tips", () -> count(tips) == 3);
        assertEquals("未读", text(row(tips, 0), R.id.tv_read));

        row(tips, 0).performClick();
        // The tap starts MessageContentActivity directly, so the intent is read without waiting.
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MessageContentActivity.class.getName(), open.getComponent().getClassName());
        // Runs the screen through the lifecycle it would go through while the tip is shown and
        // then closed. The assertions follow with no wait, and only row 0 becomes read.
        screen.pause().stop().restart().start().resume();
        assertEquals("已读", text(row(tips, 0), R.id.tv_read));
        assertEquals("未读", text(row(tips, 1), R.id.tv_read));

        // The captured intent carries the tip to the content screen.
        MessageContentActivity tip = Robolectric.buildActivity(MessageContentActivity.class, open).setup().get();
        await("the reason", () -> text(tip.getWindow().getDecorView(), R.id.tv_content).contains("券商板块成交放大"));
        tip.findViewById(R.id.tv_name).performClick();
        Intent stock = shadowOf(tip).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), stock.getComponent().getClassName());
        // removeStickyEvent both returns the posted list and takes it off the bus, so it cannot
        // reach a later test.
        Product product = (Product) EventBus.getDefault().removeStickyEvent(ArrayList.class).get(0);
        assertEquals("600030", product.getProduct_code());
        assertEquals(1, product.getStkMarketID());
    }
}
