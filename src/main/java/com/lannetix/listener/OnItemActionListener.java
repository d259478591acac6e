package com.lannetix.listener;

/**
 * 第 position 条上的操作（评论、点赞、删除）完成了
 */
public interface OnItemActionListener {
    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onItemAction(int position);
}
