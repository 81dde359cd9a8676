/*
 * Drives the stock-diagnosis screen and the user's question list against the local API server.
 * Each test signs in a new user and checks the diagnosis screen's three teacher tabs. The first
 * test shows a too-short question being refused and a longer one being accepted, and then finds it
 * in the first teacher's Q&A. The second test finds the question under the unanswered tab of the
 * user's own questions. The helpers rows and page pull the lists out of pager fragments, and await
 * from TeacherSteps idles the main looper until a condition holds.
 */
package com.evtanix.app.redplate.teachers;

import static com.evtanix.app.redplate.teachers.TeacherSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.MyQuestionActivity;
import com.evtanix.app.redplate.activity.ZhenGuActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import test.liruimin.utils.view.MyViewPager;

/** Diagnose a stock (teacher tabs, ask with at least 10 characters) and my questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /**
     * At 18 characters it passes the 10-character minimum that the three-character text in
     * askATeacher fails.
     */
    private static final String QUESTION = "请问600000浦发银行后市怎么看？";

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every screen built below has a server to load from.
        ApiServer.ensureStarted();
    }

    /** Rows of a BRVAH list, not counting its empty view. */
    private static int rows(RecyclerView list) {
        // The cast assumes a BRVAH adapter; any other adapter throws ClassCastException.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // An empty-view count of 1 means the placeholder is showing, and it would otherwise be
        // counted as one row, so 0 is returned. Otherwise headers and footers are subtracted: 4
        // items with one header give 3 rows.
        return adapter.getEmptyViewCount() == 1 ? 0 : adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
    }

    private static RecyclerView page(MyViewPager pager, int index) {
        // The fragment's view must already exist: getView() on a fragment not yet created returns
        // null, and findViewById then throws.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Builds a fresh diagnosis screen each call, so its lists are fetched anew from the server.
     */
    private static ZhenGuActivity diagnose() {
        ZhenGuActivity screen = Robolectric.buildActivity(ZhenGuActivity.class,
                new Intent().putExtra("title", "在线诊股").putExtra("id", "1011")).setup().get();
        MyViewPager pager = screen.findViewById(R.id.viewpager);
        // The tabs come from a server reply, so they are polled for rather than read right after
        // setup.
        await("teacher tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("王明远", pager.getAdapter().getPageTitle(0));
        return screen;
    }

    @Test
    public void askATeacher() {
        // Posting a question needs a session, so sign-in comes first.
        signInNewUser();
        ZhenGuActivity screen = diagnose();
        TextView input = screen.findViewById(R.id.ed_input);
        input.setText("能买吗");
        screen.findViewById(R.id.tv_save).performClick();
        // The short text gets a toast instead of the success message, and the input keeps it.
        assertEquals("最少输入10个字", lastToast());

        input.setText(QUESTION);
        screen.findViewById(R.id.tv_save).performClick();
        await("question posted", () -> "提问成功，请等待老师回复".equals(lastToast()));
        // A successful post clears the input box.
        assertEquals("", input.getText().toString());

        // A second screen is built so that the first teacher's Q&A is loaded again after the post.
        RecyclerView questions = page(diagnose().findViewById(R.id.viewpager), 0);
        // Three rows: the new question is at position 0 and an older entry is at position 2.
        await("my question in the teacher's Q&A", () -> rows(questions) == 3);
        assertEquals(QUESTION, text(row(questions, 0), R.id.tv_question));
        assertEquals("600000 浦发银行现在可以加仓吗？", text(row(questions, 2), R.id.tv_question));
    }

    @Test
    public void myQuestionsByAnswerState() {
        signInNewUser();
        ZhenGuActivity screen = diagnose();
        ((TextView) screen.findViewById(R.id.ed_input)).setText(QUESTION);
        screen.findViewById(R.id.tv_save).performClick();
        await("question posted", () -> "提问成功，请等待老师回复".equals(lastToast()));

        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        MyViewPager pager = mine.findViewById(R.id.viewpager);
        // Page 1 holds the questions still waiting for an answer; page 0 holds the answered ones.
        RecyclerView waiting = page(pager, 1);
        await("waiting questions", () -> rows(waiting) == 1);
        // Each waiting row's title is the nickname stored by signInNewUser, a full-width colon,
        // and then the question.
        assertEquals(test.liruimin.utils.utils.SPUtils.getInstance().getString("nickName") + "：" + QUESTION,
                text(row(waiting, 0), R.id.tv_title));
        RecyclerView answered = page(pager, 0);
        // A new user has no answered questions. The adapter check keeps rows from failing before
        // the list is set up, and rows counts a shown empty view as 0.
        await("answered tab loaded", () -> answered.getAdapter() != null && rows(answered) == 0);
    }
}
