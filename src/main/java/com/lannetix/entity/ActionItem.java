/*
 * One popup menu entry holding a single title in a public field, which setItemTv overwrites.
 */
package com.lannetix.entity;

/**
 * 朋友圈弹出菜单的一项（收藏、赞、评论）
 */
public class ActionItem {
    public String mTitle;

    public ActionItem(String title) {
        this.mTitle = title;
    }

    public void setItemTv(String title) {
        this.mTitle = title;
    }
}
