/*
 * Wraps a ListView from its own layout and fills it with contact rows. init must run before
 * refresh has any effect.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.FriendList;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * The contact list widget: a list of contacts shown by EaseContactAdapter.
 */
public class EaseContactList extends RelativeLayout {
    protected ListView listView;
    protected EaseContactAdapter adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ease_widget_contact_list, this);
        // Looked up once here, so getListView returns the same list before and after init.
        listView = (ListView) findViewById(R.id.list);
    }

    public void init(List<FriendList.DataBean.MyFriendMemberBean> contactList) {
        // Each call makes a new adapter bound to the given list; later changes to that list show
        // after refresh.
        adapter = new EaseContactAdapter(getContext(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        // Before init there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        return listView;
    }
}
