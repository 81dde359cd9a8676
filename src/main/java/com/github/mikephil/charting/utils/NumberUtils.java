package com.github.mikephil.charting.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts of the charts: fixed decimals, and volumes or amounts in 万 / 亿.
 */
public class NumberUtils {

    /**
     * value with exactly precision decimals, rounded half up; NaN and infinities give "--".
     */
    public static String keepPrecision(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        return new BigDecimal(Double.toString(value)).setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    public static String keepPrecision(float value, int precision) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "--";
        }
        return new BigDecimal(Float.toString(value)).setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A number given as text; text that is not a number is returned as it is.
     */
    public static String keepPrecision(String value, int precision) {
        try {
            return keepPrecision(Double.parseDouble(value), precision);
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }

    /**
     * Axis label form: like keepPrecision, but a value that rounds to zero shows without a sign
     * ("0.00", never "-0.00").
     */
    public static String keepPrecisionR(float value, int precision) {
        String s = keepPrecision(value, precision);
        if (s.startsWith("-") && new BigDecimal(s).signum() == 0) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * A volume with 万 or 亿, two decimals: 123456 gives "12.35万", 123456789 gives "1.23亿", 999
     * gives "999".
     */
    public static String formatVol(Context context, String assetId, double vol) {
        return formatUnit(vol);
    }

    /**
     * An amount in the same form as formatVol.
     */
    public static String formatAmount(Context context, String assetId, double amount) {
        return formatUnit(amount);
    }

    private static String formatUnit(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return "--";
        }
        double abs = Math.abs(v);
        if (abs >= 100000000d) {
            return keepPrecision(v / 100000000d, 2) + "亿";
        } else if (abs >= 10000d) {
            return keepPrecision(v / 10000d, 2) + "万";
        }
        return new BigDecimal(Double.toString(v)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * value rounded half up to two decimals, computed in decimal so that the text of the result
     * never falls into exponent notation for ordinary amounts (e.g. 12.345 gives 12.35).
     */
    public static double stringNoE10ForVol(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
