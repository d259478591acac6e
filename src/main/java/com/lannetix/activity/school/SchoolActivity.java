/*
 * Shows a two-pane screen: categories loaded once into the left list, and paged intros for the
 * chosen category in the right list. onCreate runs initViews, which wires the listeners and shows
 * the loading dialog, then loadSchoolTypes, whose success loads page 1 for the first category.
 * Every intros request goes through loadSchoolIntros, and only its success handler sets
 * currentScId and currentPage. Pull-down reloads page 1, while pull-up or stopping at the bottom
 * appends the next page. Tapping an intro opens SchoolDetailsActivity with its url, category id
 * and sid.
 */
package com.lannetix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.SchoolLeftAdapter;
import com.lannetix.adapter.SchoolRightAdapter;
import com.lannetix.entity.SchoolIntro;
import com.lannetix.entity.SchoolType;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolActivity extends BaseActivity {
	private SchoolLeftAdapter schoolTypeAdapter;
	private SchoolRightAdapter schoolIntroAdapter;
	private List<SchoolType> schoolTypes;
	private List<SchoolIntro> schoolIntros;
	/**
	 * These two hold the category and page of the list on screen. A left-list tap changes them
	 * only once its first page arrives, so a pull in the meantime still pages the previous
	 * category.
	 */
	private int currentScId;
	private int currentPage;
	private LoadingDialog loadingDialog;
	/**
	 * Set in onCreate and compared with the time in onDestroy to report the visit length in hours.
	 */
	private String startTime;

	TextView backButton;
	ListView leftListView;
	PullToRefreshListView rightListView;
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.school_title_back:
				finish();
				break;
			}
		}
	};

	private void initViews() {
		backButton = (TextView) findViewById(R.id.school_title_back);
		leftListView = (ListView) findViewById(R.id.school_left_list);
		rightListView = (PullToRefreshListView) findViewById(R.id.school_right_list);
		backButton.setOnClickListener(backClickListener);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Highlights the tapped category and fetches its page 1, which replaces the right
				// list on success. The dialog is dismissed by that request's callback.
				schoolTypeAdapter.setSelectedPosition(position);
				loadingDialog.show();
				loadSchoolIntros(1, schoolTypes.get(position).getScid());
				rightListView.getRefreshableView().setSelection(0);
			}
		});
		// BOTH enables pull-down (reload page 1) and pull-up (next page). The scroll listener and
		// the request callbacks switch between this and PULL_FROM_END.
		rightListView.setMode(PullToRefreshBase.Mode.BOTH);
		rightListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadSchoolIntros(1, currentScId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request and is stepped back when it fails or comes
				// back empty, so the next pull-up asks for that page again.
				currentPage++;
				loadSchoolIntros(currentPage, currentScId);
			}
		});
		rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the last row visible, the list switches to pulling
				// from the end and starts refreshing, which the listener above treats as a
				// pull-up. The next page then loads without a manual pull, and BOTH is restored
				// when the request finishes.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						rightListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						rightListView.setRefreshing();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SchoolActivity.this, SchoolDetailsActivity.class);
				// The pull-to-refresh list puts a header row at position 0, so adapter rows start
				// at 1: tapping the first intro gives position 1 and reads index 0.
				intent.putExtra("webUrl", schoolIntros.get(position - 1).getHtmlUrl());
				intent.putExtra("scid", currentScId);
				intent.putExtra("sid", schoolIntros.get(position - 1).getSid());
				startActivity(intent);
			}
		});
		// Created before the first request is sent, because the item listener and the intros
		// callbacks call it directly.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	private void loadSchoolTypes() {
		String getSchoolType = "school-class/find-all";
		// The category request sends no query parameters.
		Map<String, String> params = null;
		HWOkHttpUtil.get("https://newapi.schoolapp.example/" + getSchoolType, params, new StringCallback() {
			public void onSuccess(String json, int id, Headers headers) {
				// Each success replaces the category list and builds a new adapter. Intros load
				// only when at least one category exists, but position 0 is selected either way.
				schoolTypes = JSONArray.parseArray(json, SchoolType.class);
				schoolTypeAdapter = new SchoolLeftAdapter(SchoolActivity.this, schoolTypes);
				leftListView.setAdapter(schoolTypeAdapter);
				if (schoolTypes != null && schoolTypes.size() > 0) {
					loadSchoolIntros(1, schoolTypes.get(0).getScid());
				}
				schoolTypeAdapter.setSelectedPosition(0);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(SchoolActivity.this, "onError", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Object response, int id, Headers headers) {
				onSuccess((String) response, id, headers);
			}
		});
	}

	/**
	 * @param page 页码，1 表示重新加载
	 * @param scId 分类id
	 */
	private void loadSchoolIntros(final int page, final int scId) {
		// Asks for ten rows per page, the size the short-page check below relies on.
		String getSchoolIntro = "school/find-page";
		Map<String, String> params = new HashMap<>();
		params.put("scId", String.valueOf(scId));
		params.put("page", String.valueOf(page));
		params.put("rows", "10");
        HWOkHttpUtil.get("https://newapi.schoolapp.example/" + getSchoolIntro, params, new StringCallback() {
			public void onSuccess(String json, int id, Headers headers) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				currentScId = scId;
				currentPage = page;
				// Page 1 replaces the list, and later pages are appended. For example, if pulling
				// up from page 2 asks for page 3 and gets 4 rows, "没有更多了" is shown and the page
				// stays 3. If it gets 0 rows, the page goes back to 2, so the next pull asks for
				// page 3 again.
				if (page == 1) {
					schoolIntros = JSONObject.parseArray(json, SchoolIntro.class);
				} else {
					List<SchoolIntro> list = JSONObject.parseArray(json, SchoolIntro.class);
					if (list.size() < 10) {
						Toast.makeText(SchoolActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
					}
					if (list.isEmpty()) currentPage = page - 1;
					schoolIntros.addAll(list);
				}
				// The adapter is built on the first response and only given new items after that.
				if (schoolIntroAdapter == null) {
					schoolIntroAdapter = new SchoolRightAdapter(SchoolActivity.this, schoolIntros);
					rightListView.setAdapter(schoolIntroAdapter);
				} else {
					schoolIntroAdapter.updateItems(schoolIntros);
				}
				// Ends the refresh animation and restores BOTH, undoing the PULL_FROM_END set by
				// the scroll listener.
				rightListView.onRefreshComplete();
				rightListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Reverses the increment from onPullUpToRefresh only for a failed later page that
				// is still the current one. For example, a failed page 3 puts the page back to 2,
				// and a failed page 1 changes nothing.
				if (page > 1 && currentPage == page) currentPage = page - 1;
				rightListView.onRefreshComplete();
				rightListView.setMode(PullToRefreshBase.Mode.BOTH);
				Toast.makeText(SchoolActivity.this, "onError", Toast.LENGTH_LONG).show();
            }

			@Override
			public void onResponse(Object response, int id, Headers headers) {
				onSuccess((String) response, id, headers);
			}
        });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);

		initViews();

		loadSchoolTypes();

		startTime = UmengCustomStatUtils.getInstance().getNowTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Reports an "Information_Visits" event with the caller's "source" extra and the hours
		// between startTime and now.
		UmengCustomStatUtils.getInstance().UmengCustomStat(this,"Information_Visits",getIntent().getStringExtra("source"),
				UmengCustomStatUtils.getInstance().getTimeDifferenceHour(startTime,UmengCustomStatUtils.getInstance().getNowTime()));
	}
}
