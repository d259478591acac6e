/*
 * Wraps a single int status value, which is 0 until set.
 */
package com.lannetix.weibo.bean;

/**
 * 认证状态
 */
public class WeiboStringBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
