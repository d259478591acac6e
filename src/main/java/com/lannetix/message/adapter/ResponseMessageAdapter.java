/*
 * Only declares the listener that MessageCenterActivity implements to show or hide its empty view.
 */
package com.lannetix.message.adapter;

/**
 * 消息回复列表适配器的回调：列表条数变化时通知（空页面显示与隐藏）
 */
public class ResponseMessageAdapter {

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
