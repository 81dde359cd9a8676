/*
 * Exercises the teacher screens against the local API server, mostly by reading the intents
 * Robolectric records instead of opening the next screen. The list test taps a teacher and a
 * gallery tile and checks which screen and extras each would open. The details test shows that a
 * guest's follow tap leads to login, and that a signed-in user's taps toggle the follow label with
 * toasts. The live-room test loads the posts and chat tabs, sends a message, and waits for it to
 * come back. Sticky EventBus events are cleared after each test.
 */
package com.evtanix.app.redplate.teachers;

import static com.evtanix.app.redplate.teachers.TeacherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LoginActivity;
import com.evtanix.app.redplate.activity.TeacherDetailsActivity;
import com.evtanix.app.redplate.activity.TeacherListActivity;
import com.evtanix.app.redplate.activity.TeacherListActivity2;
import com.evtanix.app.redplate.activity.TeacherLiveActivity;
import com.evtanix.app.redplate.activity.TeacherVideoDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import api.ApiServer;
import test.liruimin.utils.view.MyViewPager;

/** Teacher lists and gallery, a teacher's details with follow, the live room with its records and chat. */
@RunWith(RobolectricTestRunner.class)
public class TeachersTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyEvents() {
        // Sticky events stay in the default bus between tests in the same JVM. Clearing them keeps
        // a later test's screens from receiving them when they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void teacherListAndGallery() {
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class,
                new Intent().putExtra("title", "和信解盘").putExtra("id", "-666")).setup().get();
        RecyclerView teachers = list.findViewById(R.id.recyclerViewTop);
        RecyclerView records = list.findViewById(R.id.recyclerView);
        // Teachers must number exactly three, while live records only need to reach six, since
        // more may be served.
        await("teachers and live records", () -> count(teachers) == 3 && count(records) >= 6);
        assertEquals("王明远", text(row(teachers, 0), R.id.tv_name));
        assertTrue(text(row(records, 0), R.id.tv_content).contains("收盘点评"));
        // The tap is not followed by a new activity; Robolectric only records the intent, and
        // getNextStartedActivity reads it back.
        row(teachers, 1).performClick();
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherLiveActivity.class.getName(), live.getComponent().getClassName());
        // The second teacher (position 1) carries id 2 as an int extra, together with the
        // teacher's name.
        assertEquals(2, live.getIntExtra("id", -1));
        assertEquals("李静怡", live.getStringExtra("name"));

        TeacherListActivity2 gallery = Robolectric.buildActivity(TeacherListActivity2.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        await("gallery", () -> count(grid) == 4);
        assertEquals("龙头直播间", text(row(grid, 2), R.id.tv_tag));
        row(grid, 3).performClick();
        Intent page = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TeacherVideoDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The gallery passes teacherId as a String, unlike the int id of the live room.
        assertEquals("4", page.getStringExtra("teacherId"));
    }

    @Test
    public void followAndUnfollowTeacher() {
        TeacherDetailsActivity guest = Robolectric.buildActivity(TeacherDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        await("details", () -> "王明远".equals(((TextView) guest.findViewById(R.id.tv_name)).getText().toString()));
        // Without a session, the follow button sends the user to the login screen instead of
        // following.
        guest.findViewById(R.id.bt_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signInNewUser();
        // A new details screen is built after sign-in so that it starts with the session.
        TeacherDetailsActivity details = Robolectric.buildActivity(TeacherDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Button follow = details.findViewById(R.id.bt_follow);
        // The label starts as not-followed for a new user, once the details have loaded.
        await("not followed", () -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        await("followed", () -> "取消关注".contentEquals(follow.getText()));
        // Each toggle waits for the label to flip before the toast is checked, so the toast
        // belongs to that toggle.
        assertEquals("关注成功", lastToast());
        follow.performClick();
        await("unfollowed", () -> "关注".contentEquals(follow.getText()));
        assertEquals("取消关注成功", lastToast());
        // the detail fetched again after each toggle keeps its one 简介 page
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) details.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void liveRoomShowsRecordsAndRelaysChat() throws InterruptedException {
        signInNewUser();
        // The controller is kept so that the activity can be taken down at the end of the test.
        ActivityController<TeacherLiveActivity> controller = Robolectric.buildActivity(TeacherLiveActivity.class,
                new Intent().putExtra("id", 1).putExtra("name", "王明远")).setup();
        TeacherLiveActivity live = controller.get();
        MyViewPager pager = live.findViewById(R.id.viewpager);
        await("room tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        View posts = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView records = posts.findViewById(R.id.recyclerView);
        // The first tab must list exactly four posts.
        await("the teacher's posts", () -> count(records) == 4);
        // the room tells its members who came in: the sockets are open
        await("login notice", () -> posts.findViewById(R.id.ll_notify).getVisibility() == View.VISIBLE);
        // await idles only the main looper, so this real-time pause lets work on other threads
        // finish before chatting.
        Thread.sleep(300);

        // Selecting the chat tab makes the pager create its fragment, whose view is read next.
        pager.setCurrentItem(1);
        View chat = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView lines = chat.findViewById(R.id.recyclerView);
        await("chat history", () -> count(lines) >= 2);
        ((TextView) live.findViewById(R.id.ed_input)).setText("今天券商还能拿吗？");
        live.findViewById(R.id.tv_send).performClick();
        // The sent line appears at row 0 once it comes back from the room, which is why this is
        // awaited rather than asserted right after the click.
        await("message back from the room", () -> "今天券商还能拿吗？".equals(text(row(lines, 0), R.id.tv_left)));
        // The sender shows as the nickname that signInNewUser stored.
        assertEquals(test.liruimin.utils.utils.SPUtils.getInstance().getString("nickName"), text(row(lines, 0), R.id.tv_name));
        // Runs the rest of the lifecycle, so the room's teardown code runs before the next test.
        controller.pause().stop().destroy();
    }
}
