/*
 * Lists channel videos in a ListView, backed by a caller-supplied list that appendPage grows in
 * place. Each getView reuses the recycled row when one is given and rewrites title, master name,
 * play count with a suffix, and the cover image, so no field from an earlier row survives.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.VideoEnter;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * 频道视频列表(旧版)
 */
public class VideoListAdapter2 extends BaseAdapter {

    private Activity context;
    private List<VideoEnter.DataEntity.ContentEntity> videos;

    public VideoListAdapter2(Activity context, List<VideoEnter.DataEntity.ContentEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * 追加一页视频
     */
    public void appendPage(List<VideoEnter.DataEntity.ContentEntity> more) {
        // Adds in place; the list only redraws after the caller calls notifyDataSetChanged.
        videos.addAll(more);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // row's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_item, null);
        }
        VideoEnter.DataEntity.ContentEntity video = videos.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(video.getName());
        ((TextView) convertView.findViewById(R.id.name)).setText(video.getMasterName());
        ((TextView) convertView.findViewById(R.id.num)).setText(video.getPlayNo() + "次");
        // The cover is reloaded on every bind, so a recycled row always gets the current video's
        // image.
        BaseApplinaction.context.display((ImageView) convertView.findViewById(R.id.pic), video.getImgUrl());
        return convertView;
    }
}
