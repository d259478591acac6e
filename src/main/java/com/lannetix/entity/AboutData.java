/*
 * Mutable holder for the about-us response: four strings with plain getters and setters.
 */
package com.lannetix.entity;

/**
 * 关于我们 (aboutUs/findAboutUs)
 */
public class AboutData {
    /**
     * None of these fields is checked or defaulted, so each stays null until its setter runs.
     */
    private String imgurl;
    private String explain;
    private String weibo;
    private String wxpublic;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWxpublic() {
        return wxpublic;
    }

    public void setWxpublic(String wxpublic) {
        this.wxpublic = wxpublic;
    }
}
