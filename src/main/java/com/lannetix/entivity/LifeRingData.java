/*
 * Flat holder of two int counts, a msg string and an int status, with no nested payload. Each
 * accessor stores or returns its field unchanged, and unset counts read 0.
 */
package com.lannetix.entivity;

public class LifeRingData {

    private int attention_num;
    private int fan_num;
    private String msg;
    private int status;

    public int getAttention_num() {
        return attention_num;
    }

    public int getFan_num() {
        return fan_num;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public void setFan_num(int fan_num) {
        this.fan_num = fan_num;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
