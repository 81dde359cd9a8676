package com.evtanix.app.redplate.pools;

import com.evtanix.app.redplate.Screens;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.quotenet.QuoteDataEng;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import api.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import quote.QuoteServer;
import test.liruimin.utils.utils.SPUtils;

/** Steps the pool, theme and report tests share: the stand-ins, a signed-in user, waiting for replies. */
final class Steps extends Screens {

    private static final String USER = "https://trend.brokerage.example/trend/hxtg-user/user/";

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
    static void signIn() throws Exception {
        String phone = String.format("136%08d", (System.nanoTime() / 1000) % 100000000L);
        post(USER + "sendCodeToMobile", "mobile", phone, "type", "login");
        JSONObject data = JSON.parseObject(post(USER + "loginByMobile", "mobile", phone,
                "msgCode", ApiServer.lastSmsCode(phone), "resourceChannel", "")).getJSONObject("data");
        SPUtils.getInstance().put("token", data.getString("userLoginToken"));
        SPUtils.getInstance().put("userId", data.getJSONObject("user").getIntValue("userId"));
    }

    private static String post(String url, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds (replies and quotes arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what);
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
        await("toast " + text, () -> {
            Toast toast = ShadowToast.getLatestToast();
            TextView view = toast == null || toast.getView() == null ? null
                    : toast.getView().findViewById(test.liruimin.utils.R.id.iv_toast_text);
            return view != null && text.equals(view.getText().toString());
        });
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
