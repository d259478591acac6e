/*
 * Red-packet variant of InviteRewardDialog that keeps its own copy of the picture URL so the image
 * can be loaded again later.
 */
package com.lannetix.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 首页红包弹框(旧版)，即红包类型的InviteRewardDialog
 */
public class RedPacketDialog extends InviteRewardDialog {

    /**
     * The same URL also goes to the superclass, but refresh() reads it from this field after
     * construction.
     */
    private String picUrl;

    public RedPacketDialog(Context context, String picUrl, int rewardType) {
        super(context, picUrl, rewardType);
        this.picUrl = picUrl;
    }

    /**
     * 回到页面时重新加载红包图片
     */
    public void refresh() {
        // Looks up money_img in the dialog's current layout on every call, then hands the URL to
        // the application-wide display helper.
        BaseApplinaction.context.display((ImageView) findViewById(R.id.money_img), picUrl);
    }
}
