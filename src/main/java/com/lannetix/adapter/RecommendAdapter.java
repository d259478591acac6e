/*
 * Fills the related-recommendation list on a video detail page with each entry's cover, name and
 * play count. A view holder is cached in each row's tag so recycled rows skip the child lookups.
 * The list is held by reference and not changed here.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.VideoDetail;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.NumberFormat;

import java.util.List;

/**
 * 视频简介页的相关推荐：封面、名称、播放次数
 */
public class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetail.DataEntity.RecommendEntity> items;

    public RecommendAdapter(Context context, List<VideoDetail.DataEntity.RecommendEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        // A row's first bind inflates it and caches its three child views; later binds read them
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_recyclerview_item, null);
            holder = new RecommendHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.grid_name);
            holder.playCount = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }
        VideoDetail.DataEntity.RecommendEntity bean = items.get(position);
        holder.name.setText(bean.getName());
        // NumberFormat.formatNumber turns the raw play count into display text.
        holder.playCount.setText(NumberFormat.formatNumber(bean.getPlayNo()));
        // A null cover URL skips the GlideDisPlay load.
        if (bean.getImgUrl() != null) {
            GlideDisPlay.display(holder.cover, bean.getImgUrl());
        }
        return convertView;
    }

    /**
     * Holds the row's cover, name and play-count views.
     */
    static class RecommendHolder {
        ImageView cover;
        TextView name;
        TextView playCount;
    }
}
