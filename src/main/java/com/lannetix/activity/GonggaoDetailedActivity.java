/*
 * Shows one notice and its comments, and lets the user add a comment. Loading is a chain: initView
 * opens the progress dialog, and initData then fetches the notice by the intent's id. Only when
 * that response's code is 0 does getCommentList request comments of type 3 for the same id. The
 * dialog is dismissed at whichever step ends the chain. Submitting posts the token, id, type 3 and
 * the typed text, and the screen closes when the server answers with code 0.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.CommentShowAdapte;
import com.lannetix.bean.Comment;
import com.lannetix.bean.CommentData;
import com.lannetix.entity.Gonggaonotice;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GonggaoDetailedActivity extends Activity {

	private TextView title_life;
	private TextView title_center;
	private TextView title_right;
	private TextView content;
	private TextView time;
	private ListView listView;
	private EditText edit;
	private TextView send;
	private ProgressDialog dialog;
	private String id;
	/**
	 * Created only when the comment list comes back non-empty, so it stays null otherwise.
	 */
	private CommentShowAdapte adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gonggao_detailed);
		BaseApplinaction.addActivity(this);
		initView();
		initData();
	}
	 @Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
	    @Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
	private void initView() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中...");
		// The dialog stays open until the notice and comment requests finish or one of them fails.
		dialog.show();
		id = getIntent().getStringExtra("id");
		title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title_center = (TextView) findViewById(R.id.title_text);
		title_center.setText("热门视频");
		title_right = (TextView) findViewById(R.id.title_right);
		// INVISIBLE rather than GONE keeps the view's space in the title bar.
		title_right.setVisibility(View.INVISIBLE);
		
		edit = (EditText) findViewById(R.id.gonggao_edit);
		content = (TextView) findViewById(R.id.gonggao_content);
		time = (TextView) findViewById(R.id.gonggao_time);
		listView = (ListView) findViewById(R.id.gonggao_listView);
		send = (TextView) findViewById(R.id.gonggao_sendBtn);
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input is refused with a toast before any request is made.
				if(edit.getText().toString().length() != 0){
					subbmitComment();
				}else{
					Toast.makeText(GonggaoDetailedActivity.this, "请输入您要发表的内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	/**
	 * Must run after initView, since it reads id and writes into content and time.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.notice, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置",Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("log", responseInfo.result);
				Gson gson = new Gson();
				Gonggaonotice notice = gson.fromJson(responseInfo.result, Gonggaonotice.class);
				// A code of 0 is treated as success; any other code shows the server's message and
				// ends the loading chain.
				if(notice.getCode() == 0){
					content.setText(notice.getData().getNotice());
					time.setText(notice.getData().getPublicTime());
					// Chained here so comments load only after the notice succeeded, and the
					// dialog stays up across both requests.
					getCommentList();
				}else{
					Toast.makeText(BaseApplinaction.context(), notice.getMsg(), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			}
		});
	}
	
	
	private void getCommentList() {
		// This URL is a literal instead of being built from Url.BaseUrl like the notice request.
		String url = "http://203.0.113.10:2345/app/comment/findByList.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// subbmitComment sends the same type value, so listing and saving address the same comment
		// category for this id.
		params.addBodyParameter("type", "3");
		// Concatenating with "" turns a null id into the text "null" rather than passing null.
		params.addBodyParameter("id", id+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.i("AA", "HttpException"+exception.toString()+",String"+msg.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,获取评论失败", 0);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("AA", "学苑详情的评论列表\n"+responseInfo.result);
				
				Gson gson = new Gson();
				Comment comment = gson.fromJson(responseInfo.result, Comment.class);
				if(comment != null){
					List<CommentData> datas = comment.getData();
					// An empty list leaves any earlier adapter in place and only shows a toast.
					if(datas.size() > 0){
						adapter = new CommentShowAdapte(datas);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}else{
						ToastUtil.show(BaseApplinaction.context(), "暂无评论", 0);
						dialog.dismiss();
					}
				}
				// This dismiss runs on every success path, including when Gson returns null for
				// the body.
				dialog.dismiss();
			}
		});
	}
	
	private void subbmitComment() {
		String url = "http://203.0.113.10:2345/app/comment/save.json";
		// Reuses the loading dialog, so its message still reads as loading.
		dialog.show();
		String token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", id);
		params.addBodyParameter("type", "3");
		params.addBodyParameter("content", edit.getText().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.i("AA",	"HttpException"+ exception.toString() + ",String" + msg.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,评论失败", 0);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("AA", "评论学苑详情返回信息\n" + responseInfo.result); 
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A missing or non-numeric code throws JSONException, which the catch below
					// handles.
					int code = jsonObject.getInt("code");
					if(code == 0){
						ToastUtil.show(BaseApplinaction.context(), "评论成功", 0);
						// On success the screen closes instead of reloading the comment list.
						finish();
					}else{
						ToastUtil.show(BaseApplinaction.context(), "评论失败", 0);
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
