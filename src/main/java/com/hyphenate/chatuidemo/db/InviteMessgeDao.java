package com.hyphenate.chatuidemo.db;

import android.content.Context;

/**
 * Delegate to the DemoDBManager singleton that reads the number of unread invitations.
 */
public class InviteMessgeDao {
    /**
     * The context is unused; the count always comes from the DemoDBManager singleton.
     */
    public InviteMessgeDao(Context context) {
    }

    /**
     * 获取未读数
     *
     * @return
     */
    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }
}
