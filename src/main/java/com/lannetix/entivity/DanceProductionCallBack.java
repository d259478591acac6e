/*
 * Holds a status and a message, which can be read and also set.
 */
package com.lannetix.entivity;

/**
 * 删除舞队作品的返回：status 为 0 时成功
 */
public class DanceProductionCallBack {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    /**
     * A setter lets code build a result locally as well as read one that was parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
