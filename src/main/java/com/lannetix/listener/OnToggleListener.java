/*
 * Callback with one method that takes a boolean on state.
 */
package com.lannetix.listener;

public interface OnToggleListener {
    void onToggled(boolean on);
}
