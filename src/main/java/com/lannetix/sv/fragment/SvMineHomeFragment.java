/*
 * Hosts three tabs, recommended, mine and followed, in a ViewPager kept in step with a
 * SegmentTabLayout, and opens on the mine tab. While started, it listens on EventBus for a
 * "svplay_del" MessageEvent and then reloads the mine tab from page 0. The record button reads the
 * short-video config from stored system properties and a "svlead" preference. From these it opens
 * either a lead video screen or the recorder.
 */
package com.lannetix.sv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.SysProperties;
import com.lannetix.lannetix.R;
import com.lannetix.school.view.tablayout.SegmentTabLayout;
import com.lannetix.school.view.tablayout.TabSelectListener;
import com.lannetix.sv.activity.SvLeadActivity;
import com.lannetix.sv.activity.SvRecordActivity;
import com.lannetix.sv.adapter.SvMineAdapter;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.weibo.custom.MessageEvent;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SvMineHomeFragment extends Fragment implements View.OnClickListener {

    private View svminehomefragment;
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    private SvMineFragment svminefragment;
    /**
     * Builds new tab fragments on every call, so svminefragment points at the instance just given
     * to the pager.
     */
    public void initView() {

        String[] mTitles = {"推荐","我的", "关注"};
        SvMinerecommendFragment recommendFragment = new SvMinerecommendFragment();
        svminefragment= new SvMineFragment();
        SvMineAttentionFragment attentionFragment= new SvMineAttentionFragment();

        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(recommendFragment);
        mFragments.add(svminefragment);
        mFragments.add(attentionFragment);
        // With three pages, a limit of 3 keeps every page in memory instead of tearing down a
        // page's view when it moves off screen.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setTabData(mTitles);
        viewPager.setAdapter(new SvMineAdapter(getFragmentManager(),mFragments,mTitles));
        // The tab strip and the pager drive each other: a tab tap moves the pager, and a swipe
        // moves the tab highlight through onPageSelected.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on index 1, the "我的" tab.
        viewPager.setCurrentItem(1);
    }
    //初始化触点和布局
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (svminehomefragment==null){
            svminehomefragment=inflater.inflate(R.layout.svminehomefragment,null);
        }
        viewPager = svminehomefragment.findViewById(R.id.viewPager);
        tabLayout = svminehomefragment.findViewById(R.id.tabLayout);
        ImageView iv_record=svminehomefragment.findViewById(R.id.iv_record);
        iv_record.setOnClickListener(this);
        initView();
        return svminehomefragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart, after onCreateView has created svminefragment, so a
        // sticky event delivered on register finds the field set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //接受eventbus传过来的数据。
    @Subscribe(threadMode = ThreadMode.MainThread ,sticky = true)
    public void onEventMainThread(MessageEvent messageEvent) {
        // A delete reported from the player reloads the mine tab from page 0.
        if (messageEvent.getObject().equals("svplay_del")){
            svminefragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record://录制视频
            // When no system properties are stored, svConfig stays null and the button goes
            // straight to recording.
            String systemProperties = PreferenceManager.getInstance().getSystemProperties();
            SysProperties.SvConfigBean svConfig=null;
            if (!TextUtils.isEmpty(systemProperties)) {
                SysProperties sysProperties = JSON.parseObject(systemProperties, SysProperties.class);
                svConfig = sysProperties.getSvConfig();//获取先关配置
            }
            SharedPreferences preferences = getActivity().getSharedPreferences("svlead", Activity.MODE_PRIVATE);
            // A missing flag counts as true, so the lead screen is offered until false is stored
            // under "islead".
            boolean islead = preferences.getBoolean("islead", true);
            // The lead screen needs the flag, a config and a non-empty boot video; any missing
            // piece falls back to SvRecordActivity.
            if (islead&&svConfig!=null&&svConfig.getBootVideo()!=null&&!svConfig.getBootVideo().equals("")){
                Intent intent=new Intent(getActivity(),SvLeadActivity.class);
                intent.putExtra("video",svConfig.getBootVideo());
                intent.putExtra("img",svConfig.getBootImg());
                startActivity(intent);
            }else{
                ActivityUtils.startActivity(getActivity(), SvRecordActivity.class);
            }
                break;
        }
    }
}
