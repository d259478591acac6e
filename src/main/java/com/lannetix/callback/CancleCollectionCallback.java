package com.lannetix.callback;

/**
 * 取消收藏了第 positionSPF 条
 */
public interface CancleCollectionCallback {
    /**
     * positionSPF is a row in the list of collections.
     */
    void cancleCollection(int positionSPF);
}
