/*
 * Callback that gets three ints (range, category, index) and a name.
 */
package com.lannetix.listener;

public interface OnRangeSelectedListener {
    void onRangeSelected(int range, int category, int index, String name);
}
