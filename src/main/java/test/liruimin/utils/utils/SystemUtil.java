package test.liruimin.utils.utils;

import android.os.Build;

/**
 * Phone brand, model and Android version, sent with login and register requests.
 */
public class SystemUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
