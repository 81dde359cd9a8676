/*
 * Tests the 股视 tab inside ThreeActivity and the live room it leads to, against the API server
 * started once for the class. The first test waits for the tab's lists, banner and live strip to
 * load, then follows a banner tap to LiveActivity. The second signs a new user in, opens room "1"
 * directly and runs the group chat and a payment through it. Sticky EventBus events are cleared
 * after each test so that one test's posts do not reach the next test's subscribers.
 */
package com.evtanix.app.redplate.teachers;

import static com.evtanix.app.redplate.teachers.TeacherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.LiveActivity;
import com.evtanix.app.redplate.fragment.TeacherstocksFragment;
import com.evtanix.app.redplate.main.activity.ThreeActivity;
import com.evtanix.app.redplate.main.fragment.GushiFragment;
import com.evtanix.app.redplate.model.RecordData;
import com.evtanix.app.redplate.pageadapter.HomePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;
import cn.jzvd.JzvdStd;
import test.liruimin.utils.view.MyViewPager;

/** The 股视 tab (banner, teachers, live strip, courses) and the live room its banner opens, with the customer group chat and a purchase. */
@RunWith(RobolectricTestRunner.class)
public class GushiTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void gushiTabShowsBannerTeachersLiveAndCourses() {
        ThreeActivity tab = Robolectric.buildActivity(ThreeActivity.class).setup().get();
        // A fresh HomePagerAdapter built with 1 must put GushiFragment at position 2, the fragment
        // whose views the test then reads through the activity.
        assertTrue(new HomePagerAdapter(tab.getSupportFragmentManager(), 1).getItem(2) instanceof GushiFragment);
        RecyclerView teachers = tab.findViewById(R.id.recyclerViewTop);
        RecyclerView courses = tab.findViewById(R.id.recyclerView);
        // The banner's pages live in the ViewPager that is the banner view's first child.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        await("股视 content", () -> count(teachers) == 4 && count(courses) == 3
                && banner.getAdapter() != null && banner.getAdapter().getCount() == 2
                && tab.findViewById(R.id.ll_live).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) tab.findViewById(R.id.tv_content)).getText().toString().startsWith("收盘点评"));
        assertEquals("波段操作实战", text(row(courses, 0), R.id.tv_title));
        assertEquals("1讲", text(row(courses, 0), R.id.tv_num));

        // later() moves the clock on and sleeps, so the repeated-tap guard lets the banner tap
        // through.
        later();
        banner.getChildAt(0).performClick();
        Intent room = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        // The room id "1" in the data extra is the room the second test opens directly.
        assertEquals("1", room.getStringExtra("data"));
    }

    @Test
    public void liveRoomPlaysRelaysGroupChatAndAnswersUnpaid() throws InterruptedException {
        signInNewUser();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("data", "1")).setup();
        LiveActivity live = controller.get();
        MyViewPager pager = live.findViewById(R.id.viewpager);
        await("room", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("王明远", ((TextView) live.findViewById(R.id.tv_name)).getText().toString());
        JzvdStd player = live.findViewById(R.id.videoplayer);
        // The player's URL must end with room-1.mp4, the video of room "1".
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("room-1.mp4"));

        // Page 0 of the pager is the chat fragment, and its view exists once the pager has set
        // that page up.
        View chat = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView lines = chat.findViewById(R.id.recyclerView);
        // the risk notice, then the history: time headers with their messages
        await("group history", () -> count(lines) >= 5);
        // two messages in the same minute: both come back from the group under one time header
        for (String message : new String[]{"请问今天的直播几点开始", "仓位怎么控制"}) {
            ((TextView) live.findViewById(R.id.ed_input)).setText(message);
            // The loop waits for each message to come back before sending the next; the adapter's
            // items are scanned through getItem, and the time headers, which are not RecordData,
            // never match.
            live.findViewById(R.id.tv_send).performClick();
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) lines.getAdapter();
            await("message back from the group", () -> java.util.stream.IntStream.range(0, rows.getItemCount()).mapToObj(rows::getItem)
                    .anyMatch(o -> o instanceof RecordData && message.equals(((RecordData) o).getMessage())));
        }

        // the stock pool tab shows the product page; buying there files an order and pays, which answers unpaid
        pager.setCurrentItem(2);
        // Selecting page 2 first makes the pager create the pool fragment's view, which the wait
        // checks before appPay is called.
        TeacherstocksFragment pool = (TeacherstocksFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        await("stock pool tab", () -> pool.getView() != null);
        // appPay is called directly on the page's JavaScript interface object with an order JSON,
        // and the payment's answer shows up as the latest toast.
        pool.new AndroidInterface().appPay("{\"productId\":19,\"orderPrice\":99,\"payType\":1,\"tradeType\":1,\"userSign\":\"s\"}");
        await("payment answered", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // The activity is taken through pause, stop and destroy before the test returns.
        controller.pause().stop().destroy();
    }
}
