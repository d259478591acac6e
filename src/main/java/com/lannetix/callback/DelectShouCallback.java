/*
 * A single method that passes back one int, a position or a count depending on the caller.
 */
package com.lannetix.callback;

/**
 * 条目操作后把结果（位置或数目）回调给界面
 */
public interface DelectShouCallback {
    void delectShou(int item);
}
