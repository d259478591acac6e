/*
 * Shortens counts for display in units of ten thousand.
 */
package com.lannetix.utils;

import java.text.DecimalFormat;

/**
 * 数字显示：一万以下原样显示，一万及以上以“万”为单位保留一位小数（如 12345 显示 1.2万）
 */
public class NumberFormat {
    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // DecimalFormat rounds half-even by default: 15000 gives "1.5万", 12345 gives "1.2万".
        return new DecimalFormat("0.0").format(number / 10000.0) + "万";
    }
}
