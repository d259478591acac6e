/*
 * Shows the stored friend requests and resets their unread count. The list is read once through
 * ShakeApplyMessageDao and handed to ShakeFriendsMsgAdapter, and the count is zeroed after the
 * list is bound.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chatuidemo.adapter.ShakeFriendsMsgAdapter;
import com.hyphenate.chatuidemo.db.ShakeApplyMessageDao;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 新朋友: the friend requests that came in, the latest first, each to accept or refuse; opening it
 * marks them seen.
 */
public class NewFriendsMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("新朋友");
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ShakeApplyMessageDao dao = new ShakeApplyMessageDao(this);
        // One read when the screen opens. Requests that arrive while the screen is open do not
        // appear until it is opened again.
        List<ShakeInviteMessage> msgs = dao.getShakeMessagesList();
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new ShakeFriendsMsgAdapter(this, 1, msgs));
        // The count is zeroed on opening, whether or not any request is acted on.
        dao.saveShakeUnreadMessageCount(0);
    }
}
