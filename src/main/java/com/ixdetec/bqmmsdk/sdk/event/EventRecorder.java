package com.ixdetec.bqmmsdk.sdk.event;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the emoticon SDK's usage statistics: an event is written to the log.
 */
public class EventRecorder {

    public enum EventType {
        clickPackageItemOnShopPage,
        downloadPackageOnShopPage
    }

    /**
     * Writes the event name and param, as fastjson JSON, to the log under the tag "BQMM".
     */
    public static void record(String eventType, Object param) {
        Log.i("BQMM", eventType + " " + JSON.toJSONString(param));
    }
}
