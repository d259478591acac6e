package com.hyphenate.chatuidemo.db;

import android.content.Context;

import com.hyphenate.easeui.domain.FriendList;

import java.util.List;

/**
 * Column names of the contacts table, plus a delegate to the DemoDBManager singleton that saves
 * the contact list.
 */
public class UserDao {
    /**
     * The value is the stored table name, spelled "uers", so it must stay as it is for queries
     * built from it to find the table.
     */
    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_REMARK = "remark";
    public static final String COLUMN_NAME_SIGN = "sign";

    /**
     * The context is unused; saving always goes through the DemoDBManager singleton.
     */
    public UserDao(Context context) {
    }

    /**
     * 保存好友list
     *
     * @param contactList
     */
    public void saveContactList(List<FriendList.DataBean.MyFriendMemberBean> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }
}
