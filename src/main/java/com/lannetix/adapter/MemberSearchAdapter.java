/*
 * Shows member search results in the same cell layout as the full member grid, with avatar and
 * nickname. The result list is kept by reference and grown with addData, which does not redraw. A
 * picture URL goes to the application object's display method, and a missing one gets the default
 * icon.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.DanceMemberSearchData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;

import java.util.List;

/**
 * 舞队成员搜索结果：头像与昵称
 */
public class MemberSearchAdapter extends BaseAdapter {
    private Context context;
    private List<DanceMemberSearchData.DataEntity.ContentEntity> members;
    private OnDataChangedListener listener;

    public MemberSearchAdapter(Context context, List<DanceMemberSearchData.DataEntity.ContentEntity> members, OnDataChangedListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    /**
     * Adds another page of results to the same list; call notifyDataSetChanged to show them.
     */
    public void addData(List<DanceMemberSearchData.DataEntity.ContentEntity> more) {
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
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_all_member_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_all_member_name);
        DanceMemberSearchData.DataEntity.ContentEntity member = members.get(position);
        // The else branch matters on reused cells: without it, a member with no picture would show
        // the previous occupant's avatar.
        if (member.getPicUrl() != null) {
            BaseApplinaction.context.display(icon, member.getPicUrl());
        } else {
            icon.setImageResource(R.mipmap.img_hw_def_icon);
        }
        name.setText(member.getNickname());
        return convertView;
    }
}
