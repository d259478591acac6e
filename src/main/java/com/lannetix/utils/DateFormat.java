/*
 * Turns a past time into a relative label by elapsed milliseconds: under a minute, then minutes,
 * then hours, then days up to three, and after that the plain date. Both public entry points
 * reduce to the private interval method, passing the elapsed time and the original time.
 */
package com.lannetix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间的显示：刚刚、几分钟前、几小时前、几天前，更早的显示日期
 */
public class DateFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time 发布时间 yyyy-MM-dd HH:mm:ss
     * @param now  当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getIntervalDate(String time, String now) {
        // Created on each call, since a shared SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A time later than now gives a negative interval, which falls into the first branch.
            long interval = format.parse(now).getTime() - format.parse(time).getTime();
            return interval(interval, format.parse(time).getTime());
        } catch (ParseException e) {
            // Unparsable input is returned unchanged.
            return time;
        }
    }

    /**
     * 时间字符串 yyyy-MM-dd HH:mm 转成毫秒
     */
    public static long formatDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (ParseException e) {
            // A parse failure returns 0, the epoch.
            return 0;
        }
    }

    public static String getStandardDate(long timeStamp) {
        return interval(System.currentTimeMillis() - timeStamp, timeStamp);
    }

    private static String interval(long interval, long time) {
        if (interval < MINUTE) {
            return "刚刚";
        } else if (interval < HOUR) {
            return interval / MINUTE + "分钟前";
        } else if (interval < DAY) {
            return interval / HOUR + "小时前";
        } else if (interval < 4 * DAY) {
            return interval / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
