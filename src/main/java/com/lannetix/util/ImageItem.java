package com.lannetix.util;

/**
 * 相册里的一张图片（ImageBucket.imageList 的元素）
 */
public class ImageItem {
}
