package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and number texts of the charts.
 */
public class DataTimeUtil {

    /**
     * Milliseconds to yyyy-MM-dd, the K-line x labels.
     */
    public static String secToDate(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mills));
    }

    /**
     * Milliseconds to MM-dd HH:mm, the labels of minute K-lines.
     */
    public static String secToDateTime(long mills) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(mills));
    }

    /**
     * Milliseconds, given as text, to yyyyMMdd, the day form the money-flow query takes.
     */
    public static String secToDate3(String mills) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(Long.parseLong(mills.trim())));
    }

    /**
     * A number with two decimals, e.g. 3.14159 gives "3.14".
     */
    public static String getPointTwoNo(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
