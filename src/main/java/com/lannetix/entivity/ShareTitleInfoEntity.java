/*
 * Holds three strings for a share action, a link, a title and a subtitle. Each has a getter and
 * setter, so a caller can fill or override any of them.
 */
package com.lannetix.entivity;

/**
 * 网页传来的分享标题、副标题和链接
 */
public class ShareTitleInfoEntity {
    private String url;
    private String title;
    private String subTitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
}
