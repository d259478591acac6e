/*
 * Pins the shared helpers to exact outputs: money rounding to a fixed number of decimals,
 * countdown and month-header text, and string checks, parsing and hashing. Each assertion calls a
 * static helper directly, with no app state involved.
 */
package com.lannetix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;

import org.junit.Test;

/** The number, time and string rules that money screens, the order list and the login forms print and send. */
public class SharedRulesTest {

    @Test
    public void moneyKeepsTwoDigitsHalfUpAndFeesRoundUp() {
        assertEquals("12.50", NumberUtils.keepPrecision(12.5, 2));
        // The string form carries the exact decimal 0.285, so half-up rounding lands on 0.29.
        assertEquals("0.29", NumberUtils.keepPrecision("0.285", 2));
        assertEquals("0.01", NumberUtils.keepPrecision(String.valueOf(1 * 1.0 / 100), 2));
        // Ceil rounding raises 0.021 to 0.03, where half-up would give 0.02.
        assertEquals("0.03", NumberUtils.keepPrecisionCeil(0.021, 2));
        assertEquals("39.904202", NumberUtils.keepPrecision((float) 39.9042015, 6));
    }

    @Test
    public void countdownAndMonthHeadersFormatAsPrinted() {
        // 29 min 59 s is 1,799,000 ms and prints zero-padded as hours:minutes:seconds; 3,600,000
        // ms rolls over to one full hour.
        assertEquals("00:29:59", TimeUtil.formatTime(29 * 60 * 1000 + 59 * 1000));
        assertEquals("01:00:00", TimeUtil.formatTime(3600 * 1000));
        assertEquals("2017年06月", TimeUtil.getTime("2017-06"));
    }

    @Test
    public void stringRules() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("  "));
        assertFalse(StringUtils.isEmpty(" a "));
        // A valid mobile number is 11 digits whose second digit passes the check; a second digit
        // of 2 and a 10-digit string are both refused.
        assertTrue(StringUtils.isMobileNO("13800138000"));
        assertFalse(StringUtils.isMobileNO("12800138000"));
        assertFalse(StringUtils.isMobileNO("1380013800"));
        // trade passwords are sent as md5(...).toLowerCase()
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", StringUtils.md5("123456"));
        // Returns the text after the given key up to the next '&', so 42 and not the trailing from
        // parameter.
        assertEquals("42", StringUtils.getValueByName("app://school?id=42&from=share", "id="));
        assertEquals("舞蹈", StringUtils.decodeUnicode("\\u821e\\u8e48"));
    }
}
