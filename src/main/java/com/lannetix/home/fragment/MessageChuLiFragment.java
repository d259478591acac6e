/*
 * Loads feedback-handling messages for the logged-in user and shows them in a list. onCreateView
 * shows a progress dialog, reads the saved token and starts the request. The request is sent
 * asynchronously as a POST, and its JSON reply is parsed with Gson. If there is no token, the user
 * is sent to the login screen instead.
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

import com.google.gson.Gson;
import com.lannetix.activity.LoginActivity;
import com.lannetix.adapter.MessageChuliAdapter;
import com.lannetix.bean.MessageChuLi;
import com.lannetix.bean.MessageChuLiDataObj;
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

public class MessageChuLiFragment extends Fragment {
	private ListView listView;
	private String token;
	private ProgressDialog dialog;
	private SharedPreferences preferences;
	private MessageChuliAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(BaseApplinaction.context(), R.layout.fragment_message_content, null);
		// The dialog is a field because the asynchronous callback must dismiss it later; every
		// outcome dismisses it.
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");
		preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
		// The empty default means a missing token is handled the same way as an empty one.
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.message_content);
		
		getSystemMessage();
		return view;
	}

	private void getSystemMessage() {
		String pathSystemMessage = "http://203.0.113.10:2345/app/feedBack/findByCurr.json?";
		// No request is made without a token; the fragment only opens LoginActivity and stays
		// empty.
		if (StringUtils.isEmpty(token)) {
			dialog.dismiss();
			startActivity(new Intent(BaseApplinaction.context(), LoginActivity.class));
		} else {
			RequestParams requestParams=new RequestParams();
			HttpUtils httpUtils=new HttpUtils();
			requestParams.addBodyParameter("token", token);
			// The callbacks run after onCreateView has returned, so listView and dialog must
			// already be assigned at this point.
			httpUtils.send(HttpRequest.HttpMethod.POST, pathSystemMessage, requestParams, new RequestCallBack<String>() {

	            @Override
	            public void onFailure(HttpException arg0, String arg1) {
	            	Log.i("AA","HttpException"+arg0.toString()+",String"+arg1.toString());
	        		ToastUtil.show(BaseApplinaction.context(), "网络连接异常,获取数据失败", 0);
	        		dialog.dismiss();
	            }

	            @Override
	            public void onSuccess(ResponseInfo<String> arg0) {
	            	Log.e("AA", "意见处理消息的数据\n"+arg0.result);
	            	Gson gson=new Gson();
	            	MessageChuLi messageChuli= gson.fromJson(arg0.result, MessageChuLi.class);
	            	// Only code 0 counts as success; any other code shows a failure toast.
	            	if (messageChuli.getCode()==0) {
	            		List<MessageChuLiDataObj> contents = messageChuli.getData();
	    	            // An empty data list sets no adapter and shows no message, so the list
	    	            // simply stays blank.
	    	            if (contents.size()>0) {
	    	            	 adapter=new MessageChuliAdapter(contents);
	    	            	 listView.setAdapter(adapter);
	    	            	 adapter.notifyDataSetChanged();
	    	             }
					}else {
						ToastUtil.show(BaseApplinaction.context(), "获取数据失败", 0);
					}
	            	// This runs for both the success and the non-zero-code branches.
	            	dialog.dismiss();
	            }
	        });
			
		}
	}

}
