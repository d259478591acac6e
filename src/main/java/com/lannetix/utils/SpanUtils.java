/*
 * Colours each match of a pattern in a SpannableString, scanning from a given offset to the end,
 * and dealClick also makes each match clickable. Both methods change the passed string in place.
 */
package com.lannetix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 给文字中匹配的部分加颜色或点击
 */
public class SpanUtils {

    public interface SpanClickListener {
        void onSpanClick(Object arg);
    }

    /**
     * 从 start 起每一处匹配 pattern 的文字变成 color 色、可点击，点击时把 arg 交给 listener
     */
    public static void dealClick(SpannableString spannableString, Pattern pattern, int start, final SpanClickListener listener, final Object arg, final int color) {
        Matcher matcher = pattern.matcher(spannableString);
        // start must lie between 0 and the text length, or region throws
        // IndexOutOfBoundsException; text before start is never matched.
        matcher.region(start, spannableString.length());
        while (matcher.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With a null listener the match is still coloured, and clicks do nothing.
                    if (listener != null) {
                        listener.onSpanClick(arg);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding updateDrawState sets the span's colour and turns off the
                    // underline a ClickableSpan draws by default.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 从 start 起每一处匹配 pattern 的文字变成 color 色
     */
    public static void dealPattern(int color, SpannableString spannableString, Pattern pattern, int start) {
        Matcher matcher = pattern.matcher(spannableString);
        matcher.region(start, spannableString.length());
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
