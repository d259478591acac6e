/*
 * Binds each user of a song into the adapter_find cell also used for followed users, showing
 * avatar and nickname; tapping a cell opens that user's home page with the same "sv" argument.
 * Every row has view type 0.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.SvMusicHorizontalEntity;

import java.util.List;

/**
 * 视界音乐页顶部横排：用过这首音乐的用户，点头像进该用户主页
 */
public class SvMusicHAdapter extends SchoolAdapter {

    public SvMusicHAdapter(Context context, List<SvMusicHorizontalEntity.UsersBean> list) {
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
        // Final so the click listener can read this row's user id when tapped.
        final SvMusicHorizontalEntity.UsersBean user = (SvMusicHorizontalEntity.UsersBean) item;
        holder.setImageUrl(R.id.iv_user, user.getPicUrl());
        holder.setText(R.id.tv_name, user.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id comes from UsersBean, the nested type of SvMusicHorizontalEntity.
                mContext.startActivity(NewUserHomeActivity.createIntent(mContext, user.getUserId(), "sv"));
            }
        });
    }
}
