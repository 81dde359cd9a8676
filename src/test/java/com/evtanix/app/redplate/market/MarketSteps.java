package com.evtanix.app.redplate.market;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.Screens;
import com.evtanix.app.redplate.stock.app.QuoteDic;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import quote.QuoteServer;

/** Steps the watch-list and market tests share. */
final class MarketSteps {

    private MarketSteps() {
    }

    /** Both stand-ins up, a fresh quote session and the stock dictionary installed (MainActivity's start does the same). */
    static void start() {
        ApiServer.ensureStarted();
        QuoteServer.ensureStarted();
        QuoteDataEng.getInstance().setNull();
        new QuoteDic(RuntimeEnvironment.getApplication()).setLitener((c, a, p) -> { }).run();
    }

    /** Signs a new number in by SMS code, as the login screen does, and keeps the token where the app reads it. */
    static void signInNewUser() {
        Screens.signInNewUser("137");
    }

    /**
     * Runs the main looper until the condition holds (stand-in replies and quote pushes arrive on it);
     * the clock moves on a little each time, so frames paused with ShadowChoreographer still come.
     */
    static void await(String what, BooleanSupplier condition) {
        Screens.await(what, 15000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), condition);
    }

    static int count(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns a text of its row at a position. */
    static String text(View root, int recyclerId, int position, int textId) {
        return text((RecyclerView) root.findViewById(recyclerId), position, textId);
    }

    static String text(RecyclerView rv, int position, int textId) {
        return ((TextView) row(rv, position).itemView.findViewById(textId)).getText().toString();
    }

    static RecyclerView.ViewHolder row(View root, int recyclerId, int position) {
        return row((RecyclerView) root.findViewById(recyclerId), position);
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        return rv.getChildViewHolder(Screens.row(rv, position));
    }
}
