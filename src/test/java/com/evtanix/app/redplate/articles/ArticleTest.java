/*
 * Reads article 1 as a newly signed-in reader: comments on it, replies, likes, follows its column
 * and collects it. It then opens CollectActivity, FollowActivity and MessageActivity to find those
 * actions listed. Every network result is awaited through Steps.await, which runs the main looper
 * in bounded steps.
 */
package com.evtanix.app.redplate.articles;

import static com.evtanix.app.redplate.articles.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.ArticleDetailsActivity;
import com.evtanix.app.redplate.activity.CollectActivity;
import com.evtanix.app.redplate.activity.FollowActivity;
import com.evtanix.app.redplate.activity.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Articles, their follows and collections, and the message centre: read an article, act on it, then find it on my pages. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void reader() throws Exception {
        // A new reader for each test, so likes, collections and messages start empty; the exact
        // counts below (one like, one collection) depend on it.
        signIn();
    }

    @After
    public void dropStickyEvents() {
        // Removes the sticky Boolean this test posts, along with any other sticky event, so that
        // later tests do not receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void readCommentReplyLikeFollowCollectThenFindThemOnMyPages() {
        // a pending sticky login event (RegisterActivity posts one) must not break the screen
        EventBus.getDefault().postSticky(Boolean.TRUE);
        // The article id travels as the int extra "id".
        ArticleDetailsActivity a = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        RecyclerView comments = a.findViewById(R.id.recyclerViewComment);
        Button follow = a.findViewById(R.id.bt_follow);
        // Waits for both the follow button text and at least two comments, so that before holds
        // the loaded count and the later +1 counts only the new comment.
        await("article and comments", () -> "关注".equals(follow.getText().toString()) && count(comments) >= 2);
        int before = count(comments);
        assertEquals("沪指放量收涨，券商板块领涨两市", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_content).contains("券商板块午后拉升"));

        a.findViewById(R.id.ll_comment).performClick();
        // An empty comment is rejected with a toast; ll_comment is then tapped again, and
        // confirmInput always works on the latest AlertDialog.
        confirmInput("");
        awaitToast("请输入内容");
        a.findViewById(R.id.ll_comment).performClick();
        confirmInput("看好券商");
        // The new comment is expected at row 0, above the existing ones.
        await("my comment on top", () -> count(comments) == before + 1 && "看好券商".equals(text(row(comments, 0), R.id.tv_content)));
        row(comments, 0).findViewById(R.id.tv_comment).performClick();
        confirmInput("同意");
        await("my reply under it", () -> shows(row(comments, 0), "同意"));
        row(comments, 0).findViewById(R.id.ll_like).performClick();
        // The like count reads exactly 1 because the reader is new.
        await("the like", () -> "1".equals(text(row(comments, 0), R.id.tv_like_num)));

        follow.performClick();
        await("followed", () -> "取消关注".equals(follow.getText().toString()));
        a.findViewById(R.id.iv_collect).performClick();
        awaitToast("收藏成功");

        // The collection list should hold only this article, since the reader has collected
        // nothing else.
        RecyclerView collected = Robolectric.buildActivity(CollectActivity.class).setup().get().findViewById(R.id.recyclerView);
        await("my collections", () -> count(collected) == 1);
        assertEquals("沪指放量收涨，券商板块领涨两市", text(row(collected, 0), R.id.tv_title));

        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ((ViewPager) follows.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the follow pager lists the followed column.
        await("the followed column", () -> shows(follows.getWindow().getDecorView(), "要闻"));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The message centre opens on system notices; page 1 lists the reader's own comment and
        // reply.
        await("system notices", () -> shows(messages.getWindow().getDecorView(), "系统升级通知"));
        ((ViewPager) messages.findViewById(R.id.viewpager)).setCurrentItem(1);
        await("my comments", () -> shows(messages.getWindow().getDecorView(), "看好券商")
                && shows(messages.getWindow().getDecorView(), "同意"));
    }
}
