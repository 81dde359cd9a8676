/*
 * Checks that SPUtils stores with different names keep separate keys, and that clearing the
 * default store leaves the named ones intact.
 */
package test.liruimin.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    @Test
    public void namedStoresStayApartAndLogoutClearsOnlyTheDefault() {
        SPUtils.getInstance().put("token", "t-1");
        SPUtils.getInstance("2").put("username", "13800000000");
        SPUtils.getInstance("first").put("showDialog", false);

        assertEquals("", SPUtils.getInstance("2").getString("token"));
        assertFalse(SPUtils.getInstance("first").getAll().containsKey("username"));

        // SetActivity's logout
        SPUtils.getInstance().clear();

        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("13800000000", SPUtils.getInstance("2").getString("username"));
        // False was stored, so the default of true would show up if the value had been lost.
        assertFalse(SPUtils.getInstance("first").getBoolean("showDialog", true));
    }
}
