/*
 * Holds a status, a message and an untyped data value with plain getters and setters.
 */
package com.lannetix.entivity;

/**
 * 钱包 H5 页查询的微信绑定信息
 */
public class BindingWeChatInfo {
    private int status;
    private String msg;
    /**
     * data is typed Object, so a caller must check its runtime type before casting.
     */
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
