/*
 * Binds song entries to rows showing title and artist, and paints the tv_act view subjectColor on
 * the row at selectedPosition and white on the rest. A long press stores that row as selected,
 * then posts a ClickMusicEntity on the default EventBus. The entity carries the position, the
 * context cast to Activity and the row view, and whichever subscriber is registered acts on it.
 * The list is held by reference and grown in place.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.entivity.ClickMusicEntity;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 歌曲列表：歌名和歌手，正在播放的那行标成主题色；长按一行由 EventBus 交给所在页播放
 */
public class MusicListAdapter extends BaseAdapter {
    private List<MusicThreeData.DataBean.ContentBean> items;
    private Context context;
    private OnDataChangedListener listener;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public MusicListAdapter(List<MusicThreeData.DataBean.ContentBean> items, Context context, OnDataChangedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the index; the highlight moves when rows are next drawn through getView.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Appends to the held list exactly as addData does, so the list must be non-null and mutable.
     */
    public void updateData(List<MusicThreeData.DataBean.ContentBean> list) {
        items.addAll(list);
    }

    public void addData(List<MusicThreeData.DataBean.ContentBean> list) {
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
        // Rows are recycled without a holder, so each bind looks its child views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_list, null);
        }
        MusicThreeData.DataBean.ContentBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText((item.getName() == null || item.getName().equals("")) ? "未知" : item.getName());
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getArtistUser() == null ? "" : item.getArtistUser());
        // The color is set on every bind, so a recycled row that was highlighted turns white
        // unless it is the selected position.
        convertView.findViewById(R.id.tv_act).setBackgroundColor(context.getResources().getColor(
                selectedPosition == position ? R.color.subjectColor : R.color.white));
        final View itemView = convertView;
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Storing the selection before posting lets later redraws show the newly chosen
                // row.
                setSelectedPosition(position);
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException here.
                EventBus.getDefault().post(new ClickMusicEntity(position, (Activity) context, itemView));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return convertView;
    }
}
