/*
 * Every instance method that callers use is synchronized on one eagerly created singleton, so
 * reads and writes from different threads run one at a time. Each call reaches the database
 * through db(), which asks DbOpenHelper for its current helper. After closeDB, the next call
 * therefore opens the file of whoever is then the current user. Contacts and groups are written as
 * whole replacements of a list and read back into the same FriendList bean types, with members
 * attached to each group. Shake requests are rows keyed by an autoincrement id, and the unread
 * counters are named rows.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.easeui.domain.FriendList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the current user's chat database (DbOpenHelper): contacts, groups and their
 * members, shake friend requests and unread request counts.
 */
public class DemoDBManager {
    /**
     * These are the name keys of the unread table's rows, one per counter.
     */
    private static final String UNREAD_SHAKE = "shake";
    private static final String UNREAD_INVITE = "invite";

    private static DemoDBManager dbMgr = new DemoDBManager();

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * DbOpenHelper caches the helper and the helper caches its open database, so repeated calls
     * within one operation return the same SQLiteDatabase.
     */
    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(DemoHelper.getInstance().getContext()).getWritableDatabase();
    }

    /**
     * 保存好友list
     */
    synchronized public void saveContactList(List<FriendList.DataBean.MyFriendMemberBean> contactList) {
        SQLiteDatabase db = db();
        // The delete and the inserts form one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the previous list remains. An
        // empty list leaves the table empty.
        db.beginTransaction();
        try {
            db.delete(UserDao.TABLE_NAME, null, null);
            for (FriendList.DataBean.MyFriendMemberBean user : contactList) {
                ContentValues values = new ContentValues();
                // The numeric user id is stored as text, and getContactList uses that same text as
                // its map key. Through replace, a repeated id in the list keeps only its last
                // entry.
                values.put(UserDao.COLUMN_NAME_ID, String.valueOf(user.getUserId()));
                values.put(UserDao.COLUMN_NAME_NICK, user.getNickName());
                values.put(UserDao.COLUMN_NAME_AVATAR, user.getImgUrl());
                values.put(UserDao.COLUMN_NAME_REMARK, user.getRemakName());
                values.put(UserDao.COLUMN_NAME_SIGN, user.getSign());
                db.replace(UserDao.TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取好友list, by user id
     */
    synchronized public Map<String, FriendList.DataBean.MyFriendMemberBean> getContactList() {
        // A HashMap, so iterating the result has no defined order.
        Map<String, FriendList.DataBean.MyFriendMemberBean> users = new HashMap<String, FriendList.DataBean.MyFriendMemberBean>();
        Cursor cursor = db().rawQuery("select * from " + UserDao.TABLE_NAME, null);
        while (cursor.moveToNext()) {
            String username = cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID));
            FriendList.DataBean.MyFriendMemberBean user = new FriendList.DataBean.MyFriendMemberBean(username);
            user.setNickName(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
            user.setImgUrl(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
            user.setRemakName(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_REMARK)));
            user.setSign(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_SIGN)));
            users.put(username, user);
        }
        cursor.close();
        return users;
    }

    /**
     * 修改好友资料
     *
     * @param type 1: nickname, 2: avatar, 3: remark
     */
    synchronized public void setContactAboutInfo(String username, String value, int type) {
        ContentValues values = new ContentValues();
        // Type 1 writes the nickname and type 2 the avatar. Any other value, not only 3, writes
        // the remark.
        if (type == 1) {
            values.put(UserDao.COLUMN_NAME_NICK, value);
        } else if (type == 2) {
            values.put(UserDao.COLUMN_NAME_AVATAR, value);
        } else {
            values.put(UserDao.COLUMN_NAME_REMARK, value);
        }
        // An unknown username matches no row, so nothing is written and no row is created.
        db().update(UserDao.TABLE_NAME, values, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
    }

    /**
     * 保存群: the list replaces the groups stored before
     */
    synchronized public void saveGroups(List<FriendList.DataBean.MyGroupMemberListBean> groups) {
        SQLiteDatabase db = db();
        // deleteGroupsAbout uses the same cached database object, so its two deletes are inside
        // this transaction and roll back with it on failure.
        db.beginTransaction();
        try {
            deleteGroupsAbout();
            for (FriendList.DataBean.MyGroupMemberListBean group : groups) {
                ContentValues values = new ContentValues();
                values.put(GroupDao.COLUMN_GROUP_HWLM_GROUP_ID, group.getHwlmGroupId());
                // These getters can return null. The check stores SQL NULL instead of calling
                // toString on null.
                values.put(GroupDao.COLUMN_GROUP_NAME, group.getGroupName() == null ? null : group.getGroupName().toString());
                values.put(GroupDao.COLUMN_GROUP_MEMBER_COUNT, group.getMemberCount());
                values.put(GroupDao.COLUMN_GROUP_APPROVAL, group.getApproval());
                values.put(GroupDao.COLUMN_GROUP_QRCODE, group.getGroupQrcode() == null ? null : group.getGroupQrcode().toString());
                values.put(GroupDao.COLUMN_GROUP_DESCRIPT, group.getDescript() == null ? null : group.getDescript().toString());
                values.put(GroupDao.COLUMN_GROUP_DIMG, group.getGrouppic());
                values.put(GroupDao.COLUMN_GROUP_NOTICE, group.getGroupNotice() == null ? null : group.getGroupNotice().toString());
                values.put(GroupDao.COLUMN_GROUP_NUM, group.getGroupNum());
                values.put(GroupDao.COLUMN_GROUP_IS_PUBLIC, group.getIspublic());
                values.put(GroupDao.COLUMN_GROUP_MSG_NO, group.getMsgNo());
                values.put(GroupDao.COLUMN_GROUP_MSG_TOP, group.getMsgTop());
                values.put(GroupDao.COLUMN_GROUP_DANCE_ID, group.getDanceId());
                values.put(GroupDao.COLUMN_GROUP_USER_ID, group.getUserId());
                // Replace on the primary key means a later group with the same id overwrites the
                // earlier row.
                db.replace("\"" + GroupDao.TABLE_GROUP_TABLE_NAME + "\"", null, values);
                // A group with a null member list is stored with no member rows.
                if (group.getList() != null) {
                    for (FriendList.DataBean.MyGroupMemberListBean.ListBean member : group.getList()) {
                        ContentValues memberValues = new ContentValues();
                        memberValues.put(GroupDao.COLUMN_GROUP_ID, group.getHwlmGroupId());
                        memberValues.put(GroupDao.COLUMN_USER_USER_ID, member.getUserId());
                        memberValues.put(GroupDao.COLUMN_USER_NICKNAME, member.getNickname() == null ? null : member.getNickname().toString());
                        memberValues.put(GroupDao.COLUMN_USER_REMARKNAME, member.getRemakName() == null ? null : member.getRemakName().toString());
                        memberValues.put(GroupDao.COLUMN_USER_SIGN, member.getSign() == null ? null : member.getSign().toString());
                        memberValues.put(GroupDao.COLUMN_USER_PIC_URL, member.getImgUrl() == null ? null : member.getImgUrl().toString());
                        // Plain insert gives each member a new autoincrement id in list order,
                        // which getGroupUsers later sorts by.
                        db.insert(GroupDao.TABLE_USER_TABLE_NAME, null, memberValues);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized public List<FriendList.DataBean.MyGroupMemberListBean> getGroups() {
        // A null selection with null arguments selects every group row.
        return queryGroups(null, null);
    }

    /** The group by its chat group id, or null. */
    synchronized public FriendList.DataBean.MyGroupMemberListBean getGroup(String groupId) {
        // The group id is the table's primary key, so at most one row matches and the first is the
        // only one.
        List<FriendList.DataBean.MyGroupMemberListBean> groups = queryGroups(GroupDao.COLUMN_GROUP_HWLM_GROUP_ID + " = ?", new String[]{groupId});
        return groups.isEmpty() ? null : groups.get(0);
    }

    /** The groups of a dance troupe. */
    synchronized public List<FriendList.DataBean.MyGroupMemberListBean> getDanceGroups() {
        // Rows whose dance id is 0 or NULL fail this test and are left out.
        return queryGroups(GroupDao.COLUMN_GROUP_DANCE_ID + " != 0", null);
    }

    synchronized public List<FriendList.DataBean.MyGroupMemberListBean.ListBean> getGroupUsers(String groupId) {
        List<FriendList.DataBean.MyGroupMemberListBean.ListBean> members = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
        // Results are ordered by the autoincrement id, so members come back in the order
        // saveGroups inserted them. An unknown group id gives an empty list.
        Cursor cursor = db().query(GroupDao.TABLE_USER_TABLE_NAME, null, GroupDao.COLUMN_GROUP_ID + " = ?", new String[]{groupId}, null, null, GroupDao.TABLE_COLUMN_ID);
        while (cursor.moveToNext()) {
            FriendList.DataBean.MyGroupMemberListBean.ListBean member = new FriendList.DataBean.MyGroupMemberListBean.ListBean(
                    cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_USER_USER_ID)));
            member.setNickname(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_USER_NICKNAME)));
            member.setRemakName(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_USER_REMARKNAME)));
            member.setSign(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_USER_SIGN)));
            member.setImgUrl(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_USER_PIC_URL)));
            members.add(member);
        }
        cursor.close();
        return members;
    }

    /**
     * Deletes the groups of a dance troupe with their members.
     *
     * @return the chat group id of the troupe's group, or null when none was stored
     */
    synchronized public String deleteDanceGroup(String danceId) {
        String groupId = null;
        // Each matching group's members are deleted first, because the group rows are what lead to
        // the member ids. If several groups share the dance id, the one read last supplies the
        // returned id.
        for (FriendList.DataBean.MyGroupMemberListBean group : queryGroups(GroupDao.COLUMN_GROUP_DANCE_ID + " = ?", new String[]{danceId})) {
            groupId = group.getHwlmGroupId();
            db().delete(GroupDao.TABLE_USER_TABLE_NAME, GroupDao.COLUMN_GROUP_ID + " = ?", new String[]{groupId});
        }
        // The deletes here are separate statements with no shared transaction.
        db().delete("\"" + GroupDao.TABLE_GROUP_TABLE_NAME + "\"", GroupDao.COLUMN_GROUP_DANCE_ID + " = ?", new String[]{danceId});
        return groupId;
    }

    /** Deletes every group and member. */
    synchronized public void deleteGroupsAbout() {
        db().delete("\"" + GroupDao.TABLE_GROUP_TABLE_NAME + "\"", null, null);
        db().delete(GroupDao.TABLE_USER_TABLE_NAME, null, null);
    }

    /**
     * This is shared by getGroups, getGroup and getDanceGroups. The group cursor is closed before
     * any member query runs. Reading N groups costs 1 + N queries.
     */
    private List<FriendList.DataBean.MyGroupMemberListBean> queryGroups(String selection, String[] args) {
        List<FriendList.DataBean.MyGroupMemberListBean> groups = new ArrayList<FriendList.DataBean.MyGroupMemberListBean>();
        Cursor cursor = db().query("\"" + GroupDao.TABLE_GROUP_TABLE_NAME + "\"", null, selection, args, null, null, null);
        while (cursor.moveToNext()) {
            FriendList.DataBean.MyGroupMemberListBean group = new FriendList.DataBean.MyGroupMemberListBean();
            String groupId = cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_HWLM_GROUP_ID));
            group.setHwlmGroupId(groupId);
            group.setGroupName(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_NAME)));
            group.setMemberCount(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_MEMBER_COUNT)));
            group.setApproval(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_APPROVAL)));
            group.setGroupQrcode(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_QRCODE)));
            group.setDescript(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_DESCRIPT)));
            group.setGrouppic(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_DIMG)));
            group.setGroupNotice(cursor.getString(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_NOTICE)));
            group.setGroupNum(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_NUM)));
            group.setIspublic(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_IS_PUBLIC)));
            group.setMsgNo(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_MSG_NO)));
            group.setMsgTop(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_MSG_TOP)));
            group.setDanceId(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_DANCE_ID)));
            group.setUserId(cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_GROUP_USER_ID)));
            groups.add(group);
        }
        cursor.close();
        // Each group's member list comes from getGroupUsers, so every returned group carries its
        // members.
        for (FriendList.DataBean.MyGroupMemberListBean group : groups) {
            group.setList(getGroupUsers(group.getHwlmGroupId()));
        }
        return groups;
    }

    /**
     * 保存摇一摇好友请求
     *
     * @return the row id of the message
     */
    synchronized public Integer saveShakeMessage(ShakeInviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(ShakeApplyMessageDao.COLUMN_NAME_FROM, message.getFrom());
        values.put(ShakeApplyMessageDao.COLUMN_NAME_REASON, message.getReason());
        values.put(ShakeApplyMessageDao.COLUMN_NAME_TIME, message.getTime());
        // The status is stored as an ordinal. Reordering or inserting values in InviteMesageStatus
        // changes how rows already stored are read back.
        values.put(ShakeApplyMessageDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
        values.put(ShakeApplyMessageDao.COLUMN_NICKNAME, message.getNiackName());
        values.put(ShakeApplyMessageDao.COLUMN_PIC, message.getPic());
        // insert returns the new row id, or -1 when the insert fails. The cast to int keeps -1 as
        // -1.
        return (int) db().insert(ShakeApplyMessageDao.TABLE_NAME, null, values);
    }

    synchronized public void updateShakeMessage(int msgId, ContentValues values) {
        // The caller supplies the column names in values. msgId is matched against the
        // autoincrement id as a string argument.
        db().update(ShakeApplyMessageDao.TABLE_NAME, values, ShakeApplyMessageDao.COLUMN_NAME_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    synchronized public void setShakeMessagePic(int msgId, ContentValues values) {
        // This behaves the same as updateShakeMessage. The values decide which columns change, not
        // the method name.
        updateShakeMessage(msgId, values);
    }

    /** The shake friend requests, newest first. */
    synchronized public List<ShakeInviteMessage> getShakeMessagesList() {
        List<ShakeInviteMessage> msgs = new ArrayList<ShakeInviteMessage>();
        // The autoincrement id rises with each insert, so descending id order lists the newest
        // request first.
        Cursor cursor = db().rawQuery("select * from " + ShakeApplyMessageDao.TABLE_NAME + " order by " + ShakeApplyMessageDao.COLUMN_NAME_ID + " desc", null);
        while (cursor.moveToNext()) {
            msgs.add(readShakeMessage(cursor));
        }
        cursor.close();
        return msgs;
    }

    synchronized public ShakeInviteMessage getLastShakeInviteMessage() {
        ShakeInviteMessage msg = null;
        // An empty table leaves moveToFirst false, and the method returns null.
        Cursor cursor = db().rawQuery("select * from " + ShakeApplyMessageDao.TABLE_NAME + " order by " + ShakeApplyMessageDao.COLUMN_NAME_ID + " desc limit 1", null);
        if (cursor.moveToFirst()) {
            msg = readShakeMessage(cursor);
        }
        cursor.close();
        return msg;
    }

    private ShakeInviteMessage readShakeMessage(Cursor cursor) {
        ShakeInviteMessage msg = new ShakeInviteMessage();
        msg.setId(cursor.getInt(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NAME_ID)));
        msg.setFrom(cursor.getString(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NAME_FROM)));
        msg.setReason(cursor.getString(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NAME_REASON)));
        msg.setTime(cursor.getLong(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NAME_TIME)));
        // Maps the stored ordinal back to the enum. An ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NAME_STATUS))]);
        msg.setNiackName(cursor.getString(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_NICKNAME)));
        msg.setPic(cursor.getString(cursor.getColumnIndex(ShakeApplyMessageDao.COLUMN_PIC)));
        return msg;
    }

    synchronized public void deleteShakeMessage(String from) {
        // This removes every request from that sender, not only the latest one.
        db().delete(ShakeApplyMessageDao.TABLE_NAME, ShakeApplyMessageDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    synchronized public void clearShakeMessage() {
        db().delete(ShakeApplyMessageDao.TABLE_NAME, null, null);
    }

    synchronized public int getShakeUnreadNotifyCount() {
        return getUnreadCount(UNREAD_SHAKE);
    }

    synchronized public void setShakeUnreadNotifyCount(int count) {
        // Replace on the primary-key name column creates the shake counter on first use and
        // overwrites it afterwards.
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.UNREAD_COLUMN_NAME, UNREAD_SHAKE);
        values.put(DbOpenHelper.UNREAD_COLUMN_COUNT, count);
        db().replace(DbOpenHelper.UNREAD_TABLE_NAME, null, values);
    }

    /** The number of unread invitations. */
    synchronized public int getUnreadNotifyCount() {
        return getUnreadCount(UNREAD_INVITE);
    }

    private int getUnreadCount(String name) {
        int count = 0;
        Cursor cursor = db().query(DbOpenHelper.UNREAD_TABLE_NAME, new String[]{DbOpenHelper.UNREAD_COLUMN_COUNT},
                DbOpenHelper.UNREAD_COLUMN_NAME + " = ?", new String[]{name}, null, null, null);
        // A counter that has no row yet reads as 0.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /** Closes the current user's database; the next call opens the database of the user then current. */
    synchronized public void closeDB() {
        // Closing goes through DbOpenHelper so its cached instance is cleared as well.
        DbOpenHelper.closeDB();
    }
}
