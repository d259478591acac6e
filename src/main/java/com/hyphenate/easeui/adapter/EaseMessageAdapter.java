/*
 * Turns one conversation's messages into chat row views, choosing one of six row kinds from each
 * message's attributes and type. refresh copies the conversation's messages into the adapter's own
 * list, so newer messages appear only after another refresh. getItemViewType pairs the row kind
 * with the message direction, so ListView recycles a row only into the same kind and direction.
 * getView builds a row only when nothing is recycled, then rebinds it with setUpView.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRedPackage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowShare;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSystemMsg;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation as chat rows: the app's own rows (share, track, red packet,
 * system notice) by the message's attributes, else a text or picture row.
 */
public class EaseMessageAdapter extends BaseAdapter {
    /**
     * Row kinds; getItemViewType doubles each one and offsets it by direction.
     */
    private static final int ROW_TEXT = 0;
    private static final int ROW_IMAGE = 1;
    private static final int ROW_SHARE = 2;
    private static final int ROW_TRACK = 3;
    private static final int ROW_RED_PACKET = 4;
    private static final int ROW_SYSTEM = 5;

    private final Context context;
    /**
     * refresh reads whichever conversation this field holds at the time of the call.
     */
    public EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseMessageAdapter(Context context, EMConversation conversation) {
        this.context = context;
        this.conversation = conversation;
        // Loads the messages before the list first asks for the count.
        refresh();
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Reloads the conversation's messages. */
    public void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Six row kinds times two directions.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // Example: a received picture is kind 1, so its type is 1*2+1 = 3; a sent share row is
        // 2*2+0 = 4.
        return rowType(message) * 2 + (message.direct() == EMMessage.Direct.SEND ? 0 : 1);
    }

    /**
     * The checks run in this order and the first match wins, so a message with msg_type "share"
     * and is_money_msg true becomes a share row. Messages that match none of them become text rows
     * unless they are pictures.
     */
    private int rowType(EMMessage message) {
        if ("share".equalsIgnoreCase(message.getStringAttribute("msg_type", ""))) {
            return ROW_SHARE;
        }
        if (!TextUtils.isEmpty(message.getStringAttribute("msgtype", ""))) {
            return ROW_TRACK;
        }
        if (message.getBooleanAttribute("is_money_msg", false)) {
            return ROW_RED_PACKET;
        }
        if (!TextUtils.isEmpty(message.getStringAttribute("flag", ""))) {
            return ROW_SYSTEM;
        }
        return message.getType() == EMMessage.Type.IMAGE ? ROW_IMAGE : ROW_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // ListView hands back only a view of the same item type, so a recycled row already has the
        // class that rowType would choose.
        EaseChatRow row = (EaseChatRow) convertView;
        if (row == null) {
            switch (rowType(message)) {
                case ROW_SHARE:
                    row = new EaseChatRowShare(context, message, position, this);
                    break;
                case ROW_TRACK:
                    row = new EaseChatRowTrack(context, message, position, this);
                    break;
                case ROW_RED_PACKET:
                    row = new EaseChatRowRedPackage(context, message, position, this);
                    break;
                case ROW_SYSTEM:
                    row = new EaseChatRowSystemMsg(context, message, position, this);
                    break;
                case ROW_IMAGE:
                    row = new EaseChatRowImage(context, message, position, this);
                    break;
                default:
                    row = new EaseChatRowText(context, message, position, this);
                    break;
            }
        }
        // Runs for new and recycled rows alike, binding the current message, its position and the
        // click listener.
        row.setUpView(message, position, itemClickListener);
        return row;
    }
}
