/*
 * Lists follow entries with an avatar, a nickname, a verified badge and a follow control whose
 * look depends on each entry's follow flag, and opens the tapped user's home screen. setFollows
 * replaces the list and addFollows appends a page; both rebind every row. A tap on the follow
 * button passes the user id as a string to the OnAttentionListener set through setListener, and
 * the row switches to the followed image at once.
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

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.weibo.bean.FollowBean;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts empty; setFollows keeps a reference to the caller's list, and addFollows then appends
     * into that same list object.
     */
    private List<FollowBean.Follow> follows = new ArrayList<>();
    public OnAttentionListener listener;

    public FollowAdapter2(Context context) {
        this.context = context;
    }

    public void setListener(OnAttentionListener listener) {
        this.listener = listener;
    }

    public void setFollows(List<FollowBean.Follow> follows) {
        if (null != follows) {
            this.follows = follows;
        }
        notifyDataSetChanged();
    }

    public void addFollows(List<FollowBean.Follow> follows) {
        // A null page is ignored but the rows are still rebound; an empty page adds nothing.
        if (null != follows) {
            this.follows.addAll(follows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder viewHolder = (FollowViewHolder) holder;
            // Positions map one to one onto follows; there is no header row.
            viewHolder.bind(follows.get(position), position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_mutualsfollow, parent, false);
        viewHolder = new FollowViewHolder(view);
        return viewHolder;
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {

        private MyCircleImageView avatarView;
        private TextView nameView;
        private TextView iconView;
        private ImageView verifiedView;
        private ImageView attentionView;
        private LinearLayout attentionContainer;

        public FollowViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View itemView) {
            avatarView = (MyCircleImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (TextView) itemView.findViewById(R.id.tv_icon);
            verifiedView = (ImageView) itemView.findViewById(R.id.profile_verified);
            attentionView = (ImageView) itemView.findViewById(R.id.tv_att);
            attentionContainer = (LinearLayout) itemView.findViewById(R.id.tv_taa);
        }

        public void bind(final FollowBean.Follow follow, int position) {
            GlideDisPlay.display(avatarView, follow.getPicUrl());
            nameView.setText(follow.getNickName());
            // The badge shows when the user is certified or has a non-empty position text;
            // iconView is hidden in both branches.
            if (!follow.isBoolCertifica() && StringUtils.isEmpty(follow.getPosition())) {
                verifiedView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            } else {
                verifiedView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            }
            // The current user's own row shows no follow control at all.
            if (follow.getUserId() == PublicResource.getInstance().getUserId()) {
                attentionContainer.setVisibility(View.GONE);
                attentionView.setVisibility(View.GONE);
            } else if (Integer.valueOf(follow.getAttentFlag()) == 2) {
                attentionContainer.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.GONE);
                // Removing the handler stops a recycled view from keeping the follow handler bound
                // for an earlier row.
                attentionView.setOnClickListener(null);
            } else if (Integer.valueOf(follow.getAttentFlag()) == 1) {
                attentionContainer.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.mipmap.weibo_attentioned);
                attentionView.setOnClickListener(null);
            } else {
                attentionContainer.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.mipmap.weibo_attention);
                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so setListener must run
                        // before such a tap. Only the image changes, not the bean's flag, so a
                        // later rebind shows the image that matches the flag again.
                        listener.onAttention(follow.getUserId() + "");
                        attentionView.setImageResource(R.mipmap.weibo_attentioned);
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id goes through Integer.valueOf before createIntent, together with
                    // the "weibo" source tag.
                    context.startActivity(NewUserHomeActivity.createIntent(context, Integer.valueOf(follow.getUserId()), "weibo"));
                }
            });
        }
    }

    public interface OnAttentionListener {
        /**
         * Receives the user id as a decimal string.
         */
        void onAttention(String userId);
    }
}
