/*
 * Opens a swipeable gallery of the image URLs passed in "list", starting on the page whose index
 * is passed as text in "id".
 */
package com.lannetix.activity;

import android.os.Bundle;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.touchgallery.GalleryWidget.GalleryViewPager;
import com.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;

/**
 * 秀场图片浏览："list" 为图片地址，"id" 为点开的那一张的位置
 */
public class DialogShowActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_show);
		ArrayList<String> pictureUrls = getIntent().getStringArrayListExtra("list");
		String position = getIntent().getStringExtra("id");
		GalleryViewPager galleryPager = (GalleryViewPager) findViewById(R.id.dialog_show_viewPager);
		galleryPager.setAdapter(new UrlPagerAdapter(this, pictureUrls));
		// The index arrives as a String and is parsed here; when it is absent the gallery starts
		// on the first picture, and non-numeric text throws NumberFormatException.
		galleryPager.setCurrentItem(position == null ? 0 : Integer.parseInt(position));
	}
}
