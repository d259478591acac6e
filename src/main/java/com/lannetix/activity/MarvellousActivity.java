/*
 * Sets up a title-less screen titled "精彩" with a back control, a hidden right title view and a
 * list view. It registers itself with BaseApplinaction when created.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 学舞的精彩界面
 */
public class MarvellousActivity extends Activity implements OnClickListener {

	private TextView title_life, title_center, title_right;
	private ProgressDialog dialog;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_marvellous);
		BaseApplinaction.addActivity(this);
		initView();
		
	}

	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

	}

	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	private void initView() {
		title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(this);
		title_center = (TextView) findViewById(R.id.title_text);
		title_center.setText("精彩");
		title_right = (TextView) findViewById(R.id.title_right);
		// INVISIBLE rather than GONE keeps the view's space, so the centre title stays where the
		// layout puts it.
		title_right.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.marvellous_listView);
		
	}

	/**
	 * Builds request parameters but sends nothing and touches no view.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
	}

	@Override
	public void onClick(View v) {
		// Only title_life has this activity set as its listener, so the back branch is the only
		// one that runs.
		switch (v.getId()) {
		case R.id.title_life:
			finish();
			break;
		}
	}

}
