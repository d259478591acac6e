/*
 * Shows a list of followed users in a RecyclerView and lets the viewer follow one from a row. Each
 * row binds avatar, nickname and a verified badge from a FollowBean.Follow, then picks its follow
 * state from a string flag kept at the same index in a parallel list. Tapping the follow image for
 * a flag of "0" updates the row at once and passes the user id to an AttentionListener. Tapping
 * anywhere else on the row goes to the ItemClickListener. The listener is optional, but the item
 * listener must be set, because a row click calls it without a null check.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public AttentionListener attentionListener;

    /**
     * Rows are indexed by adapter position, so this list and attentionFlags must stay the same
     * length and in the same order.
     */
    private List<FollowBean.Follow> follows = new ArrayList<>();
    /**
     * Holds each row's follow flag as a string, filled from getAttentFlag. Clicks edit this copy,
     * not the bean, so a later setFollows resets any such change.
     */
    private List<String> attentionFlags = new ArrayList<>();
    private ItemClickListener itemListener;

    private boolean enabled;

    public FollowAdapter3(Context context, ItemClickListener itemListener, boolean enabled) {
        this.context = context;
        this.itemListener = itemListener;

        this.enabled = enabled;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * A null list keeps the current rows and flags but still refreshes the view. A non-null list
     * replaces both, rebuilding the flags in the same order.
     */
    public void setFollows(List<FollowBean.Follow> follows) {
        if (follows != null) {
            // The caller's list is kept by reference, so a later addFollows appends into that same
            // list object.
            this.follows = follows;

            attentionFlags.clear();
            for (FollowBean.Follow data : follows) {
                attentionFlags.add(data.getAttentFlag());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows and their flags in matching order. Both lists grow by the same count,
     * which keeps position N in follows matched to position N in attentionFlags.
     */
    public void addFollows(List<FollowBean.Follow> follows) {

        if (follows != null) {
            this.follows.addAll(follows);
            for (FollowBean.Follow data : follows) {
                attentionFlags.add(data.getAttentFlag());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FollowViewHolder) holder).bind(follows.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_follow, parent, false);
        return new FollowViewHolder(v);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {

        private ImageView verifiedView;
        private MyCircleImageView avatarView;
        private TextView nameView;
        private ImageView attentionView;
        private LinearLayout statusLayout;

        public FollowViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        public void initViews(View view) {
            avatarView = (MyCircleImageView) view.findViewById(R.id.iv_img);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            attentionView = (ImageView) view.findViewById(R.id.tv_att);
            statusLayout = (LinearLayout) view.findViewById(R.id.tv_taa);
            verifiedView = (ImageView) view.findViewById(R.id.profile_verified);
        }

        public void bind(final FollowBean.Follow data, final int position) {

            GlideDisPlay.display(avatarView, data.getPicUrl());

            nameView.setText(data.getNickName());

            // The current user's own row hides both follow controls whatever its flag is.
            // Otherwise "2" shows the status layout, "1" shows the followed image, and any other
            // value shows the follow image.
            if (data.getUserId() == PublicResource.getInstance().getUserId()) {
                statusLayout.setVisibility(View.GONE);
                attentionView.setVisibility(View.GONE);
            } else if (attentionFlags.get(position).equals("2")) {
                statusLayout.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.GONE);
            } else if (attentionFlags.get(position).equals("1")) {
                statusLayout.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.mipmap.weibo_attentioned);
            } else {
                statusLayout.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.mipmap.weibo_attention);
            }

            // The badge shows if the user is certified or has a non-empty position. For example,
            // an uncertified user whose position is "editor" still gets the badge.
            if (data.isBoolCertifica() || !StringUtils.isEmpty(data.getPosition())) {
                verifiedView.setVisibility(View.VISIBLE);
            } else {
                verifiedView.setVisibility(View.GONE);
            }

            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a flag of "0" reacts to a tap. A row showing the follow image for some
                    // other unexpected flag value does nothing when tapped.
                    if (attentionListener != null && attentionFlags.get(position).equals("0")) {

                        if (data.getUserId() != PublicResource.getInstance().getUserId()) {
                            // The local flag is set before the listener is called, so a second tap
                            // on the same row finds a non-"0" flag and is ignored.
                            attentionFlags.set(position, "1");

                            statusLayout.setVisibility(View.VISIBLE);
                            attentionView.setVisibility(View.GONE);

                            attentionListener.onAttention(data.getUserId() + "");
                        } else {
                            ToastUtil.showLong(context, "不能关注自己");
                        }

                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound bean is captured for each bind, so a recycled holder always
                    // reports the data it currently shows.
                    itemListener.onItemClick(data);
                }
            });
        }
    }

    public interface ItemClickListener {
        public void onItemClick(FollowBean.Follow data);
    }

    public interface AttentionListener {
        public void onAttention(String userid);
    }

}
