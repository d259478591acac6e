/*
 * Single-method callback that is handed the entered text as a String.
 */
package com.lannetix.listener;

public interface OnTextEnteredListener {
    void onTextEntered(String text);
}
