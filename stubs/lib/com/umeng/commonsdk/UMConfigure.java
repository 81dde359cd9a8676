// Stand-in for the Umeng common SDK (com.umeng.commonsdk): pre-init before privacy consent and full
// init after it. It records the settings; no data leaves the device.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;
    private static boolean init;


    /** Allowed before consent: keeps the key and channel, collects nothing. */
    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    /** After consent: the SDK counts as started. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        init = true;
        Log.d("UMConfigure", "init " + appkey + " channel " + channel);
    }

    public static boolean isInit() {
        return init;
    }

    public static String getChannel() {
        return channel;
    }
}
