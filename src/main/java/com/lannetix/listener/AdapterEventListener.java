/*
 * Implementers must write both overloads, since neither has a default body.
 */
package com.lannetix.listener;

/**
 * 列表项事件回调：onEvent() 无参事件（如请求播放），onEvent(int) 带下标或代码的事件
 */
public interface AdapterEventListener {
    void onEvent(int code);

    void onEvent();
}
