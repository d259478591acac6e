/*
 * Single entry point for showing a network image, passing it on to GlideDisPlay with the arguments
 * in (view, url) order.
 */
package com.lannetix.imgLoder;

import android.widget.ImageView;

import com.lannetix.utils.GlideDisPlay;

/**
 * 网络图片加载
 */
public class Image {

    public static void img(String url, ImageView imageView) {
        GlideDisPlay.display(imageView, url);
    }
}
