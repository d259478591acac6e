/*
 * Shows the signed-in user's saved videos in a list loaded from the server. onCreateView shows a
 * progress dialog, reads the stored token, attaches the item click listener and calls
 * getCollectionVideo. With no token it opens the login screen and finishes the host activity;
 * otherwise it posts the token and parses the JSON reply with Gson. On code 0 the data list is
 * kept in collectionVideos and passed to updataAdapter, and the dialog is dismissed on every
 * reply. The click listener and the adapter's remove callback both work on that same list, so
 * positions stay aligned.
 */
package com.lannetix.home.fragment;

import android.annotation.SuppressLint;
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
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.adapter.CollectionVideoAdapter;
import com.lannetix.bean.CollectionVideo;
import com.lannetix.bean.CollectionVideoData;
import com.lannetix.bean.CollectionVideoObj;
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

import java.util.List;

/**
 * 我的收藏-视频
 */
@SuppressLint("InflateParams") public class CollectionVideoFragment extends Fragment {

	private ListView listView;
	private ProgressDialog dialog;
	private CollectionVideoAdapter adapter;
	/**
	 * Filled only by a successful reply; the click listener indexes into it by position, and the
	 * cancel callback removes entries from this same list object.
	 */
	private List<CollectionVideoData> collectionVideos;
	private SharedPreferences preferences;
	private String token;

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collection_content, null);
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");

		preferences = getActivity().getSharedPreferences("token",
				getActivity().MODE_PRIVATE);
		// Defaults to an empty string, so a missing token takes the login branch in
		// getCollectionVideo.
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.collection_content_listview);
		// The listener is attached before any data arrives; rows only exist once onSuccess has
		// filled collectionVideos and set the adapter.
		listView.setOnItemClickListener(clickListener);
		getCollectionVideo();
		return view;
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@SuppressLint("InlinedApi") @Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list position maps directly to collectionVideos because the adapter is built on
			// that list.
			CollectionVideoObj obj = collectionVideos.get(position).getObj();
			
			if (obj != null) {
				int id2 = obj.getId();// 视频id值
				
					Intent intent = new Intent(getActivity(),VideoDetailsActivity.class);
					// The numeric id is sent as a string, so an id of 42 arrives as "42".
					intent.putExtra("id", id2 + "");
					intent.putExtra("img", obj.getImgUrl());
					startActivity(intent);
			}
			

		}
	};



	private void getCollectionVideo() {
		// 获取收藏视频网址
		String url = "http://203.0.113.10:2345/app/judge/myJudge.json";
		// An empty token, which is the default when none is saved, sends the user to log in
		// instead of making the request.
		if (StringUtils.isEmpty(token)) {

			startActivity(new Intent(BaseApplinaction.context(),LoginActivity.class));
			getActivity().finish();

		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "1");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String str) {
							Log.i("AA","HttpException" + exception.toString()+ ",String" + str.toString());
							ToastUtil.show(BaseApplinaction.context(),"网络连接异常,获取数据失败", Toast.LENGTH_SHORT);
							// The dialog is dismissed here and at the end of onSuccess, so the one
							// shown in onCreateView closes on either outcome.
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							Log.i("AA","我的收藏视频的数据\n" + info.result);
							Gson gson = new Gson();
							CollectionVideo collectionVideo = null;
							// If the body is malformed, the exception is logged and
							// collectionVideo stays null, which leads to the failure toast below.
							try {
								collectionVideo = gson.fromJson(info.result, CollectionVideo.class);
							} catch (JsonParseException e) {
								Log.i("AA", "JsonParseException" + e.toString());
							}
							// Only code 0 counts as success; a code-0 reply whose data is null
							// leaves the list empty and shows no toast.
							if (collectionVideo != null && collectionVideo.getCode() == 0) {
								//获取数据成功，在这里处理就行了
								collectionVideos = collectionVideo.getData();
								if (collectionVideos != null) {
									updataAdapter(collectionVideos);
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
	 * Builds a new adapter over the given list on each call. The callback removes the row at
	 * positionSPF from that same list, refreshes the view and scrolls back to that position, so
	 * removing row 3 keeps the list near where row 3 was.
	 */
	private void updataAdapter(final List<CollectionVideoData> collectionVideo) {
		adapter = new CollectionVideoAdapter(collectionVideo,
				new CancleCollectionCallback() {
					@Override
					public void cancleCollection(int positionSPF) {
						collectionVideo.remove(positionSPF);
						adapter.notifyDataSetChanged();
						listView.setSelection(positionSPF);
					}
				});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
