/*
 * Callbacks a WheelView fires when scrolling starts and when it finishes.
 */
package com.lannetix.view;

/**
 * 滚轮滚动的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
