/*
 * Drives MoneyActivity under Robolectric against the API and quote servers that servers() starts,
 * with a new user signed in by signIn() before the test. The one test walks a single account
 * through a claim, a rejected code, an accepted code and a fresh visit. Its steps must run in this
 * order, because each later check depends on the account state that the earlier taps left behind.
 */
package com.evtanix.app.redplate.pools;

import static com.evtanix.app.redplate.pools.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.MoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The red-packet gold stocks, masked until a red packet is claimed and a code activated, then shown on every visit. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Before
    public void signedIn() throws Exception {
        servers();
        signIn();
    }

    @Test
    public void claimThenActivateShowsTheForecastStocks() {
        MoneyActivity a = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        RecyclerView forecast = a.findViewById(R.id.recyclerView);
        RecyclerView review = a.findViewById(R.id.recyclerView2);
        // Both lists fill from replies that arrive on the main looper, so the wait must finish
        // before any row is read; the forecast holds one row and the review two.
        await("forecast and review", () -> count(forecast) == 1 && count(review) == 2);
        // The stocks sit as children of each row's ll_root; the first child of the first forecast
        // row is the one masked before activation.
        View firstStock = ((android.view.ViewGroup) row(forecast, 0).findViewById(R.id.ll_root)).getChildAt(0);
        assertEquals("****", text(firstStock, R.id.tv_title));
        View reviewed = ((android.view.ViewGroup) row(review, 0).findViewById(R.id.ll_root)).getChildAt(1);
        assertEquals("中国平安", text(reviewed, R.id.tv_title));
        assertTrue(text(reviewed, R.id.tv_content).matches("-?\\d+\\.\\d\\d%"));

        // Tapping ll_bg claims the packet, and the hint dialog it opens must be closed before the
        // code input's visibility is checked.
        a.findViewById(R.id.ll_bg).performClick();
        awaitToast("领取成功");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.iv_close).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_input).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bg).getVisibility());

        EditText code = a.findViewById(R.id.ed_code);
        // A code the server rejects comes first, so the accepted code below is shown to be what
        // unmasks the list.
        code.setText("JG0000");
        a.findViewById(R.id.tv_jh).performClick();
        awaitToast("激活码无效");
        code.setText("JG2026A1");
        a.findViewById(R.id.tv_jh).performClick();
        awaitToast("激活成功");
        RecyclerView shown = a.findViewById(R.id.recyclerView);
        View stock = ((android.view.ViewGroup) row(shown, 0).findViewById(R.id.ll_root)).getChildAt(0);
        assertEquals("贵州茅台", text(stock, R.id.tv_title));
        assertEquals("关注度★★★★★", text(stock, R.id.tv_gz));
        assertEquals(View.GONE, a.findViewById(R.id.ll_input).getVisibility());

        // the next visit: the account holds 金股 now, so the names show at once
        MoneyActivity again = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // A second activity built from scratch reads the account again; if the names came only
        // from the first activity's state, this wait would time out after 30 s.
        RecyclerView list = again.findViewById(R.id.recyclerView);
        await("names shown", () -> count(list) == 1 && "贵州茅台".equals(
                text(((android.view.ViewGroup) row(list, 0).findViewById(R.id.ll_root)).getChildAt(0), R.id.tv_title)));
    }
}
