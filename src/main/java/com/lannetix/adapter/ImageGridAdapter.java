/*
 * Backs a grid of image URLs with one ImageView per cell, loaded through GlideDisPlay. The list is
 * held by reference, and a null list counts as empty.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;

/**
 * 秀场信息的九宫格图片
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> images;

    public ImageGridAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the cell's root layout params are not resolved against
            // the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, null);
        }
        // The load is issued on every bind, so a recycled cell is pointed at this position's URL.
        GlideDisPlay.display((ImageView) convertView.findViewById(R.id.iv_grid_image), images.get(position));
        return convertView;
    }
}
