package com.evtanix.app.redplate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import test.liruimin.utils.utils.SPUtils;

/** Reading what a screen shows and waiting for it, and signing a user in; the areas' step classes extend it. */
public class Screens {

    protected Screens() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtil shows it in its own view), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(test.liruimin.utils.R.id.iv_toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Steps the main looper (step) until the condition holds, as the stand-ins' replies arrive on
     * it, sleeping 20 ms between tries; fails after limitMs.
     */
    public static void await(String what, long limitMs, Runnable step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            step.run();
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

    /**
     * Signs a new account in with an SMS code at the API stand-in (a phone number starting with
     * prefix) and stores its token and user id as the login screens do; returns the reply's data.
     */
    public static JSONObject signInNewUser(String prefix) {
        ApiServer.ensureStarted();
        String phone = String.format(prefix + "%08d", (System.nanoTime() / 1000) % 100000000L);
        userApi("sendCodeToMobile", new FormBody.Builder().add("mobile", phone).add("type", "login").build());
        String code = ApiServer.lastSmsCode(phone);
        assertNotNull(code);
        JSONObject data = userApi("loginByMobile", new FormBody.Builder().add("mobile", phone)
                .add("msgCode", code).add("resourceChannel", "").build()).getJSONObject("data");
        SPUtils.getInstance().put("token", data.getString("userLoginToken"));
        SPUtils.getInstance().put("userId", data.getJSONObject("user").getIntValue("userId"));
        return data;
    }

    private static JSONObject userApi(String route, FormBody body) {
        Request request = new Request.Builder().url("https://trend.securities.example/trend/hxtg-user/user/" + route).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
