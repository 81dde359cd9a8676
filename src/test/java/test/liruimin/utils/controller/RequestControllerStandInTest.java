package test.liruimin.utils.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiServer;
import test.liruimin.utils.Url;
import test.liruimin.utils.utils.SPUtils;

/**
 * RequestController against the API stand-in, reached by the host names in the code (stubs/hosts
 * and the stand-in's certificate are set in surefire's argLine).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestControllerStandInTest {

    /** Records the callbacks as "start id", "success id body", "error id". */
    private static class Calls implements RequestController.RequestListener {
        /**
         * One list for all ids in a test, in the order the callbacks arrive.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void requestStart(int id) {
            events.add("start " + id);
        }

        @Override
        public void requestSuccess(String data, int id) {
            events.add("success " + id + " " + data);
        }

        @Override
        public void requestError(String data, int id) {
            events.add("error " + id);
        }

        /** Runs the main looper until the request with this id has ended; returns its last event. */
        String await(int id) throws InterruptedException {
            // Gives up after 1000 rounds of idling plus a 10 ms sleep, roughly ten seconds, and
            // then throws an AssertionError listing the events.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String e : events) {
                    if (e.startsWith("success " + id + " ") || e.equals("error " + id)) {
                        // The end event must directly follow its own start. Two requests in flight
                        // at once would interleave the events and fail here.
                        assertEquals("start " + id, events.get(events.indexOf(e) - 1));
                        return e;
                    }
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no answer for " + id + ": " + events);
        }

        JSONObject body(int id) throws InterruptedException {
            String e = await(id);
            assertTrue(e, e.startsWith("success "));
            // Parses from the first '{' onward, so a success body must be a JSON object. For
            // example, "success 10 {...}" yields the object.
            return JSONObject.parseObject(e.substring(e.indexOf('{')));
        }
    }

    private final Calls calls = new Calls();
    /**
     * Built fresh for each test, together with its own Calls, so events never carry over between
     * tests.
     */
    private final RequestController controller = new RequestController(calls, RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() {
        ApiServer.ensureStarted();
    }

    /**
     * Takes key, value pairs: an odd number of arguments throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void everyKindOfRequestReachesTheStandIn() throws Exception {
        controller.post(map("type", "1"), Url.getVersion, 10);
        assertEquals(84, calls.body(10).getJSONObject("data").getIntValue("version"));

        controller.post2(map("username", "13800000000", "password", "123456"), Url.login2, 1);
        String token = calls.body(1).getJSONObject("data").getString("userLoginToken");
        // Stores the sign-in token under "token" in the default store before the remaining
        // requests of this test.
        SPUtils.getInstance().put("token", token);

        controller.get(map("type", "1"), Url.getVersion, 2);
        assertEquals(1, calls.body(2).getIntValue("code"));

        controller.get2(map(), Url.userRoleList, 3);
        assertTrue(calls.body(3).getJSONArray("data").toJSONString().contains("金股"));

        controller.postJson("{\"username\":\"13800000000\",\"password\":\"123456\"}", Url.login2, 4);
        assertEquals(200, calls.body(4).getIntValue("code"));

        controller.delete(map("code", "600000"), Url.base + "/hxtg-user/user/noSuchRoute", 5);
        assertEquals("error 5", calls.await(5));

        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), "avatar bytes".getBytes("UTF-8"));
        controller.uploadFile(map("token", token), Url.upload, png, "file", 6);
        String url = calls.body(6).getJSONObject("data").getString("url");
        controller.get(map(), url, 7);
        assertEquals("success 7 avatar bytes", calls.await(7));
    }

    @Test
    public void registerThenSignInThenUserInfo() throws Exception {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        controller.post(map("mobile", mobile, "type", "register"), Url.sendCodeToMobile, 0);
        assertEquals(200, calls.body(0).getIntValue("code"));
        controller.post2(map("mobile", mobile, "msgCode", ApiServer.lastSmsCode(mobile), "password", "pw1",
                "resetPassword", "pw1", "nickName", "新用户"), Url.register2, 1);
        assertEquals("注册成功", calls.body(1).getString("msg"));

        controller.post2(map("username", mobile, "password", "pw1"), Url.login2, 2);
        JSONObject login = calls.body(2);
        assertEquals(200, login.getIntValue("code"));

        String token = login.getJSONObject("data").getString("userLoginToken");
        controller.post(map("token", token), Url.userInfo, 3);
        JSONObject info = calls.body(3);
        // Sign-in answers 200 for success but user info answers 1, so each endpoint's code is
        // checked on its own terms.
        assertEquals(1, info.getIntValue("code"));
        assertEquals("新用户", info.getJSONObject("data").getString("nickname"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        controller.post2(map("username", "13800000000", "password", "nope"), Url.login2, 1);
        JSONObject reply = calls.body(1);
        assertEquals(500, reply.getIntValue("code"));
        assertEquals("登录密码错误", reply.getString("msg"));
    }

    @Test
    public void noTokenIsAnsweredAsLoggedOut() throws Exception {
        controller.post(map("token", ""), Url.userInfo, 1);
        assertEquals(401, calls.body(1).getIntValue("code"));
    }
}
