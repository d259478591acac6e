/*
 * Shows the user's follows as two pages in a ViewPager, friends on page 0 and dances on page 1,
 * with two segment tabs above. Tapping a tab sets the page and restyles both tabs. Swiping fires
 * onPageSelected, which applies the same styling, so the tabs stay in step either way. initViews
 * and initFragments run before the adapter is built because the adapter reads the pager and the
 * fragments list.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannetix.fragment.MyAttentionDanceFragment;
import com.lannetix.fragment.MyAttentionDanceFriendFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ============================================================
 * 
 * 
 * 我的关注
 * 	好友
 *  关注
 * 
 * ============================================================
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager viewPager;

	private TextView segmentLeft,segmentRight;
	
	/**
	 * The list order sets the page order: index 0 is the friend fragment shown under the left tab.
	 */
	private List<android.support.v4.app.Fragment> fragments = new ArrayList<Fragment>();

	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;

	private MyAttentionDanceFragment danceFragment;

	private MyAttentionDanceFriendFragment danceFriendFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_attention);

		initViews();
		initFragments();
		pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The fixed count of 2 matches the two fragments added in initFragments; getItem
				// would fail for any other position.
				return 2;
			}

			@Override
			public android.support.v4.app.Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions other than 0 and 1 leave the tabs unchanged.
				switch (position){
					case 0:
						segmentLeft.setSelected(true);
						segmentRight.setSelected(false);
						segmentLeft.setBackgroundResource(R.drawable.attention_top_tv_bg);
						segmentRight.setBackgroundResource(R.color.transparent);
						break;
					case 1:
						segmentLeft.setSelected(false);
						segmentRight.setSelected(true);
						segmentLeft.setBackgroundResource(R.color.transparent);
						segmentRight.setBackgroundResource(R.drawable.attention_top_tv_bg);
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
		segmentLeft= (TextView) findViewById(R.id.segment_left);
		segmentRight= (TextView) findViewById(R.id.segment_right);
		// Marks the left tab as selected to match the pager's starting page 0.
		segmentLeft.setSelected(true);
		findViewById(R.id.top_toolbar_left).setOnClickListener(this);
		findViewById(R.id.attention_left_layout).setOnClickListener(this);
		findViewById(R.id.attention_right_layout).setOnClickListener(this);
	}
	private void initFragments() {
		danceFragment = new MyAttentionDanceFragment();
		danceFriendFragment = new MyAttentionDanceFriendFragment();
		// Friends are added first, so the left tab opens the friend list.
		fragments.add(danceFriendFragment);
		fragments.add(danceFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.top_toolbar_left:
				finish();break;
			case R.id.attention_left_layout://切换 关注的聊天列表
				segmentLeft.setSelected(true);
				segmentRight.setSelected(false);
				// When the page actually changes, ViewPager also calls onPageSelected, which
				// repeats this styling.
				viewPager.setCurrentItem(0);
				segmentLeft.setBackgroundResource(R.drawable.attention_top_tv_bg);
				segmentRight.setBackgroundResource(R.color.transparent);
				break;
			case R.id.attention_right_layout://切换 关注的舞蹈
				segmentLeft.setSelected(false);
				segmentRight.setSelected(true);
				viewPager.setCurrentItem(1);
				segmentLeft.setBackgroundResource(R.color.transparent);
				segmentRight.setBackgroundResource(R.drawable.attention_top_tv_bg);
				break;
		}
	}
}
