package com.evtanix.app.redplate.teachers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.Screens;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import test.liruimin.utils.utils.SPUtils;

/** Steps the teacher, live room, Q&A and video tests share. */
final class TeacherSteps extends Screens {

    private static final String USER_API = "https://trend.securities.example/trend/hxtg-user/user/";

    private TeacherSteps() {
    }

    /** Runs the main looper until the condition holds (the stand-in's replies arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The text of the last toast (ToastUtil shows it in its own view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(test.liruimin.utils.R.id.iv_toast_text);
        return text == null ? null : text.getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of an adapter position, laid out if the list has not been yet. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Lets the screens' double-tap guard (AntiShake, on the wall clock) pass before another tap. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signs a new user in with an SMS code at the stand-in and stores the session as the login screens do. */
    static void signInNewUser() {
        String phone = String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
        post("sendCodeToMobile", new FormBody.Builder().add("mobile", phone).add("type", "login").build());
        String code = ApiServer.lastSmsCode(phone);
        assertNotNull(code);
        JSONObject data = post("loginByMobile", new FormBody.Builder().add("mobile", phone).add("msgCode", code)
                .add("resourceChannel", "test").build()).getJSONObject("data");
        SPUtils.getInstance().put("token", data.getString("userLoginToken"));
        SPUtils.getInstance().put("userId", data.getJSONObject("user").getIntValue("userId"));
        SPUtils.getInstance().put("nickName", data.getJSONObject("user").getString("nickname"));
        assertTrue(!SPUtils.getInstance().getString("token").isEmpty());
    }

    private static JSONObject post(String path, FormBody body) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(USER_API + path).post(body).build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
