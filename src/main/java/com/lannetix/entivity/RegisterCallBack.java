/*
 * Holds a read-only status and message, and is Serializable so it can be stored in a Bundle or
 * Intent extra.
 */
package com.lannetix.entivity;

import java.io.Serializable;

/**
 * 操作结果：status 为 0 表示成功，msg 为提示
 */
public class RegisterCallBack implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
