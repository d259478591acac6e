/*
 * Shows team members as cells with an avatar and a nickname. An avatar with a URL is loaded
 * through the application object's display method. A null URL sets the default icon resource,
 * which also clears an avatar left on a reused cell. updateMembers appends to the caller's list
 * without redrawing.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.AllMemberData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;

import java.util.List;

/**
 * 舞队全部成员的宫格：头像与昵称
 */
public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<AllMemberData.DataEntity.ContentEntity> members;
    private OnDataChangedListener listener;
    private boolean isMember;

    public MemberAdapter(Context context, List<AllMemberData.DataEntity.ContentEntity> members, OnDataChangedListener listener, boolean isMember) {
        this.context = context;
        this.members = members;
        this.listener = listener;
        this.isMember = isMember;
    }

    /**
     * Appends another page to the same list; the grid changes only after notifyDataSetChanged.
     */
    public void updateMembers(List<AllMemberData.DataEntity.ContentEntity> more) {
        members.addAll(more);
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_all_member_item, null);
        }
        // Views are looked up again on every bind because no holder is kept.
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_all_member_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_all_member_name);
        AllMemberData.DataEntity.ContentEntity member = members.get(position);
        // Both branches set the image, so a recycled cell does not keep the previous member's
        // avatar.
        if (member.getPicUrl() != null) {
            BaseApplinaction.context.display(icon, member.getPicUrl());
        } else {
            icon.setImageResource(R.mipmap.img_hw_def_icon);
        }
        name.setText(member.getNickname());
        return convertView;
    }
}
