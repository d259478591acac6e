/*
 * Holds a title and a describe text, both plain strings that are null until set.
 */
package com.lannetix.entity;

/**
 * 停服公告
 */
public class StopServiceEntity {
    private String title;
    private String describe;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
