/*
 * Holds a read-only status and message.
 */
package com.lannetix.entivity;

/**
 * 申请加入 / 解散舞队的返回：status 为 0 时成功
 */
public class JoinDanceCallBack {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
