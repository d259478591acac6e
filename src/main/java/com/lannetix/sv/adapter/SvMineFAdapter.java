/*
 * Two-column video grid in which any entry with a non-null num is drawn with its own layout as a
 * draft-box entry that opens SvDraftActivity, while the other entries show cover, author and play
 * count. The type given at construction plays no part in layout and is passed back unchanged with
 * the position on each video tap.
 */
package com.lannetix.sv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.sv.activity.SvDraftActivity;
import com.lannetix.sv.entity.SvMineFragmentEntity;

import java.util.List;

/**
 * 短视频两列网格：封面、播放次数、作者；带草稿数的那一项显示为草稿箱入口
 */
public class SvMineFAdapter extends SchoolAdapter {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_DRAFT = 1;

    private ItemClick itemClick;
    private int type;

    public SvMineFAdapter(Context context, List<SvMineFragmentEntity> list, ItemClick itemClick, int type) {
        super(context, list);
        this.itemClick = itemClick;
        this.type = type;
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        // The view type comes from the data alone: num set to anything, even an empty string,
        // means the draft layout.
        return ((SvMineFragmentEntity) item).getNum() != null ? TYPE_DRAFT : TYPE_VIDEO;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return viewType == TYPE_DRAFT ? R.layout.adapter_svdraft : R.layout.adapter_svminef;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, final int position, int currentItem, int viewType) {
        SvMineFragmentEntity entity = (SvMineFragmentEntity) item;
        if (viewType == TYPE_DRAFT) {
            // E.g. num "3" shows "草稿箱 3".
            holder.setText(R.id.tv_num, "草稿箱 " + entity.getNum());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, SvDraftActivity.class));
                }
            });
            // Returns early so none of the video fields below are bound for the draft entry.
            return;
        }
        holder.setImageUrl(R.id.iv_image, entity.getImgUrl());
        holder.setImageUrl(R.id.iv_user, entity.getCreateUserImg());
        holder.setText(R.id.tv_name, entity.getCreateUserName() == null ? "" : entity.getCreateUserName());
        // A null name or count shows blank text.
        holder.setText(R.id.tv_play_no, entity.getPlayNoStr() == null ? "" : entity.getPlayNoStr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick(position, type);
            }
        });
    }

    public interface ItemClick {
        void itemClick(int position, int type);
    }
}
