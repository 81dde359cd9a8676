package test.liruimin.utils.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Empty checks, date text for lists and request params, dp to px.
 */
public class StringUtils {
    /** The forms dates come in from the API, tried in this order. */
    private static final String[] DATE_INPUTS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd"};

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** An API date as "yyyy-MM-dd"; text that is no date comes back as is, null as "". */
    public static String getDate1(String date) {
        return format(date, "yyyy-MM-dd");
    }

    /** An API date with its time, as "yyyy-MM-dd HH:mm". */
    public static String getDate2(String date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** A request date, as "yyyy-MM-dd". */
    public static String getTime2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A moment shown to the user, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime4(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static String format(String date, String pattern) {
        if (isEmpty(date)) return "";
        String text = date.trim();
        Date parsed = null;
        if (text.matches("\\d{10}|\\d{13}")) {
            long t = Long.parseLong(text);
            parsed = new Date(text.length() == 10 ? t * 1000 : t);
        } else {
            for (String in : DATE_INPUTS) {
                SimpleDateFormat f = new SimpleDateFormat(in, Locale.CHINA);
                f.setLenient(false);
                try {
                    parsed = f.parse(text);
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }
}
