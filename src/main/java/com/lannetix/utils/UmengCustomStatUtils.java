/*
 * Sends custom analytics events through MobclickAgent, as plain counts, as counts with attributes,
 * or as a value event carrying a source and a duration. getNowTime and getTimeDifferenceHour share
 * one yyyy-MM-dd HH:mm:ss format, so the times passed back in must be in that form.
 */
package com.lannetix.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件统计
 */
public class UmengCustomStatUtils {
    private static UmengCustomStatUtils instance;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized UmengCustomStatUtils getInstance() {
        if (instance == null) {
            instance = new UmengCustomStatUtils();
        }
        return instance;
    }

    /** 计数事件 */
    public void UmengCustomStat(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** 带属性的计数事件 */
    public void UmengCustomStat(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /** 计算事件：来源作属性，duration 作数值 */
    public void UmengCustomStat(Context context, String eventId, String source, int duration) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", source);
        // onEventValue records duration as the event's number, with "source" as its only
        // attribute.
        MobclickAgent.onEventValue(context, eventId, map, duration);
    }

    public String getNowTime() {
        return format.format(new Date());
    }

    /** 两个 getNowTime 时间相差的整小时数 */
    public int getTimeDifferenceHour(String startTime, String endTime) {
        try {
            long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
            // Integer division truncates: 09:00:00 to 10:59:59 gives 1; an end before the start
            // gives a negative count, and text that does not parse gives 0.
            return (int) (diff / (60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
