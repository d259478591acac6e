/*
 * Pager adapter for a banner carousel that shows one full-bleed image per item. A tap opens the
 * video details screen when the item has a positive video id. Otherwise it opens a web page when
 * the item has a link, and with neither it does nothing. Pages are plain ImageViews, so the view
 * itself serves as the page key.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.entivity.Autoimg;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;

import java.util.List;

/**
 * 频道视频页轮播图：有视频id的打开视频详情，否则打开链接
 */
public class BannerAdapter extends PagerAdapter {

    private Activity context;
    private List<Autoimg.DataEntity> items;

    public BannerAdapter(Activity context, List<Autoimg.DataEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This only swaps the list. The caller still has to notify the adapter before the pager
     * redraws.
     */
    public void setItems(List<Autoimg.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount never exceeds the list size, so the modulo leaves the position unchanged for
        // every index the pager asks for.
        final Autoimg.DataEntity item = items.get(position % items.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        BaseApplinaction.context.display(imageView, item.getImgUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id takes priority over the link. It is passed as a String extra named
                // "vid".
                if (item.getVideoId() > 0) {
                    context.startActivity(new Intent(context, VideoDetailsActivity.class).putExtra("vid", "" + item.getVideoId()));
                } else if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    // The stored token and a "tag=1" parameter are appended to the link text
                    // before it is handed to the web screen.
                    context.startActivity(new Intent(context, AdEventsActivity.class)
                            .putExtra("webUrl", item.getLinkUrl() + "token=" + PublicResource.getInstance().getToken() + "&tag=1"));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
        // replacing the items through setItems refreshes the images already on screen.
        return POSITION_NONE;
    }
}
