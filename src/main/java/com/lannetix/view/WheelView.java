package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚轮选择控件：显示适配器中当前选中的一项
 */
public class WheelView extends TextView {

    private NumericWheelAdapter adapter;
    private int currentItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        setText(adapter.getItem(currentItem));
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
