/*
 * Invite-friends dialog that only fixes the superclass arguments: no picture URL and reward type
 * 4.
 */
package com.lannetix.dialog;

import android.content.Context;

/**
 * 首页邀请好友弹框(旧版)，即邀请好友类型的InviteRewardDialog
 */
public class ShareDialog extends InviteRewardDialog {

    public ShareDialog(Context context) {
        super(context, null, 4);
    }
}
