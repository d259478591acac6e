/*
 * Lists group members with an avatar and a display name, and filters them by typed text. The
 * visible list, objects, is also the ArrayAdapter's storage; objectsCopy holds a full snapshot
 * that filtering reads from. A filter pass replaces objects' contents with the matches.
 * notifyDataSetChanged copies objects back into the snapshot, except while publishResults sets
 * notiyfyByFilter, so filtered results never overwrite the full list. addAll and clear do not
 * notify, so callers follow them with notifyDataSetChanged to update both the view and the
 * snapshot.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.view.CircleImageView;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupAlluserItemAdapter extends ArrayAdapter<FriendList.DataBean.MyGroupMemberListBean.ListBean> implements Filterable {

    // Group member list
    public List<FriendList.DataBean.MyGroupMemberListBean.ListBean> objects;
    private Activity context;
    private MyFilter myFilter;
    /**
     * Unfiltered snapshot of the members. The filter holds this same list object, so refilling it
     * in place keeps the filter in step.
     */
    private List<FriendList.DataBean.MyGroupMemberListBean.ListBean> objectsCopy;
    /**
     * True only while publishResults notifies, so the notifyDataSetChanged override leaves the
     * snapshot alone.
     */
    boolean notiyfyByFilter;
    private LayoutInflater layoutInflater;
    private String groupId;

    /**
     * The given list is shared with the caller and with ArrayAdapter, so later edits to it appear
     * in the adapter. Only the snapshot is a separate list.
     */
    public GroupAlluserItemAdapter(Activity context, List<FriendList.DataBean.MyGroupMemberListBean.ListBean> objects, String groupId) {
        super(context, 0, objects);
        this.groupId = groupId;
        this.objects = objects;
        this.context = context;
        this.objectsCopy = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
        objectsCopy.addAll(objects);
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public FriendList.DataBean.MyGroupMemberListBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View contactsView = null;
        if (view == null) {
            contactsView = layoutInflater.inflate(R.layout.em_widget_contact_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(contactsView);
            contactsView.setTag(holder);
        } else {
            contactsView = view;
        }
        FriendList.DataBean.MyGroupMemberListBean.ListBean contact = getItem(i);
        ViewHolder holder = (ViewHolder) contactsView.getTag();
        initializeViews(contact, holder);
        return contactsView;
    }

    /**
     * Loads the avatar only when an image URL exists. The name is the remark when it is non-null
     * and non-empty, otherwise the nickname.
     */
    private void initializeViews(FriendList.DataBean.MyGroupMemberListBean.ListBean user, ViewHolder holder) {
        //头像
        if (user.getImgUrl() != null) {
            BaseApplinaction.context.display(holder.avatar, user.getImgUrl().toString(), 0, R.mipmap.def_avatar);
        }

        //备注或昵称
        String nickname = null;
        if (user.getRemakName() != null && !TextUtils.isEmpty(user.getRemakName().toString())) {
            nickname = user.getRemakName().toString();
        } else {
            nickname = user.getNickname().toString();
        }
        holder.name.setText(nickname);

    }

    /**
     * Appends to the backing list without notifying.
     */
    public void addAll(List<FriendList.DataBean.MyGroupMemberListBean.ListBean> list) {
        if (objects != null) {
            objects.addAll(list);
        }
    }

    /**
     * Compares id, ignoring case, with each member's userId as text. It sets the remark only on
     * the first match and notifies, which also refreshes the snapshot. When nothing matches,
     * nothing changes.
     */
    public void changed(String id, String remark) {
        if (objects != null) {
            for (FriendList.DataBean.MyGroupMemberListBean.ListBean object : objects) {
                if (object != null && id.equalsIgnoreCase(object.getUserId() + "")) {
                    object.setRemakName(remark);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void clear() {
        if (objects != null) {
            objects.clear();
        }
    }

    /**
     * holder class
     *
     */
    protected class ViewHolder {
        private TextView header;
        private CircleImageView avatar;
        private TextView name;
        private TextView signature;
        private TextView unreadMsgNumber;

        public ViewHolder(View view) {
            header = (TextView) view.findViewById(R.id.header);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            signature = (TextView) view.findViewById(R.id.signature);
            unreadMsgNumber = (TextView) view.findViewById(R.id.unread_msg_number);
        }
    }

    public void filters(CharSequence charText) {
        getFilter().filter(charText);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public Filter getFilter() {
        // Built once, on first use, around the snapshot list.
        if (myFilter == null) {
            myFilter = new MyFilter(objectsCopy);
        }
        return myFilter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Skipping the refresh during filtering keeps members hidden by the current filter in the
        // snapshot.
        if (!notiyfyByFilter) {
            objectsCopy.clear();
            objectsCopy.addAll(objects);
        }

    }

    /**
     * Filter runs performFiltering on its worker thread and publishResults on the UI thread.
     */
    protected class MyFilter extends Filter {
        List<FriendList.DataBean.MyGroupMemberListBean.ListBean> mOriginalList = null;

        public MyFilter(List<FriendList.DataBean.MyGroupMemberListBean.ListBean> myList) {
            this.mOriginalList = myList;
        }

        @Override
        synchronized protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalList == null) {
                mOriginalList = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
            }
            // A null or empty prefix restores every member in the snapshot.
            if (prefix == null || prefix.length() == 0) {
                results.values = objectsCopy;
                results.count = objectsCopy.size();
            } else {
                String prefixString = prefix.toString();
                final int count = mOriginalList.size();
                final ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean> newValues = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();

                // A member matches if its nickname contains the prefix in all-lowercase or
                // all-uppercase form. Failing that, it matches if any space-separated word starts
                // with the prefix as typed. Example: for "Jo" against "Mary Jones", neither "jo"
                // nor "JO" occurs, but the word "Jones" starts with "Jo", so it matches. The
                // prefix "ma" matches "mama" through the first test.
                for (int i = 0; i < count; i++) {
                    final FriendList.DataBean.MyGroupMemberListBean.ListBean value = mOriginalList.get(i);
                    String username = value.getNickname().toString();

                    // First match against the whole, non-splitted value
                    if (username.indexOf(prefixString.toLowerCase()) != -1 || username.indexOf(prefixString.toUpperCase()) != -1) {
                        newValues.add(value);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            EMLog.d("s", "contacts filter results size: " + results.count);
            return results;
        }


        @Override
        synchronized protected void publishResults(CharSequence constraint, FilterResults results) {
            // With matches, the flag stops notifyDataSetChanged from saving them as the snapshot.
            // With none, notifyDataSetInvalidated runs instead, and it does not go through that
            // override either.
            objects.clear();
            objects.addAll((List<FriendList.DataBean.MyGroupMemberListBean.ListBean>) results.values);
            EMLog.d("s", "publish contacts filter results size: " + results.count);
            if (results.count>0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            }else{
                notifyDataSetInvalidated();
            }
        }
    }

}
