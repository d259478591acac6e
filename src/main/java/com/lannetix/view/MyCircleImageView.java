/*
 * Subclass of the local CircleImageView that only forwards both constructors, so it also inherits
 * setWhatIs.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（de.hdodenhof.circleimageview）
 */
public class MyCircleImageView extends CircleImageView {

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
