/*
 * Binds each followed user to the shared adapter_find cell, showing avatar and nickname, and opens
 * that user's home page on tap. Every row uses the single view type 0.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.FindFollowUserEmtity;

import java.util.List;

/**
 * 视界关注页顶部横排：我关注的用户头像和昵称，点头像进该用户主页
 */
public class FindAdapter extends SchoolAdapter {

    public FindAdapter(Context context, List<FindFollowUserEmtity> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.adapter_find;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, int position, int currentItem, int viewType) {
        // Declared final so the click listener below can capture this row's user.
        final FindFollowUserEmtity user = (FindFollowUserEmtity) item;
        holder.setImageUrl(R.id.iv_user, user.getPicUrl());
        holder.setText(R.id.tv_name, user.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped user's id and the string "sv" to
                // NewUserHomeActivity.createIntent.
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext, user.getUserId(), "sv"));
            }
        });
    }
}
