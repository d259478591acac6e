package com.lannetix.listener;

/**
 * 列表条目操作回调给所在界面；各界面只覆写自己用到的那一个
 */
public interface CloseListener {

    /** 删除第 pos 条（我的音乐、我的秀） */
    default void deleteItem(int pos) {
    }

    /** 取消第 pos 条的收藏（我的视频、我的学习） */
    default void onCancelClick(int pos) {
    }

    /** 选中的条数变了 */
    default void onSelectionCountChanged(int count) {
    }

    /** 请求关闭所在界面，code 说明原因 */
    default void onCloseRequested(int code) {
    }
}
