/*
 * Lists users with an avatar, a name, a verified badge and a follow button, and opens a user's
 * home screen when the row is tapped. A parallel followStates list, rebuilt in setUsers from each
 * user's follow relation, decides which follow image each row shows. A tap on the follow button
 * updates that list in place. The follow request itself goes to the OnAttentionListener set
 * through setListener; the adapter only changes the stored state and the image.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.weibo.bean.FindPersonData;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private List<FindPersonData.DataBean> users = new ArrayList<FindPersonData.DataBean>();
    /**
     * Holds one entry per user at the same index; bind reads the follow state from here rather
     * than from the bean, so a tap's change survives rebinding.
     */
    private List<Boolean> followStates = new ArrayList<>();
    public OnAttentionListener listener;

    public FindPersonAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnAttentionListener listener) {
        this.listener = listener;
    }

    /**
     * followStates is rebuilt on each call, so its indexes match the new users list.
     */
    public void setUsers(List<FindPersonData.DataBean> users) {
        // A null list keeps both the current users and their follow states, and the rows are still
        // rebound.
        if(null != users) {
            this.users = users;
            followStates.clear();
            for (int i =0;i<users.size();i++){
                // For example, users [A followed, B not followed] give followStates [true, false].
                followStates.add(users.get(i).isBoolFollowRelation());
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       final FindPersonViewHolder viewHolder=(FindPersonViewHolder)holder;
        // Positions map one to one onto users; there is no header row.
        viewHolder.bind(users.get(position),position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent here.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_top,parent,false);
        return new FindPersonViewHolder(view);
    }


    public class FindPersonViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView iconView;
        private ImageView attentionView;
        private ImageView verifiedView;

        public FindPersonViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.iv_img);
            iconView = (TextView) itemView.findViewById(R.id.iv_icon);
            attentionView = (ImageView) itemView.findViewById(R.id.tv_att);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            verifiedView = (ImageView) itemView.findViewById(R.id.profile_verified);
        }
        public void bind(final FindPersonData.DataBean user, final int position) {
            // iconView is hidden on every bind.
            iconView.setVisibility(View.GONE);
            // Both branches set the image because a recycled view keeps whatever image it showed
            // last.
            if(followStates.get(position)) {
                attentionView.setImageResource(R.mipmap.weibo_attentioned);
            }else{
                attentionView.setImageResource(R.mipmap.weibo_attention);
            }
            if ( user.isBoolCertifica()) {
                verifiedView.setVisibility(View.VISIBLE);
            }else{
                verifiedView.setVisibility(View.GONE);
            }
            // A null or empty nickname shows the fixed fallback text instead.
            nameView.setText((user.getNikeName() != null && !TextUtils.isEmpty(user.getNikeName().toString())) ? user.getNikeName().toString() : "未知");
            // The avatar is cleared when there is no URL, so a recycled view does not show the
            // previous user's picture.
            if (user.getPhotoUrl() != null && !TextUtils.isEmpty(user.getPhotoUrl())) {
                BaseApplinaction.context
                        .display(avatarView, user.getPhotoUrl());
            } else {
                avatarView.setImageDrawable(null);
            }
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when this row is not yet followed and a listener is set. The state
                    // is set to true before the self check, so on a given row the request or the
                    // toast happens at most once until setUsers rebuilds the states.
                    if (!followStates.get(position) && null != listener) {
                        followStates.set(position,true);
                        if(user.getUserId() == PublicResource.getInstance().getUserId()){
                            ToastUtil.showLong(context, "不能关注自己");
                        }else {
                            // Passes the user id as a decimal string, the button view and the row
                            // position; the image switches at once without waiting for the
                            // listener's result.
                            listener.onAttention(user.getUserId() + "", attentionView, position);
                            attentionView.setImageResource(R.mipmap.weibo_attentioned);
                        }
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped user's home screen with the "weibo" source tag.
                    context.startActivity(NewUserHomeActivity.createIntent(context,user.getUserId(),"weibo"));
                }
            });
        }

    }
    /**
     * Called once per follow tap that passes the checks in bind.
     */
    public interface OnAttentionListener {
        void onAttention(String userId, ImageView bt, int position);
    }


}
