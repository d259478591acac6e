/*
 * A single no-argument hook that a caller invokes to trigger an action.
 */
package com.lannetix.school.callback;

public interface ActionCallback {
    void onAction();
}
