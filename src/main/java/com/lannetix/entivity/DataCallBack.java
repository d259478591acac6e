/*
 * Carries a status for the check; msg has no getter, so only the status is readable.
 */
package com.lannetix.entivity;

import java.io.Serializable;

/**
 * 兑换前的校验：status 为 0 表示需要短信验证码
 */
public class DataCallBack implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }
}
