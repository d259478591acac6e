package com.lannetix.callback;

/**
 * 取消关注了第 id 条
 */
public interface CancleAttentionCallback {
    /**
     * The int passed in is a row in the list, not a server record id.
     */
    void cancleAttrntion(int id);
}
