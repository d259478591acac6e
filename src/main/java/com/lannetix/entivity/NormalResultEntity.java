/*
 * Holds a bare outcome reply of a status code and a message, both read-only.
 */
package com.lannetix.entivity;

/**
 * 只有结果的回复：status 为 0 是成功，msg 是提示
 */
public class NormalResultEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
