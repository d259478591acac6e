/*
 * A TextView that shows one adapter item followed by a label, and changes the item through
 * vertical drags. When a drag ends, the item moves by as many steps as line heights travelled,
 * wrapping when cyclic and clamping otherwise. Scrolling listeners are told when each drag starts
 * and when it ends.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示适配器中当前选中的一项（加上单位），上下拖动一行高换一项，循环时首尾相接
 */
public class WheelView extends TextView {

    private NumericWheelAdapter adapter;
    private int currentItem;
    private String label = "";
    private boolean cyclic;
    private float downY;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the current index inside a shorter adapter, for example index 8 with a 5-item
        // adapter becomes 4.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        setText(adapter.getItem(currentItem) + label);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // The adapter must be set before this is called.
        int count = adapter.getItemsCount();
        if (cyclic) {
            // The double modulo maps out-of-range values into range: with 12 items, -1 becomes 11
            // and 13 becomes 1.
            index = (index % count + count) % count;
        } else {
            // When not cyclic, the index is pinned to the first or last item.
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        setText(adapter.getItem(currentItem) + label);
    }

    public void setLabel(String label) {
        this.label = label;
        // A label set before the adapter is stored and shown once setAdapter runs.
        if (adapter != null) {
            setText(adapter.getItem(currentItem) + label);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                // Returning true on down is what lets the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Dragging up counts as positive. With 40 px lines, moving the finger from y 200
                // to y 110 travels 90 px, which rounds to 2 rows and advances two items. The max
                // guards against a zero line height.
                int rows = Math.round((downY - event.getY()) / Math.max(1, getLineHeight()));
                if (adapter != null) {
                    setCurrentItem(currentItem + rows);
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
