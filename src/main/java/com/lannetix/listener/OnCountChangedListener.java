/*
 * Callback interface with a single method that receives an int count.
 */
package com.lannetix.listener;

public interface OnCountChangedListener {
    void onCountChanged(int count);
}
