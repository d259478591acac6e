/*
 * ListView that measures every row at full height instead of scrolling within a bounded box.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListViewTwo extends ListView {


    public MyListViewTwo(Context context) {
        super(context);
    }

    public MyListViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec  = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
