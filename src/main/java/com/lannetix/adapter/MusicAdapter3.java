/*
 * Lists the user's music with a 1-based row number, the track name and the artist. Pages are
 * appended to the same list. A tap on cancel is not handled here: the row position goes to the
 * owning screen through CloseListener.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;

import java.util.List;

/**
 * 我的音乐：序号、歌名、歌手；点“取消”交给所在页取消该曲
 */
public class MusicAdapter3 extends BaseAdapter {
    private List<MusicThreeData.DataBean.ContentBean> items;
    private Context context;
    private CloseListener closeListener;

    public MusicAdapter3(List<MusicThreeData.DataBean.ContentBean> items, Context context, CloseListener closeListener) {
        this.items = items;
        this.context = context;
        this.closeListener = closeListener;
    }

    /**
     * Appends to the list passed to the constructor. The view only changes after the caller calls
     * notifyDataSetChanged.
     */
    public void appendPage(List<MusicThreeData.DataBean.ContentBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but every field and the click listener are set again below.
        // That way no value from a previous position survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_mine, null);
        }
        // The row number is position + 1, so the first item reads "1".
        MusicThreeData.DataBean.ContentBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_no)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getArtistUser());
        convertView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each rebind attaches a new listener, so the position reported is always the one
                // the row currently shows.
                closeListener.deleteItem(position);
            }
        });
        return convertView;
    }
}
