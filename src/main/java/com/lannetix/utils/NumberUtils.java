/*
 * Rounds numbers to a fixed count of decimal places and returns plain strings with trailing zeros
 * kept.
 */
package com.lannetix.utils;

import java.math.BigDecimal;

/**
 * 数字保留小数位，结果为字符串（补足位数，如 12.50）
 */
public class NumberUtils {

    /** 四舍五入保留 precision 位小数 */
    public static String keepPrecision(String number, int precision) {
        // Text that is not a number makes BigDecimal throw NumberFormatException.
        return new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 四舍五入保留 precision 位小数 */
    public static String keepPrecision(double number, int precision) {
        // valueOf goes through Double.toString, so 2.675 is rounded as written and gives "2.68".
        return BigDecimal.valueOf(number).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 向上进位保留 precision 位小数（手续费） */
    public static String keepPrecisionCeil(double number, int precision) {
        // ROUND_CEILING rounds toward positive infinity: 1.201 gives "1.21", but -1.209 gives
        // "-1.20".
        return BigDecimal.valueOf(number).setScale(precision, BigDecimal.ROUND_CEILING).toPlainString();
    }
}
