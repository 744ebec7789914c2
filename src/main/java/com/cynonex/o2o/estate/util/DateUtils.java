/*
 * Turns millisecond timestamps into text in the device's default time zone, either as a date with
 * hours and minutes or as a date or date range; each call makes its own formatter.
 */
package com.cynonex.o2o.estate.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public static String formatDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Only a span strictly over one day shows start~end; a span of exactly 24 hours, a shorter
     * span, or an end before the start shows just the start date.
     */
    public static String formatDateRange(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        format.setTimeZone(TimeZone.getDefault());
        Date startDate = new Date(startTime);
        String date = "";

        // timestamps are in milliseconds
        if (endTime - startTime > 24 * 60 * 60 * 1000L) {
            Date endDate = new Date(endTime);
            date = format.format(startDate) + "~" + format.format(endDate);

        } else {
            date = format.format(startDate);

        }

        return date;

    }
}
