package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.domain.FriendList;
import com.lannetix.lannetix.R;

/**
 * A contact's stored profile (from the contacts table) and how its avatar and name are shown.
 */
public class EaseUserUtils {

    /** The contact with this user id, or null when it is no contact. */
    public static FriendList.DataBean.MyFriendMemberBean getUserInfo(String username) {
        // Looks the user id up in the stored contact map; null when it is not a key there.
        return DemoDBManager.getInstance().getContactList().get(username);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        FriendList.DataBean.MyFriendMemberBean user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getImgUrl())) {
            // The default portrait shows while the picture loads and when there is no picture URL.
            Glide.with(context).load(user.getImgUrl()).placeholder(R.mipmap.ico_default_portrait).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ico_default_portrait);
        }
    }

    /** The remark or nickname of the contact, or the user id when none is known. */
    public static void setUserNick(String username, TextView textView) {
        FriendList.DataBean.MyFriendMemberBean user = getUserInfo(username);
        // Falls back to the user id when the contact is unknown or has an empty name.
        textView.setText(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : username);
    }
}
