/*
 * Renders dance team rows with icon, name, fan count, member count and a distance label. A
 * ViewHolder kept in the row's tag lets reused rows skip findViewById. The caller's list is held
 * by reference and grown by addItems or addData, which do the same thing, and neither redraws.
 * Distance shows in metres below 1000 and in kilometres with one decimal from 1000 up.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.NearbyDanceDatas;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 附近 / 热门舞队列表：舞队头像、名称、粉丝数、成员数与距离
 */
public class DanceNearbyAdapter extends BaseAdapter {
    private Context context;
    private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> dances;
    private OnDataChangedListener listener;

    public DanceNearbyAdapter(Context context, List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> dances, OnDataChangedListener listener) {
        this.context = context;
        this.dances = dances;
        this.listener = listener;
    }

    /**
     * Appends to the backing list; the rows appear only after notifyDataSetChanged.
     */
    public void addItems(List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> items) {
        dances.addAll(items);
    }

    /**
     * Same effect as addItems: appends without redrawing.
     */
    public void addData(List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> items) {
        dances.addAll(items);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the row's XML root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_nearby_list_item, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_nearby_dance_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_nearby_dance_name);
            holder.fansView = (TextView) convertView.findViewById(R.id.tv_nearby_dance_fans);
            holder.memberView = (TextView) convertView.findViewById(R.id.tv_nearby_dance_member);
            holder.distView = (TextView) convertView.findViewById(R.id.tv_nearby_dance_dist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity dance = dances.get(position);
        // With a null URL no load is started, and the icon stays as it was on the reused view.
        if (dance.getImgUrl() != null) {
            GlideDisPlay.display(holder.iconView, dance.getImgUrl());
        }
        holder.nameView.setText(dance.getName());
        holder.fansView.setText("粉丝 " + dance.getAttentionNo());
        holder.memberView.setText("成员 " + dance.getNumberNo());
        // The int cast truncates: 850.7 shows as 850m. From 1000 up the value is divided by 1000
        // and formatted with one decimal in the default locale, so 1234 shows as 1.2km.
        if (dance.getDist() < 1000) {
            holder.distView.setText((int) dance.getDist() + "m");
        } else {
            holder.distView.setText(String.format("%.1fkm", dance.getDist() / 1000));
        }
        return convertView;
    }

    /**
     * Holds the row's five child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView fansView;
        TextView memberView;
        TextView distView;
    }
}
