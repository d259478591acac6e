package com.lannetix.listener;

/**
 * 秀场列表卡片的点击回调
 */
public interface OnCardClickListener {
}
