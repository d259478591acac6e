/*
 * Shows the user's collected videos with cover, name and play count. A view holder is cached in
 * each row's tag so recycled rows skip child lookups. Tapping a row's tv_no text hands the row
 * position to the CloseListener, which decides what cancelling does. addData appends later pages
 * to the list held by reference.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.MyVideoData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * 我的视频：收藏的视频，每行可取消收藏
 */
public class MyVideoListAdapter extends BaseAdapter {
    private List<MyVideoData.DataBean.ContentBean> items;
    private Context context;
    private CloseListener listener;

    public MyVideoListAdapter(List<MyVideoData.DataBean.ContentBean> items, Context context, CloseListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends in place to the caller's list; new rows appear on the next redraw.
     */
    public void addData(List<MyVideoData.DataBean.ContentBean> list) {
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
        VideoViewHolder holder;
        // A new row is inflated and its four child views cached in a holder set as the tag;
        // recycled rows read the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_video, null);
            holder = new VideoViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_num1);
            holder.cancelText = (TextView) convertView.findViewById(R.id.tv_no);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        MyVideoData.DataBean.ContentBean bean = items.get(position);
        holder.contentText.setText(bean.getName() == null ? "" : bean.getName());
        // The count is printed raw with a 次 suffix, e.g. 1520 becomes "1520次".
        holder.playCount.setText(bean.getPlayNo() + "次");
        // A null cover URL skips the GlideDisPlay call.
        if (bean.getImgUrl() != null) {
            GlideDisPlay.display(holder.image, bean.getImgUrl());
        }
        // A new listener is set on every bind so the captured position matches the row this
        // recycled view now shows.
        holder.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null; it receives only the position, not the bean.
                listener.onCancelClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; stored on the row as its tag.
     */
    static class VideoViewHolder {
        ImageView image;
        TextView contentText;
        TextView playCount;
        TextView cancelText;
    }
}
