/*
 * Shows an activity sign-up form that is pre-filled from the logged-in user's profile and forwards
 * the entered values to ChanjiaActivity. onCreate reads the incoming extras, then GetMineInfo
 * reads the saved token and either opens LoginActivity or posts the token to fetch the profile. On
 * success it copies non-empty profile fields into the form and stores the dance id. Tapping the
 * right title button packs every field, plus the carried-through extras, into the next activity's
 * intent.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lannetix.vo.MineInfoVo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dornemex.utils.StringUtils;

public class BaomingActivity extends Activity implements View.OnClickListener {

	private LinearLayout lin1;
	private EditText hname;
	private EditText names;
	private EditText phone;
	private EditText age;
	private EditText sex;
	private EditText address;
	private TextView title_life;
	private TextView title_center;
	private TextView title_right;
	private String highLines;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baoming);
		// Registers this activity through BaseApplinaction.addActivity before the views are set
		// up.
		BaseApplinaction.addActivity(this);
		initView();
		GetMineInfo();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//页面开始
		  MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//页面结束
		  MobclickAgent.onPause(this);
	}
	private void initView() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中...");
		// highLines and the "id" extra are not used here; they are passed unchanged to
		// ChanjiaActivity and are null if the caller did not set them.
		highLines = getIntent().getStringExtra("highLines");
		activityId = getIntent().getStringExtra("id");
		hname = (EditText) findViewById(R.id.baoming_edit_name);
		names = (EditText) findViewById(R.id.baoming_edit_names);
		phone = (EditText) findViewById(R.id.baoming_edit_phone);
		age = (EditText) findViewById(R.id.baoming_edit_age);
		sex = (EditText) findViewById(R.id.baoming_edit_sex);
		address = (EditText) findViewById(R.id.baoming_edit_address);
		title_life = (TextView) findViewById(R.id.title_life);
		title_center = (TextView) findViewById(R.id.title_text);
		title_right = (TextView) findViewById(R.id.title_right);
		title_life.setOnClickListener(this);
		title_right.setOnClickListener(this);
		title_center.setText("活动信息填写");
		title_right.setText("确认");
	}

	private void GetMineInfo() {
		SharedPreferences share = getSharedPreferences("token", Context.MODE_PRIVATE);
		String token = share.getString("token", "");
		String name = share.getString("name", "");

		String getMineInfo = Url.BaseUrl + Url.MineInfoMessage;
		// With no saved token, LoginActivity opens on top of this screen without finishing it, no
		// request is sent and the form stays empty.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(BaomingActivity.this, LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			HttpUtils http = new HttpUtils();

			params.addBodyParameter("token", token);

			http.send(HttpRequest.HttpMethod.POST, getMineInfo, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ToastUtil.show(BaomingActivity.this, "网络连接失败,请检查网络",
									Toast.LENGTH_SHORT);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Gson gson = new Gson();
							MineInfoVo vo = gson.fromJson(arg0.result,
									MineInfoVo.class);
							Log.i("AA", "我的信息页面获取到的信息\n" + arg0.result);
							if (vo.getCode() == 0) {
								// Stores the dance id for onClick; until this success path runs,
								// id keeps its default 0.
								id = vo.getData().getDanceId();
								String headPic = vo.getData().getHeadPic();
								String nickName = vo.getData().getNickName();
								String userName = vo.getData().getUserName();
								String birthday = vo.getData().getBirthday();
								int sex = vo.getData().getSex();
								String city = vo.getData().getCity();
								String pro = vo.getData().getPro();
								vo.getData().getAddress();
								String street = vo.getData().getStreet();
								String area = vo.getData().getArea();
								String sign = vo.getData().getSign();
								String shouji = vo.getData().getTelephone();
								String wuduiName = vo.getData().getDanceName();
								// Each field is filled only when the profile value is non-empty,
								// so anything the user typed before the response survives for
								// empty values.
								if (!StringUtils.isEmpty(wuduiName)) {
									names.setText(wuduiName);
								}
								if (!StringUtils.isEmpty(userName)) {

									hname.setText(userName);

								}

								// A value of 2 gives the second label, and 1 or any other value
								// gives the first, so an unset sex (e.g. 0) shows the same as 1.
								if (sex == 1) {
									BaomingActivity.this.sex.setText("男");
								} else if (sex == 2) {
									BaomingActivity.this.sex.setText("女");
								} else {
									BaomingActivity.this.sex.setText("男");
								}
								// Each deeper level overwrites the previous text: only pro gives
								// the bare province, pro plus city gives both with suffixes, and
								// adding area switches to three space-separated parts with no
								// suffixes.
								if (!StringUtils.isEmpty(pro)) {
									address.setText(pro);
									if (!StringUtils.isEmpty(city)) {
										address.setText(pro + "省" + city + "市");
										if (!StringUtils.isEmpty(area)) {
											address.setText(pro + " " + city
													+ " " + area);
										}
									}
								}
								if (!StringUtils.isEmpty(birthday)) {
									BaomingActivity.this.age.setText(birthday);
								}
								if (!StringUtils.isEmpty(shouji)) {
									phone.setText(shouji);
								}

							}

							// Dismissed whether or not the code was 0, so a failed profile lookup
							// leaves the form partly or fully empty without a message.
							dialog.dismiss();
						}
					});
		}

	}

	int dancerTypeId;
	String e_type, e_name, e_intro, e_tname, e_pro, e_city, e_street, e_scale, e_age;
	private String activityId;
	String e_area;
	/**
	 * Holds the dance id from the profile response and defaults to 0 when no profile has loaded.
	 */
	private int id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_life:
			finish();
			break;
		case R.id.title_right:
			String spToken = getSharedPreferences("token", Context.MODE_PRIVATE).getString(
					"token", "");

			// Every extra is sent as a string: the dance id goes through String.valueOf (e.g. 0
			// becomes "0") and the form fields are sent as typed, even when empty.
			Intent it = new Intent(BaomingActivity.this, ChanjiaActivity.class);
			it.putExtra("name", this.hname.getText().toString());
			it.putExtra("names", this.names.getText().toString());
			it.putExtra("phone", this.phone.getText().toString());
			it.putExtra("id", String.valueOf(id));
			it.putExtra("sex", this.sex.getText().toString());
			it.putExtra("age", this.age.getText().toString());
			it.putExtra("address", this.address.getText().toString());
			it.putExtra("activityId", activityId);
			it.putExtra("highLines", highLines);
			startActivity(it);

			// Finishing here means back from ChanjiaActivity does not return to this form.
			finish();
			break;
		}
	}
}
