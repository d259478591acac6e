/*
 * Posts a notice typed by the user to the server and closes the screen once the server accepts it.
 * initView, called once from onCreate, wires the back and send views. The send click shows the
 * progress dialog and POSTs the stored token, the "id" intent extra as danceId and the edit text.
 * Both HTTP callbacks dismiss the dialog before reporting by toast. onResume and onPause pair the
 * analytics session calls.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FabuGonggaoActivity extends Activity {

	private TextView title_life;
	private TextView title_center;
	private TextView title_right;
	private EditText edit;
	private ProgressDialog dialog;
	/**
	 * Read once from the launching intent's "id" extra and sent as the danceId body parameter.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_gonggao);
		BaseApplinaction.addActivity(this);
		initView();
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
		dialog.setMessage("正在发布中...");
		id = getIntent().getStringExtra("id");
		title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		title_center = (TextView) findViewById(R.id.title_text);
		title_center.setText("发布公告");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setText("发布");
		edit = (EditText) findViewById(R.id.fabu_gonggao_edit);
		
		title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a zero-length text is rejected locally, so whitespace-only input still goes
				// to the server.
				if(edit.getText().toString().length() != 0){
					dialog.show();
					// If no token has been saved, the empty-string default is sent and the request
					// still goes out.
					String token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", token);
					params.addBodyParameter("danceId", id);
					params.addBodyParameter("notice", edit.getText().toString());
					HttpUtils http = new HttpUtils();
					http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.fabugonggao, params, new RequestCallBack<String>() {
						
						@Override
						public void onFailure(HttpException error, String msg) {
							// Dismissing first in each callback keeps the progress dialog from
							// staying on screen after the request ends.
							dialog.dismiss();
							Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dialog.dismiss();
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								// A code of 0 means success, so the screen finishes; any other
								// code shows the server's msg text and leaves the input for
								// another try.
								if (json.getInt("code") == 0) {
									Toast.makeText(BaseApplinaction.context(), "发布成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(BaseApplinaction.context(), json.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					Toast.makeText(BaseApplinaction.context(), "请输入您要发布的内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		
	}

	
}
