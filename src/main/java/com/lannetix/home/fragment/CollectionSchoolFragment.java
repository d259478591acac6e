/*
 * Shows the signed-in user's collected school articles in a list and opens
 * PagerContentDetailsActivity when one is tapped. onCreateView shows a progress dialog, reads the
 * token and calls getCollectionVideo, which redirects to login when no token is stored or posts
 * the token with type "2". Both network callbacks return early when the fragment no longer has an
 * activity, and the list is bound only when the reply holds at least one row. Each tap passes the
 * row's fields plus a collected flag of 1.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.PagerContentDetailsActivity;
import com.lannetix.adapter.CollectionSchoolAdapter;
import com.lannetix.bean.CollectionSchool;
import com.lannetix.bean.CollectionSchoolData;
import com.lannetix.bean.CollectionSchoolObj;
import com.lannetix.callback.CancleCollectionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-学苑
 */
public class CollectionSchoolFragment extends Fragment {

	private ListView listView;
	private ProgressDialog dialog;
	private CollectionSchoolAdapter adapter;
	/**
	 * Starts empty and is replaced by the parsed data on success; the adapter shares the replacing
	 * list, so removals through the cancel callback keep it aligned with click positions.
	 */
	private List<CollectionSchoolData> collectionSchoolDatas = new ArrayList<>();
	private SharedPreferences preferences;
	private String token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_collection_content, null);
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");

		preferences = getActivity().getSharedPreferences("token",getActivity().MODE_PRIVATE);
		// An empty string when nothing is stored, which getCollectionVideo treats as not logged
		// in.
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.collection_content_listview);
		listView.setOnItemClickListener(itemClickListener);
		getCollectionVideo();
		return view;
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// These fields are overwritten on each click, so they only hold the most recently tapped
		// row.
		private CollectionSchoolObj obj;
		private String title;
		private String time;
		private String content;
		// Never changed, so the detail screen is always told the item is collected.
		private int isCollection = 1;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(),PagerContentDetailsActivity.class);
			// The position indexes collectionSchoolDatas directly, matching the adapter built on
			// the same list.
			obj = collectionSchoolDatas.get(position).getObj();
			title = obj.getTitle();
			time = obj.getCreateTime();
			content = obj.getDetails();
			intent.putExtra("id", obj.getId());
			//简介
			intent.putExtra("introduce", obj.getIntroduce());
			// 介绍的标题
			intent.putExtra("title", title);
			//时间
			intent.putExtra("time", time);
			// 介绍的内容
			intent.putExtra("content", content);
			// 是否收藏
			intent.putExtra("iscollection", isCollection);
			startActivity(intent);
			
		}
	};


	/**
	 * Needs the token read in onCreateView; with none it opens LoginActivity and finishes the host
	 * activity without sending a request.
	 */
	private void getCollectionVideo() {
		// 获取收藏数据网址
		String url = "http://203.0.113.10:2345/app/judge/myJudge.json";
		if (StringUtils.isEmpty(token)) {

			startActivity(new Intent(BaseApplinaction.context(),LoginActivity.class));
			getActivity().finish();

		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "2");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String str) {
							// getActivity() is null once the fragment is detached, so the callback
							// stops before showing a toast or touching the dialog.
							if (getActivity() == null) {
								return;
							}
							Log.i("AA","HttpException" + exception.toString()+ ",String" + str.toString());
							ToastUtil.show(BaseApplinaction.context(),"网络连接异常,获取数据失败", Toast.LENGTH_SHORT);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (getActivity() == null) {
								return;
							}
							Log.i("AA","我的收藏学苑的数据\n" + info.result);
							Gson gson = new Gson();
							CollectionSchool collectionSchool = null;
							try {
								// A malformed body is caught and logged, leaving collectionSchool
								// null so the failure toast is shown.
								collectionSchool = gson.fromJson(info.result, CollectionSchool.class);
							} catch (JsonParseException e) {
								Log.i("AA", "JsonParseException" + e.toString());
							}
							if (collectionSchool != null && collectionSchool.getCode() == 0) {
								//获取数据成功，在这里处理就行了
								collectionSchoolDatas = collectionSchool.getData();
								// An empty data list is treated like no data: no adapter is
								// created, so the list stays blank while the dialog is still
								// dismissed.
								if (collectionSchoolDatas != null && collectionSchoolDatas.size() > 0) {
									updataAdapter(collectionSchoolDatas);
								}

							} else {
								ToastUtil.show(BaseApplinaction.context(), "获取数据失败", Toast.LENGTH_SHORT);
							}
							dialog.dismiss();

						}
					});

		}
	}
	
	
	/**
	 * Builds a new adapter on each call; its cancel callback removes the given position from the
	 * shared list, refreshes and scrolls to that position, so the next row moves into the removed
	 * index.
	 */
	private void updataAdapter(final List<CollectionSchoolData> collectionSchools) {
		adapter = new CollectionSchoolAdapter(collectionSchools,
				new CancleCollectionCallback() {
					@Override
					public void cancleCollection(int positionSPF) {
						collectionSchools.remove(positionSPF);
						adapter.notifyDataSetChanged();
						listView.setSelection(positionSPF);
					}
				});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
