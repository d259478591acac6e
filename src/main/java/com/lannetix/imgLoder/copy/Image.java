/*
 * Forwards to com.lannetix.imgLoder.Image.img, so images load the same way from both packages.
 */
package com.lannetix.imgLoder.copy;

import android.widget.ImageView;

/**
 * 网络图片加载（同 imgLoder.Image）
 */
public class Image {

    public static void img(String url, ImageView imageView) {
        com.lannetix.imgLoder.Image.img(url, imageView);
    }
}
