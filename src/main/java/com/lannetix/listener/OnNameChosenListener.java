/*
 * Single-method callback whose only argument is a String name.
 */
package com.lannetix.listener;

public interface OnNameChosenListener {
    void onNameChosen(String name);
}
