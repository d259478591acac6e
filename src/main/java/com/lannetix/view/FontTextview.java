/*
 * A plain TextView subclass. Its three constructors only forward to TextView, so it adds no
 * behavior beyond being a distinct type for layouts.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 积分数字的文本控件
 */
public class FontTextview extends TextView {

    public FontTextview(Context context) {
        super(context);
    }

    public FontTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
