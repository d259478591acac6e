/*
 * A read-only Serializable holder like NormalCallbackEntity, plus an int data field. It declares
 * getters only, with no setters or constructor.
 */
package com.hyphenate.chatuidemo.domain;

import java.io.Serializable;

/**
 * 下单结果：status 为 0 表示成功，data 为新订单的 id
 */
public class NormalCallbackEntityTwo implements Serializable {
    private int status;
    private String msg;
    private int data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
