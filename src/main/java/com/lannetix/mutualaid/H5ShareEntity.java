/*
 * Holds a share's title, content, targetUrl and picUrl strings, each read through a getter; the
 * class declares no setters.
 */
package com.lannetix.mutualaid;

/**
 * H5 分享的json对象
 */
public class H5ShareEntity {
    private String title;
    private String content;
    private String targetUrl;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
