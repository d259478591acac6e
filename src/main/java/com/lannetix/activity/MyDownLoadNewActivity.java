/*
 * Shows the user's downloads on two pages: video at position 0 and music at position 1. The user
 * switches pages by swiping or by tapping the left or right header. onCreate looks up the views,
 * builds the pager adapter and picks the first page from an optional "bean" intent extra, then
 * listens for swipes. selectLeftTab and selectRightTab keep the header highlight and the pager
 * position in step. Both the swipe listener and the click handler go through them.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.fragment.MyMusicDownloadFragment;
import com.lannetix.fragment.MyVideoDownloadFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

public class MyDownLoadNewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private MyMusicDownloadFragment musicFragment;
    private MyVideoDownloadFragment videoFragment;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private TextView segmentLeft, segmentRight;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_download);
        initViews();
        initFragmentData();
        // Registered after initFragmentData has already picked the first page, so that first
        // setCurrentItem does not reach this listener; later swipes come back here to move the
        // header highlight.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist because the adapter reports two pages, so any other
                // value is ignored.
                switch (position) {
                    case 0:
                        selectLeftTab();
                        break;
                    case 1:
                        selectRightTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        segmentLeft = (TextView) findViewById(R.id.segment_left);
        segmentRight = (TextView) findViewById(R.id.segment_right);

        // The click listeners go on the header layouts rather than on the segment TextViews, so a
        // tap anywhere in a layout switches the page.
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.attention_left_layout).setOnClickListener(this);
        findViewById(R.id.attention_right_layout).setOnClickListener(this);
    }

    private void initFragmentData() {
        musicFragment = new MyMusicDownloadFragment();
        videoFragment = new MyVideoDownloadFragment();
        // The order sets page positions: video is 0 (left) and music is 1 (right).
        fragmentList.add(videoFragment);
        fragmentList.add(musicFragment);
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Hard-coded to match the two entries in fragmentList; getItem indexes that list,
                // so adding a page means changing both.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // A bean with type 1 opens the video page. Any other type opens the music page, so type 2
        // leads to selectRightTab and page 1. With no bean, the video page opens.
        HWDownLoadBean downLoadBean = getIntent().getParcelableExtra("bean");
        if (downLoadBean != null) {
            if (downLoadBean.type == 1) {
                selectLeftTab();
            } else {
                selectRightTab();
            }
        } else {
            //默认第一项
            selectLeftTab();
        }
    }

    /**
     * Sets both the selected state and the background, so the highlight shows whether or not the
     * drawables react to selection, and then moves the pager to page 0.
     */
    private void selectLeftTab() {
        segmentLeft.setSelected(true);
        segmentRight.setSelected(false);
        segmentLeft.setBackgroundResource(R.drawable.attention_top_tv_bg);
        segmentRight.setBackgroundResource(R.color.transparent);
        viewPager.setCurrentItem(0);
    }

    /**
     * Mirrors selectLeftTab for page 1, clearing the left highlight so that only one header looks
     * active.
     */
    private void selectRightTab() {
        segmentLeft.setSelected(false);
        segmentRight.setSelected(true);
        segmentLeft.setBackgroundResource(R.color.transparent);
        segmentRight.setBackgroundResource(R.drawable.attention_top_tv_bg);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.attention_left_layout:
                selectLeftTab();
                break;
            case R.id.attention_right_layout:
                selectRightTab();
                break;
        }
    }

}
