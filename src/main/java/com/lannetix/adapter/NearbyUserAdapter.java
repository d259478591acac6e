/*
 * Lists nearby users with an avatar, a nickname, a sex label and a distance. Rows are recycled
 * through a ViewHolder kept in the view's tag. More pages are appended with addData, and the
 * caller then refreshes the list.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.NearbyData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 附近的人列表：头像、昵称、性别与距离
 */
public class NearbyUserAdapter extends BaseAdapter {
    private Context context;
    private List<NearbyData.DataEntity> users;

    public NearbyUserAdapter(Context context, List<NearbyData.DataEntity> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Appends to the list passed to the constructor. The caller must notify the adapter
     * afterwards.
     */
    public void addData(List<NearbyData.DataEntity> items) {
        users.addAll(items);
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views are looked up once per new row and cached in the holder. Recycled rows take
        // them from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_user, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_nearby_user_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_nearby_user_name);
            holder.sexView = (TextView) convertView.findViewById(R.id.tv_nearby_user_sex);
            holder.distView = (TextView) convertView.findViewById(R.id.tv_nearby_user_dist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NearbyData.DataEntity user = users.get(position);
        if (user.getPicUrl() != null) {
            GlideDisPlay.display(holder.iconView, user.getPicUrl());
        } else {
            // The avatar is cleared when there is no URL, so a recycled row does not keep the
            // previous user's picture.
            holder.iconView.setImageDrawable(null);
        }
        holder.nameView.setText(user.getNickname());
        // Only a sex value of 1 shows "男". Every other value, including 0 or an unknown value,
        // shows "女".
        holder.sexView.setText(user.getSex() == 1 ? "男" : "女");
        // Under 1000 the distance is shown in whole meters with the fraction dropped, so 856.7
        // becomes "856m". From 1000 up it is shown in kilometers with one decimal, so 1500 becomes
        // "1.5km".
        if (user.getDist() < 1000) {
            holder.distView.setText((int) user.getDist() + "m");
        } else {
            // String.format uses the device's default locale, so the decimal separator follows the
            // system language.
            holder.distView.setText(String.format("%.1fkm", user.getDist() / 1000));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameView, sexView, distView;
    }
}
