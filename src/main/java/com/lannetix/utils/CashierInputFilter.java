/*
 * Input filter letting a text field accept only digits and one decimal point, at most two digits
 * after the point, no leading point, and a value no greater than Integer.MAX_VALUE. Returning ""
 * drops the typed text; otherwise the returned text is inserted.
 */
package com.lannetix.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控制金额输入格式
 */

public class CashierInputFilter implements InputFilter {

    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source)) {
                    return "";
                }
            }

            //验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // With dest "12.34" the point is at 2 and the length is 5, so 5 - 2 = 3 > 2 and a
            // digit typed after the point is refused, while one typed before it, at dstart 0,
            // still passes.
            if (destText.length() - index > POINTER_LENGTH && index < dstart) {
                return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // Appends rather than inserting at the cursor, so "12" plus "5" is checked as 125.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sumText > MAX_VALUE)
            return dest.subSequence(dstart, dend);
        return dest.subSequence(dstart, dend) + sourceText;
    }

    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    private static final String ZERO = "0";

    private static final int MAX_VALUE = Integer.MAX_VALUE;

}
