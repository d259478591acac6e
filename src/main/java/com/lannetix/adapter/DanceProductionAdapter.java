/*
 * Fills recycled rows of a video list with each item's cover image, title, upload time, and
 * master's name and avatar, setting each one only when its value is non-null. The constructor
 * keeps the caller's list by reference, addVideos appends to that same list, and getView reads
 * from it by position.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.DanceVideoByDanceId;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class DanceProductionAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's argument, so appends go to the caller's list.
     */
    private List<DanceVideoByDanceId.DataBean> videos = new ArrayList<DanceVideoByDanceId.DataBean>();
    private ViewHolder holder;
    private Context context;
    private OnCountChangedListener listener;
    public DanceProductionAdapter(Context context, List<DanceVideoByDanceId.DataBean> videos,OnCountChangedListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    /**
     * Appends without notifying; the caller must call notifyDataSetChanged to show the new rows.
     */
    public void addVideos(List<DanceVideoByDanceId.DataBean> videos) {
        this.videos.addAll(videos);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return videos != null ? videos.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built each call but is replaced by the tagged holder when convertView is
        // reused.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_production_item, null);
            holder.background = (ImageView) convertView.findViewById(R.id.iv_dance_pro_bg);
            holder.name = (TextView) convertView.findViewById(R.id.tv_dance_pro_name);
            holder.masterIcon = (ImageView) convertView.findViewById(R.id.iv_dance_pro_dance_icon);
            holder.masterName = (TextView) convertView.findViewById(R.id.iv_dance_pro_dance_name);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_dance_pro_paly_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DanceVideoByDanceId.DataBean bean = videos.get(position);
        if (bean!=null){
            if (bean.getName()!=null){
                holder.name.setText(bean.getName());
            }
            if (bean.getImgUrl()!=null){
                GlideDisPlay.getInstance().display(holder.background,bean.getImgUrl());
            }
            if (bean.getCreateTime()!=null){
                // Despite its name, the play-count view shows the creation time followed by " 上传"
                // (uploaded).
                holder.playCount.setText(bean.getCreateTime() +" 上传");
            }
            if (bean.getMasterName()!=null){
                holder.masterName.setText(bean.getMasterName().toString());
            }
            if (bean.getMasterImgUrl()!=null){
                GlideDisPlay.display(holder.masterIcon,bean.getMasterImgUrl().toString());
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views and is stored as the row's tag for reuse.
     */
    class ViewHolder {
        ImageView background;
        ImageView masterIcon;
        TextView masterName;
        TextView name;
        TextView playCount;
    }
}
