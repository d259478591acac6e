/*
 * Lists the user's groups and acts on a tapped group in one of three modes, chosen by intent
 * extras. With desIdsG, taps toggle groups in a multi-select that the confirm button returns. With
 * "froward", the tapped group is either returned to the caller or handed to ChatActivity with the
 * message to forward. Otherwise a tap opens the group chat. onResume reloads the group list from
 * DemoDBManager each time, and row checkboxes are redrawn from desIdsG on every bind.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the user's groups ("isDanceHomeInto": those of the dance troupe); a tap opens the group's
 * chat. Picking for a forward ("froward"), the group is returned or the message forwarded into it;
 * with "desIdsG" several groups are picked, together with "psize" contacts at most 9.
 */
public class GroupsActivity extends BaseActivity {
    /**
     * The live instance, so other code can reach it. onDestroy clears it only while it still
     * points at this activity.
     */
    public static GroupsActivity instance;

    private final List<FriendList.DataBean.MyGroupMemberListBean> groups = new ArrayList<FriendList.DataBean.MyGroupMemberListBean>();
    private ArrayAdapter<FriendList.DataBean.MyGroupMemberListBean> adapter;
    /**
     * The picked group ids and their display names, kept as parallel lists. A null desIdsG means
     * the screen is not in multi-select mode.
     */
    private ArrayList<String> desIdsG;
    private ArrayList<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_fragment_groups);
        instance = this;
        desIdsG = getIntent().getStringArrayListExtra("desIdsG");
        names = getIntent().getStringArrayListExtra("names");

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("群聊");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (desIdsG != null) {
            titleBar.setRightText("确定");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming returns both lists, as edited by the taps, under result code
                    // 39297.
                    setResult(39297, new Intent().putStringArrayListExtra("names", names).putStringArrayListExtra("desIdsG", desIdsG));
                    finish();
                }
            });
        } else {
            titleBar.setRightLayoutVisibility(View.GONE);
        }

        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<FriendList.DataBean.MyGroupMemberListBean>(this, R.layout.em_row_group, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.em_row_group, parent, false);
                }
                FriendList.DataBean.MyGroupMemberListBean group = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(nameOf(group));
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                checkBox.setVisibility(desIdsG != null ? View.VISIBLE : View.GONE);
                // The checkbox is set from desIdsG each time a row is bound. This is why
                // notifyDataSetChanged after a toggle is enough to update the ticks.
                checkBox.setChecked(desIdsG != null && desIdsG.contains(group.getHwlmGroupId()));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGroupClick(groups.get(position));
            }
        });
    }

    private static String nameOf(FriendList.DataBean.MyGroupMemberListBean group) {
        // Falls back to the group id when the group has no name. The same string is added to and
        // removed from names, so both uses must agree.
        return group.getGroupName() == null ? group.getHwlmGroupId() : group.getGroupName().toString();
    }

    private void onGroupClick(FriendList.DataBean.MyGroupMemberListBean group) {
        String groupId = group.getHwlmGroupId();
        if (desIdsG != null) {
            // A second tap on a picked group unpicks it and drops its name as well.
            if (desIdsG.contains(groupId)) {
                desIdsG.remove(groupId);
                names.remove(nameOf(group));
            } else if (desIdsG.size() + getIntent().getIntExtra("psize", 0) >= 9) {
                Toast.makeText(this, "最多添加9个联系人/群", Toast.LENGTH_SHORT).show();
            } else {
                desIdsG.add(groupId);
                names.add(nameOf(group));
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (getIntent().getBooleanExtra("froward", false)) {
            String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
            // For these two message ids no chat is opened. The group id and type 2 go back to the
            // caller under result code 0x8761.
            if ("-1".equalsIgnoreCase(forwardMsgId) || "gameLobby".equalsIgnoreCase(forwardMsgId)) {
                setResult(0x8761, new Intent().putExtra("toChatUsername", groupId).putExtra("type", 2));
                finish();
                return;
            }
            // Any other forward opens the group chat with the message id and file path, then
            // closes this screen with result code 34578.
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("userId", groupId)
                    .putExtra("chatType", 2)
                    .putExtra("forward_msg_id", forwardMsgId)
                    .putExtra("filePath", getIntent().getStringExtra("filePath")));
            setResult(34578);
            finish();
            return;
        }
        // Plain browsing opens the chat and leaves this list on the back stack.
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", groupId).putExtra("chatType", 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the reload keeps groups from being listed twice when the activity
        // resumes again. The adapter already exists here because onCreate built it.
        groups.clear();
        groups.addAll(getIntent().getBooleanExtra("isDanceHomeInto", false)
                ? DemoDBManager.getInstance().getDanceGroups() : DemoDBManager.getInstance().getGroups());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // A newer GroupsActivity may have replaced instance already. Clearing it without this
        // check would lose that reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
