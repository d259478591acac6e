/*
 * Shows a pager of pictures whose addresses come in the intent extra "ms", opening at the index in
 * "ps" (0 when absent). Activity results and teardown are passed on to the pager adapter.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannetix.adapter.BigImagePagerAdapter;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

/**
 * 显示大图: pages through the pictures "ms" from "ps"; a long press offers the picture's menu.
 */
public class EaseShowBigImageActivity extends EaseBaseActivity {
    private BigImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_show_big_image);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("ms");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A missing list gives an empty pager instead of passing null to the adapter.
        adapter = new BigImagePagerAdapter(urls == null ? new ArrayList<String>() : urls, this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("ps", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is created in onCreate, so it exists here; results of activities it started
        // are handed back to it.
        adapter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy tears the activity down.
        adapter.release();
        super.onDestroy();
    }
}
