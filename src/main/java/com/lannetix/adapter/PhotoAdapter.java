/*
 * Shows user photos as circular images and opens a user's personal moments page when a photo is
 * tapped. Photo URLs and user ids come in as two parallel lists. The entry at a position in each
 * list belongs to the same item, so userIds must be at least as long as photos.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.activity.moments.MomentsPersonalActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyCircleImageView;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> photos;
    private ArrayList<String> userIds;
    private ViewHolder holder;
    public PhotoAdapter(Context context,ArrayList<String> photos,ArrayList<String> userIds) {
        this.context = context;
        this.photos = photos;
        this.userIds = userIds;
    }

    @Override
    public int getCount() {
        // A null photo list counts as empty, so the list shows no rows instead of failing.
        return photos!=null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        // Only a newly inflated row looks up its image view. A recycled row reuses the holder
        // saved in its tag.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.show_detail_photo_item,null);
            holder.photoView = (MyCircleImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String photo = photos.get(position);
        // Loading is skipped for a null or empty URL, so a recycled row keeps the image it last
        // showed.
        if(!StringUtils.isEmpty(photo)){
            GlideDisPlay.display(holder.photoView,photo);
        }
        // The listener is set again on every bind so that it captures this row's position, not the
        // position the recycled view had before.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MomentsPersonalActivity.class);
                // The id is stored as a string and parsed here. A non-numeric id throws
                // NumberFormatException when the photo is tapped.
                intent.putExtra("userId",Integer.parseInt(userIds.get(position)));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{
        private ImageView photoView;
    }
}
