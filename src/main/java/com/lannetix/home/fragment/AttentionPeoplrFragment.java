/*
 * Loads and lists the people the signed-in user follows, and opens ZhuyeActivity for a tapped row.
 * onCreateView shows a progress dialog, reads the saved token and calls getMyAttentionPeople. That
 * method either sends the user to login or posts the token with type 1 to the attention endpoint.
 * On success code 0, the parsed list is stored in attentionDatas and handed to updataAdapter. The
 * adapter's cancel callback removes rows from that same list, and the click listener reads it to
 * pick the id to send.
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

import com.google.gson.Gson;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.ZhuyeActivity;
import com.lannetix.adapter.AttentonePeopleAdapter;
import com.lannetix.bean.AttentionDataPeople;
import com.lannetix.bean.AttentionPeople;
import com.lannetix.callback.CancleAttentionCallback;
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

public class AttentionPeoplrFragment extends Fragment {

	/**
	 * Set only by a successful response with code 0; until then it is null, and the click listener
	 * indexes into it by row position.
	 */
	private List<AttentionDataPeople> attentionDatas;
	private ListView listView;
	private String token;
	private SharedPreferences preferences;
	private ProgressDialog dialog;
	private AttentonePeopleAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_attention_people, null);

		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");

		listView = (ListView) view
				.findViewById(R.id.attention_people_listview);

		// The token is stored under key token in the private preferences file also named token; a
		// missing key yields an empty string, which getMyAttentionPeople treats as signed out.
		preferences = getActivity().getSharedPreferences("token",
				getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");

		getMyAttentionPeople();

		listView.setOnItemClickListener(clickListener);

		return view;
	}

	private void getMyAttentionPeople() {

		String url = "http://203.0.113.1:2345/app/attention/myAttention.json";

		// With no token, no request is sent; login is started and the host activity is closed.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			// This screen posts type 1, and AttentionWuduiFragment posts type 2 to the same URL.
			params.addBodyParameter("type", "1");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
							ToastUtil.show(BaseApplinaction.context(),
									"网络连接异常,获取数据失败", 0);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "我关注的人\n" + arg0.result);
							Gson gson = new Gson();
							AttentionPeople attention = gson.fromJson(
									arg0.result, AttentionPeople.class);
							// A nonzero code only shows a toast. Code 0 with an empty list sets no
							// adapter, so no rows appear.
							if (attention.getCode() == 0) {
								attentionDatas = attention.getData();
								if (attentionDatas.size() > 0) {
									updataAdapter(attentionDatas);
								}
							} else {
								ToastUtil.show(BaseApplinaction.context(),
										"获取数据失败", 0);
							}

							dialog.dismiss();
						}
					});
		}

	}

	/**
	 * The parameter shadows the field but is the same list object, so removals made by the
	 * callback are also seen by the click listener.
	 */
	private void updataAdapter(final List<AttentionDataPeople> attentionDatas) {
		adapter = new AttentonePeopleAdapter(attentionDatas, new CancleAttentionCallback() {

			@Override
			public void cancleAttrntion(int id) {
				// id is used as a list index: List.remove(int) deletes the element at that
				// position before the refresh and scroll. For example, removing index 2 of 5
				// leaves 4 rows, and the view scrolls to the row that was index 3.
				attentionDatas.remove(id);
				adapter.notifyDataSetChanged();
				listView.setSelection(id);
			}
		});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			Intent intent = new Intent(getActivity(),
					ZhuyeActivity.class);
			// arg2 is the tapped row's position, which matches the list index because the adapter
			// is built on this list; the id goes out as a string extra.
			intent.putExtra("id",
					String.valueOf(attentionDatas.get(arg2).getObj().getId()));
			startActivity(intent);

		}
	};

}
