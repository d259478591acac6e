/*
 * Shows a row of recommended users followed by one extra refresh tile at the end. getItemCount
 * adds the tile only when the list has entries. onBindViewHolder tells the tile apart by its
 * position being equal to the list size; the tile and the user rows share one layout and holder
 * and switch which views show. Tapping a user opens that user's home screen. Tapping the tile
 * calls the OnRefreshListener, and a new list arrives through setRecommendUsers.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.custom.WeiBoCircleImageView;

import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setRecommendUsers is called; getItemCount returns 0 while it is null, so no row
     * binds before then.
     */
    private List<WeiBoBean.RecommendUserListBean> recommendUsers;
    private OnRefreshListener listener;


    public RecommendUserAdapter(Context context, OnRefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setRecommendUsers(List<WeiBoBean.RecommendUserListBean> recommendUsers) {
        // Replaces the list reference; a null or empty list gives zero items, so the refresh tile
        // disappears as well.
        this.recommendUsers = recommendUsers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 users give 6 items: positions 0 to 4 are users and position 5 is the
        // refresh tile.
        if (recommendUsers != null && recommendUsers.size() > 0) {
            return recommendUsers.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set every shared view's visibility, because one holder type serves both
        // the tile and the user rows and views are recycled between them.
        if (position == recommendUsers.size()) {
            RecommendUserViewHolder viewHolder = (RecommendUserViewHolder) holder;
            viewHolder.refreshView.setVisibility(View.VISIBLE);
            viewHolder.avatarView.setVisibility(View.GONE);
            // A fixed label replaces the name text on the tile.
            viewHolder.nameView.setText("换一批");
            viewHolder.verifiedView.setVisibility(View.GONE);
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener given at construction.
                    listener.onclick();
                }
            });
        } else {
            final WeiBoBean.RecommendUserListBean user = recommendUsers.get(position);
            final RecommendUserViewHolder viewHolder = (RecommendUserViewHolder) holder;
            viewHolder.refreshView.setVisibility(View.GONE);
            viewHolder.avatarView.setVisibility(View.VISIBLE);
            GlideDisPlay.display(viewHolder.avatarView, user.getPhotoUrl());
            if (user.isBoolCertifica()) {
                viewHolder.verifiedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifiedView.setVisibility(View.GONE);
            }
            String s = user.getNickName();
            // Names longer than four chars keep the first four plus "..."; a six-char name shows
            // four chars and "...", and names of four or fewer show whole. Length counts UTF-16
            // chars.
            if (s.length() > 4){
                String s1 = s.substring(0, 4);
                viewHolder.nameView.setText(s1+"...");
            }else {
                viewHolder.nameView.setText(s);
            }

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(NewUserHomeActivity.createIntent(context,user.getUserId(),"weibo"));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_home_rmuser_item, parent, false);
        return new RecommendUserViewHolder(view);
    }

    class RecommendUserViewHolder extends RecyclerView.ViewHolder {
        private final WeiBoCircleImageView avatarView;
        private final TextView nameView;
        private final ImageView verifiedView;
        private final ImageView refreshView;
        /**
         * The whole item view, used as the tap target for both users and the tile.
         */
        private final View root;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            avatarView = (WeiBoCircleImageView) itemView.findViewById(R.id.rm_user_img);
            nameView = (TextView) itemView.findViewById(R.id.rm_user_tv);
            verifiedView = (ImageView) itemView.findViewById(R.id.profile_verified);
            refreshView = (ImageView) itemView.findViewById(R.id.rm_refresh_img);
        }
    }

    public interface OnRefreshListener {
        void onclick();
    }

}
