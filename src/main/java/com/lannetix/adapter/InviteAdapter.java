/*
 * Gives InviteRewardAdapter's list operations the names setData and addData; both pass straight
 * through to setRewards and addRewards.
 */
package com.lannetix.adapter;

import android.content.Context;

import com.lannetix.entivity.InviteEntity;

import java.util.List;

/**
 * 受邀人列表（InviteActivity）：每行受邀人与领取奖励按钮，同 InviteRewardAdapter
 */
public class InviteAdapter extends InviteRewardAdapter {

    public InviteAdapter(Context context, List<InviteEntity.DataBean.ContentBean> rewards) {
        super(context, rewards);
    }

    public void setData(List<InviteEntity.DataBean.ContentBean> rewards) {
        setRewards(rewards);
    }

    public void addData(List<InviteEntity.DataBean.ContentBean> rewards) {
        addRewards(rewards);
    }
}
