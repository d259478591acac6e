/*
 * Shows the conversation list and opens the chat for a tapped row. onCreateView inflates the
 * layout and keeps the list view, and onActivityCreated binds the base fragment's conversationList
 * to it and installs the click handler. refresh() reloads the base fragment first and then the
 * view. It runs once on creation and again on every resume.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.lannetix.lannetix.R;

/**
 * The conversation list of the messages tab (and of the bottle screen); a row opens the chat.
 */
public class ConversationListFragment extends EaseConversationListFragment {
    /**
     * Stays null until onCreateView has run, which is why refresh() checks it before use.
     */
    public EaseConversationList conversationListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        conversationListView = (EaseConversationList) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The data comes from the base fragment's conversationList, so the view shows whatever the
        // base class loaded. init has to run before the first refresh below.
        conversationListView.init(conversationList);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                // If the view yields no conversation for the tapped position, the tap is ignored
                // and no chat screen opens.
                if (conversation == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", conversation.conversationId());
                // Only group conversations get chatType 2. Any other conversation type starts
                // ChatActivity without a chatType extra, leaving the choice to that activity's own
                // default.
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    intent.putExtra("chatType", 2);
                }
                startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps unread counts and last messages current after the user
        // comes back from a chat.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // refresh() is public, so it can be called before onCreateView has set the field. In that
        // case only the base data is reloaded.
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }
}
