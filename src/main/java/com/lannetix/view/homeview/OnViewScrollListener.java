package com.lannetix.view.homeview;

import android.view.View;

/**
 * View滑动监听器。
 *
 */
public interface OnViewScrollListener
{
    /**
     * 在{@link View#onScrollChanged}调用时进行回调。
     * @param view 发生滑动的View
     * @param left left
     * @param top top
     * @param oldLeft oldLeft
     * @param oldTop oldTop
     */
    void onScrollChanged(final View view, int left, int top, int oldLeft, int oldTop);
}
