/*
 * Shows the user's collected items as five swipeable tabs, each backed by a fragment created when
 * the activity object is built. onCreate inflates the layout and makes the toolbar's left view
 * close the screen. It then hands a title array and a fragment list to SlidingTabLayout, which
 * binds them to the ViewPager.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannetix.fragment.CollectMomentsFragment;
import com.lannetix.fragment.CollectMusicFragment;
import com.lannetix.fragment.CollectNewSchoolFragment;
import com.lannetix.fragment.CollectSvCollect;
import com.lannetix.fragment.CollectVideoFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.school.view.tablayout.SlidingTabLayout;
import com.lannetix.utils.Bind;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarLeft;
    /**
     * Never assigned in this class, so it must already be set when onCreate calls setViewPager on
     * it.
     */
    @Bind(R.id.tl_2)
    SlidingTabLayout tabLayout;

    /**
     * Also never assigned here, and it must be set before onCreate passes it to the tab layout.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private CollectMomentsFragment momentsFragment = new CollectMomentsFragment();
    private CollectSvCollect svCollectFragment = new CollectSvCollect();
    private CollectNewSchoolFragment newSchoolFragment = new CollectNewSchoolFragment();
    private CollectVideoFragment videoFragment = new CollectVideoFragment();
    private CollectMusicFragment musicFragment = new CollectMusicFragment();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        toolbarLeft.setOnClickListener(this);
        String[] titles;
        // Titles pair with fragmentList by index, so title 0 goes with videoFragment and title 4
        // with musicFragment; both lists hold five entries and must stay the same length and
        // order.
        titles = new String[]{"视频", "大咖秀", "学苑", "朋友圈", "歌曲"};
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(videoFragment);
        fragmentList.add(svCollectFragment);
        fragmentList.add(newSchoolFragment);
        fragmentList.add(momentsFragment);
        fragmentList.add(musicFragment);
        // Called last, after all five fragments are added, so the tab layout receives the complete
        // list.
        tabLayout.setViewPager(viewPager, titles, this, fragmentList);

    }
}
