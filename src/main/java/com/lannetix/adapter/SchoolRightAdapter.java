/*
 * Shows school entries in a right-hand list: an image, a title, and, when an entry has a score, a
 * banner giving the points for a first share. updateItems swaps the list and refreshes the view;
 * getView reuses rows through an ItemViewHolder kept in each view's tag.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.SchoolIntro;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

public class SchoolRightAdapter extends BaseAdapter{
    private Context context;
    private List<SchoolIntro> items;

    public SchoolRightAdapter(Context context, List<SchoolIntro> items) {
        this.context = context;
        this.items = items;
    }
    public void updateItems(List<SchoolIntro> items){
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The constructor or updateItems must supply a non-null list before the view counts rows,
        // since size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Overwritten by each getView, so it only holds the holder of the row bound most recently.
     */
    ItemViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ItemViewHolder();
        // A new row caches its four child views in the tag; a recycled row reads them back
        // instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_school_right_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.school_right_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.school_right_item_title);
            holder.surfaceView = convertView.findViewById(R.id.surface);
            holder.surfaceTextView = (TextView) convertView.findViewById(R.id.surface_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getTitle());
        GlideDisPlay.display(holder.imageView,items.get(position).getImgUrl());

        // Both banner views are set in each branch, so a recycled row that showed the banner hides
        // it again when the new entry has no score. A score of 10 puts 10 between the fixed text
        // before and after it.
        if(items.get(position).getScore()!=null){
            holder.surfaceView.setVisibility(View.VISIBLE);
            holder.surfaceTextView.setVisibility(View.VISIBLE);
            holder.surfaceTextView.setText("—— 首次分享可获得" +items.get(position).getScore()+"积分 ——");
        }
        else{
            holder.surfaceView.setVisibility(View.GONE);
            holder.surfaceTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ItemViewHolder {
        ImageView imageView;
        TextView titleView;
        View surfaceView;
        TextView surfaceTextView;
    }
}
