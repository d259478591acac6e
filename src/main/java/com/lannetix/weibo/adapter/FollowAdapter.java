/*
 * Feeds a RecyclerView with a list of followed users headed by one fixed row that opens the
 * mutual-follow screen. setData swaps the backing list and refreshes the view. getItemCount adds
 * the header row only when the list is non-empty, and getItemViewType marks position 0 as the
 * header, so onCreateViewHolder and onBindViewHolder pick the matching layout and binding. User
 * rows read follows at position minus one and show an avatar, a name, a verified badge and a
 * follow or unfollow label. Follow taps go to the OnFollowClickListener given at construction, and
 * row taps open the tapped user's home screen.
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
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.activity.WeiBoMutualFollowActivity;
import com.lannetix.weibo.bean.FollowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表：第一行进入互相关注，其余为关注的用户
 */
public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context from which header and row taps start activities.
     */
    private Context context;
    /**
     * Passed unchanged to the mutual-follow screen when the header row is tapped.
     */
    private int userId;
    private OnFollowClickListener listener;
    /**
     * Never null: it starts empty and setData replaces null with an empty list, so getItemCount
     * can call size() directly.
     */
    private List<FollowBean.Follow> follows = new ArrayList<>();

    public FollowAdapter(Context context, int userId, OnFollowClickListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    public void setData(List<FollowBean.Follow> follows) {
        this.follows = follows != null ? follows : new ArrayList<FollowBean.Follow>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no follows the list is blank, header included; otherwise there is one extra row for
        // the header, e.g. 3 follows give 4 rows.
        return follows.size() == 0 ? 0 : follows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the header and 2 is a user row; onCreateViewHolder and onBindViewHolder both branch
        // on these values, so they must stay in step.
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_mutuafollow, parent, false);
            // The header has no views to bind, so an empty anonymous holder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_new_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Set on every bind because holders are recycled, and the click must use the current
            // userId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(WeiBoMutualFollowActivity.newIntent(context, userId));
                }
            });
            return;
        }
        final FollowViewHolder vh = (FollowViewHolder) holder;
        // Shifts by one to skip the header: position 1 maps to follows.get(0).
        final FollowBean.Follow follow = follows.get(position - 1);
        GlideDisPlay.display(vh.avatarView, follow.getPicUrl());
        vh.nameView.setText(follow.getNickName());
        // The badge is hidden only when the user is not certified and has an empty position;
        // either one alone shows it.
        if (!follow.isBoolCertifica() && StringUtils.isEmpty(follow.getPosition())) {
            vh.verifiedView.setVisibility(View.GONE);
        } else {
            vh.verifiedView.setVisibility(View.VISIBLE);
        }
        // 自己不显示关注按钮；attentFlag 0 表示未关注
        if (follow.getUserId() == PublicResource.getInstance().getUserId()) {
            vh.followView.setVisibility(View.GONE);
            vh.unfollowView.setVisibility(View.GONE);
        } else if ("0".equals(follow.getAttentFlag())) {
            vh.followView.setVisibility(View.VISIBLE);
            vh.unfollowView.setVisibility(View.GONE);
        } else {
            vh.followView.setVisibility(View.GONE);
            vh.unfollowView.setVisibility(View.VISIBLE);
        }
        // The listener gets both labels of this row along with the target user id; the captured
        // final vh and follow tie the click to this bind's data.
        vh.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.followUser(vh.followView, vh.unfollowView, follow.getUserId());
            }
        });
        // Opens the tapped user's home screen, passing the string "weibo" as the last argument.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(NewUserHomeActivity.createIntent(context, follow.getUserId(), "weibo"));
            }
        });
    }

    /**
     * Looks up the user row's child views once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView verifiedView;
        TextView followView;
        TextView unfollowView;

        FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            verifiedView = (ImageView) itemView.findViewById(R.id.profile_verified);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);
            unfollowView = (TextView) itemView.findViewById(R.id.tv_unfollow);
        }
    }

    /**
     * Implemented by the adapter's owner; followUser receives the row's follow and unfollow labels
     * and the id of the user to follow.
     */
    public interface OnFollowClickListener {
        void followUser(TextView followView, TextView unfollowView, int fuserId);
    }
}
