package com.ixdetec.bqmmsdk.sdk;

import android.graphics.drawable.Drawable;

/**
 * Draws unicode emoji in the keyboard: the picture of one code point, or null for none.
 */
public interface UnicodeEmojiProvider {
    /**
     * Called for each code point of a text; return null to leave it as text.
     */
    Drawable getEmojiDrawable(int codePoint);
}
