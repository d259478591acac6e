/*
 * Loads one user's shows from the server into a list that the adapter displays and edits in place.
 * onCreate wires the adapter with two callbacks, then loadShows posts the request. On success the
 * response replaces the list contents and the adapter is refreshed.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.DeletePersonaAdapter;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.callback.ZanCallback;
import com.lannetix.entivity.ShowData;
import com.lannetix.entivity.Shows;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页："id" 为用户ID，列出他发布的秀场信息（可删除、点赞、收藏）
 */
public class ZhuyeActivity extends BaseActivity {
	/**
	 * Shared by reference with the adapter, so changes here show after notifyDataSetChanged.
	 */
	private List<ShowData> mList = new ArrayList<ShowData>();
	private DeletePersonaAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuye);
		findViewById(R.id.zhuye_tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView listView = (ListView) findViewById(R.id.zhuye_listView);
		adapter = new DeletePersonaAdapter(this, mList, new DelectShouCallback() {
			@Override
			public void delectShou(int item) {
				// The adapter reports a deleted row by position; removing it here and notifying
				// keeps list and adapter in step.
				mList.remove(item);
				adapter.notifyDataSetChanged();
			}
		}, new ZanCallback() {
			@Override
			public void isUpdata(int item) {
				adapter.notifyDataSetChanged();
				// After the adapter reports an update at a position, redraw and scroll back to
				// that row.
				listView.setSelection(item);
			}
		});
		listView.setAdapter(adapter);
		loadShows(getIntent().getStringExtra("id"));
	}

	private void loadShows(String userId) {
		RequestParams params = new RequestParams();
		// The token comes from the "token" preferences file; when it is absent an empty string is
		// sent.
		params.addBodyParameter("token", getSharedPreferences("token", MODE_PRIVATE).getString("token", ""));
		params.addBodyParameter("id", userId);
		// Only the first page of up to 20 shows is requested; nothing here asks for later pages.
		params.addBodyParameter("curPage", "1");
		params.addBodyParameter("pageSize", "20");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Url.BaseUrl + "/app/show/findByList.json", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Shows shows = new Gson().fromJson(info.result, Shows.class);
				if (shows.getCode() == 0) {
					// Clearing before adding makes a reload replace the list instead of appending;
					// any code other than 0 shows the server's message.
					mList.clear();
					mList.addAll(shows.getData().getData());
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(BaseApplinaction.context(), shows.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
