/*
 * Supplies banner pages to a ViewPager. A list of two or more banners is repeated across a very
 * large page count so paging can keep going. Each instantiateItem call folds the pager position
 * back into the list, inflates a page showing that banner's image, and attaches a click that opens
 * GoodsDetailActivity with the banner's link id. setBanners only swaps the list reference and does
 * not call notifyDataSetChanged itself.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.HomeBannerDate;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private List<HomeBannerDate.DataBean> banners = new ArrayList<>();
	private Context context;
	private View currentView;
	private ImageView currentImageView;
	private String token;

	public BannerPagerAdapter(Context context) {
		this.context = context;
		token = PublicResource.getInstance().getToken();
	}

	public void setBanners(List<HomeBannerDate.DataBean> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// No banners give 0 pages and one banner gives 1, so a single image does not repeat.
		// Otherwise Integer.MAX_VALUE pages let the pager keep scrolling through repeats.
		return banners == null || banners.size() == 0 ? 0
				: (banners.size() == 1 ? 1 : Integer.MAX_VALUE);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check matches it
		// and destroyItem can cast the key back to a View.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		//防止下标越界
		if (null != banners && banners.size() != 0) {
			// Folds the large pager position onto the list: with 5 banners, position 12 shows
			// banner 2.
			position %= banners.size();
		}
		if (position < 0) {
			position = position + banners.size();
		}
		// These fields are overwritten on every call and always refer to the most recently created
		// page.
		currentView = null;
		currentImageView = null;
		currentView = View.inflate(context, R.layout.viewpager_item, null);
		currentImageView = (ImageView) currentView.findViewById(R.id.image);

		if (banners == null || banners.get(position) == null ||
				StringUtils.isEmpty(banners.get(position).getImgUrl())) {
			currentImageView.setImageResource(R.mipmap.ico_default);
		} else {
			//广告图片
			currentImageView.setImageResource(R.mipmap.ico_default);
			GlideDisPlay.display(currentImageView, banners.get(position).getImgUrl());
		}
		container.addView(currentView);

		//跳转id或跳转Url
		Integer id;
		String LinkUrl;
		if (banners != null && banners.get(position) != null) {
			id = Integer.valueOf(banners.get(position).getLinkId());
			LinkUrl = banners.get(position).getLinkUrl();
		} else {
			id = -1;
		}

		// The folded index is captured for the click listener; clicking a banner with no entry or
		// no image URL does nothing.
		final int bannerIndex = position;
		currentImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = bannerIndex;
				HomeBannerDate.DataBean dataBean = banners.get(index);
				if (dataBean == null || TextUtils.isEmpty(dataBean.getImgUrl())) return;
				//跳转商品详情
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("id", banners.get(index).getLinkId());
				context.startActivity(intent);
			}
		});

		return currentView;
	}
}
