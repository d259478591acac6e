/*
 * Converts amounts kept in fen to yuan strings, through the one instance getInstance creates.
 */
package com.lannetix.utils;

import java.math.BigDecimal;

/**
 * 人民币单位换算：后台金额单位为分，显示为元
 */
public class RmbUnitConversionUtil {
    private static RmbUnitConversionUtil instance;

    private RmbUnitConversionUtil() {
    }

    public static synchronized RmbUnitConversionUtil getInstance() {
        if (instance == null) {
            instance = new RmbUnitConversionUtil();
        }
        return instance;
    }

    /**
     * 分转元，保留两位小数（1234 -> "12.34"）
     */
    public String fenToYuan(int fen) {
        // Dividing an int by 100 is exact, so setScale only pads: 5 gives "0.05" and -150 gives
        // "-1.50".
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
