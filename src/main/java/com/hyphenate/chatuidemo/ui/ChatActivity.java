/*
 * Runs one chat screen. onCreate works out the peer from the intent, opens or creates the IM
 * conversation, seeds a drift-bottle message when needed, wires the buttons, and then performs any
 * forward or preset send the intent asks for. Every outgoing message goes through sendMessage,
 * which stamps the sender's nickname and avatar, sets the group chat type when needed, sends
 * through the IM client and refreshes the list. toChatUsername is public and static, so it holds
 * the peer of whichever chat was opened last, and onResume restores it from this screen's
 * conversation. The message listener is added in onResume and removed in onStop, and picked
 * pictures and red packets come back through onActivityResult.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.activity.RedPackageSendGroup;
import com.lannetix.activity.RedPackageSendSingle;
import com.lannetix.entivity.DriftLocalConversationEnetity;
import com.lannetix.lannetix.R;

import java.io.File;
import java.util.List;

/**
 * 聊天页面: the messages with one user ("userId"; "kf" is the service account "admin") or one
 * group ("chatType" 2), sending text and pictures. "forward_msg_id" forwards a message (or "-2"
 * the picture at "filePath") into this chat on opening, "dance_send_msg" sends that text. 红包 opens
 * the red packet screen, whose result (39303) is sent as a red packet message. "bottle" is a picked
 * drift bottle, shown as its thrower's first message.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    /**
     * Points at the most recently created chat screen; onDestroy clears it only while it still
     * refers to this screen, so an older screen closing does not wipe a newer one.
     */
    public static ChatActivity activityInstance;
    /**
     * Static, so opening a second chat overwrites the first chat's peer until its onResume resets
     * it.
     */
    public static String toChatUsername;

    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_RED_PACKET = 4;

    private int chatType;
    private EMConversation conversation;
    private EaseMessageAdapter messageAdapter;
    private EaseTitleBar titleBar;
    private ListView listView;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        // 1 (the default) is a one-to-one chat; only the value 2 is treated as a group anywhere
        // below.
        chatType = getIntent().getIntExtra("chatType", 1);
        // The kf flag takes priority over any userId extra.
        toChatUsername = getIntent().getBooleanExtra("kf", false) ? "admin" : getIntent().getStringExtra("userId");

        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.list);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        Button sendButton = (Button) findViewById(R.id.btn_send);
        Button pictureButton = (Button) findViewById(R.id.btn_picture);

        // The last argument, true, asks the IM client to create the conversation when it does not
        // exist, which is why conversation is used below without a null check.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        // a picked drift bottle ("bottle") opens its conversation with the bottle's text from its thrower
        DriftLocalConversationEnetity bottle = getIntent().getParcelableExtra("bottle");
        // Only an empty conversation gets the bottle text, so reopening the same bottle does not
        // add it a second time.
        if (bottle != null && conversation.getAllMsgCount() == 0) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(toChatUsername);
            // A bottle that is not text shows the placeholder "[语音]" instead of its content.
            message.addBody(new EMTextMessageBody(bottle.isText() ? bottle.getContext() : "[语音]"));
            EMClient.getInstance().chatManager().saveMessage(message);
        }
        // The adapter is built after the bottle message is saved, so the first refresh already
        // includes it.
        messageAdapter = new EaseMessageAdapter(this, conversation);
        listView.setAdapter(messageAdapter);

        setUpTitleBar();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Empty input sends nothing and leaves the box untouched.
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content);
                    editText.setText("");
                }
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_LOCAL);
            }
        });
        findViewById(R.id.btn_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member count comes from the stored group; a one-to-one chat, or a group that
                // is not stored, passes 0.
                FriendList.DataBean.MyGroupMemberListBean group = DemoDBManager.getInstance().getGroup(toChatUsername);
                startActivityForResult(new Intent(ChatActivity.this, chatType == 2 ? RedPackageSendGroup.class : RedPackageSendSingle.class)
                        .putExtra("username", toChatUsername)
                        .putExtra("groupCount", group == null ? 0 : group.getMemberCount()), REQUEST_CODE_RED_PACKET);
            }
        });
        // the server's red packet switch (stored by home) shows or hides 红包
        findViewById(R.id.btn_red_packet).setVisibility(PreferenceManager.getInstance().getRedSwitch() ? View.VISIBLE : View.GONE);

        // Forwarding and the preset dance text run only after the adapter exists, because every
        // send refreshes the list.
        String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        if (!TextUtils.isEmpty(forwardMsgId)) {
            forwardMessage(forwardMsgId);
        }
        // Needs both the dance_send flag and a non-empty dance_send_msg.
        if (getIntent().getBooleanExtra("dance_send", false) && !TextUtils.isEmpty(getIntent().getStringExtra("dance_send_msg"))) {
            sendTextMessage(getIntent().getStringExtra("dance_send_msg"));
        }
        refreshSelectLast();
    }

    private void setUpTitleBar() {
        if (chatType == 2) {
            // The group title falls back in order: stored group name, then the IM client's group
            // name, then the raw group id.
            final FriendList.DataBean.MyGroupMemberListBean group = DemoDBManager.getInstance().getGroup(toChatUsername);
            EMGroup imGroup = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            titleBar.setTitle(group != null && group.getGroupName() != null ? group.getGroupName().toString()
                    : imGroup != null ? imGroup.getGroupName() : toChatUsername);
            titleBar.setRightText("群成员");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChatActivity.this, GroupAllUserActivity.class)
                            .putExtra("groupId", toChatUsername)
                            .putExtra("qzId", group == null ? "" : String.valueOf(group.getUserId())));
                }
            });
        } else {
            FriendList.DataBean.MyFriendMemberBean user = EaseUserUtils.getUserInfo(toChatUsername);
            EMMessage last = conversation.getLastMessage();
            // The one-to-one title falls back in order: stored contact name, then the nickname
            // attribute of the last message if it was received, then the username.
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                titleBar.setTitle(user.getName());
            } else if (last != null && last.direct() == EMMessage.Direct.RECEIVE) {
                // A received message carries this attribute because sendMessage stamps "nickname"
                // on every outgoing message.
                titleBar.setTitle(last.getStringAttribute("nickname", toChatUsername));
            } else {
                titleBar.setTitle(toChatUsername);
            }
            titleBar.setRightText("设置");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChatActivity.this, ChatSetActivity.class).putExtra("userId", toChatUsername));
                }
            });
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the peer from this conversation, because another chat screen may have
        // overwritten the static field while this one was hidden.
        toChatUsername = conversation.conversationId();
        // Added here and removed in onStop, so only the visible screen reacts; the refresh then
        // shows anything that arrived while the screen was stopped.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshSelectLast();
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            // A path that cannot be resolved, or a file that no longer exists, sends nothing.
            if (path != null && new File(path).exists()) {
                sendImageMessage(path);
            }
        } else if (requestCode == REQUEST_CODE_RED_PACKET && resultCode == 39303) {
            // The text body is "[红包]" followed by the greeting; the packet details travel as
            // message attributes.
            EMMessage message = EMMessage.createTxtSendMessage("[红包]" + data.getStringExtra("redMessage"), toChatUsername);
            message.setAttribute("is_money_msg", true);
            // A missing redPackageId extra is sent as "-1".
            message.setAttribute("redPackageId", String.valueOf(data.getIntExtra("redPackageId", -1)));
            message.setAttribute("redMessage", data.getStringExtra("redMessage"));
            message.setAttribute("redType", data.getStringExtra("redType"));
            sendMessage(message);
        }
    }

    private String pathOf(Uri uri) {
        // file Uris carry the path directly; any other Uri is looked up in the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An empty cursor yields null, and the cursor is closed in both cases.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    private void refreshSelectLast() {
        messageAdapter.refresh();
        // Selecting the last row scrolls to the newest message; this is skipped when the list is
        // empty, because the index would be -1.
        if (messageAdapter.getCount() > 0) {
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /** The message given by forward_msg_id (or, for "-2", the picture at filePath) sent here. */
    private void forwardMessage(String forwardMsgId) {
        // "-2" means a picture file named by filePath rather than the id of a stored message.
        if ("-2".equals(forwardMsgId)) {
            String path = getIntent().getStringExtra("filePath");
            if (path != null && new File(path).exists()) {
                sendImageMessage(path);
            }
            return;
        }
        EMMessage forward = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        // An unknown message id forwards nothing.
        if (forward == null) {
            return;
        }
        // A share card is resent as text with each share attribute copied; any attribute that is
        // missing becomes an empty string.
        if ("share".equalsIgnoreCase(forward.getStringAttribute("msg_type", ""))) {
            EMMessage message = EMMessage.createTxtSendMessage(((EMTextMessageBody) forward.getBody()).getMessage(), toChatUsername);
            for (String key : new String[]{"msg_type", "share_title", "share_pic", "share_content", "share_type", "share_value",
                    "share_qrcode_tag", "share_qrcode_value", "share_qrcode_tx", "share_uid"}) {
                message.setAttribute(key, forward.getStringAttribute(key, ""));
            }
            sendMessage(message);
        } else if (forward.getType() == EMMessage.Type.IMAGE) {
            sendImageMessage(((EMImageMessageBody) forward.getBody()).getLocalUrl());
        } else if (forward.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) forward.getBody()).getMessage());
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        // The false flag asks the IM client not to send the original, full-size image.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        // Every outgoing message carries the sender's current nickname and avatar, which
        // setUpTitleBar reads on the receiving side.
        message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("picurl", PreferenceManager.getInstance().getCurrentUserAvatar());
        // The IM client treats a message as one-to-one unless its chat type is set, so group chats
        // must set it here.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshSelectLast();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Only messages that belong to this conversation mark it read and refresh the list;
            // all others are ignored here.
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                conversation.markAllMessagesAsRead();
                refreshSelectLast();
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Command messages refresh the list no matter which conversation they belong to.
        refreshSelectLast();
    }
}
