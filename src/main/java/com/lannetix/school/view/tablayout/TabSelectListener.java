/*
 * Positions are tab indexes counted from zero.
 */
package com.lannetix.school.view.tablayout;

/**
 * 标签栏的选中监听：选中新标签，或再次点中当前标签
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
