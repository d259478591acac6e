/*
 * Shows the comments for one item, chosen by the "id" intent extra, and lets a signed-in user post
 * a new one. onCreate wires the title and submit views, reads the saved token, shows the progress
 * dialog and loads the list through getCommentList. subbmitComment sends the user to LoginActivity
 * when there is no token. Otherwise it posts the text with the token, id and type "4". On code 0
 * it clears the input and calls getCommentList again so the new comment appears. Both requests
 * share the single ProgressDialog, which their callbacks dismiss.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetix.adapter.CommentShowAdapte;
import com.lannetix.bean.Comment;
import com.lannetix.bean.CommentData;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.dornemex.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看学舞详情页面--评论
 */
public class LookSchoolCommentActivity extends Activity {
	private TextView tv_left;
	private ListView listView;
	private TextView tv_text, tv_submit;
	private EditText et_content;
	private SharedPreferences preferences;
	private String token;
	private ProgressDialog dialog;
	private int id;
	private CommentShowAdapte adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_school_comment);
		// Keeps the keyboard closed when the screen opens, even though the layout holds an input
		// field, so the list is seen first.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The dialog is shown before any request starts and is dismissed in the getCommentList
		// callbacks, on both the success and failure paths.
		dialog = new ProgressDialog(this);
		dialog.show();
		dialog.setMessage("正在加载中...");
		// The token lives under key "token" in the private preferences file "token". The
		// empty-string default marks a user who is not signed in, which subbmitComment checks.
		preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		listView = (ListView) findViewById(R.id.look_school_comment_listview);
		tv_left = (TextView) findViewById(R.id.title_life);
		tv_text = (TextView) findViewById(R.id.title_text);
		et_content = (EditText) findViewById(R.id.look_school_comment_text);
		tv_submit = (TextView) findViewById(R.id.look_school_comment_submit);
		tv_text.setText("评论");
		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("AA", "提交评论");
				subbmitComment();
			}
		});
		// Falls back to -1 when the extra is absent, and that value is still sent to the server as
		// the string "-1".
		id = getIntent().getIntExtra("id", -1);
		// Called last in onCreate so that id is already read before the request body is built.
		getCommentList();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 评论列表
	 */
	private void getCommentList() {
		String url = "http://203.0.113.10:2345/app/comment/findByList.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// Type "4" is the same value subbmitComment sends, so listing and saving refer to the same
		// kind of item.
		params.addBodyParameter("type", "4");
		params.addBodyParameter("id", "" + id);
		httpUtils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
						ToastUtil.show(LookSchoolCommentActivity.this,
								"网络连接异常,获取评论失败", 0);
						dialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("AA", "学苑详情的评论列表\n" + arg0.result);
						Gson gson = new Gson();

						// Gson maps the whole response body onto Comment. A null result skips the
						// list update, but the dialog is still dismissed below.
						Comment fromJson = gson.fromJson(arg0.result,
								Comment.class);
						if (fromJson != null) {

							List<CommentData> list = fromJson.getData();
							// With an empty list the previous adapter, if any, stays on screen and
							// only a toast is shown.
							if (list.size() > 0) {
								// A fresh adapter is built on each successful load, so the reload
								// after posting replaces the old rows with the server's full list.
								adapter = new CommentShowAdapte(list);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.show(LookSchoolCommentActivity.this,
										"暂无评论", 0);
							}
						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * 提交评论
	 */
	private void subbmitComment() {
		String url = "http://203.0.113.10:2345/app/comment/save.json";
		String comment = et_content.getText().toString();

		// Without a token the typed text stays in the field and the login screen opens; no request
		// is sent.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			if (StringUtils.isEmpty(comment)) {
				ToastUtil.show(this, "评论内容不不能为空", 0);
			} else {
				// Closes the keyboard before the dialog appears, so the updated list is not
				// covered after posting.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				dialog.show();
				RequestParams params = new RequestParams();
				HttpUtils utils = new HttpUtils();
				params.addBodyParameter("token", token);
				params.addBodyParameter("id", id + "");
				params.addBodyParameter("type", "4");
				params.addBodyParameter("content", comment);
				utils.send(HttpMethod.POST, url, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Log.i("AA", "HttpException" + arg0.toString()
										+ ",String" + arg1.toString());
								ToastUtil.show(
										LookSchoolCommentActivity.this,
										"网络连接异常,评论失败", 0);
								dialog.dismiss();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Log.i("AA", "评论学苑详情返回信息\n" + arg0.result);
								try {
									JSONObject jsonObject = new JSONObject(
											arg0.result);
									// The server signals success with code 0; any other code shows
									// the failure toast and leaves the typed text in place.
									int code = jsonObject.getInt("code");
									if (code == 0) {
										ToastUtil.show(
												LookSchoolCommentActivity.this,
												"评论成功", 0);
										dialog.dismiss();
										et_content.setText("");
										// Reloads from the server instead of inserting locally,
										// which also shows comments others posted meanwhile.
										getCommentList();

									} else {
										ToastUtil.show(
												LookSchoolCommentActivity.this,
												"评论失败", 0);

										dialog.dismiss();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}
		}

	}
}
