/*
 * Carries a name string and an untyped payload, both set once in the constructor and only read
 * after; receivers branch on the name and cast object themselves.
 */
package com.lannetix.weibo.custom;

/**
 * 微博模块 EventBus 消息：msgName 区分消息，object 携带数据
 */
public class MessageEvent {

    private String msgName;
    private Object object;

    public MessageEvent(String msgName, Object object) {
        this.msgName = msgName;
        this.object = object;
    }

    public String getMsgName() {
        return msgName;
    }

    public Object getObject() {
        return object;
    }
}
