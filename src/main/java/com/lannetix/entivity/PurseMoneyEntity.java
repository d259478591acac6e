/*
 * Holds a balance reply as a code, a message and the balance as an int; for example, a value of
 * 1999 fen shows as 19.99 yuan.
 */
package com.lannetix.entivity;

/**
 * 钱包余额：data 为余额（分）
 */
public class PurseMoneyEntity {
    private int code;
    private String msg;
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
