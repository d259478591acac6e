/*
 * Lists music categories with one name per row. Tapping a row opens MusicTwoActivity for that
 * category, with its did under musicid and its name under name. A null or empty name displays as
 * 未知分类, but the intent still carries the raw name.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.activity.MusicTwoActivity;
import com.lannetix.entivity.MusicOneData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;

import java.util.List;

/**
 * 舞曲首页的分类列表：每行一个分类名，点一行打开该分类的歌单（乐房详情）
 */
public class MusicAdapter2 extends BaseAdapter {
    private List<MusicOneData.DataBean.ContentBean> items;
    private Context context;
    private OnDataChangedListener listener;

    public MusicAdapter2(List<MusicOneData.DataBean.ContentBean> items, Context context, OnDataChangedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends to the held list without redrawing.
     */
    public void addData(List<MusicOneData.DataBean.ContentBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_category, null);
        }
        // Final so the click listener, which is replaced on each bind, captures this bind's item.
        final MusicOneData.DataBean.ContentBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText((item.getName() == null || item.getName().equals("")) ? "未知分类" : item.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicTwoActivity.class);
                // The target activity reads these extras under the keys musicid and name.
                intent.putExtra("musicid", item.getDid());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
