/*
 * Paged, pull-to-refresh list of videos loaded from a URL passed in the launching Intent, opening
 * VideoDetailsActivity for a tapped row. initView builds one HomeVideoListPageAdapter over mList,
 * enables both pull directions and wires the listeners. initData POSTs the current page number
 * with a page size of 20. The page counter is shared by the listeners and callbacks: pull-down
 * resets it to 1 and replaces mList, pull-up increments it and appends, and failures roll it back.
 * A like callback from the adapter redraws the rows and scrolls to the liked item.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.HomeVideoListPageAdapter;
import com.lannetix.callback.ZanCallback;
import com.lannetix.entity.Gengduo;
import com.lannetix.entivity.TuijiaData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JingcaiActivity extends Activity implements OnClickListener {
	private PullToRefreshListView listView;
	private TextView title_life, title_center, title_right;
	private ProgressDialog dialog;
	/**
	 * The "url" extra is the full endpoint for every request here, rather than a Url constant.
	 */
	private String url;
	/**
	 * Holds only the most recently fetched page; mList accumulates what is shown.
	 */
	private List<TuijiaData> list_data;
	private HomeVideoListPageAdapter adapter;
	/**
	 * Passed to the adapter at construction and cleared and refilled in place on pull-down rather
	 * than replaced with a new list.
	 */
	private List<TuijiaData> mList = new ArrayList<TuijiaData>();
	private String id;
	/**
	 * Page numbers start at 1 and never drop below 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jingcai);
		BaseApplinaction.addActivity(JingcaiActivity.this);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(JingcaiActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		dialog = new ProgressDialog(JingcaiActivity.this);
		dialog.setMessage("正在加载中...");
		dialog.show();
		listView = (PullToRefreshListView) findViewById(R.id.jingcai_listView);
		adapter = new HomeVideoListPageAdapter(this, mList,
				// 点赞回调接口，刷新adapter
				new ZanCallback() {
					@Override
					public void isUpdata(int item) {
						// Called by the adapter with a row index after a like; the rows are
						// redrawn and the inner ListView is scrolled to that row so the user stays
						// in place.
						adapter.notifyDataSetChanged();
						// 获取listview对象，并跳转至某一项
						ListView drawerList = listView.getRefreshableView();
						drawerList.setSelection(item);

					}
				});
		initListView();
		listView.setAdapter(adapter);
		// BOTH enables the pull-down header and the pull-up footer, which initData uses to choose
		// between replacing and appending.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 before the request makes a pull-down always reload from the first
				// page.
				page = 1;
				dialog.show();
				initData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request and stepped back on failure, so a
				// failed load asks for that page again next time.
				page++;
				initData();

			}
		});
		title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(JingcaiActivity.this);
		title_center = (TextView) findViewById(R.id.title_text);
		title_center.setText("精彩视频");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The rows show every page in mList; position minus one (for the header) is taken
				// as an index into mList.
				TuijiaData data = mList.get(position - 1);
				Intent it = new Intent(JingcaiActivity.this,
						VideoDetailsActivity.class);
				it.putExtra("id", data.getId() + "");
				it.putExtra("img", data.getImgUrl());
				startActivity(it);

			}
		});
	}

	private void initListView() {
		// The (true, false) proxy covers the start loading layout, so these are the pull-down
		// labels.
		ILoadingLayout Llabels = listView.getLoadingLayoutProxy(true, false);
		Llabels.setPullLabel("下拉刷新...");
		Llabels.setRefreshingLabel("正在载入...");
		Llabels.setReleaseLabel("放开刷新...");

		Llabels = listView.getLoadingLayoutProxy(false, false);
		Llabels.setPullLabel("上拉刷新...");
		Llabels.setRefreshingLabel("正在载入...");
		Llabels.setReleaseLabel("放开刷新...");

	}

	private void initData() {
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		// The page is sent as a string; e.g. after two pull-ups curPage is "3".
		params.addBodyParameter("curPage", page + "");
		params.addBodyParameter("pageSize", "20");
		http.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("log", String.valueOf(arg0.fillInStackTrace().getMessage()));
				Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置",
						Toast.LENGTH_SHORT).show();
				// The rollback undoes the pull-up increment; e.g. a failed pull-up from page 2 to
				// 3 leaves page at 2, while a failed page 1 stays at 1.
				if (page > 1) {
					page--;
				}
				listView.onRefreshComplete();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				Gengduo tj = gson.fromJson(arg0.result, Gengduo.class);
				if (tj.getCode() == 0) {
					list_data = tj.getData().getData();
					// The mode of the refresh in progress decides the merge: anything other than a
					// footer pull replaces mList with this page, and a pull-up appends it through
					// the adapter's addLast.
					if (!listView.getCurrentMode().showFooterLoadingLayout()) {
						mList.clear();
						mList.addAll(list_data);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						dialog.dismiss();
					} else {
						// The page goes through the adapter rather than mList, so the rows appear
						// after the ones already shown.
						adapter.addLast(list_data);
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}

					// Dismissing here as well covers the append branch, which does not close the
					// dialog itself.
					dialog.dismiss();
				} else {
					Toast.makeText(BaseApplinaction.context(), tj.getMsg(),
							Toast.LENGTH_SHORT).show();
					// A non-zero code rolls the page back the same way a network failure does, so
					// the same page is asked for again.
					if (page > 1) {
						page--;
					}
					listView.onRefreshComplete();
					dialog.dismiss();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left view is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.title_life:

			finish();
			break;

		default:
			break;
		}

	}

}
