package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowShare;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chat jobs through their screens over the IM stand-in: users take turns on the one device,
 * logging in as the app's login screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private void login(String userId) {
        EMClient.getInstance().logout(true);
        DemoHelper.getInstance().reset();
        PreferenceManager.getInstance().setCurrentUserName(userId);
        PreferenceManager.getInstance().setCurrentUserNick("user" + userId);
        EMClient.getInstance().login(userId, "p" + userId, new EMCallBack() {
            public void onSuccess() {
                DemoHelper.getInstance().asyncFetchGroupsFromServer(null);
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void befriend(String a, String b) throws Exception {
        login(a);
        EaseRestHelper.getInstance().addContact(b, "", null);
        login(b);
        EMClient.getInstance().contactManager().acceptInvitation(a);
        login(a);
        EMClient.getInstance().contactManager().acceptInvitation(b);
    }

    private ChatActivity openChat(String userId, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", userId).putExtra("chatType", chatType);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private Object row(Activity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void textAndPictureReachTheFriendUnread() throws Exception {
        login("1");
        ChatActivity chat = openChat("2", 1);
        send(chat, "你好");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        new FileOutputStream(picture).close();
        chat.findViewById(R.id.btn_picture).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(row(chat, 0) instanceof EaseChatRowText);
        assertTrue(row(chat, 1) instanceof EaseChatRowImage);

        login("2");
        assertEquals(2, EMClient.getInstance().chatManager().getConversation("1").getUnreadMsgCount());
        ConversationListFragment list = new ConversationListFragment();
        Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        android.view.View first = list.conversationListView.getAdapter().getView(0, null, list.conversationListView);
        assertEquals("user1", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.unread_msg_number)).getText().toString());

        ChatActivity seen = openChat("1", 1);
        assertEquals("你好", ((TextView) ((android.view.View) row(seen, 0)).findViewById(R.id.tv_chatcontent)).getText().toString());
        assertTrue(row(seen, 1) instanceof EaseChatRowImage);
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("1").getUnreadMsgCount());
    }

    @Test
    public void groupOfTwoFriendsReceivesTheMessage() throws Exception {
        befriend("1", "2");
        befriend("1", "3");
        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class).setup().get();
        ListView contacts = (ListView) pick.findViewById(R.id.list);
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            contacts.getAdapter().getView(i, null, contacts);
            contacts.performItemClick(null, i, i);
        }
        pick.findViewById(R.id.right_layout).performClick();
        assertEquals(19, shadowOf(pick).getResultCode());
        String groupId = DemoDBManager.getInstance().getGroups().get(0).getHwlmGroupId();
        assertEquals(3, DemoDBManager.getInstance().getGroup(groupId).getMemberCount());

        send(openChat(groupId, 2), "大家好");
        for (String member : new String[]{"2", "3"}) {
            login(member);
            EMMessage received = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
            assertEquals("1", received.getFrom());
            assertEquals(EMMessage.ChatType.GroupChat, received.getChatType());
            assertNotNull(DemoDBManager.getInstance().getGroup(groupId));
        }
    }

    @Test
    public void groupNeedsAMember() {
        login("1");
        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class).setup().get();
        pick.findViewById(R.id.right_layout).performClick();
        assertTrue(EMClient.getInstance().groupManager().getAllGroups().isEmpty());
    }

    @Test
    public void friendRequestIsAcceptedOnNewFriends() throws Exception {
        login("2");
        EaseRestHelper.getInstance().addContact("1", "url: nick:Bob", null);
        login("1");
        NewFriendsMsgActivity requests = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", ((com.hyphenate.chatuidemo.domain.ShakeInviteMessage) list.getAdapter().getItem(0)).getFrom());
    }

    @Test
    public void sharedVideoForwardedIntoChatShowsAsShareRow() throws Exception {
        befriend("1", "2");
        Bundle share = new Bundle();
        share.putString("share_title", "好看的舞");
        share.putString("share_type", "2");
        share.putString("share_value", "77");
        BaseApplinaction.innerShareExtras = share;
        ForwardMessageActivity forward = Robolectric.buildActivity(ForwardMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardMessageActivity.class).putExtra("forward_msg_id", "-1")).setup().get();
        ListView contacts = (ListView) forward.findViewById(R.id.list);
        contacts.performItemClick(null, 0, 0);
        Intent picked = shadowOf(forward).getResultIntent();
        assertEquals("2", picked.getStringExtra("toChatUsername"));

        com.lannetix.view.ShareInnerDialog dialog = new com.lannetix.view.ShareInnerDialog(openChat("2", 1), "2", 1);
        dialog.show();
        dialog.findViewById(R.id.my_dialog_queren).performClick();
        login("2");
        EMMessage received = EMClient.getInstance().chatManager().getConversation("1").getLastMessage();
        assertEquals("share", received.getStringAttribute("msg_type", ""));
        assertTrue(row(openChat("1", 1), 0) instanceof EaseChatRowShare);
    }
}
