/*
 * Shows friend or group-member entries, each row with an avatar and a display name, and narrows
 * them as the user types. Two lists are kept: contacts, the list object handed to the superclass
 * that rows are drawn from, and allContacts, a separate full copy that the filter reads as its
 * source. ContactFilter builds a matching subset off the UI thread, and publishResults copies it
 * into contacts. notifyDataSetChanged refreshes allContacts from contacts, except while a filter
 * result is being published, so a filtered subset never replaces the full copy.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * contact list adapter
 * 
 */
public class ContactAdapter extends ArrayAdapter implements Filterable {
    /**
     * Same list object the constructor passes to the superclass; clear() and the filter change the
     * rows by editing it in place.
     */
    public List<FriendList.DataBean.MyGroupMemberListBean.ListBean> contacts;
    private LayoutInflater inflater;
    private ContactFilter filter;
    private List<FriendList.DataBean.MyGroupMemberListBean.ListBean> allContacts;
    private Activity activity;
    private String groupId;
    /**
     * True only around the notifyDataSetChanged call in publishResults, which makes that call skip
     * copying the filtered subset into allContacts.
     */
    boolean isFiltering;

    public ContactAdapter(Activity activity, List<FriendList.DataBean.MyGroupMemberListBean.ListBean> objects, String id) {
        super(activity, 0, objects);
        this.groupId = id;
        this.contacts = objects;
        // Copied rather than shared, because contacts is emptied and refilled on every filter
        // pass.
        allContacts = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
        allContacts.addAll(objects);
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Shows the remark name when it is non-null and non-empty, otherwise the nickname: remark ""
     * with nickname "Ann" shows "Ann". The avatar is requested only when an image URL exists.
     */
    private void bindContact(FriendList.DataBean.MyGroupMemberListBean.ListBean contact, ViewHolder holder){

        String name = "";

        if (contact.getImgUrl() != null) {
            GlideDisPlay.display(holder.avatar, contact.getImgUrl().toString(), 0, R.mipmap.def_avatar);
        }

        if(contact.getRemakName() != null && !TextUtils.isEmpty(contact.getRemakName().toString())){
            name = contact.getRemakName().toString();
        }else {
            name = contact.getNickname().toString();
        }
        holder.name.setText(name);

    }

    public FriendList.DataBean.MyGroupMemberListBean.ListBean getContact(int position){
        return (FriendList.DataBean.MyGroupMemberListBean.ListBean) super.getItem(position);
    }

    @Override
    public void clear(){
        if(contacts != null){
            contacts.clear();
        }

    }
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new ContactFilter(allContacts);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView =  inflater.inflate(R.layout.em_widget_contact_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindContact(getContact(position), holder);
        return convertView;
    }

    protected class ViewHolder {
        private TextView header;
        private CircleImageView avatar;
        private TextView name;
        private TextView signature;
        private TextView unreadCount;

        public ViewHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.header);
            avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            name = (TextView) convertView.findViewById(R.id.name);
            signature = (TextView) convertView.findViewById(R.id.signature);
            unreadCount = (TextView) convertView.findViewById(R.id.unread_msg_number);
        }
    }

    protected class ContactFilter extends Filter {

        List<FriendList.DataBean.MyGroupMemberListBean.ListBean> source = null;
        public ContactFilter(List<FriendList.DataBean.MyGroupMemberListBean.ListBean> list) {
            this.source = list;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefixSeq) {
            FilterResults results = new FilterResults();
            if(source == null){
                source = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
            }
            if (prefixSeq != null && prefixSeq.length() != 0) {
                String prefixString = prefixSeq.toString();
                int count = source.size();
                ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean> filters = new ArrayList<FriendList.DataBean.MyGroupMemberListBean.ListBean>();
                for (int i = 0; i < count; i++) {
                    FriendList.DataBean.MyGroupMemberListBean.ListBean contact = source.get(i);
                    String name = contact.getNickname().toString();
                    if(name.indexOf(prefixString.toLowerCase()) != -1 || name.indexOf(prefixString.toUpperCase()) != -1){
                        filters.add(contact);
                    }else{
                        final String[] words = name.split(" ");
                        for(String word : words){
                            if(word.startsWith(prefixString)){
                                filters.add(contact);
                                break;
                            }
                        }
                    }
                }
                results.values = filters;
                results.count = filters.size();
            }
            else {
                results.values = allContacts;
                results.count = allContacts.size();
            }
            EMLog.d("s", "contacts filter results size: " + results.count);
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first is fine even when results.values is allContacts, since that is a
            // different list from contacts.
            contacts.clear();
            contacts.addAll((List<FriendList.DataBean.MyGroupMemberListBean.ListBean>) results.values);
            EMLog.d("s", "publish contacts filter results size: " + results.count);
            // With at least one match, the change is announced while isFiltering is set, so
            // allContacts keeps the full list. With zero matches the data set is invalidated
            // instead, which leaves allContacts alone.
            if(results.count>0){
                isFiltering = true;
                notifyDataSetChanged();
                isFiltering = false;
            }else{
                notifyDataSetInvalidated();
            }

        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(!isFiltering){
            allContacts.clear();
            allContacts.addAll(contacts);
        }

    }
}
