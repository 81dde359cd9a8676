/*
 * Walks the video screens against the local API server. A list item opens a player, which must be
 * set to the intent's video url, and a comment typed into the bottom dialog must show at the top.
 * A teacher's video page leads to a course whose paid lesson opens a web page and whose free
 * lessons play. The same page's header opens teacher details, and a replay plays its file. Each
 * opened screen is built by hand from the intent Robolectric recorded. later() spaces repeated
 * taps so the screens' double-tap guard lets each one through.
 */
package com.evtanix.app.redplate.teachers;

import static com.evtanix.app.redplate.teachers.TeacherSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ClassVideoDetailsActivity;
import com.evtanix.app.redplate.activity.HuiKanVideoActivity;
import com.evtanix.app.redplate.activity.TeacherDetailsActivity;
import com.evtanix.app.redplate.activity.TeacherVideoDetailsActivity;
import com.evtanix.app.redplate.activity.Video2Activity;
import com.evtanix.app.redplate.activity.VideoActivity;
import com.evtanix.app.redplate.activity.VideoListActivity;
import com.evtanix.app.redplate.activity.WebView2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import cn.jzvd.JzvdStd;
import test.liruimin.utils.view.MyViewPager;

/** The video list and a video with comments; a teacher's courses (intro, catalogue, lesson) and replays. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    /**
     * The view must be a JzvdStd. The method gives null while no data source is set, so await can
     * poll it before the player is set up.
     */
    private static String playing(View player) {
        JzvdStd jzvd = (JzvdStd) player;
        return jzvd.jzDataSource == null ? null : String.valueOf(jzvd.jzDataSource.getCurrentUrl());
    }

    private static View page(MyViewPager pager, int index) {
        // Selecting the page makes the pager create its fragment. The view is fetched again after
        // the wait because the lambda does not keep it.
        pager.setCurrentItem(index);
        await("page " + index, () -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static TeacherVideoDetailsActivity teacherPage() {
        // The teacherId extra is a String here. The pager is expected to have three tabs, with
        // courses at 1 and replays at 2 in the tests below.
        TeacherVideoDetailsActivity page = Robolectric.buildActivity(TeacherVideoDetailsActivity.class,
                new Intent().putExtra("teacherId", "1")).setup().get();
        MyViewPager pager = page.findViewById(R.id.viewpager);
        await("teacher page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("王明远", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page;
    }

    @Test
    public void videoPlaysItsUrlAndTakesAComment() {
        // Posting a comment needs a session.
        signInNewUser();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView videos = list.findViewById(R.id.recyclerView);
        await("videos", () -> count(videos) == 3);
        assertEquals("三分钟看懂K线", text(row(videos, 0), R.id.tv_title));
        row(videos, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The second row opens a video with the int id 9002.
        assertEquals(9002, open.getIntExtra("id", -1));

        // The recorded intent is reused, so the player gets exactly the extras the list sent.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        // The player's url must equal the video extra the list put in the intent.
        await("player", () -> open.getStringExtra("video").equals(playing(video.findViewById(R.id.videoplayer))));
        assertTrue(playing(video.findViewById(R.id.videoplayer)).endsWith("video-9002.mp4"));

        video.findViewById(R.id.ll_comment).performClick();
        // The comment box is a fragment tagged BottomDialog. Its view exists only after the
        // fragment transaction runs, so both the fragment and the view are awaited.
        await("comment box", () -> video.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null
                && video.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView() != null);
        View box = video.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        // nanoTime % 1000 adds a suffix from 0 to 999, such as 456 for a time ending in 123456.
        // This keeps the text apart from comments left earlier on the same server, so the row-0
        // check means something.
        String comment = "讲得清楚 " + System.nanoTime() % 1000;
        ((TextView) box.findViewById(R.id.ed_input)).setText(comment);
        box.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = video.findViewById(R.id.recyclerViewComment);
        // The new comment must be the first row, not merely somewhere in the list.
        await("comment shown", () -> count(comments) > 0 && comment.equals(text(row(comments, 0), R.id.tv_content)));
    }

    @Test
    public void courseShowsIntroAndCatalogueAndOpensALesson() {
        TeacherVideoDetailsActivity teacher = teacherPage();
        RecyclerView courses = page(teacher.findViewById(R.id.viewpager), 1).findViewById(R.id.recyclerView);
        await("the teacher's courses", () -> count(courses) == 2);
        // The second course opens ClassVideoDetailsActivity.
        row(courses, 1).performClick();
        Intent open = shadowOf(teacher).getNextStartedActivity();
        assertEquals(ClassVideoDetailsActivity.class.getName(), open.getComponent().getClassName());

        ClassVideoDetailsActivity course = Robolectric.buildActivity(ClassVideoDetailsActivity.class, open).setup().get();
        // The title is asserted without waiting, so it is set at setup. The teacher's name arrives
        // later and is awaited.
        assertEquals("趋势交易入门", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());
        await("teacher of the course", () -> "王明远".equals(((TextView) course.findViewById(R.id.tv_name)).getText().toString()));
        MyViewPager pager = course.findViewById(R.id.viewpager);
        View intro = page(pager, 0);
        await("intro", () -> text(intro, R.id.tv_desc).contains("建立自己的交易系统"));
        // The content line ends with the lesson count, 3, which matches the three catalogue rows
        // checked below.
        assertTrue(text(intro, R.id.tv_content).endsWith("3讲"));
        RecyclerView lessons = page(pager, 1).findViewById(R.id.recyclerView);
        await("catalogue", () -> count(lessons) == 3);
        // The third lesson is marked paid.
        assertEquals("付费", text(row(lessons, 2), R.id.tv_content));
        // Called before every tap that follows another, so the tap guard does not swallow it.
        later();
        row(lessons, 2).performClick();
        Intent product = shadowOf(course).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), product.getComponent().getClassName());
        // The paid lesson opens a web page for a product ending id=16 instead of playing.
        assertTrue(product.getStringExtra("url").endsWith("detail?id=16"));

        later();
        // The free second lesson opens Video2Activity instead.
        row(lessons, 1).performClick();
        Intent lesson = shadowOf(course).getNextStartedActivity();
        assertEquals(Video2Activity.class.getName(), lesson.getComponent().getClassName());
        Video2Activity player = Robolectric.buildActivity(Video2Activity.class, lesson).setup().get();
        assertEquals("第二讲 均线的用法", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // The player starts on the tapped lesson's file, 102 for position 1.
        assertTrue(playing(player.findViewById(R.id.videoplayer)).endsWith("lesson-102.mp4"));
        RecyclerView strip = player.findViewById(R.id.recyclerView);
        await("the course's lessons", () -> count(strip) == 3);
        later();
        // Tapping a lesson in the strip switches the same player to that lesson's file. The check
        // follows the click directly, so the switch takes place without a new screen.
        row(strip, 0).performClick();
        assertTrue(playing(player.findViewById(R.id.videoplayer)).endsWith("lesson-101.mp4"));
    }

    @Test
    public void replayOpensAndTeacherHeaderLeadsToDetails() {
        TeacherVideoDetailsActivity teacher = teacherPage();
        // The header opens teacher details with id 1 as an int, matching the "1" String the page
        // was opened with.
        teacher.findViewById(R.id.ll_teacher).performClick();
        Intent details = shadowOf(teacher).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("id", -1));

        RecyclerView replays = page(teacher.findViewById(R.id.viewpager), 2).findViewById(R.id.recyclerView);
        await("replays", () -> count(replays) == 2);
        // The first replay opens HuiKanVideoActivity, which is then built with that intent.
        row(replays, 0).performClick();
        Intent open = shadowOf(teacher).getNextStartedActivity();
        assertEquals(HuiKanVideoActivity.class.getName(), open.getComponent().getClassName());
        HuiKanVideoActivity replay = Robolectric.buildActivity(HuiKanVideoActivity.class, open).setup().get();
        assertEquals("周一直播回看：趋势研判", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(playing(replay.findViewById(R.id.videoplayer)).endsWith("replay-1.mp4"));
    }
}
