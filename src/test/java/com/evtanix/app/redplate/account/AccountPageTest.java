/*
 * Tests MineActivity and the screens around it. Covers what the page shows and where its entries
 * lead, signed out and signed in. Also covers the contract, logout, the version check against the
 * server, the about page and the settings exit. Started activities are taken one at a time from
 * the shadow activity's queue, and dialogs are read through ShadowDialog. The server is started
 * once for the class, and sticky EventBus events are removed after each test.
 */
package com.evtanix.app.redplate.account;

import static com.evtanix.app.redplate.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.AboutActivity;
import com.evtanix.app.redplate.activity.FeedBackActivity;
import com.evtanix.app.redplate.activity.FollowActivity;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.OrderListActivity;
import com.evtanix.app.redplate.activity.PdfActivity;
import com.evtanix.app.redplate.activity.SetActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;
import com.evtanix.app.redplate.main.MineActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServer;
import test.liruimin.utils.Url;

/** The account page, its gates, its entries, the update check, about, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyLogin() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Pops the next started intent and returns its class name, or null when none are left. Each
     * call consumes one intent, so repeated calls walk the queue in order.
     */
    private static String next(MineActivity mine) {
        Intent intent = shadowOf(mine).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Signed out: the stand-in's 401 replies send the user to log in, and every gated entry does too. */
    @Test
    public void signedOutEntriesLeadToLogin() {
        // No logIn call here, so the page is built with no token.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // the tips count and the customer code are asked for without a token: both answers are 401
        List<String> started = new ArrayList<>();
        // Replies arrive over time, so each try drains every intent started so far. The wait ends
        // only when exactly two have been collected.
        await("the 401 replies", () -> {
            for (String c = next(mine); c != null; c = next(mine)) {
                started.add(c);
            }
            return started.size() == 2;
        });
        assertEquals(LoginActivity.class.getName(), started.get(0));
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
        // rl_xzpc, which the signed-in test taps to log out, is invisible while signed out.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.rl_xzpc).getVisibility());
        // Each gated entry must start the login screen as its very next activity; next pops
        // exactly that one.
        for (int id : new int[]{R.id.rl_login, R.id.ll_gz, R.id.ll_sc, R.id.rl_ckht, R.id.rl_wjdc, R.id.rl_order}) {
            tap(mine, id);
            assertEquals(LoginActivity.class.getName(), next(mine));
        }
    }

    /** Signed in: the card shows the user, entries open their screens, the contract opens, logout clears. */
    @Test
    public void signedInPageShowsTheUserAndLogsOut() {
        logIn("13800000000", "123456");
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        TextView name = mine.findViewById(R.id.tv_username);
        // The name and masked phone are checked before any wait.
        assertEquals("演示用户", name.getText().toString());
        assertEquals("手机号:138****0000", ((TextView) mine.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_xzpc).getVisibility());
        // Waits until the stored "sex" preference reads 男, which shows the user info reply has
        // been handled.
        await("user info", () -> "男".equals(test.liruimin.utils.utils.SPUtils.getInstance().getString("sex")));

        tap(mine, R.id.ll_gz);
        assertEquals(FollowActivity.class.getName(), next(mine));
        tap(mine, R.id.rl_order);
        assertEquals(OrderListActivity.class.getName(), next(mine));
        tap(mine, R.id.rl_cpjy);
        Intent feedback = shadowOf(mine).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback is opened with type 1, the same extra the feedback test uses to get its title.
        assertEquals(1, feedback.getIntExtra("type", 0));
        tap(mine, R.id.rl_ckht);
        // The contract opens only after a reply, so this peeks without consuming until an intent
        // appears, then pops it.
        await("contract", () -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(mine).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("url"), pdf.getStringExtra("url").endsWith("/agreements/C2026001.pdf"));

        tap(mine, R.id.rl_xzpc);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm button posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the token is empty, the card reads 未登录, and a gated entry leads to login
        // again.
        assertEquals("", token());
        assertEquals("未登录", name.getText().toString());
        tap(mine, R.id.ll_sc);
        assertEquals(LoginActivity.class.getName(), next(mine));
    }

    /** 检查更新: the same version says so; a newer one on the server brings the update dialog. */
    @Test
    public void newerServerVersionBringsTheUpdateDialog() {
        logIn("13800000001", "123456");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("V2.8.4", ((TextView) mine.findViewById(R.id.tv_version)).getText().toString());
        tap(mine, R.id.rl_gsgw);
        // With the installed version unchanged, the check ends in a toast and no dialog.
        awaitToast("已经是最新版本");
        assertNull(ShadowDialog.getLatestDialog());

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets the versionCode the package manager reports for this app to 83 before the second
        // check. With it, the check brings up the update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 83;
        tap(mine, R.id.rl_gsgw);
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("1. 行情与自选股优化"));
        // The close icon is visible here, and tapping it dismisses the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** 关于我们 shows the version; settings (which nothing opens) log out too. */
    @Test
    public void aboutShowsVersionAndSettingsLogOut() {
        // The about page is built before any logIn call, so it works signed out.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V2.8.4", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        tap(about, R.id.rl_yhxy);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), page.getComponent().getClassName());
        // The user agreement row opens WebView2Activity with Url.yhxy as its url extra.
        assertEquals(Url.yhxy, page.getStringExtra("url"));

        // Logs in before opening settings, so the exit has a token to clear.
        logIn("13800000001", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertNotNull(set.findViewById(R.id.tv_version));
        tap(set, R.id.tv_exit);
        assertEquals("", token());
        // Exiting from settings clears the token and finishes the activity.
        assertTrue(set.isFinishing());
    }
}
