/*
 * Immutable event holding an int id and an Object payload, both fixed at construction. Whoever
 * reads msg must cast it to its real type.
 */
package com.lannetix.entity;

/**
 * EventBus 消息：id 表示事件类型，msg 为说明
 */
public class EventBusMessage {
    private int id;
    private Object msg;

    public EventBusMessage(int id, Object msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public Object getMsg() {
        return msg;
    }
}
