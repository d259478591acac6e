/*
 * Walks the text one code point at a time, asks BQMM's provider for a picture of each, and covers
 * each one found with a square ImageSpan sized to the paint's text size. BQMM's provider must be
 * set before this is called.
 */
package com.ixdetec.bqmmsdk.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.UnicodeEmojiProvider;

/**
 * Replaces the unicode emoji of a text by the provider's pictures, at the text's size.
 */
public class EmojiSpanUtils {

    public static void applyEmojiSpans(Spannable text, Paint paint) {
        UnicodeEmojiProvider provider = BQMM.getInstance().getUnicodeEmojiProvider();
        // Truncated: a 42.7 px text size gives 42 px square pictures.
        int size = (int) paint.getTextSize();
        int i = 0;
        while (i < text.length()) {
            // Stepping by code point keeps surrogate pairs whole: U+1F600 spans 2 chars, so count
            // is 2 and the span covers both.
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            Drawable drawable = provider.getEmojiDrawable(codePoint);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }
}
