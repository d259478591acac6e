/*
 * Loads and lists the user's followed entries of type 2 and opens WuduiHomeActivity for a tapped
 * one. onCreateView shows a progress dialog, reads the saved token and calls getAttentionWudui.
 * That method sends the user to login when the token is empty, or otherwise posts it to the
 * attention endpoint. Success code 0 stores the parsed list in attentionDatas and builds the
 * adapter through updataAdapter, whose cancel callback removes rows from that shared list. The
 * click listener copies the tapped entry's id and its user's type into fields, then passes them
 * with a fixed tzId as string extras.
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
import com.lannetix.activity.WuduiHomeActivity;
import com.lannetix.adapter.AttentionWuduiAdapter;
import com.lannetix.bean.AttentionWudui;
import com.lannetix.bean.AttentionWuduiData;
import com.lannetix.bean.AttentionWuduiObj;
import com.lannetix.bean.AttentionWuduiObjUser;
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

public class AttentionWuduiFragment extends Fragment {

	private ListView listView;
	private String token;
	private SharedPreferences preferences;
	private ProgressDialog dialog;
	List<AttentionWuduiData> attentionDatas;
	private AttentionWuduiAdapter adapter;
	/**
	 * These hold the last id and type read by the click listener. They keep their previous values,
	 * 0 at first, when a tapped entry has no obj or user.
	 */
	int id;
	int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_attention_wudui, null);

		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");

		listView = (ListView) view.findViewById(R.id.attention_wudui_listview);

		// The token is read from the private preferences file named token; a missing key gives an
		// empty string and leads to the login redirect.
		preferences = getActivity().getSharedPreferences("token",
				getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");

		getAttentionWudui();

		listView.setOnItemClickListener(clickListener);

		return view;
	}

	private void getAttentionWudui() {

		String url = "http://203.0.113.1:2345/app/attention/myAttention.json";

		// The login intent is built from the application context; the host activity is then
		// finished so this screen is left.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(BaseApplinaction.context(),
					LoginActivity.class));
			getActivity().finish();
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			// Type 2 distinguishes this request from the type 1 request that
			// AttentionPeoplrFragment sends to the same URL.
			params.addBodyParameter("type", "2");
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
							Log.i("AA", "我关注的舞队\n" + arg0.result);
							Gson gson = new Gson();
							AttentionWudui attention = gson.fromJson(
									arg0.result, AttentionWudui.class);
							// A nonzero code shows only a failure toast. A code of 0 with an empty
							// list leaves the list view without an adapter.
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
	 * The parameter is the same list object as the field, so the callback's removals stay visible
	 * to the click listener.
	 */
	private void updataAdapter(final List<AttentionWuduiData> attentionDatas) {
		adapter = new AttentionWuduiAdapter(attentionDatas,
				new CancleAttentionCallback() {

					@Override
					public void cancleAttrntion(int id) {
						// id is treated as a position: List.remove(int) drops that element. For
						// example, index 1 of 3 leaves 2 rows, and the view then scrolls to
						// position 1.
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

			Intent intent = new Intent(getActivity(), WuduiHomeActivity.class);

			// attentionDatas is null until a successful load. Each nested object is checked, so a
			// row with no obj or user falls back to the stored id and type.
			if (attentionDatas != null) {
				AttentionWuduiObj obj = attentionDatas.get(arg2).getObj();

				if (obj != null) {
					id = obj.getId();
					AttentionWuduiObjUser user = obj.getUser();
					if (user != null) {
						type = user.getType();
					}
				}
			}
			// All extras are strings. For example, entry id 15 with user type 3 sends id "15" and
			// type "3" along with tzId "2".
			intent.putExtra("tzId", "2");
			intent.putExtra("id", id + "");
			intent.putExtra("type", type + "");

			startActivity(intent);

		}
	};

}
