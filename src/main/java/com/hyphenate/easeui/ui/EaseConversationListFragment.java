package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the conversation list screens: keeps the logged-in user's conversations that hold
 * messages, the latest first; refresh() reloads them (subclasses show them).
 */
public class EaseConversationListFragment extends Fragment {
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();

    /**
     * refresh ui
     */
    public void refresh() {
        conversationList.clear();
        // Replaces the whole list, so subclasses must show it again after this call.
        conversationList.addAll(loadConversationList());
    }

    /**
     * load conversation list
     *
     * @return
     */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without messages are left out; the sort below reads each one's last
            // message.
            if (conversation.getAllMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation con1, EMConversation con2) {
                long time1 = con1.getLastMessage().getMsgTime();
                long time2 = con2.getLastMessage().getMsgTime();
                // Compares instead of subtracting, since a long difference cast to int could flip
                // sign; the later time sorts first.
                return time1 == time2 ? 0 : (time2 > time1 ? 1 : -1);
            }
        });
        return list;
    }
}
