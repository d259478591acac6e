package com.lannetix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String str) {
        // trim strips every character up to the space, so a string of tabs and spaces counts as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The second digit must be 3 to 9: "13812345678" passes, while "12812345678" and any
        // 12-digit string fail.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * MD5摘要，大写十六进制
     */
    public static String md5(String string) {
        try {
            // The text is hashed as UTF-8 bytes; a null string throws NullPointerException.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xFF turns the signed byte into 0 to 255, so -1 prints as "FF"; the 16-byte
                // digest always gives 32 characters.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 表单标签：文字后加冒号
     */
    public static String formatText(String text) {
        return text + "：";
    }

    /**
     * 把 start 到 end 之间的文字着成 color 色
     */
    public static SpannableString getHighLightText(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // start and end must fit inside text, or setSpan throws IndexOutOfBoundsException.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 取链接中 name（如 "id="）后面的值，到下一个 & 为止；没有时返回空串
     */
    public static String getValueByName(String url, String name) {
        // The first occurrence of name anywhere in url is used: "a?id=5&x=1" with "id=" gives "5",
        // and a value at the end of url runs to the end.
        int index = url.indexOf(name);
        if (index < 0) {
            return "";
        }
        String value = url.substring(index + name.length());
        int end = value.indexOf('&');
        return end < 0 ? value : value.substring(0, end);
    }

    /**
     * 把 \\uXXXX 形式的转义还原成字符
     */
    public static String decodeUnicode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // An escape is expanded only when a backslash and a u are followed by four more
            // characters; a shorter tail is copied as is, and non-hex characters make parseInt
            // throw NumberFormatException.
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }
}
