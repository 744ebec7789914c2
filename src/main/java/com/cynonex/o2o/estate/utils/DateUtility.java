/*
 * Formats epoch-millisecond timestamps as text in the device's default time zone, building a new
 * SimpleDateFormat on every call.
 */
package com.cynonex.o2o.estate.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtility {

    public static String formatDateTime(long dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date(dateTime));
    }

    public static String formatDateRange(long from, long to) {

        String t = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        formatter.setTimeZone(TimeZone.getDefault());
        Date fDate = new Date(from);
        // This compares elapsed milliseconds, not calendar days. Times exactly 86 400 000 ms apart
        // print only the start date, while one millisecond more prints "start~end".
        if (to - from > 86400L * 1000) {//时长大于一天
            Date tDate = new Date(to);
            t = formatter.format(fDate) + "~" + formatter.format(tDate);

        } else {
            t = formatter.format(fDate);
        }
        return t;
    }
}
