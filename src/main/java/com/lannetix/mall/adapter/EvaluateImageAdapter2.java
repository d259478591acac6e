/*
 * Turns a list of image URLs into image cells, loading each URL into a recycled cell's ImageView
 * through GlideDisPlay. getView inflates a cell only when no recycled view is offered and keeps
 * its holder in the view tag.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 类　名：EvaluateImageAdapter2
 * 描　述：评价列表内部的图片列表Adapter
 */
public class EvaluateImageAdapter2 extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public EvaluateImageAdapter2(Context context, List<String> items) {
        this.context = context;
        // The caller's list is kept, not copied, so the adapter shows that list's current
        // contents.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(String url, EvaluateImageViewHolder holder) {
        GlideDisPlay.display( holder.imageView,url);
    }

    public String getUrl(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A holder is attached once per inflated cell and reused whenever the cell is
            // recycled.
            convertView = inflater.inflate(R.layout.item_evalute_image, null);
            convertView.setTag(new EvaluateImageViewHolder(convertView));
        }
        bindView(getUrl(position), (EvaluateImageViewHolder) convertView.getTag());
        return convertView;
    }

    protected class EvaluateImageViewHolder {
        private ImageView imageView;

        public EvaluateImageViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
        }
    }
}
