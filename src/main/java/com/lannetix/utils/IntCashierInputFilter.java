/*
 * Rejects an inserted chunk that contains a non-digit, or that starts with 0 at the start of the
 * field; returning null keeps the input as typed, and deletions pass.
 */
package com.lannetix.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 控制个数输入格式：只收数字，不以 0 开头
 */
public class IntCashierInputFilter implements InputFilter {
    Pattern mPattern = Pattern.compile("[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        if (!mPattern.matcher(sourceText).matches()) {
            return "";
        }
        // Only the insert position is checked: a 5 typed before an existing 0 is kept, while a 0
        // typed at the front is dropped.
        if (sourceText.startsWith("0") && dstart == 0) {
            return "";
        }
        return null;
    }
}
