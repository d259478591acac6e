/*
 * Builds the rows of a video list in which each entry is either a normal video or an ad. Normal
 * videos show the title, play count, master name and master image, cover image, and an optional
 * label icon. Ad rows switch to a separate layout that shows only the title and one image. Images
 * load through the display method of the application object held in BaseApplinaction.context, and
 * the list is set through setVideos.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entity.VideoList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VideoList.DataBean> videos;
    private VideoListHolder currentHolder;

    /**
     * Only swaps the reference; call notifyDataSetChanged for the list to redraw.
     */
    public void setVideos(ArrayList<VideoList.DataBean> videos) {
        this.videos = videos;
    }

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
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

    /**
     * Views are looked up once for each inflated row and kept in the tag, and every bind then sets
     * the content for the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentHolder = new VideoListHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_item, null);
            currentHolder.coverImage = (ImageView) convertView.findViewById(R.id.pic);
            currentHolder.iconImage = (ImageView) convertView.findViewById(R.id.icon);
            currentHolder.adLogoImage = (ImageView) convertView.findViewById(R.id.pic_logo);
            currentHolder.labelImage = (ImageView) convertView.findViewById(R.id.video_icon);
            currentHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            currentHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            currentHolder.numText = (TextView) convertView.findViewById(R.id.num);
            currentHolder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            currentHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_logo);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (VideoListHolder) convertView.getTag();
        }

        VideoList.DataBean videoBean = videos.get(position);
        // A null or empty title shows 未知, meaning unknown; this applies to both kinds of row.
        currentHolder.titleText.setText(videoBean.getName() != null && !TextUtils.isEmpty(videoBean.getName()) ? videoBean.getName() : "未知");

        // Both layouts live in one row view and a recycled row may come from either kind, so each
        // branch hides one layout and shows the other.
        if (!videoBean.isAd()) {
            currentHolder.videoLayout.setVisibility(View.VISIBLE);
            currentHolder.logoLayout.setVisibility(View.GONE);
            // The play count is the string from getPlayNoStr followed by 次, meaning times.
            currentHolder.numText.setText(videoBean.getPlayNoStr() + "次");
            // The master name is read through toString, and a null or empty name shows 未知.
            currentHolder.nameText.setText(videoBean.getMasterName() != null && !TextUtils.isEmpty(videoBean.getMasterName().toString()) ? videoBean.getMasterName().toString() : "未知");
            if (videoBean.getImgUrl() != null && !TextUtils.isEmpty(videoBean.getImgUrl())) {
                BaseApplinaction.context.display(currentHolder.coverImage, videoBean.getImgUrl());
            }
            // Labels 1 and 2 each pick an icon; any other non-empty value hides it, and so does a
            // missing label.
            if (videoBean.getLabel() != null && !TextUtils.isEmpty(videoBean.getLabel())) {
                //label 1 新, 2 热
                if (videoBean.getLabel().equals("1")) {
                    currentHolder.labelImage.setVisibility(View.VISIBLE);
                    currentHolder.labelImage.setImageResource(R.mipmap.video_new);
                } else {
                    if (videoBean.getLabel().equals("2")) {
                        currentHolder.labelImage.setVisibility(View.VISIBLE);
                        currentHolder.labelImage.setImageResource(R.mipmap.video_hot);
                    } else {
                        currentHolder.labelImage.setVisibility(View.GONE);
                    }
                }
                BaseApplinaction.context.display(currentHolder.coverImage, videoBean.getImgUrl());
            } else {
                currentHolder.labelImage.setVisibility(View.GONE);
            }
            // The master image value is cast to String, so a value of another type at runtime
            // throws ClassCastException.
            if (videoBean.getMasterImgUrl() != null && !TextUtils.isEmpty(videoBean.getMasterImgUrl().toString()))
                BaseApplinaction.context.display(currentHolder.iconImage, (String) videoBean.getMasterImgUrl());
        } else {
            // Ad rows show only the logo layout, which is filled from the same imgUrl field.
            currentHolder.videoLayout.setVisibility(View.GONE);
            currentHolder.logoLayout.setVisibility(View.VISIBLE);

            if (videoBean.getImgUrl() != null && !TextUtils.isEmpty(videoBean.getImgUrl())) {
                BaseApplinaction.context.display(currentHolder.adLogoImage, videoBean.getImgUrl());
            }
        }

        return convertView;
    }

    /**
     * View lookups for both the video layout and the ad layout of one row.
     */
    class VideoListHolder {
        private ImageView coverImage;
        private ImageView iconImage;
        private ImageView labelImage;
        private ImageView adLogoImage;
        private TextView titleText;
        private TextView nameText;
        private TextView numText;
        private RelativeLayout videoLayout;
        private RelativeLayout logoLayout;
    }
}
