/*
 * Lists the members of a group and submits a signup for an activity with the members the user
 * selects. The intent supplies the group id, activity id, a maximum shown as `highLines`, and the
 * applicant's name, phone, birthday, sex and address. initView reads these and shows a progress
 * dialog, and initData fetches the members into ChanjiaAdapter, whose callback updates the
 * "selected/maximum" label. Confirm gathers selected ids from `adapter.list1`, joins them with
 * commas and posts them with the saved token, then moves to UploadHelpActivity on success.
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
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.Chengyuan;
import com.lannetix.entity.ChengyuanData;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanjiaActivity extends Activity implements View.OnClickListener {
	private TextView title_life;
	private TextView title_center;
	private TextView title_right;
	private ListView listView;
	private String id;
	private String activityId;
	private String names;
	private String name;
	private String phone;
	private String age;
	private String sex;
	private String address;
	private ProgressDialog dialog;
	private List<ChengyuanData> list;
	private ChanjiaAdapter adapter;
	/**
	 * Kept as a string and used both as the label's denominator and as the limit handed to the
	 * adapter.
	 */
	String highLines;
	TextView chanjia_count;
	// 选中的人员，为空时点击确定不能通过
	List<String> listItemID = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chanjia);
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
		// Shown before the member request is made. Both member-fetch callbacks dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中...");
		dialog.show();
		highLines = getIntent().getStringExtra("highLines");
		Log.i("log", "log"+highLines);
		activityId = getIntent().getStringExtra("activityId");
		// Uses getExtras(), unlike the other lookups, so the intent must carry an extras bundle.
		id = getIntent().getExtras().getString("id");
		title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(this);
		title_center = (TextView) findViewById(R.id.title_text);
		title_center.setText("活动参加人员");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setText("确定");
		title_right.setOnClickListener(this);
		name = getIntent().getStringExtra("name");
		names = getIntent().getStringExtra("names");
		phone = getIntent().getStringExtra("phone");
		age = getIntent().getStringExtra("age");
		sex = getIntent().getStringExtra("sex");
		address = getIntent().getStringExtra("address");
		
		listView = (ListView) findViewById(R.id.chuanjia_listView);
		chanjia_count=(TextView) findViewById(R.id.chanjia_count);
		// Starts at 0 until the adapter's callback reports a new count.
		chanjia_count.setText("参加人数：0/"+highLines);
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		// Page 1 with a page size of 1000 fetches the whole member list in one response.
		params.addBodyParameter("curPage", "1");
		params.addBodyParameter("pageSize", "1000");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.danceMember,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("log", arg0.result);
						Gson gson = new Gson();
						Chengyuan cy = gson.fromJson(arg0.result,
								Chengyuan.class);
						// On code 0 the rows come from the nested data.data list; otherwise the
						// server message is shown and the list stays empty.
						if (cy.getCode() == 0) {
							list = cy.getData().getData();
							adapter = new ChanjiaAdapter(highLines,
									ChanjiaActivity.this, list,
									new DelectShouCallback() {
										@Override
										public void delectShou(int item) {
											// `item` is the count the adapter reports. For
											// example, 3 with highLines "10" shows "3/10".
											chanjia_count.setText("参加人数："+item +"/"+highLines);
										}
									});

							listView.setAdapter(adapter);

							dialog.dismiss();
						} else {
							Toast.makeText(BaseApplinaction.context(),
									cy.getMsg(), Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_life:
			finish();
			break;
		case R.id.title_right:
			//获取list字符串,
			listItemID.clear();
			// The null check covers a tap before the list has loaded. The loop then runs zero
			// times, the id list stays empty, and the "please select" toast is shown.
			for (int i = 0; adapter != null && i < adapter.list1.size(); i++) {
				// Each `list1` entry is a map that may be null. Every value in each non-null map
				// is treated as a selected member id.
				HashMap<Integer, String> hashMap = adapter.list1.get(i);
				if (hashMap != null) {
					Iterator<Integer> ite = hashMap.keySet().iterator();
					while (ite.hasNext()) {
						Integer key = ite.next();
						listItemID.add(hashMap.get(key));
					}
				}
			}
			// An empty selection shows a toast and sends nothing.
			if(listItemID.size()<=0){
				Toast.makeText(getApplicationContext(), "请选择人员", Toast.LENGTH_SHORT).show();

			}else{
				StringBuilder sb = new StringBuilder();
				for (int j = 0; j < listItemID.size(); j++) {
					sb.append(listItemID.get(j) + ",");
					Log.i("log", "添加的兴趣_*****" + listItemID.get(j));
				}
				
				String str = sb.toString();
				// Drops the trailing comma, so ids "a" and "b" become "a,b,", then "a,b". The list
				// is non-empty here, so the string always has a comma to remove.
				str = str.substring(0, str.length() - 1);
				
				SharedPreferences tokenSharedP = getSharedPreferences("token", Context.MODE_PRIVATE);
				// Reads the token from the "token" preferences, sending an empty string if none
				// was saved.
				String token = tokenSharedP.getString("token", "");
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", token);
				params.addBodyParameter("activityId", activityId);
				params.addBodyParameter("daceName", names);
				params.addBodyParameter("name", name);
				params.addBodyParameter("tel", phone);
				params.addBodyParameter("birthday", age);
				// Sends "1" only when `sex` equals the literal compared here. Any other value
				// sends "2".
				if(sex.equals("男")){
					params.addBodyParameter("sex", "1");
				}else{
					params.addBodyParameter("sex", "2");
				}
				params.addBodyParameter("address", address);
				params.addBodyParameter("joinUser", str);

				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.Baoming,
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("log", String.valueOf(error.fillInStackTrace().getMessage()));
								Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置",
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Log.i("log", responseInfo.result);
								JSONObject json;
								try {
									json = new JSONObject(responseInfo.result);
									int code = json.getInt("code");
									String msg = json.getString("msg");
									// On code 0 the app moves to UploadHelpActivity and this
									// screen finishes. Other codes show the server message and the
									// user stays here.
									if (code == 0) {
										Toast.makeText(
												BaseApplinaction.context(),
												"报名成功", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
										Intent intent = new Intent(
												ChanjiaActivity.this,
												UploadHelpActivity.class);
										startActivity(intent);
										finish();
									} else {
										Toast.makeText(
												BaseApplinaction.context(),
												msg, Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}

			break;

		default:
			break;
		}
	}
}
