/*
 * Names the shake_friends_msgs table and its columns, and forwards saving, listing, updating,
 * clearing and unread-count calls for shake messages to the DemoDBManager singleton. No state is
 * kept in the object, so any two instances behave the same.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;

import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;

import java.util.List;

public class ShakeApplyMessageDao {
    /**
     * Most names are package-private; only the nickName, pic and status column names are public.
     */
    static final String TABLE_NAME = "shake_friends_msgs";
    // 消息表字段
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NICKNAME = "nickName";
    public static final String COLUMN_PIC = "pic";
    static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    /**
     * The Context is accepted but not stored; every method reaches the database through
     * DemoDBManager.getInstance() instead.
     */
    public ShakeApplyMessageDao(Context context) {
    }


    /**
     * 保存message
     *
     * @param message
     * @return 返回这条message在db中的id
     */
    public Integer saveMessage(ShakeInviteMessage message) {
        // Returns the row id that the manager reports for the stored message, boxed as an Integer.
        return DemoDBManager.getInstance().saveShakeMessage(message);
    }

    public List<ShakeInviteMessage> getShakeMessagesList() {
        return DemoDBManager.getInstance().getShakeMessagesList();
    }

    /**
     * 保存未读数
     *
     * @param count
     */
    public void saveShakeUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setShakeUnreadNotifyCount(count);
    }

    /**
     * 获取未读数
     *
     * @return
     */
    public int getShakeUnreadMessagesCount() {
        return DemoDBManager.getInstance().getShakeUnreadNotifyCount();
    }

    /**
     * 更新message
     *
     * @param msgId
     * @param values
     */
    public void updateMessage(int msgId, ContentValues values) {
        // values maps column names to their new values for the row whose id is msgId.
        DemoDBManager.getInstance().updateShakeMessage(msgId, values);
    }


    public void setMessagePic(int id, ContentValues values) {
        DemoDBManager.getInstance().setShakeMessagePic(id, values);
    }


    /**
     * Whether this returns null when the table is empty is decided by DemoDBManager.
     */
    public ShakeInviteMessage getLastShakeInviteMessage() {
        return DemoDBManager.getInstance().getLastShakeInviteMessage();

    }

    /**
     * 清空数据库
     */
    public void clearShakeMessage() {
        DemoDBManager.getInstance().clearShakeMessage();
    }

    /**
     * Deletes by sender username, not by row id.
     */
    public void deleteShakeMessage(String username) {
        DemoDBManager.getInstance().deleteShakeMessage(username);
    }

}
