/*
 * Converts between millisecond or second timestamps, date strings and formatted text using
 * SimpleDateFormat with Locale.CHINA; each call builds its own formatter.
 */
package com.example.administrator.yiluxue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具，服务器时间为 Unix 秒
 */
public class DateUtils {

    /** 毫秒时间戳按格式输出 */
    public static String format(long ms, String pattern) {
        // No time zone is set here, so the device's default zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** 当前日期按格式输出 */
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** 日期字符串转时间戳（秒） */
    public static String dateToTimestamp(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            // Dividing by 1000 gives seconds; a parse failure returns "0" instead of throwing.
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** 时间戳字符串（unit 为 "s" 时是秒，否则为毫秒）按格式输出 */
    public static String formatTime(String time, String unit, String pattern) {
        if (time == null || time.trim().length() == 0) {
            return "";
        }
        // A non-numeric string throws NumberFormatException; with unit "s", "90" becomes 90000 ms.
        long value = Long.parseLong(time.trim());
        if ("s".equals(unit)) {
            value = value * 1000L;
        }
        return format(value, pattern);
    }

    /** 距今多少天 */
    public static int getDaysAgo(long ms) {
        // Integer division truncates: a time 47 hours ago gives 1, and a future time gives 0 or
        // less.
        return (int) ((System.currentTimeMillis() - ms) / (24L * 60 * 60 * 1000));
    }

    /** 毫秒数按格式输出（时长用 GMT，例如 HH:mm:ss） */
    public static String formatMillis(long ms, String pattern, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // GMT keeps a duration from being shifted by the local offset: 3723000 ms with HH:mm:ss
        // gives 01:02:03.
        sdf.setTimeZone(tz == null ? TimeZone.getTimeZone("GMT") : tz);
        return sdf.format(new Date(ms));
    }
}
