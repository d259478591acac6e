/*
 * Builds the rows of the contact list: each row shows a contact's avatar and name, and in pick
 * mode a check box whose state cks remembers per user id. ListView reuses row views, so before
 * getView gives a recycled check box to a new user, it moves the box's current state into a
 * detached CheckBox for the previous user. That keeps each selection intact while the list
 * scrolls.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the contact list: avatar and name, and in pick mode a check box per contact (kept in
 * cks by user id).
 */
public class EaseContactAdapter extends ArrayAdapter<FriendList.DataBean.MyFriendMemberBean> {
    /**
     * Layout id inflated for every new row.
     */
    private final int res;
    private boolean checke;
    public Map<String, CheckBox> cks = new HashMap<String, CheckBox>();

    public EaseContactAdapter(Context context, int resource, List<FriendList.DataBean.MyFriendMemberBean> objects) {
        super(context, resource, objects);
        this.res = resource;
    }

    /** Shows or hides the check boxes. */
    public void setChecke(boolean checke) {
        this.checke = checke;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(res, parent, false);
        }
        FriendList.DataBean.MyFriendMemberBean user = getItem(position);
        // The user id as a string is the key for both cks and the avatar lookup.
        String username = String.valueOf(user.getUserId());
        EaseUserUtils.setUserAvatar(getContext(), username, (ImageView) convertView.findViewById(com.lannetix.lannetix.R.id.avatar));
        ((TextView) convertView.findViewById(com.lannetix.lannetix.R.id.name)).setText(user.getName().length() == 0 ? username : user.getName());
        CheckBox checkBox = (CheckBox) convertView.findViewById(com.lannetix.lannetix.R.id.checkbox);
        if (checkBox != null) {
            // Example: the row view of user 5 is reused for user 9. cks entry 5 gets a detached
            // box holding 5's state, then this view shows 9's state and becomes cks entry 9.
            for (Map.Entry<String, CheckBox> entry : cks.entrySet()) {
                if (entry.getValue() == checkBox && !entry.getKey().equals(username)) {
                    CheckBox kept = new CheckBox(getContext());
                    kept.setChecked(checkBox.isChecked());
                    entry.setValue(kept);
                }
            }
            CheckBox before = cks.get(username);
            // A user with no entry yet starts unchecked.
            checkBox.setChecked(before != null && before.isChecked());
            checkBox.setVisibility(checke ? View.VISIBLE : View.GONE);
            cks.put(username, checkBox);
        }
        return convertView;
    }
}
