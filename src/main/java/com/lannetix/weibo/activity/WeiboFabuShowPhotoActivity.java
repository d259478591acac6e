/*
 * Pages through bitmaps held in static lists on WeiBoFabuUtils, starting at the index given by the
 * "ID" extra, and deletes the current page from those lists in place. It shares that state with
 * other screens instead of returning a result. A deletion removes the entry from drr and bmp at
 * the same index, sets max to the new size and sets flag to true. The screen closes once no
 * entries remain.
 */
package com.lannetix.weibo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.weibo.utils.WeiBoFabuUtils;

/**
 * 发布前预览所选图片，可删除；结果写回 WeiBoFabuUtils.drr 并置 flag
 */
public class WeiboFabuShowPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_fabu_show_photo);
        pager = (ViewPager) findViewById(R.id.weibo_show_photo_vp);
        findViewById(R.id.weibo_show_photo_back).setOnClickListener(this);
        findViewById(R.id.weibo_show_photo_delete).setOnClickListener(this);
        adapter = new PhotoPagerAdapter();
        pager.setAdapter(adapter);
        // A missing extra opens the first page; ViewPager clamps an index past the end to the last
        // page.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_show_photo_back:
                finish();
                break;
            case R.id.weibo_show_photo_delete:
                int position = pager.getCurrentItem();
                // Guards against an index past drr's end, because the pager's count comes from bmp
                // rather than drr.
                if (position < WeiBoFabuUtils.drr.size()) {
                    // drr and bmp are removed at the same index, which assumes the two lists are
                    // kept in step; deleting page 2 of 4 leaves both with 3 entries.
                    WeiBoFabuUtils.drr.remove(position);
                    WeiBoFabuUtils.bmp.remove(position);
                    WeiBoFabuUtils.max = WeiBoFabuUtils.drr.size();
                    WeiBoFabuUtils.flag = true;
                }
                // Closing on an empty list avoids showing a pager with no pages.
                if (WeiBoFabuUtils.drr.size() == 0) {
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Reads WeiBoFabuUtils.bmp on every call instead of keeping a copy, so notifyDataSetChanged
     * picks up a deletion.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return WeiBoFabuUtils.bmp.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so the pages after a
            // deleted one show their shifted bitmaps instead of stale ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created for each page and destroyItem removes it, so no page view
            // is reused.
            ImageView imageView = new ImageView(WeiboFabuShowPhotoActivity.this);
            imageView.setImageBitmap(WeiBoFabuUtils.bmp.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
