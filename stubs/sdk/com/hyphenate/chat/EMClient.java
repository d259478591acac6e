// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMClient: the entry point of the IM
// client. It signs users in (sign-in itself is a plain stand-in: any password is taken), keeps the
// logged-in user, and hands out the chat, contact, group and chat-room managers. Its server is the
// in-process ImServer; what reached a user while logged out is handed to the listeners after the
// user's next login, on the main thread as the SDK does.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context appContext;
    private ImServer server = new ImServer();
    private volatile String currentUser;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** A new application starts with a new in-process server, no user logged in and no listeners. */
    public synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != appContext) {
            appContext = application;
            server = new ImServer();
            currentUser = null;
            chatManager = new EMChatManager(this);
            contactManager = new EMContactManager(this);
        }
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "username is empty");
        }
        synchronized (server) {
            if (server.exists(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user " + username + " already exists");
            }
            server.account(username);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        ImServer.Account account = server.account(username);
        currentUser = username;
        final List<EMMessage> messages = server.takeOfflineMessages(account);
        final List<ImServer.ContactEvent> events = server.takeContactEvents(account);
        // onSuccess runs here on the caller's thread, before login returns; the SDK logs in
        // asynchronously and calls back from another thread.
        callback.onSuccess();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(messages, events);
            }
        });
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nickname) {
        String user = currentUser;
        if (user == null) {
            return false;
        }
        server.account(user).nick = nickname;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    ImServer server() {
        return server;
    }

    /** The logged-in user's account; without a login, an empty one that keeps nothing. */
    ImServer.Account currentAccount() {
        String user = currentUser;
        return user == null ? new ImServer.Account("") : server.account(user);
    }

    ImServer.Account requireLogin() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return server.account(user);
    }

    /** Hands the logged-in user what reached it, after the current call returns. */
    void deliverLater() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String user = currentUser;
                if (user != null) {
                    ImServer.Account account = server.account(user);
                    dispatch(server.takeOfflineMessages(account), server.takeContactEvents(account));
                }
            }
        });
    }

    private void dispatch(List<EMMessage> messages, List<ImServer.ContactEvent> events) {
        List<EMMessage> chat = new ArrayList<EMMessage>();
        List<EMMessage> cmd = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            (message.getType() == EMMessage.Type.CMD ? cmd : chat).add(message);
        }
        for (EMMessageListener listener : chatManager.listeners()) {
            if (!chat.isEmpty()) {
                listener.onMessageReceived(chat);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(cmd);
            }
        }
        for (EMContactListener contactListener : contactManager.listeners()) {
            for (ImServer.ContactEvent event : events) {
                event.tell(contactListener);
            }
        }
    }
}
