package com.evtanix.app.redplate.home;

import com.evtanix.app.redplate.Screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import api.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import test.liruimin.utils.utils.SPUtils;

/** Steps the home and product tests share. */
final class HomeSteps extends Screens {

    static final String MOBILE = "13800000000";

    private HomeSteps() {
    }

    /** Signs the demo customer in through LoginActivity, which stores the token and the flags of its roles. */
    static void signIn() {
        ApiServer.ensureStarted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.ed_psw)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        await("login", () -> !SPUtils.getInstance().getString("token").isEmpty());
    }

    /** What FourActivity does on opening: login to the product service, keeping the session. */
    static void productSession() throws Exception {
        String reply = post("https://app.brokerage.example/client/api/320000", RequestBody.create(
                MediaType.parse("application/json"), "{\"username\":\"" + MOBILE + "\",\"password\":\"x\"}"));
        SPUtils.getInstance().put("session", JSON.parseObject(reply).getJSONObject("result").getString("session"));
    }

    private static String post(String url, RequestBody body) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * Runs the main looper until the condition holds (the stand-in's replies arrive on it), moving
     * its clock a frame at a time so that layout passes and posted delays run.
     */
    static void await(String what, BooleanSupplier condition) {
        await(what, 15000, () -> shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17)), condition);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()) || text.equals(lastToast()));
    }

    static int count(RecyclerView list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount() - adapter.getEmptyViewCount();
    }
}
