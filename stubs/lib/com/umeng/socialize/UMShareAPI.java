// Stand-in for Umeng share and sign-in (com.umeng.socialize): written from the app's calls, not the library's source.
// No platform can be reached: signing in answers at once with a plain user of the platform asked for.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Sign-in with a platform and the user's info from it. */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * Signs in on the platform and answers on the main thread with the user's info in the
     * platform's own keys.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform,
                UMAuthListener.ACTION_GET_PROFILE, user(platform)));
    }

    /** The user of the platform: the same id each time, a nickname, no avatar. */
    private static Map<String, String> user(SHARE_MEDIA platform) {
        String id = platform.name().toLowerCase(Locale.ROOT) + "-user-0001";
        String name = platform.getName() + "用户";
        String token = "token-" + id;
        Map<String, String> user = new HashMap<>();
        user.put("uid", id);
        user.put("name", name);
        user.put("screen_name", name);
        user.put("gender", "男");
        user.put("iconurl", "");
        user.put("accessToken", token);
        user.put("expires_in", "7200");
        switch (platform) {
            case SINA:
                user.put("avatar_hd", "");
                break;
            case QQ:
                user.put("openid", id);
                user.put("access_token", token);
                break;
            default:
                user.put("openid", id);
                user.put("unionid", "union-" + id);
                user.put("city", "");
                break;
        }
        return user;
    }

    /** Results from a platform's own screen; the stand-in opens none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
