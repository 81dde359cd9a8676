package com.evtanix.app.redplate.pools;

import com.evtanix.app.redplate.Screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import api.ApiServer;
import quote.QuoteServer;

/** Steps the pool, theme and report tests share: the stand-ins, a signed-in user, waiting for replies. */
final class Steps extends Screens {

    private Steps() {
    }

    /**
     * Both stand-ins up and a fresh quote session. Frames wait for the clock: the intraday chart's
     * dot pulses for ever, and a frame that advanced the clock itself would keep the looper busy.
     */
    static void servers() {
        ShadowChoreographer.setPaused(true);
        ApiServer.ensureStarted();
        QuoteServer.ensureStarted();
        QuoteDataEng.getInstance().setNull();
        AppInfo.QS_userid = "10000";
    }

    /** Signs a new user in with an SMS code over HTTP and stores the token as LoginActivity does. */
    static void signIn() {
        signInNewUser("136");
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds (replies and quotes arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        await(what, 30000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), condition);
    }

    /** Lets the app's repeated-tap guard (AntiShake, up to 2 s) pass the next tap. */
    static void later() {
        // AntiShake drops a tap on the same view id within 2 s
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(lastToast()));
    }

    /** Rows of a list's data (headers, footers and a shown empty view are no rows). */
    static int count(RecyclerView list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        return adapter == null || adapter.getEmptyViewCount() == 1 ? 0
                : adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
    }

    /** The view of data row i of a list (after the adapter's header rows), laid out. */
    public static View row(RecyclerView list, int i) {
        return Screens.row(list, i + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
    }
}
