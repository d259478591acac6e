/*
 * Builds InputFilter lists for EditText fields. One filter rejects input that contains characters
 * from the emoji pattern. Another accepts only digits, or only letters and Chinese characters, and
 * shows a toast when it refuses input. Either can be followed by a length limit. getInstance hands
 * out one shared object whose emoji filter is reused for every field. Each setEtFilter call
 * replaces the field's whole filter list, so it drops filters set by an earlier call.
 */
package com.lannetix.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 输入框过滤：禁止输入表情，限制长度；带提示时只许输入字母和汉字（或只许数字），其它输入被拒并提示
 */
public class ProhibitEmoji {
    private static ProhibitEmoji instance;
    private static final Pattern EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]");
    private static final Pattern LETTERS_AND_CHINESE = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]*");
    private static final Pattern DIGITS = Pattern.compile("[0-9]*");

    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted text when any part matches, and null keeps it;
            // a paste mixing plain text with one emoji is dropped entirely.
            return EMOJI.matcher(source).find() ? "" : null;
        }
    };

    public static synchronized ProhibitEmoji getInstance() {
        if (instance == null) {
            instance = new ProhibitEmoji();
        }
        return instance;
    }

    public void setEtFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{emojiFilter});
    }

    public void setEtFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)});
    }

    public void setEtFilter(EditText editText, int maxLength, String tip) {
        setEtFilter(editText, maxLength, tip, false);
    }

    /**
     * onlyDigits 为 true 时只许数字，否则只许字母和汉字；被拒的输入弹出 tip
     */
    public void setEtFilter(final EditText editText, int maxLength, final String tip, boolean onlyDigits) {
        final Pattern allowed = onlyDigits ? DIGITS : LETTERS_AND_CHINESE;
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted slice is checked, not text already in the field; a deletion's
                // empty slice matches the * pattern and passes without a toast.
                if (allowed.matcher(source.subSequence(start, end)).matches()) {
                    return null;
                }
                Toast.makeText(editText.getContext(), tip, Toast.LENGTH_SHORT).show();
                return "";
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
    }
}
