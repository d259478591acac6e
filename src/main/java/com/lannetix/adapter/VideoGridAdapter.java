/*
 * Shows local videos as a grid of square thumbnails that split the screen width evenly among the
 * columns. Tapping a thumbnail sends a broadcast carrying the video's path, for some other
 * component to act on.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannetix.data.VideoBean;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {

    private ArrayList<VideoBean> videos;
    private Context context;
    private int columnCount;
    private int itemWidth = 0;

    /**
     * The context must be an Activity, because it is cast to read the display size, and columns
     * must be non-zero. Example: a screen 1080 pixels wide with 3 columns gives cells of 360 by
     * 360.
     */
    public VideoGridAdapter(Context context, ArrayList<VideoBean> list, int columns) {
        this.context = context;
        this.videos = list;
        this.columnCount = columns;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        itemWidth = dm.widthPixels / columnCount;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos == null ? null : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A new cell inflates the layout and keeps its holder in the tag, and a reused cell reads
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_grid_view, null);
            holder = new GridViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_img_video);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Rows without a bitmap show no image and have no click handler.
        if (videos.get(position).getVideoBitmap() != null) {
            // Integer division makes itemWidth zero only when the screen is narrower in pixels
            // than the column count; in that case the layout's own size is kept.
            if (itemWidth != 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                holder.image.setLayoutParams(lp);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.image.setPadding(5, 5, 5, 5);
            }
            holder.image.setImageBitmap(videos.get(position).getVideoBitmap());
            // Sends a broadcast with action send_play_video_notice and the path in
            // click_bean_video_path, reading the path from the current list when clicked.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("click_bean_video_path", videos.get(position).getVideoPath());
                    mIntent.setAction("send_play_video_notice");
                    context.sendBroadcast(mIntent);
                }
            });
        } else {
            holder.image.setImageBitmap(null);
            holder.image.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds the one image view per cell.
     */
    static class GridViewHolder {
        private ImageView image;
    }
}
