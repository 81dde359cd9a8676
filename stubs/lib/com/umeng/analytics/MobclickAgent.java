// Stand-in for Umeng analytics (com.umeng.analytics): page sessions, counted locally once the SDK
// is initialised; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    private static int resumed;

    public static void onResume(Context context) {
        if (!UMConfigure.isInit()) return;
        resumed++;
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName() + " #" + resumed);
    }

    public static void onPause(Context context) {
        if (!UMConfigure.isInit()) return;
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
