/*
 * Single-method callback that is given a selected int index.
 */
package com.lannetix.listener;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
