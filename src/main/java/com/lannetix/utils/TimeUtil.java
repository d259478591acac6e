/*
 * Formats millisecond times and year-month strings with SimpleDateFormat, and turns a countdown
 * into hours, minutes and seconds.
 */
package com.lannetix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {
    private static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DATE_FORMAT_2 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_5 = new SimpleDateFormat("MM-dd HH:mm");

    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    /** 年月 "2017-06" 转成 "2017年06月" */
    public static String getTime(String yearMonth) {
        try {
            // Text that does not parse as yyyy-MM is returned unchanged.
            return new SimpleDateFormat("yyyy年MM月").format(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
        } catch (ParseException e) {
            return yearMonth;
        }
    }

    /** 倒计时毫秒数转成 HH:mm:ss */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Example: 3725000 ms is 3725 s, giving "01:02:05"; hours do not wrap at 24, so 100 hours
        // gives "100:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
