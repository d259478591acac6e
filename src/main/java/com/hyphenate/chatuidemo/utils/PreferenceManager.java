/*
 * Wraps the "saveInfo" SharedPreferences as a process-wide singleton. init builds the instance,
 * and getInstance throws until init has run. Every setter writes through one shared Editor and
 * calls apply(), which stores the value asynchronously, while every getter reads the preferences
 * directly with a fixed default. Keys ending in "_" get an id appended, so each page, model or
 * group has its own entry. The string-set values are copied before they are changed, then written
 * back whole.
 */
package com.hyphenate.chatuidemo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lannetix.entity.ShareItem;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings and cached values, kept in the "saveInfo" preferences; DemoHelper.init
 * makes it.
 */
public class PreferenceManager {
    public static final String PREFERENCE_NAME = "saveInfo";
    /**
     * Null until init runs. A second init replaces it with a fresh instance on the new context.
     */
    private static PreferenceManager mPreferencemManager;
    private SharedPreferences mSharedPreferences;
    /**
     * One Editor reused for the object's lifetime. Each setter puts its value and applies at once,
     * so nothing is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    private static final String SHARED_KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static final String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static final String SHARED_KEY_CURRENTUSER_REALNAME = "SHARED_KEY_CURRENTUSER_REALNAME";
    private static final String SHARED_KEY_TELEPHONE = "SHARED_KEY_TELEPHONE";
    private static final String SHARED_KEY_NEED_UPDATE_FRIEND = "SHARED_KEY_NEED_UPDATE_FRIEND";
    private static final String SHARED_KEY_IS_FIRST_INTO = "SHARED_KEY_IS_FIRST_INTO";
    private static final String SHARED_KEY_IS_HAS_CACHE = "SHARED_KEY_IS_HAS_CACHE";
    private static final String SHARED_KEY_RED_SWITCH = "SHARED_KEY_RED_SWITCH";
    private static final String SHARED_KEY_GAME_SHARE_URL = "SHARED_KEY_GAME_SHARE_URL";
    private static final String SHARED_KEY_HOME_MESSAGE = "SHARED_KEY_HOME_MESSAGE";
    private static final String SHARED_KEY_SYSTEM_PROPERTIES = "SHARED_KEY_SYSTEM_PROPERTIES";
    private static final String SHARED_KEY_DETAIL_MSG_NOTIFY = "SHARED_KEY_DETAIL_MSG_NOTIFY";
    private static final String SHARED_KEY_DANCE_REFRESH = "SHARED_KEY_DANCE_REFRESH";
    /**
     * Prefix keys: the int or group id passed in is appended. For example, model 2 is stored under
     * SHARED_KEY_MODEL_FIRST_IN_2.
     */
    private static final String SHARED_KEY_MODEL_FIRST_IN = "SHARED_KEY_MODEL_FIRST_IN_";
    private static final String SHARED_KEY_REGISTER_FIRST_IN = "SHARED_KEY_REGISTER_FIRST_IN_";
    private static final String SHARED_KEY_NICK_IN_GROUP = "SHARED_KEY_NICK_IN_GROUP_";
    private static final String SHARED_KEY_GROUP_IN_BLACKLIST = "SHARED_KEY_GROUP_IN_BLACKLIST_";
    private static final String SHARED_KEY_TOP_NEWS = "SHARED_KEY_TOP_NEWS";
    private static final String SHARED_KEY_SLIENCE_NEWS = "SHARED_KEY_SLIENCE_NEWS";
    private static final String SHARED_KEY_BOTTLE_INTEGRATION = "SHARED_KEY_BOTTLE_INTEGRATION";
    private static final String SHARED_KEY_BOTTLE_TOTAL_COUNT = "SHARED_KEY_BOTTLE_TOTAL_COUNT";
    private static final String SHARED_KEY_BOTTLE_CURRENT_COUNT = "SHARED_KEY_BOTTLE_CURRENT_COUNT";
    private static final String SHARED_KEY_BOTTLE_DAY_RECORD = "SHARED_KEY_BOTTLE_DAY_RECORD";
    private static final String SHARED_KEY_THROW_CURRENT_COUNT = "SHARED_KEY_THROW_CURRENT_COUNT";
    private static final String SHARED_KEY_DELETE_BOTTLE_COUNT = "SHARED_KEY_DELETE_BOTTLE_COUNT";
    private static final String SHARED_KEY_BOTTLE_MSG_INFO = "SHARED_KEY_BOTTLE_MSG_INFO";
    private static final String SHARED_KEY_D_COUNT = "SHARED_KEY_D_COUNT";
    private static final String SHARED_KEY_J_COUNT = "SHARED_KEY_J_COUNT";

    /**
     * The lint suppression is needed because edit() is called here without a commit. The commits
     * happen in the setters.
     */
    @SuppressLint("CommitPrefEdits")
    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static synchronized void init(Context cxt) {
        mPreferencemManager = new PreferenceManager(cxt);
    }

    public synchronized static PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            // Reading settings before init fails loudly instead of returning a null manager.
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    public void setCurrentUserName(String username) {
        editor.putString(SHARED_KEY_CURRENTUSER_USERNAME, username);
        editor.apply();
    }

    public String getCurrentUsername() {
        // An unset username reads as the empty string, while the nickname and avatar getters below
        // give null when unset.
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_USERNAME, "");
    }

    public void setCurrentUserNick(String nick) {
        editor.putString(SHARED_KEY_CURRENTUSER_NICK, nick);
        editor.apply();
    }

    public String getCurrentUserNick() {
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_NICK, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        editor.putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar);
        editor.apply();
    }

    public String getCurrentUserAvatar() {
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_AVATAR, null);
    }

    public void setCurrentUserRealName(String realName) {
        editor.putString(SHARED_KEY_CURRENTUSER_REALNAME, realName);
        editor.apply();
    }

    public String getCurrentUserRealName() {
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_REALNAME, "");
    }

    public void setTelephone(String telephone) {
        editor.putString(SHARED_KEY_TELEPHONE, telephone);
        editor.apply();
    }

    /** True until DemoHelper has fetched the contacts of the user logged in. */
    public void setNeedUpdateFriend(boolean needUpdate) {
        editor.putBoolean(SHARED_KEY_NEED_UPDATE_FRIEND, needUpdate);
        editor.apply();
    }

    public boolean isNeedUpdateFriend() {
        // Defaults to true, so a fresh install counts as needing the contact fetch.
        return mSharedPreferences.getBoolean(SHARED_KEY_NEED_UPDATE_FRIEND, true);
    }

    public void setIsFirstInto(boolean isFirstInto) {
        editor.putBoolean(SHARED_KEY_IS_FIRST_INTO, isFirstInto);
        editor.apply();
    }

    public boolean getIsFirstInto() {
        // Defaults to true until something stores false, so the first launch reads as first.
        return mSharedPreferences.getBoolean(SHARED_KEY_IS_FIRST_INTO, true);
    }

    public void setIsHasCache(boolean isHasCache) {
        editor.putBoolean(SHARED_KEY_IS_HAS_CACHE, isHasCache);
        editor.apply();
    }

    public boolean getIsHasCache() {
        return mSharedPreferences.getBoolean(SHARED_KEY_IS_HAS_CACHE, false);
    }

    public void setRedSwitch(boolean isOpen) {
        editor.putBoolean(SHARED_KEY_RED_SWITCH, isOpen);
        editor.apply();
    }

    public boolean getRedSwitch() {
        return mSharedPreferences.getBoolean(SHARED_KEY_RED_SWITCH, false);
    }

    public void setGameShareUrl(String url) {
        editor.putString(SHARED_KEY_GAME_SHARE_URL, url);
        editor.apply();
    }

    public String getGameShareUrl() {
        return mSharedPreferences.getString(SHARED_KEY_GAME_SHARE_URL, "");
    }

    public void setHomeMessage(String homeMessage) {
        editor.putString(SHARED_KEY_HOME_MESSAGE, homeMessage);
        editor.apply();
    }

    public String getHomeMessage() {
        return mSharedPreferences.getString(SHARED_KEY_HOME_MESSAGE, "");
    }

    public void setSystemProperties(String properties) {
        editor.putString(SHARED_KEY_SYSTEM_PROPERTIES, properties);
        editor.apply();
    }

    public String getSystemProperties() {
        return mSharedPreferences.getString(SHARED_KEY_SYSTEM_PROPERTIES, "");
    }

    public void setDetailMsgNotify(boolean notify) {
        editor.putBoolean(SHARED_KEY_DETAIL_MSG_NOTIFY, notify);
        editor.apply();
    }

    public boolean getDetailMsgNotify() {
        return mSharedPreferences.getBoolean(SHARED_KEY_DETAIL_MSG_NOTIFY, true);
    }

    public void setDanceRefresh(boolean refresh) {
        editor.putBoolean(SHARED_KEY_DANCE_REFRESH, refresh);
        editor.apply();
    }

    public boolean getDanceRefresh() {
        return mSharedPreferences.getBoolean(SHARED_KEY_DANCE_REFRESH, false);
    }

    /** Whether the guide of a page (by its key) has still to be shown. */
    public void setModelFirstIn(int model, boolean firstIn) {
        editor.putBoolean(SHARED_KEY_MODEL_FIRST_IN + model, firstIn);
        editor.apply();
    }

    public boolean getModelFirstIn(int model) {
        // Defaults to true for any model never stored, so each page's guide counts as unseen until
        // set to false.
        return mSharedPreferences.getBoolean(SHARED_KEY_MODEL_FIRST_IN + model, true);
    }

    public void setRegisterFirstIn(int page, boolean firstIn) {
        editor.putBoolean(SHARED_KEY_REGISTER_FIRST_IN + page, firstIn);
        editor.apply();
    }

    public boolean getRegisterFirstIn(int page) {
        return mSharedPreferences.getBoolean(SHARED_KEY_REGISTER_FIRST_IN + page, true);
    }

    public void putNickNameInGroup(String groupId, String nickName) {
        editor.putString(SHARED_KEY_NICK_IN_GROUP + groupId, nickName);
        editor.apply();
    }

    public void setGroupInBlacklist(String groupId, boolean inBlacklist) {
        editor.putBoolean(SHARED_KEY_GROUP_IN_BLACKLIST + groupId, inBlacklist);
        editor.apply();
    }

    public Set<String> getTopNews() {
        // The set from getStringSet is copied because Android's preferences must not have the
        // returned instance modified. Callers get a set they are free to change.
        return new HashSet<String>(mSharedPreferences.getStringSet(SHARED_KEY_TOP_NEWS, new HashSet<String>()));
    }

    public void addTopNews(String username) {
        Set<String> topNews = getTopNews();
        // Adding a name already present leaves the set the same. The whole set is still written
        // back.
        topNews.add(username);
        editor.putStringSet(SHARED_KEY_TOP_NEWS, topNews);
        editor.apply();
    }

    public void removeTopNews(String username) {
        Set<String> topNews = getTopNews();
        // Removing an absent name is a no-op apart from rewriting the same set.
        topNews.remove(username);
        editor.putStringSet(SHARED_KEY_TOP_NEWS, topNews);
        editor.apply();
    }

    public Set<String> getSlienceNews() {
        return new HashSet<String>(mSharedPreferences.getStringSet(SHARED_KEY_SLIENCE_NEWS, new HashSet<String>()));
    }

    public void addSlienceNews(String username) {
        Set<String> slienceNews = getSlienceNews();
        slienceNews.add(username);
        editor.putStringSet(SHARED_KEY_SLIENCE_NEWS, slienceNews);
        editor.apply();
    }

    public void removeSlienceNews(String username) {
        Set<String> slienceNews = getSlienceNews();
        slienceNews.remove(username);
        editor.putStringSet(SHARED_KEY_SLIENCE_NEWS, slienceNews);
        editor.apply();
    }

    public void setBottleIntegration(int integration) {
        editor.putInt(SHARED_KEY_BOTTLE_INTEGRATION, integration);
        editor.apply();
    }

    public int getBottleIntegration() {
        // -1 stands for "never stored", so callers can tell it apart from a real count of 0.
        return mSharedPreferences.getInt(SHARED_KEY_BOTTLE_INTEGRATION, -1);
    }

    public void setBottleTotalCount(int count) {
        editor.putInt(SHARED_KEY_BOTTLE_TOTAL_COUNT, count);
        editor.apply();
    }

    public int getBottleTotalCount() {
        // Unlike the other bottle counters, the total defaults to 10 when nothing has been stored.
        return mSharedPreferences.getInt(SHARED_KEY_BOTTLE_TOTAL_COUNT, 10);
    }

    public void setBottleCurrentCount(int count) {
        editor.putInt(SHARED_KEY_BOTTLE_CURRENT_COUNT, count);
        editor.apply();
    }

    public int getBottleCurrentCount() {
        // -1 until a current count has been saved.
        return mSharedPreferences.getInt(SHARED_KEY_BOTTLE_CURRENT_COUNT, -1);
    }

    public void setBottleDayRecord(int day) {
        editor.putInt(SHARED_KEY_BOTTLE_DAY_RECORD, day);
        editor.apply();
    }

    public int getBottleDayRecord() {
        // -1 until a day has been recorded. Stored as a plain int.
        return mSharedPreferences.getInt(SHARED_KEY_BOTTLE_DAY_RECORD, -1);
    }

    public void setThrowCurrentCount(int count) {
        editor.putInt(SHARED_KEY_THROW_CURRENT_COUNT, count);
        editor.apply();
    }

    public void setDeleteBottleCount(int count) {
        editor.putInt(SHARED_KEY_DELETE_BOTTLE_COUNT, count);
        editor.apply();
    }

    public int getDeleteBottleCount() {
        // Defaults to 0 rather than -1.
        return mSharedPreferences.getInt(SHARED_KEY_DELETE_BOTTLE_COUNT, 0);
    }

    public void setBottleMsgInfo(String info) {
        editor.putString(SHARED_KEY_BOTTLE_MSG_INFO, info);
        editor.apply();
    }

    public void setDCount(int count) {
        editor.putInt(SHARED_KEY_D_COUNT, count);
        editor.apply();
    }

    public void setJCount(int count) {
        editor.putInt(SHARED_KEY_J_COUNT, count);
        editor.apply();
    }

    /** The targets of the share sheet, in the order it shows them (a new list on each call). */
    public List<ShareItem> getShareItems() {
        // Each item carries an int id, an icon and a label. The ids are not in list order, so
        // callers should match targets by id, not by position: WeChat friends 3, WeChat moments 4,
        // QQ 1, QQ Zone 2, Weibo 5, in-app friends 6, in-app moments 7.
        List<ShareItem> items = new ArrayList<ShareItem>();
        items.add(new ShareItem(3, R.drawable.share_wx, "微信好友"));
        items.add(new ShareItem(4, R.drawable.share_wx_circle, "微信朋友圈"));
        items.add(new ShareItem(1, R.drawable.share_qq, "QQ好友"));
        items.add(new ShareItem(2, R.drawable.share_qzone, "QQ空间"));
        items.add(new ShareItem(5, R.drawable.share_sina, "新浪微博"));
        items.add(new ShareItem(6, R.drawable.share_inner_friend, "站内好友"));
        items.add(new ShareItem(7, R.drawable.share_moments, "朋友圈"));
        return items;
    }
}
