/*
 * Callback that receives an int idx together with a String name.
 */
package com.lannetix.listener;

public interface OnIndexedItemListener {
    void onItemSelected(int idx, String name);
}
