/*
 * Lets the user build a group chat from their contacts. The contacts come from DemoDBManager once
 * in onCreate. Ticks are tracked twice: in the adapter's cks map of per-id checkboxes, and in
 * picked, which the row click handler keeps in step. The title bar's confirm button calls
 * createGroup, which names the group, creates it through the Hyphenate group manager, starts a
 * background group refresh and returns result code 19.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊: the user ticks contacts ("friendId" comes ticked) and creates a group of them; the
 * group is named after its members.
 */
public class GroupPickContactsActivity extends BaseActivity {
    private EaseContactAdapter contactAdapter;
    private final List<FriendList.DataBean.MyFriendMemberBean> contactList = new ArrayList<FriendList.DataBean.MyFriendMemberBean>();
    /**
     * Picked user ids as strings, in the order they were ticked. This list alone decides the
     * members of the new group.
     */
    private final List<String> picked = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_pick_contacts);
        // -1 means no friendId extra was passed, so nothing starts out ticked.
        int friendId = getIntent().getIntExtra("friendId", -1);
        if (friendId != -1) {
            picked.add(String.valueOf(friendId));
        }

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("发起群聊");
        titleBar.setRightText("确定");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });

        // A one-time snapshot of the stored contacts. Contacts added later do not show until the
        // activity is recreated.
        contactList.addAll(DemoDBManager.getInstance().getContactList().values());
        ListView listView = (ListView) findViewById(R.id.list);
        contactAdapter = new EaseContactAdapter(this, R.layout.ease_row_contact, contactList);
        contactAdapter.setChecke(true);
        // Each pre-picked id gets a ticked checkbox in cks before the list is bound, so the row
        // for that id shows as checked.
        for (String id : picked) {
            // ticked once the row is shown
            contactAdapter.cks.put(id, new CheckBox(this));
            contactAdapter.cks.get(id).setChecked(true);
        }
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key is the user id turned into a string, the same form used in picked and in
                // cks.
                String username = String.valueOf(contactList.get(position).getUserId());
                CheckBox checkBox = contactAdapter.cks.get(username);
                // The tap flips the checkbox and then mirrors its new state into picked. Ticking
                // adds the id once and unticking removes it, so picked follows the checkboxes.
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    picked.add(username);
                } else {
                    picked.remove(username);
                }
            }
        });
    }

    private void createGroup() {
        // A group with no picked members is not created. The toast asks the user to choose members
        // first.
        if (picked.isEmpty()) {
            Toast.makeText(this, "请选择群成员", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name starts with the user's own nickname, or the stored username when the nickname
        // is empty. Each picked contact is then appended with "、", in contact-list order, using
        // their name or their id if the name is empty. For example, nickname Ann with picked
        // contacts Bo and an unnamed 42 gives "Ann、Bo、42".
        StringBuilder name = new StringBuilder(TextUtils.isEmpty(PublicResource.getInstance().getNickName())
                ? PreferenceManager.getInstance().getCurrentUsername() : PublicResource.getInstance().getNickName());
        for (FriendList.DataBean.MyFriendMemberBean user : contactList) {
            if (picked.contains(String.valueOf(user.getUserId()))) {
                name.append("、").append(user.getName().length() == 0 ? String.valueOf(user.getUserId()) : user.getName());
            }
        }
        EMGroupOptions options = new EMGroupOptions();
        // The group is private, and its members may invite others.
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        try {
            // The member array is built from picked, not from contactList. A pre-picked friendId
            // that is not among the contacts still joins the group but adds nothing to its name.
            // On a HyphenateException the toast shows and the activity stays open, so the user can
            // try again.
            EMClient.getInstance().groupManager().createGroup(name.toString(), "", picked.toArray(new String[picked.size()]), "", options);
        } catch (HyphenateException e) {
            Toast.makeText(this, "创建群组失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The group refresh is started without a callback, and the caller receives result code 19
        // right away.
        DemoHelper.getInstance().asyncFetchGroupsFromServer(null);
        setResult(19);
        finish();
    }
}
