/*
 * Shows and hides the soft keyboard through the system InputMethodManager; keyBoard delays either
 * action by 300 ms with postDelayed on the EditText.
 */
package com.lannetix.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的弹出和收起
 */
public class InputTools {

    public enum InputStatus {
        Open, Close
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first, because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 界面刚显示时输入框还没布局好，稍后再弹出或收起键盘
     */
    public static void keyBoard(final EditText editText, final InputStatus status) {
        // Posted on the view's queue, so it runs on the UI thread; the enum picks which action
        // runs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == InputStatus.Open) {
                    showKeyboard(editText);
                } else {
                    hideKeyboard(editText);
                }
            }
        }, 300);
    }
}
