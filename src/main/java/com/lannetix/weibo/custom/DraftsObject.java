/*
 * Pairs one draft from DraftsBean with a checked flag, so a list can track selection without
 * changing the draft bean.
 */
package com.lannetix.weibo.custom;

import com.lannetix.weibo.bean.DraftsBean;

/**
 * 草稿箱列表的一项：草稿及其选中状态
 */
public class DraftsObject {

    private boolean checked;
    private DraftsBean.DataBean mDrafts;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DraftsBean.DataBean getmDrafts() {
        return mDrafts;
    }

    public void setmDrafts(DraftsBean.DataBean mDrafts) {
        this.mDrafts = mDrafts;
    }
}
