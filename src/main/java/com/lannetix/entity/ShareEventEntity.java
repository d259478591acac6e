/*
 * Holds what a share needs, namely a title, a subtitle, a URL and a type, all as strings with
 * getters and setters.
 */
package com.lannetix.entity;

public class ShareEventEntity {
    private String title;
    private String subTitle;
    private String url;
    /**
     * type is a String here, not an int code, so comparisons need equals rather than ==.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
