/*
 * Read-only status and message with no setters; both keep their defaults unless written
 * reflectively.
 */
package com.lannetix.entivity;

/**
 * 关注 / 取消关注舞队的返回：status 为 0 时成功
 */
public class AttentionCreateDanceCallBack {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
