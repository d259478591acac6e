package com.lannetix.view.homeview;

/**
 * Reports touch-driven scroll changes.
 */
public interface OnTouchScrollChangeListener
{
    /**
     *
     * @param scrollChange scroll state.
     */
    void onTouchScrollChanged(float scrollChange, boolean isDown);
}
