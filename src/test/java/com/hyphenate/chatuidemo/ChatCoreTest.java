package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat core (DemoHelper, its database and helpers) over the IM stand-in, as the login screens drive it;
 * BaseApplinaction has run DemoHelper.init.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

    /** What StartActivity.login does: remember the user, open its database, log in to IM. */
    private void login(String userId) {
        PreferenceManager.getInstance().setCurrentUserName(userId);
        DemoDBManager.getInstance().closeDB();
        EMClient.getInstance().login(userId, "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** What the settings screen does on logout. */
    private void logout() {
        EMClient.getInstance().logout(true);
        DemoHelper.getInstance().reset();
    }

    @Test
    public void sentMessageReachesReceiverConversationListenerAndUnreadCount() {
        final List<EMMessage> received = new ArrayList<EMMessage>();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
            }

            public void onCmdMessageReceived(List<EMMessage> messages) {
            }
        });

        login("1");
        EMMessage sent = EaseCommonUtils.createExpressionMessage("2", "鼓掌", "em_1");
        EMClient.getInstance().chatManager().sendMessage(sent);
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("2").getAllMsgCount());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        logout();

        login("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("1");
        assertEquals(1, conversation.getUnreadMsgCount());
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        EMMessage message = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, message.direct());
        assertEquals("[鼓掌]", EaseCommonUtils.getMessageDigest(message, RuntimeEnvironment.getApplication()));
        assertEquals("em_1", message.getStringAttribute("em_expression_id", null));

        conversation.markAllMessagesAsRead();
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }
}
