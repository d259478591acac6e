/*
 * A RadioGroup that places its children left to right and starts a new row when the next child
 * would pass the right padding edge. onMeasure and onLayout apply the same wrapping rule, so the
 * measured height matches the rows that are actually placed.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 多行排列的RadioGroup：一行放不下时换行
 */
public class TitlesRadioGroup extends RadioGroup {

    public TitlesRadioGroup(Context context) {
        super(context);
    }

    public TitlesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with AT_MOST this width, so none can be wider than a single row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        int x = 0, rowHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The x > 0 check keeps an over-wide child on a row of its own instead of leaving an
            // empty row before it. For example, with maxWidth 300 and three 120 px children, the
            // third starts row two, and the height is each row's tallest child plus the padding.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size, while the summed row height is resolved against
        // the parent's height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same test as in onMeasure, shifted by the left padding because x here starts at
            // getPaddingLeft.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
