/*
 * Shows the user's past shake results in a pull-to-refresh list, fetched from the server ten at a
 * time, and lets the user clear them. onCreate reads session values, then initViews wires the
 * toolbar, adapter and listeners, and loadHistory fetches the first page. Pulling down resets the
 * cursor and reloads. Pulling up, or stopping a scroll at the last row, continues from the offset
 * the server last returned. The response callback either replaces historyList or appends through
 * the adapter, depending on the refresh direction. clearHistory deletes on the server, then
 * rebuilds the views and reloads from the start.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.ShakeHistoryAdapter;
import com.lannetix.entity.ShakeRockHistoryCallBack;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ShakeRockHistoryActivity extends BaseActivity {
	private PullToRefreshListView listView;
	/**
	 * Holds only the page from the most recent successful response.
	 */
	private List<ShakeRockHistoryCallBack.ListBean> latestList;
	private List<ShakeRockHistoryCallBack.ListBean> historyList = new ArrayList<>();
	private ShakeHistoryAdapter historyAdapter;
	private TextView toolbarLeft, toolbarRight, toolbarCentre;
	/**
	 * Starts at 1 and is reset to 1 on pull-down and after clearing; a value of 1 tells the
	 * callback that an empty result means there is no history at all.
	 */
	private int pageNumber = 1;

	private int userId;
	private String token;
	private String locationCity;
	private String longitude;
	private String latitude;

	private LoadingDialog loadingDialog;
	private LandingPageView emptyView;
	/**
	 * Cursor sent as the "offset" parameter and overwritten with the server's value after each
	 * successful response; 0 means start from the beginning.
	 */
	private int offset = 0;
	/**
	 * Becomes false once the server answers with offset 0; after that a pull-up only ends the
	 * refresh.
	 */
	private boolean hasMore = true;

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.lv_rock_list);
		emptyView = new LandingPageView(this);
		emptyView.setEmptyText("这里是空的");
		listView.setEmptyView(emptyView);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);
		toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
		toolbarCentre.setText("摇到的历史");
		toolbarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbarRight.setText("清理");
		toolbarRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final MyAlertDialog alertDialog = new MyAlertDialog(ShakeRockHistoryActivity.this);
				alertDialog.setTitle("提示");
				alertDialog.setMessage("是否确定清空摇到的历史？");
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
				alertDialog.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
						clearHistory();
					}
				});
			}
		});
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		historyAdapter = new ShakeHistoryAdapter(ShakeRockHistoryActivity.this, historyList);
		listView.setAdapter(historyAdapter);
		// Enables both gestures; the scroll listener narrows this to PULL_FROM_END, and
		// completeRefreshDelayed sets it back to BOTH.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNumber=1;
				offset=0;
				loadHistory();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!hasMore){
					// With nothing left to load, the footer spinner is closed at once and both
					// directions are restored.
					listView.onRefreshComplete();
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					// A further page is requested while the offset last returned by the server
					// says more history remains.
					pageNumber++;
					loadHistory();
				}
			}
		});

		// 滚动到底部时切换为上拉模式并触发加载
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Fires only when scrolling comes to rest with the last row visible; setting
				// PULL_FROM_END before setRefreshing makes the list show its footer and call
				// onPullUpToRefresh.
				if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					listView.setRefreshing();
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 belongs to the pull-to-refresh header, so row i maps to historyList
				// index i-1. Result type "3" opens that user's home page and "1" opens the points
				// page with the current score; any other type does nothing.
				if (historyList.get(i-1).getResultType().equals("3")){
					Intent intent = new Intent(ShakeRockHistoryActivity.this, NewUserHomeActivity.class);
					intent.putExtra("fuserId", historyList.get(i-1).getUserId());
					intent.putExtra("source", "shake");
					startActivity(intent);
				}else if (historyList.get(i-1).getResultType().equals("1")){
					Intent intent = new Intent(ShakeRockHistoryActivity.this, MyIntegralActivity.class);
					intent.putExtra("num", PublicResource.getInstance().getCurrScore());
					startActivity(intent);
				}
			}
		});
	}

	private void loadHistory() {
		Map<String, String> params = new HashMap<>();
		// Only offset and a fixed page size of 10 are sent; pageNumber is not part of the request.
		params.put( "offset", offset + "" );
		params.put( "size", 10 + "" );
		Log.e("appLog","offset:" + offset + "\n" + "size:" + pageNumber * 10);
		HWOkHttpUtil.get("https://api.service.example//shake/results", params,
				new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
						completeRefreshDelayed();
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id, Headers headers) {
					Log.e("appLog","摇到的历史:" + response);
					// Success is judged by the "code" response header being "0", not by the body.
					if ("0".equals(headers.get("code"))){
							completeRefreshDelayed();
							ShakeRockHistoryCallBack shakeRockHistoryCallBack = JSON.parseObject(response,ShakeRockHistoryCallBack.class);
							// The next request continues from the offset the server returns; 0
							// marks the end of the history.
							offset = shakeRockHistoryCallBack.getOffset();
							if (offset == 0){
								hasMore = false;
							}
							latestList = shakeRockHistoryCallBack.getList();
							if (latestList != null && latestList.size() > 0) {
								// A refresh showing the footer (pull-up) appends the page through
								// the adapter; any other refresh replaces historyList with the new
								// page.
								if (!listView.getCurrentMode().showFooterLoadingLayout()) {
									historyList.clear();
									historyList.addAll(latestList);
									historyAdapter.notifyDataSetChanged();
									listView.onRefreshComplete();
									loadingDialog.dismiss();
								} else {
									historyAdapter.addItems(latestList);
									historyAdapter.notifyDataSetChanged();
									listView.onRefreshComplete();
									loadingDialog.dismiss();
								}
							} else {
								// Empty page: on the first page the clear button is hidden because
								// nothing remains to clear.
								completeRefreshDelayed();
								loadingDialog.dismiss();
								if (pageNumber == 1) {
									toolbarRight.setVisibility(View.INVISIBLE);
								}
								Toast.makeText(ShakeRockHistoryActivity.this, "仅展示近两周摇一摇历史结果", Toast.LENGTH_SHORT).show();
							}
						}else{
							completeRefreshDelayed();
							loadingDialog.dismiss();
						}
					}

				});
	}

	/**
	 * After 1000 ms, ends the refresh animation and returns the mode to BOTH, undoing
	 * PULL_FROM_END set by the scroll listener; it is also called on success paths that already
	 * completed the refresh directly.
	 */
	private void completeRefreshDelayed() {
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}, 1000);
	}

	private void clearHistory() {
		// Sends a DELETE with no parameters; only the "code" header decides success.
		HWOkHttpUtil.delete( "https://api.service.example//shake/clear", new HashMap<String, String>()
				, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id,Headers headers) {
				Log.e("appLog","清除摇到的人:" + response);
				if ("0".equals(headers.get("code"))){
					historyList.clear();
					// Rerunning initViews shows the loading dialog again and attaches a new
					// adapter over the now-empty historyList before reloading from offset 0.
					initViews();
					pageNumber = 1;
					offset=0;
					loadHistory();
				}else {
					Toast.makeText(BaseApplinaction.context,"清除异常，请重试",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_rock_history);
		// Session values are copied once from the PublicResource singleton when the screen is
		// created.
		token = PublicResource.getInstance().getToken();
		userId = PublicResource.getInstance().getUserId();
		locationCity = PublicResource.getInstance().getLocationCity();
		longitude = PublicResource.getInstance().getLongitude();
		latitude = PublicResource.getInstance().getLatitude();
		initViews();
		loadHistory();
	}
}
