/*
 * Shows invited users, each as an avatar image and a nickname, read from the list passed to the
 * constructor. getView inflates a cell only when no recycled view is given and keeps an
 * InviteUserHolder in the view's tag. bindView then fills that holder from the user at the given
 * position.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entity.InviEntityUser;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviUserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list, which the adapter reads
     * directly.
     */
    private List<InviEntityUser> users = new ArrayList<>();

    public InviUserAdapter(Context context, List<InviEntityUser> users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Loads the avatar through GlideDisPlay from the user's image URL and writes the nickname.
     * Both views are overwritten each time, so a recycled holder shows only the new user.
     */
    private void bindView(InviEntityUser user, final InviteUserHolder holder) {
        GlideDisPlay.display(holder.avatar, user.getImgUrl());
        holder.nickName.setText(user.getNickName());
    }


    public InviEntityUser getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_invi, null);
            // Caching the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(new InviteUserHolder(convertView));
        }

        bindView(getUser(position), (InviteUserHolder) convertView.getTag());

        return convertView;
    }

    /**
     * Holds the avatar and nickname views of one cell, looked up once when the cell is inflated.
     */
    protected class InviteUserHolder {

        private CircleImageView avatar;
        private TextView nickName;

        public InviteUserHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            nickName = (TextView) view.findViewById(R.id.nickName);
        }

    }
}
