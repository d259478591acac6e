/*
 * Shows song lists as a grid of cover and name, and opens MusicThreeActivity when a cover is
 * tapped, passing the list's did, name and background URL. Null or empty names display as 未知分类,
 * and a cover loads only when its URL is non-empty. Only the cover image takes the click, not the
 * whole cell.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.MusicThreeActivity;
import com.lannetix.entivity.MusicTwoData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 乐房详情的歌单宫格：封面和名称，点封面打开歌单的歌曲列表
 */
public class MusicGridAdapter extends BaseAdapter {
    private List<MusicTwoData.DataBean.ContentBean> items;
    private Context context;

    public MusicGridAdapter(List<MusicTwoData.DataBean.ContentBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Appends to the held list; the grid updates after notifyDataSetChanged.
     */
    public void addData(List<MusicTwoData.DataBean.ContentBean> list) {
        items.addAll(list);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_music, null);
        }
        // Final so the cover listener, which is reset on each bind, captures this bind's item.
        final MusicTwoData.DataBean.ContentBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText((item.getName() == null || item.getName().equals("")) ? "未知分类" : item.getName());
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv);
        // A null or empty URL skips loading, leaving whatever image the reused cell already shows.
        if (item.getImgUrl() != null && !item.getImgUrl().equals("")) {
            GlideDisPlay.display(cover, item.getImgUrl());
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicThreeActivity.class);
                intent.putExtra("musicid", item.getDid());
                intent.putExtra("title", item.getName());
                // The background URL, not the cover URL, goes under img; the raw name, even if
                // empty, goes under title.
                intent.putExtra("img", item.getBackgroundUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
