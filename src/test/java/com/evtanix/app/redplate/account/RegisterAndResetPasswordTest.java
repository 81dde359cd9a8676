/*
 * Takes one new number from LoginActivity through RegisterActivity, then through
 * ForgotPasswordActivity, and finally logs in with the changed password. Each step depends on the
 * account state the one before left in ApiServer and SPUtils.
 */
package com.evtanix.app.redplate.account;

import static com.evtanix.app.redplate.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ForgotPasswordActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import test.liruimin.utils.utils.SPUtils;

/** Register from the login screen, then reset the password and log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetPasswordTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyLogin() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void registerThenResetPasswordThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        // Tapping tv_register starts RegisterActivity with no request, so the intent is read
        // without waiting.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String phone = newPhone();
        type(register, R.id.ed_phone, phone);
        type(register, R.id.ed_sms_code, requestCode(register, R.id.tv_getCode, phone));
        // Once the code has arrived, the get-code button is disabled while it counts down; the
        // wait allows for the change being posted to the looper.
        await("the code button counts down", () -> !register.findViewById(R.id.tv_getCode).isEnabled());
        type(register, R.id.ed_pwd, "first1");
        type(register, R.id.ed_pwd2, "first1");
        type(register, R.id.ed_user_name, "新用户");
        tap(register, R.id.bt_register);
        // Without the agreement ticked, registering stops at this toast and the screen stays open.
        assertEquals("请勾选下方同意按钮", lastToast());
        assertFalse(register.isFinishing());

        ((CheckBox) register.findViewById(R.id.check)).setChecked(true);
        tap(register, R.id.bt_register);
        // A successful registration finishes the screen and stores the nickname, the number and a
        // token.
        await("registration", () -> register.isFinishing());
        assertEquals("新用户", SPUtils.getInstance().getString("nickName"));
        assertEquals(phone, SPUtils.getInstance().getString("completeMobile"));
        assertFalse(token().isEmpty());

        // Clearing storage removes the token. Without this, logIn's wait for a non-empty token
        // would pass at once, before its own login had happened.
        SPUtils.getInstance().clear();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again, R.id.tv_forget);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        type(forgot, R.id.ed_phone, phone);
        String code = requestCode(forgot, R.id.tv_getCode, phone);
        type(forgot, R.id.ed_pwd, "second2");
        // Any six digits other than the real code. The value is "000000" unless the real code is
        // exactly that, in which case it is "000001".
        type(forgot, R.id.ed_sms_code, code.equals("000000") ? "000001" : "000000");
        tap(forgot, R.id.tv_register);
        // The error comes from the server's reply, so the test waits for the toast rather than
        // reading it at once.
        awaitToast("验证码错误");
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.ed_sms_code, code);
        tap(forgot, R.id.tv_register);
        await("password reset", () -> forgot.isFinishing());

        logIn(phone, "second2");
        // logIn with the new password stores a positive userId, which proves the reset took
        // effect.
        assertTrue(SPUtils.getInstance().getInt("userId") > 0);
    }
}
