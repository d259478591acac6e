/*
 * A single method that passes an int result code back to the screen.
 */
package com.lannetix.callback;

/**
 * 把结果码回调给界面（99、88：关闭界面）
 */
public interface ResultCallback {
    void onResult(int code);
}
