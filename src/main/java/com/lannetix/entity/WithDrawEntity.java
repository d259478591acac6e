/*
 * Holds a title and a URL with plain getters and setters; neither value is checked, so either may
 * be null.
 */
package com.lannetix.entity;

/**
 * 提现页的公告
 */
public class WithDrawEntity {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
