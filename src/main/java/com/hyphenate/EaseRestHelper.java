/*
 * Wraps chat-server account actions in one process-wide instance. The contact calls run
 * synchronously and report only failures through EaseRestCallback. register creates an account and
 * logs in on a background thread. A successful login loads local groups and conversations, then
 * fetches the user's profile over HTTP and copies its fields into PublicResource and
 * PreferenceManager. Login failures with code USER_NOT_FOUND retry registration at most three
 * times, one second apart. The errorTimes field, shared by all calls, tracks those attempts.
 */
package com.hyphenate;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.UserInfo;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class EaseRestHelper {
    /**
     * Login error code that makes register's onError schedule another registration attempt.
     */
    public static final int USER_NOT_FOUND = 204;
    /**
     * Counts USER_NOT_FOUND login failures. Only onError increments it, so it builds up across
     * register calls for the life of the single instance. At zero, an account-creation failure
     * ends the attempt. Above zero, creation failures are ignored.
     */
    private int errorTimes;

    /**
     * Holder idiom: the JVM builds the instance only when getInstance first touches this class,
     * and builds it once.
     */
    public static class InnerEaseRestHelper{
        static EaseRestHelper helper = new EaseRestHelper();
    }

    private EaseRestHelper(){}

    public static EaseRestHelper getInstance(){
        return InnerEaseRestHelper.helper;
    }

    /**
     * Runs on the caller's thread. The callback fires only when the call throws, with isSuccess
     * false and empty content; a successful call gets no callback. addContact, declineInvitation
     * and deleteContact follow the same pattern.
     */
    public void acceptInvitation(String username, final EaseRestCallback callback){
        try {
            EMClient.getInstance().contactManager().acceptInvitation(username);
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(callback != null){
                callback.callback(false,"", e);
            }
        }
    }

    public void addContact(String username,String content,final EaseRestCallback callback){
        try {
            EMClient.getInstance().contactManager().addContact(username, content);
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(callback != null){
                callback.callback(false,"", e);
            }
        }

    }
    public void declineInvitation(String username, final EaseRestCallback callback){
        try {
            EMClient.getInstance().contactManager().declineInvitation(username);
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(callback != null){
                callback.callback(false,"", e);
            }
        }

    }
    public void deleteContact(String username, final EaseRestCallback callback){
        try {
            EMClient.getInstance().contactManager().deleteContact(username);
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(callback != null){
                callback.callback(false,"", e);
            }
        }

    }
    /**
     * Returns at once and does all work on a new thread. A retry re-enters this method from
     * onError, so each retry starts another thread.
     */
    public void register(final String usernameFinal, final String pwdFinal){

        // 注册失败会抛出HyphenateException
            new Thread() {
                @Override
                public void run() {
                    try {

                        // If the account already exists this throws, the catch below only logs,
                        // and login is skipped unless this is a retry.
                        try {
                            EMClient.getInstance().createAccount(usernameFinal, pwdFinal);
                        } catch (HyphenateException ex) {
                            if (errorTimes == 0) {
                                throw ex;
                            }
                        }
                        // The empty-string prefix turns the name into a String; a null name would
                        // be sent as "null".
                        EMClient.getInstance().login(""+usernameFinal,pwdFinal,new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                // Loads local group and conversation data first, then starts the
                                // asynchronous profile fetch.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                getUserInfo();
                                Log.d("main", "登陆聊天服务器成功！1");
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.d("main", "登陆聊天服务器失败！");
                                if(code == USER_NOT_FOUND){

                                    // Trace: failures one to three raise errorTimes to 1, 2 and 3;
                                    // each then sleeps one second on the onError thread and
                                    // retries. The fourth failure makes it 4, and retrying stops.
                                    // Other error codes are only logged.
                                    errorTimes++;
                                    if(errorTimes <=3){
                                        SystemClock.sleep(1000);
                                        register(usernameFinal,pwdFinal);
                                    }


                                }
                            }
                        });
                    } catch (final HyphenateException e) {

                        e.printStackTrace();

                    }
                }
            }.start();

    }

    /**
     * Does nothing when the stored token is empty. Otherwise it sends a GET with the token as a
     * parameter, and request errors are ignored.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        if (PublicResource.getInstance().getToken().isEmpty()) {
            return;
        }
        map.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://api.dance-app.example/userinfo/getUserInfo", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog", "userInfo:" + response);
                // Success is judged by the response header named code, not the body. A missing
                // header or any value other than "0" leaves all stored data untouched.
                if (headers.get("code") != null && headers.get("code").equals("0")) {
                    final UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                    // Most optional fields are copied only when non-null, so an absent value keeps
                    // the previous one. userId, danceId, sex, province name, score, danceVerify
                    // and memberType are copied as received.
                    PublicResource.getInstance().setUserId(userInfo.getUserId());
                    if (userInfo.getTelephone() != null) {
                        PublicResource.getInstance().setTelephone(userInfo.getTelephone());
                    }
                    PublicResource.getInstance().setDanceId(userInfo.getDanceId());
                    if (!StringUtils.isEmpty(userInfo.getUserName())) {
                        PublicResource.getInstance().setUserName(userInfo.getUserName());
                    }
                    // Nickname is stored unchecked here; the preference below is set only when
                    // it is present.
                    PublicResource.getInstance().setNickName(userInfo.getNickname());

                    if (userInfo.getQrCode() != null) {
                        PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());
                    }
                    if (userInfo.getPicUrl() != null) {
                        PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());
                    }
                    if (userInfo.getBackgroundPic() != null) {
                        PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                    }
                    PublicResource.getInstance().setUserSex(userInfo.getSex());
                    // The full address is written only when a province name exists, but setUserPro
                    // below stores the province name even when it is null.
                    if (userInfo.getProName() != null) {
                        PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());
                    }
                    PublicResource.getInstance().setUserPro(userInfo.getProName());
                    if (userInfo.getLevelName() != null) {
                        PublicResource.getInstance().setLevelName(userInfo.getLevelName());
                    }
                    PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());
                    if (userInfo.getSign() != null) {
                        PublicResource.getInstance().setSign(userInfo.getSign());
                    }

                    PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());
                    PublicResource.getInstance().setMemberType(userInfo.getMemberType());
                    if (userInfo.getPicUrl() != null) {
                        PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
                    }
                    if (userInfo.getNickname() != null) {
                        PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
                    }

                    // Sends the nickname to the chat server on its own thread rather than on the
                    // HTTP callback thread.
                    new Thread(){
                        @Override
                        public void run() {
                            EMClient.getInstance().updateCurrentUserNick(userInfo.getNickname());
                        }
                    }.start();

                    // The user id is stored as text, so id 42 is saved as "42".
                    PreferenceManager.getInstance().setCurrentUserName(userInfo.getUserId()+"");

                }
            }
        });
    }

}
