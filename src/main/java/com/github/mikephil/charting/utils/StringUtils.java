package com.github.mikephil.charting.utils;

/**
 * Text helpers of the chart module.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The day of a date or date-time text as yyyy-MM-dd: "2024-01-02 10:00:00", "2024/1/2" and
     * "20240102" all give "2024-01-02". Other text is returned unchanged.
     */
    public static String getDate1(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.trim().split("[^0-9]+");
        if (parts.length >= 3 && parts[0].length() == 4) {
            return parts[0] + "-" + pad(parts[1]) + "-" + pad(parts[2]);
        }
        if (parts.length >= 1 && parts[0].length() >= 8) {
            String d = parts[0];
            return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
        }
        return date;
    }

    private static String pad(String s) {
        return s.length() == 1 ? "0" + s : s;
    }
}
