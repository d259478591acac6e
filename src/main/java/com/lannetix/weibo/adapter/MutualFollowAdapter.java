/*
 * Lists a user's follows below a header row that opens that user's mutual-follow screen. Position
 * 0 is always the header, and positions from 1 on map to follows[position - 1]. The item count is
 * therefore the follow count plus one, or zero when there are no follows. The userId given at
 * construction is handed to the header on each bind and read when it is tapped. Follow rows show
 * an avatar, a name, a badge and a follow control driven by the flag, and pass follow taps to the
 * OnFollowAttentionListener.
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
import com.lannetix.weibo.activity.WeiBoMutualFollowActivity;
import com.lannetix.weibo.bean.FollowBean;

import java.util.ArrayList;
import java.util.List;

public class MutualFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private List<FollowBean.Follow> follows = new ArrayList<>();
    public OnFollowAttentionListener listener;
    /**
     * 0 stands for no user; the header's tap does nothing while it holds 0.
     */
    private int userId = 0;

    public MutualFollowAdapter(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setListener(OnFollowAttentionListener listener) {
        this.listener = listener;
    }

    public void setFollows(List<FollowBean.Follow> follows) {
        if (null != follows) {
            this.follows = follows;
        }
        notifyDataSetChanged();
    }

    public void addFollows(List<FollowBean.Follow> follows) {
        // A null page is ignored but the rows are still rebound.
        if (null != follows) {
            this.follows.addAll(follows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 follows give 4 items: the header plus three rows. No follows give 0, so
        // the header never shows on its own.
        return follows.size() == 0 ? 0 : follows.size() + 1;
    }

    // Position 0 is the mutual-follow header, the rest are follows
    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the header layout and type 2 the follow row layout in onCreateViewHolder.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Set on every bind because the header's click handler reads the field only when
            // tapped.
            viewHolder.setUserId(userId);
        } else {
            FollowViewHolder viewHolder = (FollowViewHolder) holder;
            // Shifts by one to skip the header; for example, position 2 binds follows.get(1).
            viewHolder.bind(follows.get(position - 1), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_mutuafollow, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_follow, parent, false);
            viewHolder = new FollowViewHolder(view);
        }
        return viewHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's copy of the adapter's userId, filled in onBindViewHolder; it stays 0 until
         * the first bind.
         */
        private int userId;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void bindViews(View itemView) {
            // The handler is attached once, when the view is created, and reads userId at tap
            // time, so rebinding only needs setUserId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userId != 0) {
                        context.startActivity(WeiBoMutualFollowActivity.newIntent(context, userId));
                    }
                }
            });
        }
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
            // iconView is not touched here, so it keeps the visibility its layout gives it.
            if (!follow.isBoolCertifica() && StringUtils.isEmpty(follow.getPosition())) {
                verifiedView.setVisibility(View.GONE);
            } else {
                verifiedView.setVisibility(View.VISIBLE);
            }
            if (follow.getUserId() == PublicResource.getInstance().getUserId()) {
                attentionContainer.setVisibility(View.GONE);
                attentionView.setVisibility(View.GONE);
            } else if (Integer.valueOf(follow.getAttentFlag()) == 2) {
                attentionContainer.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.GONE);
                attentionView.setOnClickListener(null);
            } else if (Integer.valueOf(follow.getAttentFlag()) == 1) {
                attentionContainer.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                attentionView.setImageResource(R.mipmap.weibo_attentioned);
                // Removing the handler stops a recycled view from keeping the follow handler bound
                // for an earlier row.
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
                    // Opens the tapped user's home screen, passing the id through Integer.valueOf
                    // together with the "weibo" source tag.
                    context.startActivity(NewUserHomeActivity.createIntent(context, Integer.valueOf(follow.getUserId()), "weibo"));
                }
            });
        }
    }

    public interface OnFollowAttentionListener {
        /**
         * Receives the user id as a decimal string.
         */
        void onAttention(String userId);
    }

}
