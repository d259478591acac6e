/*
 * Lists the people invited by the logged-in user, ten per page, with pull-to-refresh, load-more
 * and a name search. requestInvites is the single network path: it posts the page number, page
 * size, search text and stored token. Its callback builds the adapter on the first success,
 * replaces the rows for page 1, or appends later pages. The page counter is advanced before a
 * load-more request and rolled back when that request fails or brings nothing, so the next pull
 * asks for the same page again. contentList keeps the first page from the last unfiltered load, so
 * clearing the search box restores it without a request.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.InviteAdapter;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.InviteEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 受邀人列表
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
	//标题栏
	private EaseTitleBar titleBar;
	//搜索框
	private EditText queryEdit;
	//删除编辑框内容按钮
	private ImageButton clearButton;
	//搜索按钮
	private Button searchButton;
	//列表view
	private PullToRefreshListView listView;;
	//适配器
	private InviteAdapter adapter;
	//加载对话框
	private LoadingDialog loadingDialog;
	//页码
	private int page = 1;
	//请求参数
	Map<String, String> params = new HashMap<>();
	//json解析
	private Gson gson;
	//数据
	private List<InviteEntity.DataBean.ContentBean> contentList;
	//没有数据
	private LandingPageView emptyView;

	/**
	 * 获取数据
	 */
	private void initData() {
		// The response callback uses gson to parse, so it is created here before the first
		// request.
		gson = new Gson();
		String v = String.valueOf(page);
		// The first load asks for page 1 with an empty search, so no loading dialog appears.
		requestInvites(v, "");
	}

	private void requestInvites(final String pageNo, final String search) {
		// The dialog appears only for searches; refresh and load-more rely on the list's own
		// indicator. Every dismiss below checks the same condition, so show and dismiss stay
		// paired.
		if (!TextUtils.isEmpty(search)) {
			loadingDialog.show();
		}
		// The token comes from the "Userlogin" preferences and is "" if none has been stored.
		String token = getSharedPreferences("Userlogin", MODE_PRIVATE).getString("token", "");
		// params is a shared field and is cleared so that values from an earlier request never
		// carry over.
		params.clear();
		params.put("currentPage", pageNo);
		params.put("pageSize", String.valueOf(10));
		params.put("name", search);
		params.put("token", token);
		HWOkHttpUtil.post("http://192.168.1.222:80/dance_api/" + ApiUrls.extensionPricePagePath, params, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (!TextUtils.isEmpty(search)) {
					loadingDialog.dismiss();
				}
				// Only pages after the first roll back. For example, a pull-up that moved page
				// from 2 to 3 and then fails leaves page at 2.
				if (!"1".equalsIgnoreCase(pageNo)) {
					page--;
				}
				listView.onRefreshComplete();
				Toast.makeText(InviteActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				if (!TextUtils.isEmpty(search)) {
					loadingDialog.dismiss();
				}
				listView.onRefreshComplete();
				// loaded becomes true only when the adapter is first created or a later page
				// appends rows. It decides whether page is rolled back at the end.
				boolean loaded = false;
				if (!TextUtils.isEmpty(response)) {
					InviteEntity entity = gson.fromJson(response, InviteEntity.class);
					if (entity != null && entity.getData() != null) {
						// Only status 0 is treated as data. Any other status shows the server's
						// message, and a later page is then rolled back.
						if (entity.getStatus() == 0) {
							if (adapter == null) {
								adapter = new InviteAdapter(InviteActivity.this, entity.getData().getContent());
								listView.setAdapter(adapter);
								contentList = entity.getData().getContent();
								loaded = true;
							} else {
								// Page 1 replaces the adapter's rows. contentList is updated only
								// for unfiltered loads, so search results never overwrite the list
								// restored when the box is cleared.
								if ("1".equalsIgnoreCase(pageNo)) {// 下拉刷新
									adapter.setData(entity.getData().getContent());
									if (TextUtils.isEmpty(search)) {
										contentList = entity.getData().getContent();
									}
								} else {//上拉加载更多
									// An empty later page shows a no-more-data toast and leaves
									// loaded false, which triggers the rollback below.
									if (entity.getData().getContent() != null && entity.getData().getContent().size() != 0) {
										adapter.addData(entity.getData().getContent());
										loaded = true;
									} else {
										Toast.makeText(InviteActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
									}
								}
							}
						} else {
							Toast.makeText(InviteActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				// For example, page 3 returning no rows sets page back to 2. A request for page
				// "1" never decrements.
				if (!loaded && !"1".equalsIgnoreCase(pageNo)) {
					page--;
				}
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		emptyView = new LandingPageView(this);
		emptyView.setEmptyText("没有邀请的人");
		titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		queryEdit = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		searchButton = (Button) findViewById(R.id.btn_dance_search);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// The list shows this view whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		titleBar.setTitle("邀请的人");
		titleBar.setRightText("");
		titleBar.setRightLayoutVisibility(View.INVISIBLE);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索框
		queryEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the box re-enables both pull directions, undoing the DISABLED mode a
				// search sets. Emptying the box restores the saved rows locally, without a
				// request.
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				if (s == null || s.length() == 0) {
					// 搜索框中没有内容了，恢复原有列表
					if (adapter != null && contentList != null) {
						adapter.setData(contentList);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// 查询按钮
		searchButton.setOnClickListener(this);

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新，上拉加载更多
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets paging and drops any search filter, reloading the unfiltered
				// first page.
				page = 1;
				requestInvites("1", "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pre-increment advances the field before the request goes out; the callbacks
				// undo it if the page brings nothing.
				String s = String.valueOf(++page);
				requestInvites(s, "");
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// 判断是否滚动到listview尾部
				if (listView.getMode() != PullToRefreshBase.Mode.DISABLED && i == SCROLL_STATE_IDLE && adapter != null) {
					if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						listView.setRefreshing();
					}

				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		BaseApplinaction.addActivity(this);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			String key = queryEdit.getText().toString();
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(this, "查询内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Disabling pulling during a search stops refresh, load-more and the scroll
				// auto-load from replacing the filtered results. Typing in the box enables it
				// again.
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
				// 每次查询是从第一页开始的
				requestInvites("1", key);
			}
		}
	}
}
