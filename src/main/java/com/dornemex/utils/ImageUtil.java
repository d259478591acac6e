package com.dornemex.utils;

/**
 * 与 com.lannetix.utils.ImageUtil 相同
 */
public class ImageUtil extends com.lannetix.utils.ImageUtil {
}
