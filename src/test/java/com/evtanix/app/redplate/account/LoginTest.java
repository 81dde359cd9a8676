/*
 * Drives LoginActivity, LoginActivity2 and BindPhoneActivity under Robolectric against ApiServer,
 * and checks what each login path writes to SPUtils and which screen it opens next. Each test
 * builds a fresh activity and fills its fields with the AccountSteps helpers. It then taps a
 * button and runs the main looper until the activity finishes or starts another one. Sticky
 * EventBus events are cleared after every test. SPUtils storage carries over between activities,
 * which is how the remembered login and the second third-party login are checked.
 */
package com.evtanix.app.redplate.account;

import static com.evtanix.app.redplate.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.BindPhoneActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.LoginActivity2;
import com.evtanix.app.redplate.activity.MainActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import api.ApiServer;
import test.liruimin.utils.utils.SPUtils;

/** Password login (remembered), SMS-code login, third-party login through binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before this class's tests; every await below depends on ApiServer answering
        // the screens' requests.
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyLogin() {
        // Runs after each test so that no sticky event posted during one test is delivered to an
        // activity built by a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void passwordLoginIsRemembered() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, "13800000000");
        type(login, R.id.ed_psw, "123456");
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        // cb_remember is what lets the second LoginActivity below refill the phone and password;
        // check is ticked before every login tap in these tests.
        tap(login, R.id.bt_login);
        // A successful login finishes the activity, but only after the reply arrives on the main
        // looper, so the test polls for up to 15 s instead of asserting at once.
        await("login", () -> login.isFinishing());
        // These three values are the ones ApiServer returns for 13800000000, stored by the login.
        assertEquals("演示用户", SPUtils.getInstance().getString("nickName"));
        assertEquals("C2026001", SPUtils.getInstance().getString("customerCode"));
        assertTrue(SPUtils.getInstance().getBoolean("xiaoXinFeng", false));

        // A new instance reads the remembered values while it is created, so they are checked
        // without any wait; the agreement box comes back ticked as well.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) next.findViewById(R.id.ed_phone)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.ed_psw)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.rb1);
        tap(login, R.id.tv_getCode);
        // The toast is read with no wait: it comes before any request, because the phone field is
        // still empty.
        assertEquals("请输入手机号", lastToast());

        // A number no other test uses, so this login is the first for that number.
        String phone = newPhone();
        type(login, R.id.ed_phone, phone);
        // requestCode waits until the last SMS code for the number differs from the one it saw
        // before the tap, so the typed code is the one this tap produced.
        type(login, R.id.ed_sms_code, requestCode(login, R.id.tv_getCode, phone));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        tap(login, R.id.bt_login);
        await("login", () -> login.isFinishing());
        assertEquals(phone, SPUtils.getInstance().getString("completeMobile"));
    }

    /** A customer who has not signed yet (201, data 1) is sent to the sign-up page with the number typed. */
    @Test
    public void smsLoginOfUnsignedCustomerOpensSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.rb1);
        type(login, R.id.ed_phone, "13800000002");
        type(login, R.id.ed_sms_code, requestCode(login, R.id.tv_getCode, "13800000002"));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        tap(login, R.id.bt_login);
        // Here the wait is on a started activity, not on finishing, because the login screen opens
        // the sign-up page instead.
        await("sign-up page", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), web.getComponent().getClassName());
        // The expected suffix is built the same way the screen must build it: the phone's UTF-8
        // bytes in URL-safe Base64 without '=' padding.
        String code = Base64.getUrlEncoder().withoutPadding().encodeToString("13800000002".getBytes(StandardCharsets.UTF_8));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("usercode=" + code));
        // No token is stored, so the customer is not signed in.
        assertEquals("", token());
    }

    /** LoginActivity2 (nothing opens it) signs in with account and password too. */
    @Test
    public void secondLoginScreenSignsIn() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.ed_phone, "13800000001");
        tap(login, R.id.bt_login);
        // With no password typed, the toast appears at once and no request is sent.
        assertEquals("请输入密码", lastToast());
        // On this screen the password goes into the field with id ed_sms_code.
        type(login, R.id.ed_sms_code, "123456");
        tap(login, R.id.bt_login);
        await("login", () -> login.isFinishing());
        assertEquals("普通用户", SPUtils.getInstance().getString("nickName"));
    }

    @Test
    public void weChatLoginBindsPhoneThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        // With the agreement ticked, the third-party button leads (after a reply) to
        // BindPhoneActivity.
        tap(login, R.id.iv_wc);
        await("bind phone screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());

        // The captured intent is passed in, so BindPhoneActivity gets the same extras it would get
        // from the system.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        String phone = newPhone();
        type(bind, R.id.ed_phone, phone);
        String code = requestCode(bind, R.id.tv_getCode, phone);
        tap(bind, R.id.bt_login);
        // Without a typed code the bind button only shows this toast.
        assertEquals("请输入验证码", lastToast());
        type(bind, R.id.ed_sms_code, code);
        tap(bind, R.id.bt_login);
        await("binding", () -> bind.isFinishing());
        // Binding finishes the screen and opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("微信用户", SPUtils.getInstance().getString("nickName"));

        // Clearing SPUtils drops the first login's stored data, so the values checked after the
        // second tap come only from that tap.
        SPUtils.getInstance().clear();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.check)).isChecked());
        tap(again, R.id.iv_wc);
        // This time the login screen finishes by itself and does not open BindPhoneActivity; the
        // stored completeMobile shows it is the number bound above.
        await("second WeChat login", () -> again.isFinishing());
        assertEquals(phone, SPUtils.getInstance().getString("completeMobile"));
        assertFalse(token().isEmpty());
    }
}
