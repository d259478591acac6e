/*
 * Pager adapter that inflates one banner item per entry and loads its image from the entry's URL.
 * Taps go to ViewBinder.adIntent with the entry's type, link URL, banner id and link id. A null
 * list shows as zero pages. The list is held by reference, so changes to it only appear after
 * notifyDataSetChanged on this adapter.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.utils.ViewBinder;

import java.util.List;

/**
 * 话题页顶部的轮播图
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<WeiBoBean.MicroblogBannerListBean> banners;

    public BannerPagerAdapter(Context context, List<WeiBoBean.MicroblogBannerListBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the container by hand below, so the root's
        // layout_width and layout_height from the XML are not applied.
        View view = View.inflate(context, R.layout.weibo_banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.weibo_banner_img);
        // Final, so the click listener reads this page's banner and not whichever page was bound
        // last.
        final WeiBoBean.MicroblogBannerListBean banner = banners.get(position);
        GlideDisPlay.display(imageView, banner.getImgUrl());
        // a tap opens what the banner's type names, as an ad's does
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewBinder.adIntent(banner.getBannerType(), banner.getLinkUrl(), banner.getBannerId(), banner.getLinkId(), context);
            }
        });
        container.addView(view);
        // The returned view is the key that isViewFromObject compares by identity and that
        // destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
