/*
 * Callback interface with one method that takes a String tag.
 */
package com.lannetix.listener;

public interface OnTagSelectedListener {
    void onTagSelected(String tag);
}
