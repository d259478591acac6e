/*
 * Shows up to six liker avatars followed by one count cell, or nothing at all when there are no
 * likes. Positions below the avatar count are avatar cells that open that user's home page. The
 * last position is the count cell, which shows likeNo and opens the full like list for blogsId.
 * setData forwards to setPraiseList, which swaps the data and redraws.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.activity.WeiBoPraiseActivity;
import com.lannetix.weibo.bean.PraiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的点赞头像栏：点赞人头像，最后一格显示点赞总数，点击进入点赞列表
 */
public class DetailPraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_1 = 1;
    /** 点赞总数，占两格 */
    public static final int ITEM_TYPE_3 = 3;
    /**
     * Same value as ITEM_TYPE_3, so either name identifies the count cell.
     */
    public static final int TYPE_DOUBLE_SPAN = ITEM_TYPE_3;
    /** 头像栏最多显示的头像数 */
    private static final int MAX_AVATARS = 6;

    private Context context;
    private List<PraiseBean.DataBean> praises = new ArrayList<>();
    /**
     * Total like count from the caller; it can differ from praises.size(), for example 25 likes
     * with only 6 avatars loaded.
     */
    private int likeNo;
    private int blogsId;

    public DetailPraiseAdapter(Context context) {
        this.context = context;
    }

    public void setPraiseList(List<PraiseBean.DataBean> praises, int likeNo, int blogsId) {
        // Null becomes an empty list, so the size checks below never see null.
        this.praises = praises != null ? praises : new ArrayList<PraiseBean.DataBean>();
        this.likeNo = likeNo;
        this.blogsId = blogsId;
        notifyDataSetChanged();
    }

    public void setData(List<PraiseBean.DataBean> praises, int likeNo, int blogsId) {
        setPraiseList(praises, likeNo, blogsId);
    }

    private int avatarCount() {
        // Capped at MAX_AVATARS: 3 likers give 3, 10 likers give 6.
        return Math.min(praises.size(), MAX_AVATARS);
    }

    @Override
    public int getItemCount() {
        // One extra position holds the count cell: 10 likers give 6 + 1 = 7 items, while 0 likers
        // give 0 and no lone count cell.
        return praises.size() == 0 ? 0 : avatarCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 avatars, positions 0 to 2 are avatars and position 3 is the count cell.
        return position < avatarCount() ? ITEM_TYPE_1 : ITEM_TYPE_3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_1) {
            return new AvatarHolder(LayoutInflater.from(context).inflate(R.layout.weibo_detail_praise_avatar_item, parent, false));
        }
        return new CountHolder(LayoutInflater.from(context).inflate(R.layout.weibo_detail_praise_count_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarHolder) {
            // Avatar holders only exist below avatarCount, so position is a valid index into
            // praises.
            final PraiseBean.DataBean praise = praises.get(position);
            GlideDisPlay.display(((AvatarHolder) holder).avatar, praise.getPhotoUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(NewUserHomeActivity.createIntent(context, praise.getUserId(), "weibo"));
                }
            });
        } else {
            ((CountHolder) holder).countText.setText(likeNo + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WeiBoPraiseActivity.class);
                    // The like list screen receives the total as "praiseNum" and the microblog id
                    // as "id".
                    intent.putExtra("praiseNum", likeNo);
                    intent.putExtra("id", blogsId);
                    context.startActivity(intent);
                }
            });
        }
    }

    class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView avatar;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.praise_avatar);
        }
    }

    class CountHolder extends RecyclerView.ViewHolder {
        TextView countText;

        CountHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.praise_count);
        }
    }
}
