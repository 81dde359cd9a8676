// Stand-in for Umeng analytics (com.umeng.analytics): the channel the app reports.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
    /**
     * The channel given to UMConfigure.preInit/init, else the manifest's UMENG_CHANNEL meta-data,
     * else "Unknown".
     */
    public static String getChannel(Context context) {
        String channel = com.umeng.commonsdk.UMConfigure.getChannel();
        if (channel != null && !channel.isEmpty()) return channel;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                if (value != null) return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "Unknown";
    }
}
