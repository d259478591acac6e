/*
 * Subclass of the hdodenhof CircleImageView that adds a settable int whatIs. The shown code only
 * stores it, and both constructors forward to the library.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（de.hdodenhof.circleimageview），whatIs 记下头像点击后去哪里
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    private int whatIs;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWhatIs(int whatIs) {
        this.whatIs = whatIs;
    }
}
