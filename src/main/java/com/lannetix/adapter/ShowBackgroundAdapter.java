/*
 * Lists background photos, loading each picurl into an item_photo view through GlideDisPlay.
 * Tapping a photo gathers the URLs of all backgrounds and opens PictureShowActivity for a result
 * with request code 111, the tapped position and tag 1, so the viewer can page through the whole
 * set. The context must be an Activity because of that call.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.activity.PictureShowActivity;
import com.lannetix.entivity.PhotoData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.ArrayList;

public class ShowBackgroundAdapter extends BaseAdapter {
    private ArrayList<PhotoData.ShowBackGroudListBean> backgrounds;
    private Context context;
    /**
     * Shared field reassigned on each getView call, so it points at the holder of the view bound
     * most recently.
     */
    private ViewHolder holder;
    private ArrayList<String> picUrls;

    public ShowBackgroundAdapter(Context context, ArrayList<PhotoData.ShowBackGroudListBean> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getCount() {
        return backgrounds != null ? backgrounds.size() : 0;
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
        // A new holder is made on each call, but it is replaced by the recycled view's own tag
        // when convertView is reused.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView =LayoutInflater.from(context).inflate(R.layout.item_photo,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String picurl = backgrounds.get(position).getPicurl();
        // An empty URL skips loading, so a reused view keeps the image it showed before.
        if (!StringUtils.isEmpty(picurl)) {
            GlideDisPlay.display(holder.imageView, picurl);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is rebuilt on every tap from the current backgrounds, so it matches
                // what the adapter holds at that moment.
                picUrls = new ArrayList<>();
                for (int i = 0; i < backgrounds.size(); i++) {
                    picUrls.add(backgrounds.get(i).getPicurl());
                }
                Intent intent = new Intent(context,PictureShowActivity.class);
                intent.putStringArrayListExtra("list",picUrls);
                intent.putExtra("position",position);
                intent.putExtra("tag",1);
                ((Activity)context).startActivityForResult(intent, 111);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
    }
}
