/*
 * Checks that a LazyLoadFragment added hidden to a running Robolectric activity does not call
 * lazyLoad until it is shown, and then calls it exactly once. Page counts the calls to lazyLoad.
 */
package test.liruimin.utils.base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A lazily loaded page that is hidden when its host resumes loads once it is shown. */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {

    public static class Page extends LazyLoadFragment {
        int loads;

        @Override
        protected void lazyLoad() {
            loads++;
        }
    }

    @Test
    public void pageHiddenAtResumeLoadsWhenShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the add and the hide before returning, so the count can be checked right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).hide(page).commitNow();
        assertEquals(0, page.loads);
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(1, page.loads);
    }
}
