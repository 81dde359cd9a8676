/*
 * Covers the first-run guide and the main screen's tabs and back key under Robolectric. The API
 * and quote servers start once for the class, and frame callbacks are paused before each test so
 * that the home chart's endless animation cannot keep the main looper busy. The guide test relies
 * on its first run leaving state behind, since its second GuideActivity goes straight to
 * MainActivity without showing any page.
 */
package com.evtanix.app.redplate.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.activity.GuideActivity;
import com.evtanix.app.redplate.activity.MainActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import test.liruimin.utils.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servers() {
        api.ApiServer.ensureStarted();
        quote.QuoteServer.ensureStarted();
    }

    @Before
    public void framesWaitForTheClock() {
        // the home tab's index chart pulses for ever
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreenAndLaterStartsGoStraightThere() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = pager(guide.findViewById(R.id.banner_guide_content));
        PagerAdapter adapter = pages.getAdapter();
        // The pages come from instantiateItem on the pager's adapter; tapping the middle page
        // starts nothing, and only the last of the three pages opens MainActivity.
        assertEquals(3, adapter.getCount());
        ((View) adapter.instantiateItem(pages, 1)).performClick();
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        ((View) adapter.instantiateItem(pages, 2)).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void bottomTabsAndPagerStayInStepAndBackTwiceExits() {
        // The showDialog flag in the "first" preferences is written before MainActivity is built,
        // so its setup reads it as false.
        SPUtils.getInstance("first").put("showDialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        View bar = main.findViewById(R.id.bottom_navigation_bar);

        // The 行情 tab maps to pager page 3, and moving the pager to page 1 must move the selection
        // to 自选, so tabs and pages follow each other in both directions.
        tab(bar, "行情").performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tab(bar, "自选").isSelected());
        assertTrue(!tab(bar, "行情").isSelected());

        // The first back press leaves the activity running, and a second press straight after it
        // finishes it.
        back(main);
        assertTrue(!main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Calls onKeyUp directly with a back ACTION_UP carrying FLAG_TRACKING, the flag a key-up has
     * when its key-down was tracked; no key-down event is sent.
     */
    private static void back(MainActivity main) {
        KeyEvent up = KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
    }

    /**
     * Returns the first ViewPager child of the banner and expects the banner to contain one.
     */
    private static ViewPager pager(ViewGroup banner) {
        for (int i = 0; ; i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
    }

    /**
     * Collects the views whose text contains the title and returns the parent of the first match,
     * the tab item whose selected state the test checks; it expects at least one match.
     */
    private static View tab(View bar, String title) {
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) ((TextView) found.get(0)).getParent();
    }
}
