/*
 * Base for clickable text spans that draw in one fixed colour with no underline and no shadow,
 * leaving onClick to subclasses.
 */
package com.lannetix.view.moments.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字：指定颜色，无下划线
 */
public abstract class SpannableClickable extends ClickableSpan {
    private int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super runs first, so the colour and underline settings below override the defaults it
        // applies.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
