/*
 * Fills the adapter_svminef cell for each video on a user's page with cover, author avatar and
 * play count, leaving the name blank, and reports taps through AdapterClick.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.entity.SvUserEntity;

import java.util.List;

/**
 * 个人主页的短视频两列网格：封面和播放次数，点开播放该视频
 */
public class UserSvAdapter extends SchoolAdapter {
    private AdapterClick adapterClick;

    public UserSvAdapter(Context context, List<SvUserEntity.DataBean> list, AdapterClick adapterClick) {
        super(context, list);
        this.adapterClick = adapterClick;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.adapter_svminef;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, final int position, int currentItem, int viewType) {
        final SvUserEntity.DataBean data = (SvUserEntity.DataBean) item;
        holder.setImageUrl(R.id.iv_image, data.getImgUrl());
        holder.setImageUrl(R.id.iv_user, data.getCreateUserImg());
        // The name is cleared on every bind, so a reused cell never keeps text from an earlier
        // row.
        holder.setText(R.id.tv_name, "");
        holder.setText(R.id.tv_play_no, data.getPlayNoStr() == null ? "" : data.getPlayNoStr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row position and the video id; the video id lands in the parameter the
                // interface names position.
                adapterClick.itemClick(position, data.getVideoId());
            }
        });
    }

    public interface AdapterClick {
        /**
         * Callers receive the row index first and the video id second.
         */
        void itemClick(int section, int position);
    }
}
