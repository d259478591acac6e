/*
 * Builds one ListView row per MusicHomePageBean category: its name, a GridView of its music types
 * filled by a new MusicTypeAdapter, and a title that opens the category's full list. Tapping that
 * title logs the "Music_more_Visits" Umeng event. It then starts MusicHomePageMoreActivity with
 * the category's did as "musicid" and its name as "name". Rows are reused through the holder in
 * the view tag, and appendItems grows the caller's list without refreshing the view.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lannetix.activity.music.MusicHomePageMoreActivity;
import com.lannetix.entivity.MusicHomePageBean;
import com.lannetix.entivity.MusicHomePageBean.MusicTypeBean;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.utils.UmengCustomStatUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicHomePageAdapter extends BaseAdapter {

    private Context context;
    private List<MusicHomePageBean> items = new ArrayList<MusicHomePageBean>();
    private MusicHomeViewHolder holder;
    private OnCountChangedListener listener;

    public MusicHomePageAdapter(List<MusicHomePageBean> items, Context context, OnCountChangedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void appendItems(List<MusicHomePageBean> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but appendItems and getItem still need a non-null list.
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
        holder = new MusicHomeViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_one, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (MusicHomeViewHolder) convertView.getTag();
        }
        final MusicHomePageBean page = items.get(position);
        // Both a null and an empty name show "未知分类".
        holder.contentText.setText((page.getName() == null ||page.getName().equals("")) ? "未知分类" : page.getName());
        @SuppressWarnings("unchecked")
        final List<MusicTypeBean> list2 = (ArrayList<MusicTypeBean>) page.getMusicType();//查询全部数据
        // A fresh grid adapter is made on each bind, so a recycled row never keeps the previous
        // category's types.
        final MusicTypeAdapter adapter = new MusicTypeAdapter((ArrayList<MusicTypeBean>) list2, context);
        holder.gridView.setAdapter(adapter);
        // The listener is replaced on every bind and captures this row's page, so a recycled row
        // opens the category it now shows.
        holder.titleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Music_more_Visits");
                Intent intent = new Intent(context, MusicHomePageMoreActivity.class);
                intent.putExtra("musicid", page.getDid());
                intent.putExtra("name", page.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class MusicHomeViewHolder {
        TextView contentText;
        TextView titleText;
        GridView gridView;

    }

}
