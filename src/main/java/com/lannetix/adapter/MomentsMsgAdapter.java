/*
 * Lists moments messages with avatar, nickname, content and time. Rows are inflated against the
 * parent without attaching, and a ViewHolder in the row tag avoids repeated lookups. addMessages
 * appends to the shared list. getCount reads the list directly, so the list must not be null.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.moments.MomentsMsgBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 朋友圈消息列表：头像、昵称、内容、时间
 */
public class MomentsMsgAdapter extends BaseAdapter {
    private Context context;
    private List<MomentsMsgBean> messages;

    public MomentsMsgAdapter(Context context, List<MomentsMsgBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The parameter shadows the field, hence this.messages. The held list must be mutable, and the
     * new rows appear only after notifyDataSetChanged.
     */
    public void addMessages(List<MomentsMsgBean> messages) {
        this.messages.addAll(messages);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row root's layout_ attributes
            // resolve against the list without adding the row twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_msg, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.moments_msg_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.moments_msg_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.moments_msg_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.moments_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MomentsMsgBean message = messages.get(position);
        // The avatar load is issued on every bind, so a reused row switches to this message's
        // picture. The create time is shown as the string it arrives in.
        GlideDisPlay.display(holder.avatarView, message.getPicUrl());
        holder.nameView.setText(message.getNickName());
        holder.contentView.setText(message.getContent());
        holder.timeView.setText(message.getCreateTime());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
    }
}
