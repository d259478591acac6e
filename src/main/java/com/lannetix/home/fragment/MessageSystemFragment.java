/*
 * Loads the system messages for the saved token and shows them in a list. onCreateView shows a
 * progress dialog, reads the token and finds the list, then calls getSystemMessage. With a token
 * it posts a request whose callback parses the JSON reply with Gson and fills the list. Without a
 * token it closes the dialog and opens login. The dialog and list fields are shared between
 * onCreateView and that asynchronous callback, and every outcome dismisses the dialog.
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
import com.lannetix.adapter.MessageSystemAdapter;
import com.lannetix.bean.MessageSystem;
import com.lannetix.bean.MessageSystemContent;
import com.lannetix.bean.MessageSystemData;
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

public class MessageSystemFragment extends Fragment {
	private ListView listView;
	private SharedPreferences preferences;
	private String token;
	private MessageSystemAdapter adapter;
	private ProgressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with the application context instead of the activity, so the views take the
		// application theme.
		View view = View.inflate(BaseApplinaction.context(), R.layout.fragment_message_content, null);
		dialog = new ProgressDialog(getActivity());
		// Shown before any request starts; only the two callbacks and the no-token branch close
		// it.
		dialog.show();
		dialog.setMessage("正在加载中...");
		preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
		// A missing key returns the default, and getSystemMessage treats that as signed out.
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.message_content);
		
		// Called last so that listView is already set when the callback writes to it.
		getSystemMessage();
		
		return view;
	}

	/**
	 * 获取系统消息的数据
	 */
	private void getSystemMessage() {
		String url = "http://203.0.113.10:2345/app/message/myMessage.json";
		if(!StringUtils.isEmpty(token)) {
			
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			
			params.addBodyParameter("token", token);
			
			// The request is asynchronous, so onCreateView returns the view before any messages
			// arrive.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常,获取数据失败", Toast.LENGTH_SHORT);
					dialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "系统消息的数据\n"+arg0.result);
					Gson gson = new Gson();
					MessageSystem gsonObj = gson.fromJson(arg0.result, MessageSystem.class);
					// Only code 0 counts as success; any other code shows a failure toast and
					// leaves the list empty.
					if(gsonObj.getCode() == 0) {
						MessageSystemData msd = gsonObj.getData();
						if(msd != null) {
							List<MessageSystemContent> contentlist = msd.getData();
							// An empty list leaves the ListView with no adapter, and no message is
							// shown.
							if(contentlist.size() > 0) {
								adapter = new MessageSystemAdapter(contentlist);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					} else {//接口返回错误信息，code！=0
						ToastUtil.show(BaseApplinaction.context(), "获取数据失败", Toast.LENGTH_SHORT);
					}
					// Reached on both the success and the error-code path, so the dialog never
					// stays open after a reply.
					dialog.dismiss();
				}
			});
			
		} else { //token为null，跳转到登录界面
			dialog.dismiss();
			// The intent uses the application context, but it is started through the fragment,
			// which launches it from the host activity.
			Intent intent = new Intent(BaseApplinaction.context(), LoginActivity.class);
			startActivity(intent);
		}
	}
}
