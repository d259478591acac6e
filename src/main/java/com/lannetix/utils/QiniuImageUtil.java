/*
 * Appends a thumbnail query to an image URL; null or empty URLs come back unchanged.
 */
package com.lannetix.utils;

/**
 * 七牛图片处理：在图片地址后加缩略图参数
 */
public class QiniuImageUtil {

    public static String getThumbnail(String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return url + "?imageMogr2/thumbnail/220x220!";
    }
}
