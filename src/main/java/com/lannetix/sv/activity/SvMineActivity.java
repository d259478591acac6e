/*
 * Hosts a three-page ViewPager (推荐, 我的, 关注) kept in step with a segmented tab bar, and opens on
 * the page index passed in the "position" extra. The record button either shows a guide video
 * screen or goes straight to recording, depending on the "islead" preference and the
 * system-properties JSON held by PreferenceManager. The "我的" fragment is kept in a field so that a
 * sticky delete event, or a fresh intent through onNewIntent, can reload it. onCreate must open
 * the preferences before initView, because the click handler reads them.
 */
package com.lannetix.sv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.SysProperties;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.school.view.tablayout.SegmentTabLayout;
import com.lannetix.school.view.tablayout.TabSelectListener;
import com.lannetix.sv.adapter.SvMineAdapter;
import com.lannetix.sv.fragment.SvMineAttentionFragment;
import com.lannetix.sv.fragment.SvMineFragment;
import com.lannetix.sv.fragment.SvMinerecommendFragment;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.custom.MessageEvent;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 视界个人主页
 */
public class SvMineActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.iv_finish)
	ImageView iv_finish;
	@Bind(R.id.iv_record)
	ImageView iv_record;
	@Bind(R.id.tabLayout)
	SegmentTabLayout tabLayout;
	@Bind(R.id.viewPager)
	ViewPager viewPager;
	/**
	 * Set in initView; the event handler and onNewIntent both check it for null before reloading
	 * the "我的" page.
	 */
	private SvMineFragment svminefragment;
	/**
	 * Page index to show: 0 推荐, 1 我的, 2 关注, taken from the "position" extra with 0 as default.
	 */
	private int position;
	/**
	 * Preferences file "svlead"; its "islead" flag defaults to true when absent, so the guide
	 * shows until something stores false.
	 */
	private SharedPreferences svlead;
	private SharedPreferences.Editor svEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_finish:
				finish();
				break;
			case R.id.iv_record:
				//处理拍摄视界的引导逻辑
				String system = PreferenceManager.getInstance().getSystemProperties();
				SysProperties.SvConfigBean svConfigBean = null;
				if(!TextUtils.isEmpty(system)){
					SysProperties sysProperties = JSON.parseObject(system, SysProperties.class);
					svConfigBean = sysProperties.getSvConfig();
				}
				// All four conditions must hold: the flag is true, a config is present, and its
				// boot video is neither null nor "". For example, with no stored flag and a boot
				// video of "a.mp4", SvLeadActivity opens with "a.mp4" and the boot image as
				// extras.
				if(svlead.getBoolean("islead",true)&&svConfigBean != null && svConfigBean.getBootVideo() != null && !svConfigBean.getBootVideo().equals("")){
					Intent intent = new Intent(this,SvLeadActivity.class);
					intent.putExtra("video",svConfigBean.getBootVideo());
					intent.putExtra("img",svConfigBean.getBootImg());
					startActivity(intent);
				}else {
					ActivityUtils.startActivity(SvMineActivity.this,SvRecordActivity.class);
				}
				break;
		}

	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sv_mine);
		// Registration comes before initView, so a sticky event handed over here finds
		// svminefragment still null.
		EventBus.getDefault().register(this);
		svlead = getSharedPreferences("svlead", Context.MODE_PRIVATE);
		svEdit = svlead.edit();
		position = getIntent().getIntExtra("position",0);
		initView();
	}

	//接收删除的事件
	@Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
	public void onEventMainThread(MessageEvent messageEvent) {
		// Only events whose object is "svplay_del" trigger a refresh of the "我的" page; other
		// message events are ignored here, as is a sticky one that register hands over before
		// initView, since the page then loads afresh anyway.
		if (messageEvent.getObject().equals("svplay_del") && svminefragment != null) {
			svminefragment.onRefresh();
		}
	}

	private void initView() {
		iv_record.setOnClickListener(this);
		iv_finish.setOnClickListener(this);
		// Titles and fragments share one order, because the tab index and the page index are used
		// as each other.
		String[] titles = {"推荐", "我的", "关注"};
		SvMinerecommendFragment svrecommend = new SvMinerecommendFragment();
		svminefragment = new SvMineFragment();
		SvMineAttentionFragment svattentionfragment = new SvMineAttentionFragment();
		List<Fragment> mFragments = new ArrayList<>();
		mFragments.add(svrecommend);
		mFragments.add(svminefragment);
		mFragments.add(svattentionfragment);
		// A limit of 3 covers both other pages, so none of the three fragments is torn down while
		// another is shown.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setTabData(titles);
		//设置适配器
		SvMineAdapter mAdapter = new SvMineAdapter(getSupportFragmentManager(), mFragments, titles);
		viewPager.setAdapter(mAdapter);
		// This listener and the page-change listener below mirror each other: a tapped tab moves
		// the pager, and a swiped page moves the tab.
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
		// Runs after the listeners are attached, so moving to a non-zero page also selects the
		// matching tab through onPageSelected.
		viewPager.setCurrentItem(position);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when this instance gets a new intent instead of being created again; the new
		// "position" extra picks the page.
		position = intent.getIntExtra("position", 0);
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		if (svminefragment != null){
			// Resetting the offset to 0 before initView makes the "我的" page load again from its
			// first batch.
			svminefragment.setOffset(0);
			svminefragment.initView();
		}
	}
}
