package com.dornemex.utils;

/**
 * 与 com.lannetix.utils.StringUtils 相同
 */
public class StringUtils extends com.lannetix.utils.StringUtils {
}
