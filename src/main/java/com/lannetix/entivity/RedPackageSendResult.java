/*
 * Holds a code, a message and the packet id as an int, each with a getter and setter. data stays 0
 * when nothing sets it.
 */
package com.lannetix.entivity;

/**
 * 创建/支付红包的结果：data 为红包 id
 */
public class RedPackageSendResult {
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
