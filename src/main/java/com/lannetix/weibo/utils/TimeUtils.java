/*
 * Formats a timestamp in milliseconds as a relative Weibo time label, choosing the bucket by age
 * in seconds and by calendar day.
 */
package com.lannetix.weibo.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 微博时间显示：刚刚、x分钟前、x小时前、昨天、月-日、年-月-日
 */
public class TimeUtils {

    private static TimeUtils instance;

    /**
     * One instance is created lazily and shared; the context is not used.
     */
    public static TimeUtils instance(Context context) {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public String buildTimeString(long time) {
        long now = System.currentTimeMillis();
        long diff = (now - time) / 1000;
        // Future times give a negative difference and also read as just now.
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (diff < 24 * 60 * 60 && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            // Whole hours, rounded down: 08:30 seen at 10:00 is 5400 s, giving 1 hour.
            return diff / 3600 + "小时前";
        }
        // today now holds yesterday's date, compared by year and day of year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
