package com.lannetix.entity;

/**
 * EventBus 消息：id 表示事件类型，msg 为说明
 */
public class EventBusMessage {
    private int id;
    private String msg;

    public EventBusMessage(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
