/*
 * Binds dance-team search results to rows showing avatar, name, fan count, member count and city.
 * Rows are recycled without a holder, so every bind looks up the five child views again. addData
 * appends further result pages to the list held by reference.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.DanceSearchData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 舞队搜索结果：舞队头像、名称、粉丝数、成员数与所在城市
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<DanceSearchData.DataEntity.ContentEntity> dances;
    private OnDataChangedListener listener;

    public SearchResultAdapter(Context context, List<DanceSearchData.DataEntity.ContentEntity> dances, OnDataChangedListener listener) {
        this.context = context;
        this.dances = dances;
        this.listener = listener;
    }

    /**
     * Appends in place; the list must be non-null and mutable, and new rows appear on the next
     * redraw.
     */
    public void addData(List<DanceSearchData.DataEntity.ContentEntity> more) {
        dances.addAll(more);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_other_list_item, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_other_icon);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_other_dance_name);
        TextView fansView = (TextView) convertView.findViewById(R.id.tv_other_dance_fans);
        TextView memberView = (TextView) convertView.findViewById(R.id.tv_other_dance_member);
        TextView cityView = (TextView) convertView.findViewById(R.id.tv_other_dance_city);
        DanceSearchData.DataEntity.ContentEntity dance = dances.get(position);
        // A null image URL skips the GlideDisPlay load.
        if (dance.getImgUrl() != null) {
            GlideDisPlay.display(iconView, dance.getImgUrl());
        }
        nameView.setText(dance.getName());
        // Counts are concatenated as they come, e.g. attentionNo 38 gives "粉丝 38".
        fansView.setText("粉丝 " + dance.getAttentionNo());
        memberView.setText("成员 " + dance.getNumberNo());
        // Only null falls back to 未知; an empty city string is shown as empty.
        cityView.setText(dance.getCityName() != null ? dance.getCityName() : "未知");
        return convertView;
    }
}
