/*
 * Static Glide helpers that load a URL into an ImageView using the view's own context. All of them
 * except displayGIF skip the cross-fade with dontAnimate.
 */
package com.lannetix.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 加载网络图片到 ImageView（不做淡入，圆形头像控件也能正常显示）
 */
public class GlideDisPlay {
    private static GlideDisPlay instance;

    /**
     * Returns a lazily created shared object, but every method is static, so the instance holds no
     * state.
     */
    public static synchronized GlideDisPlay getInstance() {
        if (instance == null) {
            instance = new GlideDisPlay();
        }
        return instance;
    }

    public static void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    /**
     * placeholder：加载中显示的图，error：加载失败显示的图（0 表示不设）
     */
    public static void display(ImageView imageView, String url, int placeholder, int error) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }

    public static void displayGIF(ImageView imageView, String url) {
        // asGif makes Glide decode the result as an animated GIF.
        Glide.with(imageView.getContext()).load(url).asGif().into(imageView);
    }

    /**
     * 摇一摇的背景图：下载到之前和失败时保留界面原有的默认图；type 4 是返回区域的小图，默认图是背景
     */
    public static void shakeDisplay(ImageView imageView, String url, int type) {
        // The default image is read from the view before loading: the background for type 4, the
        // current drawable otherwise. It serves as both the placeholder and the error image.
        Drawable defaultImage = type == 4 ? imageView.getBackground() : imageView.getDrawable();
        Glide.with(imageView.getContext()).load(url).placeholder(defaultImage).error(defaultImage).dontAnimate().into(imageView);
    }
}
