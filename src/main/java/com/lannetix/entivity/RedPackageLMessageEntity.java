/*
 * Holds a code, a message and data typed as Object, so any payload is kept as stored and a caller
 * must check its type before use.
 */
package com.lannetix.entivity;

/**
 * 领取人留言的结果
 */
public class RedPackageLMessageEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
