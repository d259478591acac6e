/*
 * Shows the videos of one tutorial category in a pull-to-refresh list and opens
 * VideoDetailsActivity for a tapped video. initView reads the category id and name from the
 * launching Intent, shows the loading dialog, sets the pull-down labels and wires refresh and item
 * clicks. initData then POSTs classId with page 1 and a page size of 1000, so the whole category
 * comes back in one request. Each success builds a fresh adapter over the returned list. Pull-down
 * simply repeats initData; pull-up does nothing.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.HomeVideoListAdapter;
import com.lannetix.entity.Jingcai;
import com.lannetix.entivity.TuijiaData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 教程列表详情
 */
public class JiaochengDetailedActivity extends Activity implements OnClickListener {
	private TextView title_life,title_center,title_right;
	private ProgressDialog dialog;
	/**
	 * Category id from the "id" extra, sent as the classId body parameter.
	 */
	private String id;
	/**
	 * Replaced on every successful load; the item click handler reads from it.
	 */
	private List<TuijiaData> list_data;
	/**
	 * Holds the "name" extra put by JiaochengActivity and is only used as the title text.
	 */
	private String url;
	private PullToRefreshListView listView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hot);
		BaseApplinaction.addActivity(JiaochengDetailedActivity.this);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(JiaochengDetailedActivity.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initView() {
		// Both extras are Strings put by JiaochengActivity under "id" and "name".
		id=getIntent().getStringExtra("id");
		url=getIntent().getStringExtra("name");
		dialog=new ProgressDialog(JiaochengDetailedActivity.this);
		dialog.setMessage("正在加载中...");
		dialog.show();
		listView=(PullToRefreshListView)findViewById(R.id.hot_listView);
		initListView();
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The dialog is shown again for the reload; both callbacks dismiss it.
				dialog.show();
				initData();
				
			}

			// Nothing is fetched on pull-up, because initData already asks for up to 1000 rows on
			// a single page.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		title_life=(TextView)findViewById(R.id.title_life);
		title_life.setOnClickListener(JiaochengDetailedActivity.this);
		title_center=(TextView)findViewById(R.id.title_text);
		title_center.setText(url);
		title_right=(TextView)findViewById(R.id.title_right);
		title_right.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// PullToRefreshListView places its header as row 0, so a tap on position 1 maps to
				// list_data index 0.
				TuijiaData data=list_data.get(position-1);
				Intent it=new Intent(JiaochengDetailedActivity.this,VideoDetailsActivity.class);
				it.putExtra("id",data.getId()+"");
				// The image URL is passed along with the id so the detail screen has both.
				it.putExtra("img", data.getImgUrl());
				startActivity(it);
				
			}
		});
	}
	private void initListView() {
		// The (true, false) proxy covers only the start, pull-down loading layout, so these labels
		// apply to the header.
		ILoadingLayout startLabels =listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");		
	}
	
	private void initData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("classId", id);
		params.addBodyParameter("curPage", "1");
		// Page 1 with size 1000 fetches the category in one request instead of paging.
		params.addBodyParameter("pageSize", "1000");
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, Url.BaseUrl+Url.corseType, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// String.valueOf turns a null exception message into "null" instead of
						// throwing inside the logger.
						Log.i("log", String.valueOf(arg0.fillInStackTrace().getMessage()));
						Toast.makeText(BaseApplinaction.context(),"无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						listView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Gson gson=new Gson();
						// The response is parsed as Jingcai; the rows sit one level down, at
						// getData().getData().
						Jingcai tj=gson.fromJson(arg0.result, Jingcai.class);
						if (tj.getCode()==0) {
							list_data=tj.getData().getData();
							HomeVideoListAdapter adapter=new HomeVideoListAdapter(JiaochengDetailedActivity.this, list_data);
							// A new adapter is set on each success, so a refresh replaces the old
							// rows rather than appending.
							listView.setAdapter(adapter);
							dialog.dismiss();
							// onRefreshComplete is called on every outcome so the refresh
							// header stops spinning.
							listView.onRefreshComplete();
						} else {
							Toast.makeText(BaseApplinaction.context(), tj.getMsg(),
									Toast.LENGTH_SHORT).show();
							// The error branch also ends the refresh so the header does not keep
							// spinning.
							dialog.dismiss();
							listView.onRefreshComplete();
						}
						
					}
				});
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_life:

			finish();
			break;

		default:
			break;
		}
		
	}

}
