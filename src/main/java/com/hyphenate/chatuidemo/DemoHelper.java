/*
 * Sets up the IM client once per process and keeps the local contact and group tables in step with
 * the IM server. init must run first: it stores the application context, creates the listener list
 * and the broadcast manager, and registers MyContactListener, and the other methods rely on all of
 * these. Contact and group fetches each run on a new thread and write through the DAOs. They
 * report back through the sync listeners, the EMValueCallBack or EMCallBack, and local broadcasts
 * ("action_contact_changed", "action_group_changed"). The isSyncingContactsWithServer flag stops a
 * new contact fetch from starting while one is marked running, and reset clears it when the user
 * changes.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.GroupDao;
import com.hyphenate.chatuidemo.db.ShakeApplyMessageDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.exceptions.HyphenateException;
import com.lannetix.entity.UserInfo;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Starts the IM client and keeps the app's chat data in step with it: contacts fetched from the
 * IM server into the local database, friend requests saved for the shake screen, and the
 * broadcasts that tell the chat screens about changes.
 */
public class DemoHelper {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static DemoHelper instance = null;

    /**
     * Stored by init and used later by the DAOs, including from the fetch threads and from the
     * contact listener.
     */
    private Context appContext;
    private LocalBroadcastManager broadcastManager;
    /**
     * Created in init, so calling addSyncContactListener or removeSyncContactListener before init
     * would hit a null list.
     */
    private List<DataSyncListener> syncContactsListeners;
    /**
     * True from the moment a contact fetch starts until it succeeds, fails or reset runs; while it
     * is true, asyncFetchContactsFromServer returns without doing anything.
     */
    private boolean isSyncingContactsWithServer = false;

    /**
     * data sync listener
     */
    public interface DataSyncListener {
        /**
         * sync complete
         *
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    private DemoHelper() {
    }

    /**
     * Synchronized so that two first callers on different threads can't each create an instance.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {
        appContext = context;
        // Preferences are set up first because setCurrentUserName, reset and the contact fetch all
        // read them through PreferenceManager.getInstance().
        PreferenceManager.init(context);
        // The client is initialised before the contact listener is registered below, since
        // contactManager() belongs to this client.
        EMClient.getInstance().init(context);
        // a new application opens the current user's database anew
        DemoDBManager.getInstance().closeDB();
        syncContactsListeners = new ArrayList<DataSyncListener>();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        // From here on, contact changes pushed by the server arrive in MyContactListener.
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * set current username
     */
    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public void addSyncContactListener(DataSyncListener listener) {
        // Null is ignored and a listener already present isn't added twice, so each listener hears
        // about a given sync once.
        if (listener == null) {
            return;
        }
        if (!syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    private void notifyContactsSyncListener(boolean success) {
        // Iterates over a copy so a listener may remove itself inside onSyncComplete without a
        // ConcurrentModificationException; listeners are called on the fetch thread, not the main
        // thread.
        for (DataSyncListener listener : new ArrayList<DataSyncListener>(syncContactsListeners)) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * Fetches the contacts from the IM server into the local database, keeping what is known of
     * each (nickname, avatar, remark), then tells the sync listeners.
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        // A call made while a fetch is marked running returns at once, and its callback is never
        // called.
        if (isSyncingContactsWithServer) {
            return;
        }
        // Set on the caller's thread before the worker starts, so a call made right after this one
        // already sees it.
        isSyncingContactsWithServer = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // A blocking network call, which is why this runs on a worker thread; it
                    // throws HyphenateException on failure, and that is handled below.
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // Example: the server returns ["11", "12"] and the database knows only "11",
                    // with a nickname; the list then holds the stored bean for 11 and a new bean
                    // built from the name "12" with no nickname.
                    Map<String, FriendList.DataBean.MyFriendMemberBean> known = DemoDBManager.getInstance().getContactList();
                    List<FriendList.DataBean.MyFriendMemberBean> users = new ArrayList<FriendList.DataBean.MyFriendMemberBean>();
                    for (String username : usernames) {
                        FriendList.DataBean.MyFriendMemberBean user = known.get(username);
                        users.add(user != null ? user : new FriendList.DataBean.MyFriendMemberBean(username));
                    }
                    // The whole merged list is written in one call, so known nicknames, avatars
                    // and remarks go back into the table.
                    new UserDao(appContext).saveContactList(users);
                    for (FriendList.DataBean.MyFriendMemberBean user : users) {
                        // Only contacts still without a nickname, such as 12 in the example, get a
                        // profile request; each request runs on its own, and its answer updates
                        // the database later.
                        if (TextUtils.isEmpty(user.getNickName())) {
                            fetchContactInfo(String.valueOf(user.getUserId()));
                        }
                    }
                    // Marks the contact list as fresh; reset sets this back to true for the next
                    // user.
                    PreferenceManager.getInstance().setNeedUpdateFriend(false);
                    // Cleared before the listeners and the callback run, so any of them may start
                    // a new fetch.
                    isSyncingContactsWithServer = false;
                    notifyContactsSyncListener(true);
                    if (callback != null) {
                        callback.onSuccess(usernames);
                    }
                } catch (HyphenateException e) {
                    // The flag is cleared on failure too, so a later call can try again.
                    isSyncingContactsWithServer = false;
                    notifyContactsSyncListener(false);
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }
            }
        }.start();
    }

    /**
     * Fills a contact's nickname and avatar from the user's profile (userinfo/find), then tells
     * the contact screens to reload.
     */
    private void fetchContactInfo(final String username) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", username);
        // The answer counts only when the response header Code is "0"; any other code, and
        // onError, leave the contact as it was.
        HWOkHttpUtil.get("https://api.backend.example/userinfo/find", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    UserInfo info = JSON.parseObject(response, UserInfo.class);
                    // The third argument picks the field: 1 stores the nickname and 2 the picture
                    // URL, both under the id given.
                    DemoDBManager.getInstance().setContactAboutInfo(username, info.getNickname(), 1);
                    DemoDBManager.getInstance().setContactAboutInfo(username, info.getPicUrl(), 2);
                    // Sent only once both fields are written, so the contact screens reload with
                    // the new name and picture.
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Fetches the groups the user belongs to from the IM server into the local database (the
     * groups of dance troupes stay), then tells the group screens to reload.
     */
    public void asyncFetchGroupsFromServer(final EMCallBack callback) {
        // Runs on a new thread because both group calls below block.
        new Thread() {
            @Override
            public void run() {
        // Loads the SDK's stored groups before asking the server.
        EMClient.getInstance().groupManager().loadAllGroups();
        try {
            // The list starts with the dance groups from the local database, so they are saved
            // back together with the IM groups.
            List<FriendList.DataBean.MyGroupMemberListBean> groups = DemoDBManager.getInstance().getDanceGroups();
            for (EMGroup emGroup : EMClient.getInstance().groupManager().getJoinedGroupsFromServer()) {
                FriendList.DataBean.MyGroupMemberListBean group = DemoDBManager.getInstance().getGroup(emGroup.getGroupId());
                // A group already stored with a non-zero danceId is left as stored, and its IM
                // name, members and owner don't replace it.
                if (group != null && group.getDanceId() != 0) {
                    continue;
                }
                // A group the database doesn't know gets a new bean keyed by its IM group id.
                if (group == null) {
                    group = new FriendList.DataBean.MyGroupMemberListBean();
                    group.setHwlmGroupId(emGroup.getGroupId());
                }
                group.setGroupName(emGroup.getGroupName());
                group.setDescript(emGroup.getDescription());
                group.setMemberCount(emGroup.getMemberCount());
                // Owner and member names are parsed as int user ids; for example, owner "1024"
                // becomes userId 1024.
                group.setUserId(Integer.parseInt(emGroup.getOwner()));
                List<FriendList.DataBean.MyGroupMemberListBean.ListBean> members = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
                for (String member : emGroup.getMembers()) {
                    members.add(new FriendList.DataBean.MyGroupMemberListBean.ListBean(Integer.parseInt(member)));
                }
                group.setList(members);
                groups.add(group);
            }
            // All groups are written in one call, after the loop.
            new GroupDao().saveGroups(groups);
        } catch (HyphenateException e) {
            // On an IM error nothing is saved and no broadcast is sent; the callback gets the
            // error and the thread ends.
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getDescription());
            }
            return;
        }
        // Sent only after the save, so the group screens read the new table.
        broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        if (callback != null) {
            callback.onSuccess();
        }
            }
        }.start();
    }

    public void refreshGroups(Activity activity) {
        // Refreshes without a callback, so screens learn of the result only through the group
        // broadcast.
        asyncFetchGroupsFromServer(null);
    }

    /**
     * After logout: the next user's contacts are to be fetched and its own database opened.
     */
    synchronized public void reset() {
        // Cleared so the next user's first fetch isn't refused, even if an earlier fetch is still
        // running.
        isSyncingContactsWithServer = false;
        // Tells the app that the next user's contacts must be fetched.
        PreferenceManager.getInstance().setNeedUpdateFriend(true);
        DemoDBManager.getInstance().closeDB();
    }

    /***
     * 好友变化listener
     *
     */
    public class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            // Any add or delete triggers a full fetch rather than a single-row change; the
            // broadcast after it goes out at once, without waiting for the fetch thread.
            asyncFetchContactsFromServer(null);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactDeleted(String username) {
            asyncFetchContactsFromServer(null);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // a request from the same user replaces the one before
            ShakeApplyMessageDao dao = new ShakeApplyMessageDao(appContext);
            dao.deleteShakeMessage(username);
            // The request is saved for the shake screen with status BEINVITEED, the current time
            // and the sender's reason.
            ShakeInviteMessage msg = new ShakeInviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            dao.saveMessage(msg);
            // The unread count is read, raised by one and written back.
            dao.saveShakeUnreadMessageCount(dao.getShakeUnreadMessagesCount() + 1);
            // The contact screens reload so that the new request shows.
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        /**
         * Accepted and declined answers aren't handled here.
         */
        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }
}
