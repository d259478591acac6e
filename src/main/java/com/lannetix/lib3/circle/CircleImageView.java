/*
 * Subclass of the hdodenhof CircleImageView that adds nothing, exposing only the constructor used
 * when the view is inflated from XML.
 */
package com.lannetix.lib3.circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（de.hdodenhof.circleimageview）
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
