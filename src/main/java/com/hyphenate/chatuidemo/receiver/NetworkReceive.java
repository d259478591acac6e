/*
 * Reacts to each received broadcast by restoring the chat session and refreshing local caches. If
 * the chat client has logged in before but is not connected, a background thread waits, checks the
 * network and connection again, then logs out and logs back in with the stored user id. After a
 * successful login it loads groups and conversations, saves the user profile into preferences, and
 * syncs contacts and groups. Separately, whenever the network is available and preferences mark
 * contacts as needing an update, it fetches contacts.
 */
package com.hyphenate.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lannetix.entity.UserInfo;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.NetWorkUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import okhttp3.Call;
import okhttp3.Headers;

public class NetworkReceive extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Locking on the String class object serializes overlapping onReceive calls. It only
        // covers the checks and starting the thread, not the relogin work the thread does later.
        synchronized (String.class) {
            if (EMClient.getInstance().isLoggedInBefore()) {
                if (!EMClient.getInstance().isConnected()) {
                    new Thread() {
                        @Override
                        public void run() {
                            // The conditions are checked again after the 2300 ms wait because the
                            // client may have reconnected or logged out in the meantime.
                            SystemClock.sleep(2300);
                            if (NetWorkUtils.isNetworkAvailable(context)) {
                                if (EMClient.getInstance().isLoggedInBefore()
                                        && !EMClient.getInstance().isConnected()) {
                                    // The old session is dropped before loginIM starts a fresh
                                    // login.
                                    EMClient.getInstance().logout(true);
                                    loginIM(context);
                                }
                            }
                        }
                    }.start();
                }
            }

            // This runs on every broadcast, whatever the login state.
            if (NetWorkUtils.isNetworkAvailable(context)) {
                if (PreferenceManager.getInstance().isNeedUpdateFriend()) {
                    DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                }
            }
        }
    }

    //本地登录im
    private void loginIM(Context context) {
        String currentUserId = PreferenceManager.getInstance().getCurrentUsername();

        // The fallback reads the id saved under "Userlogin" only when the preferences hold no
        // current username.
        if (TextUtils.isEmpty(currentUserId) && context != null) {
            //如果userId为空则从本地取值登录
            SharedPreferences sp = context.getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
            // When no id is stored, getInt returns 0, so the id becomes "0". That string is not
            // empty, so the login below still runs.
            currentUserId = String.valueOf(sp.getInt("userId", 0));
        }
        if (!TextUtils.isEmpty(currentUserId)) {
            // The password is the fixed prefix joined with the id; for example, id "42" gives the
            // prefix followed by 42.
            EMClient.getInstance().login(currentUserId, "CHAT_PASSWORD_PREFIX" + currentUserId, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // getUserInfo reads the current username again and returns without a request
                    // if it is empty.
                    getUserInfo();
                    //同步联系人到本地缓存
                    DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                    //同步群组到本地缓存
                    DemoHelper.getInstance().asyncFetchGroupsFromServer(null);

                    Log.d("main", "登录聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // Failures are only logged. The next broadcast tries again if the client is
                    // still disconnected.
                    Log.e("main", "登录聊天服务器失败：" + code + " " + message);
                }
            });
        }
    }

    //获取userInfo
    private void getUserInfo() {
        String userId = PreferenceManager.getInstance().getCurrentUsername();
        if (TextUtils.isEmpty(userId))
            return;

        HWOkHttpUtil.get("https://api.example/userinfo/getUserInfo", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                // The profile is applied only if the response parses and the "code" header equals
                // "0", ignoring case.
                if (userInfo != null && "0".equalsIgnoreCase(headers.get("code"))) {
                    if (userInfo.getPicUrl() != null) {
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
                    }
                    if (userInfo.getNickname() != null) {
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                    }
                    if (userInfo.getUserName() != null) {
                        // The value stored is getUserId with an empty string appended, so a
                        // numeric id is saved as its decimal text.
                        PreferenceManager.getInstance().setCurrentUserName(userInfo.getUserId() + "");
                    }
                }

            }
        });
    }

}
