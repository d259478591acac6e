/*
 * Turns timestamps into short Chinese labels: 今天, 昨天 or 前天 for recent calendar days and a yy/M/d
 * date otherwise, plus an HH:mm:ss clock form and a parser for English-style date strings. The
 * labels live in static fields filled by the constructor, so instance(context) creates them. All
 * formatting reuses static Calendar and SimpleDateFormat objects, which hold mutable state, so the
 * public methods are synchronized on the single instance.
 */
package com.lannetix.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 显示时间的方法
 */

public class BoxTimeUtils {

    private static final long MILLIS_HOUR = 60 * 60 * 1000;

    private static final long MILLIS_MIN = 60 * 1000;

    private static final String TAG = BoxTimeUtils.class.getSimpleName();
    private static BoxTimeUtils mInstance = null;

    private static SimpleDateFormat day_format = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat date_format = new SimpleDateFormat("yy/M/d");
    private static SimpleDateFormat year_format = new SimpleDateFormat("yyyy-M-d HH:mm");
    /**
     * Locale.US makes English day and month names parse regardless of the device language.
     */
    private static SimpleDateFormat orig_format = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

    private static Calendar sCal1 = Calendar.getInstance();

    private static Calendar sCal2 = Calendar.getInstance();
    private static String JUST_NOW;
    private static String MIN;
    private static String HOUR;
    private static String DAY;
    private static String MONTH;
    private static String YEAR;
    private static String YESTERDAY;
    private static String THE_DAY_BEFORE_YESTERDAY;
    private static String TODAY;

    private BoxTimeUtils(Context context) {
        context.getResources();
        JUST_NOW = "刚刚";
        MIN = "分钟前";
        HOUR = "小时前";
        DAY = "天前";
        MONTH = "月前";
        YEAR = "年前";
        YESTERDAY = "昨天";
        THE_DAY_BEFORE_YESTERDAY = "前天";
        TODAY = "今天";
    }

    public static BoxTimeUtils instance(Context context) {

        // Lazy creation without locking; the context is only used on the first call.
        if (mInstance == null)
            mInstance = new BoxTimeUtils(context);

        return mInstance;
    }


    private boolean isSameDay(Calendar mCal1, Calendar mCal2) {
        int d1 = mCal1.get(Calendar.DAY_OF_YEAR);
        int d2 = mCal2.get(Calendar.DAY_OF_YEAR);
        return isSameYear(mCal1, mCal2) && d1 == d2;
    }

    private boolean isSameYear(Calendar mCal1, Calendar mCal2) {
        return (mCal1.get(Calendar.YEAR) == mCal2.get(Calendar.YEAR));
    }

    /**
     * Compares day of year within one year only: now on day 100 and the time on day 99 is
     * yesterday, but the last day of one year and the first of the next fail isSameYear and fall
     * through to the date format.
     */
    private boolean isYesterDay(Calendar mCal1, Calendar mCal2) {
        int d1 = mCal1.get(Calendar.DAY_OF_YEAR);
        int d2 = mCal2.get(Calendar.DAY_OF_YEAR);
        return isSameYear(mCal1, mCal2) && (d1 == d2 + 1);
    }

    private boolean isTheDayBeforeYesterday(Calendar mCal1, Calendar mCal2) {
        int d1 = mCal1.get(Calendar.DAY_OF_YEAR);
        int d2 = mCal2.get(Calendar.DAY_OF_YEAR);
        return isSameYear(mCal1, mCal2) && (d1 == d2 + 2);
    }

    public synchronized String buildTimeString(String timeString) {
        long time = parseTimeString(timeString);
        return buildTimeString(time);
    }

    public synchronized String buildTimeString(long time) {
        final Calendar cal1 = sCal1;
        cal1.setTimeInMillis(time);
        cal1.getTimeInMillis();
        long t2 = System.currentTimeMillis();

        final Calendar cal2 = sCal2;
        cal2.setTimeInMillis(t2);
        // Now is passed first and the given time second, matching d1 == d2 + n in the helpers; a
        // time on a later day never matches them and gets the date format.
        if (isSameDay(cal2, cal1)) {
            return TODAY;
        } else {
            if (isYesterDay(cal2, cal1)) {
                return YESTERDAY;
            } else {
                if (isTheDayBeforeYesterday(cal2, cal1)) {
                    return THE_DAY_BEFORE_YESTERDAY;
                } else {
                    Date date = cal1.getTime();
                    return date_format.format(date);
                }
            }
        }
    }

    public synchronized String timeString(long time) {
        return day_format.format(time);
    }

    /**
     * An unparsable string returns -1, which buildTimeString(String) then formats like any other
     * instant.
     */
    public synchronized long parseTimeString(String timeString) {
        try {
            Date d = orig_format.parse(timeString);
            return d.getTime();
        } catch (Exception e) {
            return -1;
        }
    }

}
