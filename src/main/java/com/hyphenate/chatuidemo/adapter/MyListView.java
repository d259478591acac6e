/*
 * Adds nothing to its superclass and declares only the (Context, AttributeSet) constructor that
 * layout inflation calls.
 */
package com.hyphenate.chatuidemo.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 com.lannetix.view.MyListView 相同
 */
public class MyListView extends com.lannetix.view.MyListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
