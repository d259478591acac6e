/*
 * Wraps an int code, a message and an int data value with plain getters and setters.
 */
package com.lannetix.entity;

/**
 * 提现申请：data 为提现单 id
 */
public class WithDrawPreEntity {
    private int code;
    private String msg;
    /**
     * As an int, data reads 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
