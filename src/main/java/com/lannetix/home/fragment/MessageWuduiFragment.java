/*
 * Fetches the first page of join applications for the saved token and shows them in a list.
 * onCreateView shows a progress dialog, reads the token and calls getWuduiMessage. That method
 * either posts the request or, without a token, closes the dialog and opens login. A successful
 * reply is parsed with Gson and passed to adapters. There, the adapter's joinWudui callback
 * removes an entry by position and refreshes the list, so the list itself is state shared between
 * this fragment and the adapter.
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
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.LoginActivity;
import com.lannetix.adapter.MessageWuduiAdapter;
import com.lannetix.bean.MessageWudui;
import com.lannetix.bean.MessageWuduiData;
import com.lannetix.bean.MessageWuduiDatas;
import com.lannetix.callback.JoinWuduiCallback;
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

public class MessageWuduiFragment extends Fragment {
	
	private ListView listView;
	private SharedPreferences preferences;
	private String token;
	private MessageWuduiAdapter adapter;
	private ProgressDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplinaction.context(), R.layout.fragment_message_content, null);
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");
		preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.message_content);
		
		getWuduiMessage();
		
		return view;
	}

	/**
	 * 获取申请加入舞队的信息列表
	 */
	private void getWuduiMessage() {
		// Same flow as the system-message fragment, but this request also sends paging fields.
		String url = "http://203.0.113.10:2345/app/applyDace/findByList.json";
		
		if(!StringUtils.isEmpty(token)) {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			// Page and size are fixed at 1 and 10, so at most ten entries are ever loaded and
			// there is no further paging.
			params.addBodyParameter("curPage", 1+"");
			params.addBodyParameter("pageSize", 10+"");
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
					Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常,请检查网络连接", Toast.LENGTH_SHORT);
					dialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "申请加入舞队信息列表\n"+arg0.result);
					
					Gson gson = new Gson();
					MessageWudui gsonObj = gson.fromJson(arg0.result, MessageWudui.class);
					//code==0，返回正确，否则返回错误
					if(gsonObj != null && gsonObj.getCode() == 0) {
						//gsonObj为空判断
						if(gsonObj != null) {
							//data为空判断
							MessageWuduiDatas data = gsonObj.getData();
							// A missing data object or list counts as success: there is no toast
							// and the list simply stays empty.
							if(data != null) {
								//datas为空判断
								List<MessageWuduiData> datas = data.getData();
								if(datas != null) {
									// Unlike the system fragment, an empty but non-null list still
									// gets an adapter here.
									adapters(datas);
								}
							} 
						}
					}else {
						ToastUtil.show(BaseApplinaction.context(), "获取信息失败", Toast.LENGTH_SHORT);
					}
					
					// Dismissed whether parsing succeeded or the error toast was shown.
					dialog.dismiss();
				}
			});
			
		} else { //token为空跳转登录界面
			dialog.dismiss();
			// Uses the activity as the intent context, while the failure toasts above use the
			// application context.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
		
	}

	/**
	 * datas is final because the anonymous callback captures it and removes entries from it by
	 * position.
	 */
	private void adapters(final List<MessageWuduiData> datas) {
		
		// The callback reads the adapter field, which is already assigned by the time any join is
		// reported.
		adapter = new MessageWuduiAdapter(datas, new JoinWuduiCallback() {//加入舞队后删除这一条数据
			
			@Override
			public void joinWudui(int num) {
				
				// remove(int) shifts later entries down. For example, removing position 2 from
				// five entries leaves four, and the former position 3 becomes 2. A position
				// outside the list throws IndexOutOfBoundsException.
				datas.remove(num);
				adapter.notifyDataSetChanged();
				// Scrolls to the position of the removed row, which now holds the entry that
				// followed it.
				listView.setSelection(num);
				
			}
		});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	
}
