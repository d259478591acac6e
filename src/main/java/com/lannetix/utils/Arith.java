/*
 * Static decimal helpers. Each double goes through Double.toString into BigDecimal, so its short
 * decimal form is used, not its exact binary value.
 */
package com.lannetix.utils;

import java.math.BigDecimal;

/**
 * 金额的精确运算：double 先转成十进制再算，避免 0.1 + 0.2 这样的二进制误差
 */
public class Arith {
    private static final int DIV_SCALE = 10;

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Division keeps ten decimal places, rounding half up; a zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个金额字符串相减，结果保留两位小数（"10.00" - "2.5" -> "7.50"）
     */
    public static String subString(String v1, String v2) {
        // Both strings must be valid BigDecimal numbers, or NumberFormatException is thrown.
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
