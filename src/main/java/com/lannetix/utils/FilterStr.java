/*
 * Deletes every character that is not an ASCII digit, so "code 12 34" becomes "1234".
 */
package com.lannetix.utils;

/**
 * 从短信内容中取出数字（验证码）
 */
public class FilterStr {

    public static String filterNumber(String str) {
        return str.replaceAll("[^0-9]", "");
    }
}
