/*
 * Returns false from onTouchEvent when a touch lands between children, so the parent view handles
 * that touch instead. Touches on an item keep RecyclerView's normal handling.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 九宫格图片列表：点在图片以外的空白处时不消费事件，交给外层的微博条目处理
 */
public class NewRecyclerView extends RecyclerView {

    public NewRecyclerView(Context context) {
        super(context);
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Per Android's touch dispatch, returning false for ACTION_DOWN means this view receives
        // no further events from that gesture, so the parent row gets the tap.
        if (findChildViewUnder(e.getX(), e.getY()) == null) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
