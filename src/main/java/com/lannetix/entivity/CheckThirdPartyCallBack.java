/*
 * Holds a status, a message and a String data value; status and msg have setters, while data has
 * only a getter.
 */
package com.lannetix.entivity;

/**
 * 效验结果：status 为 0 时通过，data 为效验值（如 "1" 个人信息未完善，"-1" 身份信息未补全，其余为用户名）
 */
public class CheckThirdPartyCallBack {
    private int status;
    private String msg;
    /**
     * Without a setter, data stays null unless written reflectively.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
