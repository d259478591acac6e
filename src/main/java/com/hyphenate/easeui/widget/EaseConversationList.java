/*
 * A ListView that shows conversations through EaseConversationAdapter, bound to a list its owner
 * keeps and refills; refresh only redraws from that list. init must come first: before it, refresh
 * and selectionPosUnread do nothing.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.List;

/**
 * The list of conversations: one row per conversation, the latest first.
 */
public class EaseConversationList extends ListView {
    public EaseConversationAdapter adapter;

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        adapter = new EaseConversationAdapter(getContext(), conversationList);
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        // Positions include the drift-bottle row when it is shown, so position 0 may give null.
        return adapter.getItem(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Scrolls to the next conversation after the first visible one that holds unread messages. */
    public void selectionPosUnread() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = getFirstVisiblePosition();
        // Visits every position once, starting after the first visible one and wrapping around.
        // With 5 rows and first visible 3, it checks 4, 0, 1, 2, then 3. An empty list skips the
        // loop, so the modulo never divides by zero.
        for (int i = 1; i <= count; i++) {
            int position = (first + i) % count;
            EMConversation conversation = adapter.getItem(position);
            // The bottle row gives null and is skipped.
            if (conversation != null && conversation.getUnreadMsgCount() > 0) {
                setSelection(position);
                return;
            }
        }
    }
}
