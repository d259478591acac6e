/*
 * Shows the locally stored contacts in an EaseContactList and opens ChatActivity for a tapped row.
 * The row's user id is passed as the string extra "userId". refresh reloads the list from
 * DemoDBManager and redraws the view when it exists. Outside callers may call refresh before or
 * after the view is created.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.widget.EaseContactList;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends list of the messages tab, from the contacts stored locally; a row opens the chat.
 */
public class ContactListFragment extends Fragment {
    public EaseContactList contactListLayout;
    /**
     * Final, so the same list object stays in use for the fragment's whole lifetime, and refresh
     * only clears and refills it.
     */
    private final List<FriendList.DataBean.MyFriendMemberBean> contactList = new ArrayList<FriendList.DataBean.MyFriendMemberBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_contact_list, container, false);
        contactListLayout = (EaseContactList) view.findViewById(R.id.contact_list);
        contactListLayout.init(contactList);
        contactListLayout.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index into this list, so the rows shown must
                // follow this list's order.
                FriendList.DataBean.MyFriendMemberBean user = contactList.get(position);
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", String.valueOf(user.getUserId())));
            }
        });
        // This runs after contactListLayout is assigned, so the first load also redraws the view.
        refresh();
        return view;
    }

    /** Reloads the contacts from the local database. */
    public void refresh() {
        contactList.clear();
        // The values come from a HashMap, so their order is not defined between reloads.
        contactList.addAll(DemoDBManager.getInstance().getContactList().values());
        // Before onCreateView, only the data list is filled and nothing is redrawn.
        if (contactListLayout != null) {
            contactListLayout.refresh();
        }
    }
}
