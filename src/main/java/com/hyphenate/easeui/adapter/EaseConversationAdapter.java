/*
 * Builds the conversation list rows from a list it shares with its owner, plus an optional
 * drift-bottle row placed first while bottleMessage is set. getCount and getItem shift positions
 * by that extra row, and getView treats a null item as the bottle row, which opens
 * MyBottleActivity when clicked. A conversation row takes its name and avatar from the stored
 * group, from the contact helpers, or from attributes the last message carries. Callers set
 * bottleMessage and then call showMyBottle so the count is worked out again.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.lannetix.activity.MyBottleActivity;
import com.lannetix.lannetix.R;

import java.util.Date;
import java.util.List;

/**
 * Rows of the conversation list: the peer's or group's avatar and name, the last message, its time
 * and the unread count. When a drift-bottle reply has come in (bottleMessage), a first row leads
 * to the user's bottles.
 */
public class EaseConversationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied, so the owner can clear and refill it and then call
     * notifyDataSetChanged.
     */
    private final List<EMConversation> conversationList;
    /**
     * Null means no bottle row; while it is set, every conversation's position moves down by one.
     */
    public EMMessage bottleMessage;

    public EaseConversationAdapter(Context context, List<EMConversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
    }

    private int bottleRows() {
        return bottleMessage == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return conversationList.size() + bottleRows();
    }

    @Override
    public EMConversation getItem(int position) {
        // Example: with bottleMessage set and three conversations, getCount is 4; position 0
        // becomes -1 and yields null (the bottle row), and position 1 becomes 0 and yields the
        // first conversation.
        position -= bottleRows();
        return position >= 0 && position < conversationList.size() ? conversationList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_history, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);

        EMConversation conversation = getItem(position);
        // Only the bottle row gives a null item here, because getItem returns null only below zero
        // or past the end.
        if (conversation == null) {
            name.setText("漂流瓶");
            avatar.setImageResource(R.mipmap.ico_default_portrait);
            message.setText(EaseCommonUtils.getMessageDigest(bottleMessage, context));
            time.setText(DateUtils.getTimestampString(new Date(bottleMessage.getMsgTime())));
            // INVISIBLE rather than GONE keeps the row's layout the same as on conversation rows.
            unread.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyBottleActivity.class));
                }
            });
            return convertView;
        }
        // A recycled view may still hold the bottle row's listener. Setting any listener, even
        // null, makes a view clickable, so clickable is reset too and the list's own item click
        // handling reaches conversation rows.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);

        String username = conversation.conversationId();
        EMMessage lastMessage = conversation.getLastMessage();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            FriendList.DataBean.MyGroupMemberListBean group = DemoDBManager.getInstance().getGroup(username);
            // Falls back to the conversation id when no group is stored or the group has no name.
            name.setText(group != null && group.getGroupName() != null ? group.getGroupName().toString() : username);
            if (group != null && !TextUtils.isEmpty(group.getGrouppic())) {
                Glide.with(context).load(group.getGrouppic()).placeholder(R.mipmap.ico_default_portrait).into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.ico_default_portrait);
            }
        } else if (EaseUserUtils.getUserInfo(username) != null || lastMessage.direct() == EMMessage.Direct.SEND) {
            EaseUserUtils.setUserAvatar(context, username, avatar);
            EaseUserUtils.setUserNick(username, name);
        } else {
            // a stranger: the name and picture its messages carry
            name.setText(lastMessage.getStringAttribute("nickname", username));
            String picurl = lastMessage.getStringAttribute("picurl", "");
            if (!TextUtils.isEmpty(picurl)) {
                Glide.with(context).load(picurl).placeholder(R.mipmap.ico_default_portrait).into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.ico_default_portrait);
            }
        }
        message.setText(EaseCommonUtils.getMessageDigest(lastMessage, context));
        time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        // The badge is set or hidden on every call, because the view may be recycled from a row
        // that showed a count.
        int unreadCount = conversation.getUnreadMsgCount();
        if (unreadCount > 0) {
            unread.setText(String.valueOf(unreadCount));
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /** Shows the drift-bottle row for the reply in bottleMessage. */
    public void showMyBottle() {
        // Reruns getCount, so the bottle row appears or goes away to match bottleMessage at the
        // time of the call.
        notifyDataSetChanged();
    }

    /** Keeps the id of the last drift-bottle reply for the next start. */
    public void saveBottleMessageInfo() {
        // Stores the message id, or an empty string when bottleMessage is null.
        PreferenceManager.getInstance().setBottleMsgInfo(bottleMessage == null ? "" : bottleMessage.getMsgId());
    }
}
