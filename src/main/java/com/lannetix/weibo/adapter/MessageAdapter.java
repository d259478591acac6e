/*
 * Lists message notices in a RecyclerView, one row per WeiBoMessageListBean. Every row shows the
 * same fixed title, a time formatted as month-day hour:minute, and a text whose leading nickname
 * is highlighted in red. Only follow notices, with source "1", open the new-followers screen when
 * tapped. All other rows are left without a click action.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;
import com.lannetix.weibo.bean.WeiBoMessageListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    private List<WeiBoMessageListBean> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current list in place but still calls notifyDataSetChanged. A
     * non-null list is kept by reference and not copied.
     */
    public void setMessages(List<WeiBoMessageListBean> messages) {
        if (messages != null) {
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bind(messages.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo_message, parent, false);
        return new MessageViewHolder(v);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private TextView nameView;
        private TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        public void initViews(View view) {
            contentView = (TextView) view.findViewById(R.id.tv_content);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }

        public void bind(WeiBoMessageListBean data, int position) {

            nameView.setText("微博消息");

            // A new formatter is built for each bind. The pattern drops the year, so a time such
            // as 5 March 14:07 shows as "03-05 14:07".
            timeView.setText(TimeUtil.getTime(data.getCreateTime(), new SimpleDateFormat("MM-dd HH:mm")));

            // The null check comes first, so a missing source falls through to the generic branch
            // instead of throwing.
            if (data.getMessageSouce() != null && data.getMessageSouce().equals("1")) {
                // The highlight runs from index 0 for the length of the nickname. For the nickname
                // "Ann", characters 0 to 3 turn red and the appended follow text keeps its default
                // color.
                contentView.setText(StringUtils.getHighLightText(data.getNickName() + "关注了你", Color.parseColor("#ff0000"), 0, data.getNickName().length()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the follower list for the logged-in user, not for the sender,
                        // passing the "fs" mode string.
                        context.startActivity(WeiBoNewFollowActivity.newIntent(context, PublicResource.getInstance().getUserId(), "fs"));
                    }
                });
            } else {
                contentView.setText(StringUtils.getHighLightText(data.getNickName() + data.getMessageContent(), Color.parseColor("#ff0000"), 0, data.getNickName().length()));
                // Holders are recycled, so the listener must be cleared here. Otherwise a
                // non-follow row could keep the follow-screen click left over from an earlier
                // bind.
                itemView.setOnClickListener(null);
            }

        }
    }

}
