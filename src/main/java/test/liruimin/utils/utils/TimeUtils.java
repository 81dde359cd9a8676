/*
 * Date checks and formatting helpers built on SimpleDateFormat. getTime tests whether today lies
 * in a yyyy-MM-dd range and calls IsToday to include both end days. compare does a similar test at
 * second precision with both ends excluded, and differenceTime gives the minutes between two HH:mm
 * times. Every method builds its own formatter.
 */
package test.liruimin.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 获取当前系统时间并且和传来的时间段比较
     */
    public static boolean getTime(String start, String end)  {
        // 创建一个日期格式化对象，用于格式化日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // 获取当前系统时间的日期字符串
        String currentDate = dateFormat.format(new Date());

        // Today is formatted and parsed back, so it becomes midnight of the current day like the
        // values parsed from start and end. A bad start or end prints its trace and returns false.
        Date date=null, startTime=null, endTime=null;
        try {
            date= dateFormat.parse(currentDate); // 当前日期
            startTime = dateFormat.parse(start); // 开始时间
            endTime = dateFormat.parse(end);    // 结束时间
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // 先对所有比较各求值一次
        startTime.before(date);
        IsToday(start);
        date.before(endTime);
        IsToday(end);

        // before() is strict, so a start equal to today is caught only by IsToday(start). A start
        // one day before today passes the first test, and a start equal to today passes the
        // second.
        boolean isAllow = startTime.before(date)||IsToday(start);
        if (!isAllow) {
            return false;
        }
        // 判断当前日期是否在结束时间之前或就是结束当天
        boolean isEnd = date.before(endTime)|| IsToday(end);
        // The end is handled the same way, so the range includes both end days. An end one day
        // before today returns false.
        if (!isEnd) {
            return false;
        }
        return true;

    }
    /**
     * 获取当前系统时间的字符串
     */
    public static String getDate() {
        // 创建一个日期对象
        Date date = new Date();
        // 创建一个日期格式化对象，用于格式化日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 使用格式化对象将日期对象转换成字符串
        String currentDate = dateFormat.format(date);
        // 返回格式化后的日期字符串
        return currentDate;

    }
    /**
     * 获取当前系统时间的字符串
     */
    public static String getDate1() {
        // 创建一个日期对象
        Date date = new Date();
        // 创建一个日期格式化对象，用于格式化日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 使用格式化对象将日期对象转换成字符串
        String currentDate = dateFormat.format(date);
        // 返回格式化后的日期字符串
        return currentDate;

    }
    /**
     * True only when the current moment lies strictly between s and s1, both in yyyy-MM-dd
     * HH:mm:ss form. A parse failure returns false.
     */
    public static boolean compare(String s, String s1) {
        // 创建一个日期格式化对象，用于格式化日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 获取当前系统时间的日期字符串
        Date date = new Date();
        // Formatting and reparsing drops the milliseconds of now, so a now equal to s to the
        // second is not after s and the result is false.
        String currentDate = dateFormat.format(date);

        Date startTime =null, endTime=null,time=null;
        try {
            startTime = dateFormat.parse(s); // 开始时间
            endTime = dateFormat.parse(s1);    // 结束时间
            time = dateFormat.parse(currentDate); // 当前日期
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return startTime.before(time) && time.before(endTime);

    }

    public static boolean IsToday(String inputJudgeTime) {
        boolean isToday = false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        //待判断的时间
        Calendar cal = Calendar.getInstance();
        Date idate = null;

        try {
            idate = getDateFormat().parse(inputJudgeTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return isToday;
        }

        cal.setTime(idate);

        // Year is compared first because DAY_OF_YEAR repeats every year. The same day-of-year in
        // another year leaves the result false, and so does an unparsable string.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            isToday = diffDay == 0;
        }
        return isToday;    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    public static SimpleDateFormat getDateFormat() {

            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

            return dateFormat;



    }
    /**
     * Minutes from inTime to outTime on one day: 08:30 to 10:15 is 6,300,000 ms, which divides
     * down to 105. An earlier outTime gives a negative result, and a parse failure returns 0.
     */
    public static long differenceTime(String inTime,String outTime){
        long minute=0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date intime=format.parse(inTime);
            Date outtime=format.parse(outTime);
            long diff=outtime.getTime()-intime.getTime();
            minute=diff/1000/60;

        }catch (Exception e){
            e.printStackTrace();

        }

        return minute;
    }


}
