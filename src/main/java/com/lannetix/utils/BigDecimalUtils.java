/*
 * Lazily created singleton that subtracts two floats in decimal arithmetic and returns the exact
 * difference as a string.
 */
package com.lannetix.utils;

import java.math.BigDecimal;

/**
 * BigDecimal计算工具类
 */

public class BigDecimalUtils {

    private static BigDecimalUtils instance;
    private BigDecimal decimalLeft;
    private BigDecimal decimalRight;
    private BigDecimal result;

    private BigDecimalUtils() {
    }

    public static BigDecimalUtils getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null)
                    instance = new BigDecimalUtils();
            }
        }
        return instance;
    }

    /**
     * float浮点数减法
     */
    public String bigDecimalSub(float left, float right) {
        // Going through String.valueOf keeps the float's short decimal form: 0.3f and 0.1f become
        // "0.3" and "0.1", so the result is "0.2" rather than binary rounding noise.
        decimalLeft = new BigDecimal((String.valueOf(left)));
        decimalRight = new BigDecimal(String.valueOf(right));
        result = decimalLeft.subtract(decimalRight);
        return result.toString();
    }
}
