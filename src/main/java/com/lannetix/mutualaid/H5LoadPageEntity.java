/*
 * Holds one targetUrl string, read through a getter; there is no setter.
 */
package com.lannetix.mutualaid;

/**
 * H5 打开页面的json对象
 */
public class H5LoadPageEntity {
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }
}
