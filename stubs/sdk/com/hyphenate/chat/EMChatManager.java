// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMChatManager: sends messages and keeps
// the logged-in user's conversations. A sent message is stored in the sender's conversation,
// marked sent and handed to the receiver (a one-to-one message reaches the receiver's
// conversation as unread, and its EMMessageListeners, when the receiver is logged in); command
// messages only reach the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    List<EMMessageListener> listeners() {
        return listeners;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        ImServer.Account account;
        try {
            account = client.requireLogin();
        } catch (HyphenateException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getDescription());
            }
            return;
        }
        if (message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.MESSAGE_INVALID, "message has no receiver");
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(account.username);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            synchronized (client.server()) {
                account.conversation(message.getTo(), EMConversation.typeOf(message.getChatType())).appendMessage(message);
            }
        }
        client.server().deliver(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        // The callback runs here on the caller's thread, before sendMessage returns; the SDK sends
        // asynchronously and calls back from its own thread.
        if (callback != null) {
            callback.onSuccess();
        }
        client.deliverLater();
    }

    /** Stores a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        ImServer.Account account = client.currentAccount();
        synchronized (client.server()) {
            account.conversation(message.conversationId(), EMConversation.typeOf(message.getChatType())).appendMessage(message);
        }
    }

    public EMConversation getConversation(String id) {
        ImServer.Account account = client.currentAccount();
        synchronized (client.server()) {
            return account.conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        ImServer.Account account = client.currentAccount();
        synchronized (client.server()) {
            EMConversation conversation = account.conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = account.conversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        ImServer.Account account = client.currentAccount();
        synchronized (client.server()) {
            return new LinkedHashMap<String, EMConversation>(account.conversations);
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The SDK loads the stored conversations into memory here; the stand-in's store is in memory,
     * so they are already there.
     */
    public void loadAllConversations() {
    }

    /** Removes the conversation with its messages (the store is in memory, so both go). */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        ImServer.Account account = client.currentAccount();
        synchronized (client.server()) {
            return account.conversations.remove(id) != null;
        }
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(messageId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Marks a received message read here and acked on the sender's copy. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setUnread(false);
        }
        ImServer.Account sender = client.server().account(to);
        synchronized (client.server()) {
            EMConversation conversation = sender.conversations.get(account.username);
            EMMessage sent = conversation == null ? null : conversation.getMessage(messageId);
            if (sent != null) {
                sent.setAcked(true);
            }
        }
    }
}
