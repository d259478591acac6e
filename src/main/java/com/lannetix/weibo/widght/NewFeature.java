/*
 * Defines three image-quality levels and one mutable static field holding the chosen level, which
 * defaults to the middle one.
 */
package com.lannetix.weibo.widght;

/**
 * 微博列表图片质量设置
 */
public class NewFeature {

    public static final int thumbnail_quality = 1;
    public static final int bmiddle_quality = 2;
    public static final int large_quality = 3;

    /** 列表中图片的质量 */
    public static int timeline_img_quality = bmiddle_quality;
}
