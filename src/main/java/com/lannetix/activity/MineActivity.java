/*
 * Routes on the "page" intent extra. Values 1, 2 and 6 start another activity. Values 3, 4, 5 and
 * 8 set the title and place a fragment into mine_framelayout. Any other value, including the
 * default 0, leaves only the title bar and its back control.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.home.fragment.AttentionFragment;
import com.lannetix.home.fragment.CollectionFragment;
import com.lannetix.home.fragment.MyWuduiFragment;
import com.lannetix.home.fragment.SetingFragment;
import com.lannetix.lannetix.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的界面点击右侧按钮进入的-activity
 */
public class MineActivity extends FragmentActivity {
	private TextView tv_left, tv_title;
	private LinearLayout ll_title;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		tv_left = (TextView) findViewById(R.id.title_life);
		tv_title = (TextView) findViewById(R.id.title_text);
		ll_title = (LinearLayout) findViewById(R.id.mine_title);

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra yields 0, which falls to the default branch of show.
		page = getIntent().getIntExtra("page", 0);
		show(page);
		Log.i("AA", "传递的page值---" + page);

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	/**
	 * 根据page值来执行,
	 */
	private void show(int i) {
		switch (i) {
		case 1:
			// For the launching cases this activity stays underneath, so pressing back returns to
			// it with an empty content area.
			Intent intent1 = new Intent(MineActivity.this,
					IntegralActivity.class);
			startActivity(intent1);

			break;
		case 2:
			// 我的主页
			Intent intent2 = new Intent(MineActivity.this,
					PersonalActivity.class);
			startActivity(intent2);
			break;
		case 3:
			// 我的舞队
			Log.i("AA", "我的舞队");
			tv_title.setText("我的舞队");

			MyWuduiFragment fragment = new MyWuduiFragment();
			showFragment(fragment);

			break;
		case 4:
			// 我的关注
			Log.i("AA", "我的关注");
			tv_title.setText("我的关注");
			AttentionFragment attentionFragment = new AttentionFragment();
			showFragment(attentionFragment);

			break;
		case 5:
			// 我的收藏
			Log.i("AA", "我的收藏");
			tv_title.setText("我的收藏");
			CollectionFragment collectionFragment = new CollectionFragment();
			showFragment(collectionFragment);
			break;
		case 6:
			Intent i6 = new Intent(MineActivity.this, MyDownloadActivity.class);
			// The three extras are passed as empty strings, not left absent, so MyDownloadActivity
			// can read them as non-null values.
			i6.putExtra("video_url", "");
			i6.putExtra("video_name", "");
			i6.putExtra("video_icon", "");

			startActivity(i6);
			break;

		// There is no case 7, so page 7 behaves like an unknown value.
		case 8:
			// 设置中心
			Log.i("AA", "设置");
			tv_title.setText("设置");

			SetingFragment setingFragment = new SetingFragment();
			showFragment(setingFragment);

			break;

		default:
			break;
		}
	}

	/**
	 * 显示Fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		// replace removes whatever fragment the container held, so only one fragment shows at a
		// time. commit schedules the change rather than running it immediately.
		manager.beginTransaction().replace(R.id.mine_framelayout, fragment)
				.commit();

	}

}
