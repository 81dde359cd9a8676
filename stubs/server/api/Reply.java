/*
 * Part of the API stand-in (stubs/server/api): the reply shapes the app's beans parse.
 * api/* paths (BaseResult): code 1 = ok, 0 = refused, 401 = logged out.
 * trend/hxtg-* paths (BaseResult, RoleListBean): code 200 = ok, 500 = refused, 401 = logged out.
 * BaseResult2: code "0000" = ok with the payload in "result".
 */
package api;

import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import okhttp3.mockwebserver.MockResponse;

public final class Reply {

    private Reply() {
    }

    public static JSONObject result(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    /** Success on an api/* path. */
    public static JSONObject ok(Object data) {
        return result(1, "成功", data);
    }

    public static JSONObject ok(String msg, Object data) {
        return result(1, msg, data);
    }

    /** Refusal on an api/* path. */
    public static JSONObject fail(String msg) {
        return result(0, msg, null);
    }

    /** Success on a trend/hxtg-* path. */
    public static JSONObject ok200(String msg, Object data) {
        return result(200, msg, data);
    }

    /** Refusal on a trend/hxtg-* path. */
    public static JSONObject fail500(String msg) {
        return result(500, msg, null);
    }

    /** The answer to a request that needs a signed-in user and has no valid token. */
    public static JSONObject loggedOut() {
        return result(401, "请先登录", null);
    }

    /** BaseResult2 success. */
    public static JSONObject result2(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", "0000");
        o.put("msg", "success");
        o.put("result", result);
        return o;
    }

    public static MockResponse raw(int status, String json) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(json);
    }

    public static MockResponse text(String text) {
        return new MockResponse().setHeader("Content-Type", "text/plain;charset=utf-8").setBody(text);
    }

    public static MockResponse bytes(String contentType, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new okio.Buffer().write(bytes));
    }

    static MockResponse toResponse(Object answer) {
        if (answer instanceof MockResponse) {
            return (MockResponse) answer;
        }
        if (answer instanceof String) {
            return raw(200, (String) answer);
        }
        if (answer instanceof byte[]) {
            return bytes("application/octet-stream", (byte[]) answer);
        }
        return raw(200, new String(JSON.toJSONBytes(answer, SerializerFeature.WriteMapNullValue), StandardCharsets.UTF_8));
    }
}
