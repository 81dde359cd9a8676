/*
 * Checks that a GET to a port nothing listens on reports start and then error, both with the
 * caller's id 7, and with null as the error data.
 */
package test.liruimin.utils.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestControllerTest {
    @Test
    public void unreachableServerReportsStartThenErrorWithTheCallersId() throws Exception {
        int closedPort;
        // Binds a free ephemeral port and closes it at once, so nothing is likely to be listening
        // there when the request is sent.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        final List<String> events = new ArrayList<>();
        RequestController controller = new RequestController(new RequestController.RequestListener() {
            @Override
            public void requestStart(int id) {
                events.add("start " + id);
            }

            @Override
            public void requestSuccess(String data, int id) {
                events.add("success " + id);
            }

            @Override
            public void requestError(String data, int id) {
                events.add("error " + id + " " + data);
            }
        }, RuntimeEnvironment.getApplication());

        // get hands its params to OkGo unchecked; null must be accepted
        controller.get(null, "http://127.0.0.1:" + closedPort + "/api/article/list", 7);
        // Polls up to 500 times at 10 ms, idling the main looper each time so posted callbacks
        // run. It stops as soon as both events are in.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The error data was null, and string concatenation renders it as "null".
        assertEquals(Arrays.asList("start 7", "error 7 null"), events);
    }
}
