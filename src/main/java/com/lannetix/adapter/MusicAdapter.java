/*
 * Lists dance music rows with a one-based number, the song name and the artist. It reuses the
 * my-music row layout and hides that layout's download control. The control is hidden once, at
 * inflation, and every reused view came from that same inflation. addData appends without
 * redrawing.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.DanceMusic;
import com.lannetix.lannetix.R;
import com.lannetix.listener.AdapterEventListener;

import java.util.List;

/**
 * 舞曲列表：序号、歌名、歌手；点击由列表的 OnItemClickListener 处理
 */
public class MusicAdapter extends BaseAdapter {
    private Context context;
    private List<DanceMusic.DataEntity.ContentEntity> musics;
    private AdapterEventListener listener;

    public MusicAdapter(Context context, List<DanceMusic.DataEntity.ContentEntity> musics, AdapterEventListener listener) {
        this.context = context;
        this.musics = musics;
        this.listener = listener;
    }

    /**
     * Appends to the same list; call notifyDataSetChanged to show the new rows.
     */
    public void addData(List<DanceMusic.DataEntity.ContentEntity> list) {
        musics.addAll(list);
    }

    @Override
    public int getCount() {
        return musics != null ? musics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_music, null);
            // Hidden only when the row is created. Reused views were all inflated here, so they
            // stay hidden.
            convertView.findViewById(R.id.tv_download).setVisibility(View.GONE);
        }
        // The number shown is position + 1, so the first row reads 1 and the numbering follows
        // list order.
        DanceMusic.DataEntity.ContentEntity music = musics.get(position);
        ((TextView) convertView.findViewById(R.id.tv_no)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(music.getName());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(music.getArtistUser());
        return convertView;
    }
}
