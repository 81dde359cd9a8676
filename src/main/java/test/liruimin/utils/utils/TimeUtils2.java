package test.liruimin.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and "how long ago" labels.
 */
public class TimeUtils2 {
    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * For "yyyy-MM-dd HH:mm:ss": 刚刚 (under a minute), N分钟前 (under an hour), 今天 HH:mm,
     * 昨天 HH:mm, else yyyy-MM-dd. Text in another form comes back as is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        if (time == null) return "";
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long now = getNowMills();
        long millis = date.getTime();
        long span = now - millis;
        if (span >= 0) {
            if (span < 60 * 1000L) return "刚刚";
            if (span < 60 * 60 * 1000L) return (span / (60 * 1000L)) + "分钟前";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long todayStart = c.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (millis >= todayStart && millis < todayStart + 86400000L) return "今天 " + hm;
        if (millis >= todayStart - 86400000L && millis < todayStart) return "昨天 " + hm;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
