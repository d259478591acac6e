package com.lannetix.view.homeview;

/**
 * Callback for changes in the sticky state of a view.
 */
public interface IStickyViewStateCallback
{
    /**
     *
     * @param state is sticky.
     */
    void stickyViewStateChange(boolean state);
}
