/*
 * Converts between epoch milliseconds and text, compares calendar days and builds file-name
 * timestamps, all in the device's default time zone. Each call creates its own SimpleDateFormat,
 * so no formatter is shared between threads.
 */
package com.cynonex.o2o.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 时间解析
     * 自动使用yyyy-MM-dd'T'HH:mm:ss.SSSZ格式
     *
     * @param timeString
     * @return
     */
    public static long parseTime(String timeString) {
        return parseTime(timeString, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * 时间解析
     *
     * @param timeString
     * @param format
     * @return
     */
    public static long parseTime(String timeString, String format) {
        // Stays 0L when parsing throws, for example on null input or on text that does not match
        // the pattern.
        long time = 0L;
        try {
            time = new SimpleDateFormat(format).parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 时间格式化
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        // Writes the same pattern that parseTime reads by default, with Z giving the zone offset
        // in a form such as +0800.
        return formatDate(new Date(time), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    private static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 判读两个日期是否跨天
     *
     * @param t1
     * @param t2
     * @return t1 所在日期晚于 t2 所在日期
     */
    public static boolean isAfterDay(long t1, long t2) {
        boolean b = false;
        // Both times are cut to local midnight before comparing, so 00:30 is after 23:50 of the
        // day before though only 40 minutes apart, and two times on the same day give false.
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(t1);
        cl.set(Calendar.MILLISECOND, 0);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        Calendar cl2 = Calendar.getInstance();
        cl2.setTimeInMillis(t2);
        cl2.set(Calendar.MILLISECOND, 0);
        cl2.set(Calendar.SECOND, 0);
        cl2.set(Calendar.MINUTE, 0);
        cl2.set(Calendar.HOUR_OF_DAY, 0);
        if (cl.getTimeInMillis() > cl2.getTimeInMillis()) {
            b = true;
        }
        return b;
    }

    public static String formatFileTimestamp(long time) {
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        localDateFormat.setTimeZone(TimeZone.getDefault());
        return localDateFormat.format(new Date(time));
    }
}
