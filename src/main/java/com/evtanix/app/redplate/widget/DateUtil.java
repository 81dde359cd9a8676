/*
 * Converts date strings to epoch milliseconds and back with a caller's pattern and the Chinese
 * locale, building a new SimpleDateFormat on each call.
 */
package com.evtanix.app.redplate.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与毫秒数互转。
 */
public class DateUtil {

    /** 按 pattern 解析日期, 解析不了时返回 0。 */
    public static long stringToLong(String date, String pattern) {
        try {
            // The text is read in the device's default time zone, the same zone formatDateToString
            // writes in.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String formatDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
