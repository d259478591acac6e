/*
 * Lets the user pick one contact and returns it to the caller. onCreate sets up the title bar,
 * looks up several views, reads the dance-troupe groups and binds the stored contacts to an
 * EaseContactAdapter. A row tap goes through onListItemClick, which puts the user id under
 * "username" with RESULT_OK and finishes.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人: the contacts, an entry to the groups and one to the user's dance-troupe group (gid,
 * from danceGroups); a tap on a contact returns it.
 */
public class PickContactNoCheckboxActivity extends BaseActivity {
    /**
     * The fields are protected and filled in onCreate. Code that extends this activity can read
     * them once super.onCreate has returned.
     */
    protected EaseTitleBar easeTitleBar;
    protected EaseContactAdapter contactAdapter;
    protected List<FriendList.DataBean.MyFriendMemberBean> contactList = new ArrayList<FriendList.DataBean.MyFriendMemberBean>();
    protected CheckBox checkBox;
    protected View space;
    protected LinearLayout texts;
    protected HorizontalScrollView textsContain;
    protected View group_item;
    protected View dance_item;
    /**
     * The id of the first dance-troupe group. It stays null when the user has no such group.
     */
    protected String gid;
    protected List<FriendList.DataBean.MyGroupMemberListBean> danceGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_pick_contact_no_checkbox);
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        easeTitleBar.setTitle("选择联系人");
        easeTitleBar.setRightLayoutVisibility(View.GONE);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkBox = (CheckBox) findViewById(R.id.check_box);
        space = findViewById(R.id.space);
        texts = (LinearLayout) findViewById(R.id.texts);
        textsContain = (HorizontalScrollView) findViewById(R.id.texts_contain);
        group_item = findViewById(R.id.group_item);
        dance_item = findViewById(R.id.dance_item);

        danceGroups = DemoDBManager.getInstance().getDanceGroups();
        // Only the first dance group is used. With none, gid stays null and the row keeps whatever
        // name its layout gives it.
        if (!danceGroups.isEmpty()) {
            gid = danceGroups.get(0).getHwlmGroupId();
            ((TextView) findViewById(R.id.dance_name)).setText(danceGroups.get(0).getGroupName() == null ? "我的舞队群" : danceGroups.get(0).getGroupName().toString());
        }

        // A one-time snapshot of the stored contacts, shown in the map's value order.
        contactList.addAll(DemoDBManager.getInstance().getContactList().values());
        ListView listView = (ListView) findViewById(R.id.list);
        contactAdapter = new EaseContactAdapter(this, R.layout.ease_row_contact, contactList);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    /**
     * Protected so a subclass can replace what a tap does. Here the tapped contact's numeric id is
     * returned as a string, for example 1001 becomes "1001".
     */
    protected void onListItemClick(int position) {
        FriendList.DataBean.MyFriendMemberBean user = contactAdapter.getItem(position);
        setResult(RESULT_OK, new Intent().putExtra("username", String.valueOf(user.getUserId())));
        finish();
    }
}
