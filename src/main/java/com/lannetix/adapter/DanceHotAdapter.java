/*
 * Shows a list of dance teams, one row each with icon, name, grade, fan count, member count and
 * city. addDances appends entries to the same list the constructor received, and getView reads
 * that list by position. addDances does not refresh the list itself, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.DanceHotBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class DanceHotAdapter extends BaseAdapter {
    private Context context;
    private HotViewHolder holder;
    /**
     * After construction this refers to the caller's own list, so addDances also grows that list.
     */
    private List<DanceHotBean.DataBean> dances = new ArrayList<>();


    public DanceHotAdapter(Context context, List<DanceHotBean.DataBean> dances) {
        this.context = context;
        this.dances = dances;
    }

    /**
     * Needs a non-null list from the constructor, because addAll is called on it directly.
     */
    public void addDances(List<DanceHotBean.DataBean> dances) {
        this.dances.addAll(dances);
    }

    @Override
    public int getCount() {
        return dances != null ? dances.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dances.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it is not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = new HotViewHolder();
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.dance_other_list_item, null);


            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_other_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_other_dance_name);
            holder.scaleView = (TextView) convertView.findViewById(R.id.tv_other_dance_scale);
            holder.fansView = (TextView) convertView.findViewById(R.id.tv_other_dance_fans);
            holder.memberView = (TextView) convertView.findViewById(R.id.tv_other_dance_member);
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_other_dance_city);

            convertView.setTag(holder);

        } else {
            holder = (HotViewHolder) convertView.getTag();
        }

        DanceHotBean.DataBean dance = dances.get(position);

        if (dance != null) {
            // The icon is loaded through GlideDisPlay only when a URL is present.
            if (dance.getImgUrl() != null) {
                GlideDisPlay.display(holder.iconView, dance.getImgUrl());
            }
            if (dance.getName() != null) {
                holder.nameView.setText(dance.getName());
            }
            if (dance.getDanceGrade() != null) {
                // The grade is rendered through toString, so any non-null grade value shows as
                // text.
                holder.scaleView.setText(dance.getDanceGrade().toString());
            }
            // Each count is appended after its label, so an attention count of 12 shows 粉丝 12.
            holder.fansView.setText("粉丝 " + dance.getAttentionNo());
            holder.memberView.setText("成员 " + dance.getNumberNo());

            // A missing city falls back to 未知. The other text fields have no fallback and keep
            // whatever the view held.
            if (dance.getCity() != null) {
                holder.cityView.setText(dance.getCity().toString());
            } else {
                holder.cityView.setText("未知");

            }

        }
        return convertView;
    }

    class HotViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView scaleView;
        TextView fansView;
        TextView memberView;
        TextView cityView;
    }

}
