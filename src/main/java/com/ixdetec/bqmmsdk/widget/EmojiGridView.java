package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * The grid of a package's emoticons; it sits in a scroll view, so it takes the full height of
 * all its rows.
 */
public class EmojiGridView extends GridView {

    public EmojiGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure every row instead of scrolling
        // itself. The shift keeps the size inside the size bits of a measure spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
