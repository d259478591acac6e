package com.lannetix.listener;

/**
 * 第 position 条的数据变了
 */
public interface OnDataChangedListener {
    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onDataChanged(int position);
}
