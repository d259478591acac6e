/*
 * Subclass of MyListViewTwo that only forwards context and attributes to it.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 ListView：量出全部条目的高度，不自己滚动
 */
public class MyListView extends MyListViewTwo {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
