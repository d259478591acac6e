/*
 * A single no-argument hook that tells the caller an operation has finished.
 */
package com.lannetix.school.callback;

public interface SimpleCallback {
    void onDone();
}
