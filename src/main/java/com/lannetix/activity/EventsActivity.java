/*
 * Shows an events page with two lists stacked in one scroll container: events in progress and
 * finished events. A title bar sits above them, and its back button closes the page. For each
 * section, initViews fills three parallel lists with fixed values: image URLs, titles, and a type
 * of 1 for in-progress or 0 for finished. It adds two rows to the first section and three to the
 * second, then hands each set to its own EventListAdapter.
 */
package com.lannetix.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannetix.adapter.EventListAdapter;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**活动专区页面
 */
public class EventsActivity extends BaseActivity implements View.OnClickListener{

	//返回按钮
	private TextView backButton;
	//头部标题
	private TextView titleView;
	//滑动两个列表的容器
	private ScrollView scrollView;
	//进行中的列表
	private ListView workingListView;
	/**
	 * Index i of the image, title and type lists together describes one row, so the three lists of
	 * a section must grow and shrink together.
	 */
	private List<String> workingImages = new ArrayList<String>();
	private List<String> workingTitles = new ArrayList<String>();
	//正在显示的列表类型
	private List<Integer> workingTypes = new ArrayList<Integer>();
	private EventListAdapter workingAdapter;
	//已结束的列表
	private ListView finishedListView;
	private List<String> finishedImages = new ArrayList<String>();
	private List<String> finishedTitles = new ArrayList<String>();
	//已结束的列表类型
	private List<Integer> finishedTypes = new ArrayList<Integer>();
	private EventListAdapter finishedAdapter;
	/**
	 * 初始化各种view
	 */
	private void initViews(){
		titleView = (TextView) findViewById(R.id.top_toolbar_centre);
		backButton = (TextView) findViewById(R.id.top_toolbar_left);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		finishedListView = (MyListView) findViewById(R.id.lv_events_finished);
		workingListView = (MyListView) findViewById(R.id.lv_events_working);
		//后退按钮，设置图片
		Drawable drawable= getResources().getDrawable(R.mipmap.back);
		// setCompoundDrawables draws a drawable only within its bounds, so the icon is given its
		// natural size here before being attached to the back button.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		backButton.setOnClickListener(this);
		titleView.setText("活动专区");
		backButton.setCompoundDrawables(drawable,null,null,null);
		backButton.setCompoundDrawablePadding(2);
		//初始化进行中的event列表
		String url = "http://203.0.113.10:2345/static/advPic/1454062734347R40S9k.png";
		// Both in-progress rows share the same image URL and title and differ only by position.
		Collections.addAll(workingImages, new String[]{url, url});
		String title = "第二季星光杯广场舞大赛报名开始";
		Collections.addAll(workingTitles, new String[]{title, title});
		Collections.addAll(workingTypes, new Integer[]{1, 1});
		workingAdapter = new EventListAdapter(this, workingImages, workingTitles, workingTypes);
		workingListView.setAdapter(workingAdapter);
		// Row taps on either list are received but do nothing.
		workingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		//初始化已经结束的event列表
		Collections.addAll(finishedImages, new String[]{url, url, url} );
		Collections.addAll(finishedTitles, new String[]{title, title, title});
		Collections.addAll(finishedTypes, new Integer[]{0, 0, 0});
		finishedAdapter = new EventListAdapter(this, finishedImages, finishedTitles, finishedTypes);
		finishedListView.setAdapter(finishedAdapter);
		finishedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// Puts the scroll container back at the top once both lists have been filled.
		scrollView.smoothScrollTo(0, 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Only the back button is registered with this listener, so any other id falls through
			// with no action.
			case R.id.top_toolbar_left:
				//后退按钮
				finish();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		//绑定Activity
		BaseApplinaction.addActivity(this);
		initViews();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
