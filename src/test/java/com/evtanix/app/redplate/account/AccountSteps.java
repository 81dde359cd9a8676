package com.evtanix.app.redplate.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.Screens;
import com.evtanix.app.redplate.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import api.ApiServer;
import test.liruimin.utils.utils.SPUtils;

/** Steps the account tests share: waiting for the stand-in's replies, reading toasts, typing and tapping. */
final class AccountSteps extends Screens {

    private AccountSteps() {
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Runs the main looper until the condition holds (replies of the stand-in arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        Screens.await(what, 15000, () -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(lastToast()));
    }

    static String token() {
        return SPUtils.getInstance().getString("token");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
    }

    /** Asks for an SMS code with the screen's own button and returns the code the stand-in sent. */
    static String requestCode(Activity activity, int buttonId, String phone) {
        String before = ApiServer.lastSmsCode(phone);
        tap(activity, buttonId);
        await("SMS code for " + phone, () -> {
            String now = ApiServer.lastSmsCode(phone);
            return now != null && !now.equals(before);
        });
        return ApiServer.lastSmsCode(phone);
    }

    /** Signs in through LoginActivity's password form, as a user of the account page would. */
    static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_psw, password);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        tap(login, R.id.bt_login);
        await("login of " + phone, () -> !token().isEmpty());
    }

    /** Signs in with an SMS code through LoginActivity; a new number becomes a new account. */
    static void logInBySms(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.rb1);
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_sms_code, requestCode(login, R.id.tv_getCode, phone));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        tap(login, R.id.bt_login);
        await("login of " + phone, () -> !token().isEmpty());
    }
}
