/*
 * A single method that passes the changed item's position back so the list can refresh that row.
 */
package com.lannetix.callback;

/**
 * 点赞（或收藏）后把条目位置回调给界面刷新
 */
public interface ZanCallback {
    void isUpdata(int item);
}
