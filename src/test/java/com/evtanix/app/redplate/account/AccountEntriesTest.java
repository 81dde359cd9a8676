/*
 * Signs a user in, then drives three screens reached from the account page: profile editing with
 * an avatar pick and upload, feedback submission, and the order list. Each test builds its
 * activity with Robolectric, acts through the AccountSteps helpers, waits for the server's
 * replies, and checks views, toasts or a follow-up server request. The server is started once for
 * the class. Sticky EventBus events are cleared after each test so none reach the next test's
 * activities.
 */
package com.evtanix.app.redplate.account;

import static com.evtanix.app.redplate.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ChangePersonalDetailsActivity;
import com.evtanix.app.redplate.activity.FeedBackActivity;
import com.evtanix.app.redplate.activity.OrderListActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import api.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import test.liruimin.utils.Url;

/** The account page's entries, opened as MineActivity opens them (signed in). */
@RunWith(RobolectricTestRunner.class)
public class AccountEntriesTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyLogin() {
        // Sticky events are handed to every subscriber that registers later, so leaving them in
        // place would leak one test's state into the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Picks a new avatar (uploaded), renames, saves; the server then answers the new profile. */
    @Test
    public void editProfileSavesAvatarAndNickname() throws IOException {
        String phone = newPhone();
        logInBySms(phone);
        ChangePersonalDetailsActivity edit = Robolectric.buildActivity(ChangePersonalDetailsActivity.class).setup().get();
        // A new account's default nickname is "用户" followed by the phone's digits from index 7
        // onward.
        assertEquals("用户" + phone.substring(7), ((TextView) edit.findViewById(R.id.ed_nikeName)).getText().toString());

        tap(edit, R.id.rl_head);
        // The tap must have started an activity for result; its intent is reused below to deliver
        // the picked media back to the screen.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a few fixed bytes so the picked file exists and has content to upload.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        LocalMedia media = new LocalMedia(image.getPath(), 0, 1, "image/png");
        // The path and the cut path both point at the written file.
        media.setCutPath(image.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked list travels under the "extra_result_media" key, as the picker would return
        // it.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        // Save is disabled right after the pick and enabled again only when the upload finishes,
        // which the next line waits for.
        assertFalse(edit.findViewById(R.id.tv_save).isEnabled());
        await("avatar upload", () -> edit.findViewById(R.id.tv_save).isEnabled());

        // An empty nickname is rejected with a toast, and the screen stays open.
        type(edit, R.id.ed_nikeName, "");
        tap(edit, R.id.tv_save);
        awaitToast("昵称不能为空");
        assertFalse(edit.isFinishing());
        type(edit, R.id.ed_nikeName, "改过的名字");
        tap(edit, R.id.tv_save);
        // A successful save finishes the activity.
        await("profile saved", () -> edit.isFinishing());

        // Asks the server for the profile using the stored token; the reply must carry the new
        // nickname and an uploaded avatar path.
        String info = post(Url.userInfo, token());
        assertTrue(info, info.contains("\"nickname\":\"改过的名字\""));
        assertTrue(info, info.contains("/uploads/"));
    }

    @Test
    public void feedbackIsSent() {
        logInBySms(newPhone());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Type 1 selects the feedback title. Content that is only spaces counts as empty and gets
        // a toast.
        assertEquals("意见反馈", feedback.tv_toolbar_title.getText().toString());
        type(feedback, R.id.et_content, "   ");
        tap(feedback, R.id.tv_commit);
        assertEquals("请输入内容", lastToast());
        type(feedback, R.id.et_content, "行情刷新再快一点");
        tap(feedback, R.id.tv_commit);
        await("feedback", () -> feedback.isFinishing());
        assertEquals("感谢您的反馈", lastToast());
    }

    @Test
    public void orderListShowsTheUsersOrders() {
        logIn("13800000000", "123456");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Needs at least two orders for this account before checking the first row.
        await("orders", () -> list.getAdapter().getItemCount() >= 2);
        // Measuring and laying out makes the RecyclerView create its row views, so child 0 is the
        // first order.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        TextView money = list.getChildAt(0).findViewById(R.id.tv_money);
        assertEquals("小信封", title.getText().toString());
        assertEquals("支付金额：￥1280", money.getText().toString());
    }

    /**
     * Sends the token as a form field and returns the raw body text, so callers can search it for
     * JSON fragments.
     */
    private static String post(String url, String token) throws IOException {
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("token", token).build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
