/*
 * Handles binding a phone number and password to an account whose type and access token arrive as
 * intent extras, and starts periodic location updates as soon as the screen is created. Tapping
 * the code button reads the phone number, starts a 60-second countdown and posts a request whose
 * returned validCode is kept in a field. On submit the inputs are checked locally against that
 * stored code before a binding request is posted. A successful reply opens LoginActivity with
 * coordinates from the latest location fix, or else from the "address" preferences. When the
 * countdown ends, the code button's listener is replaced so later taps restart the timer and
 * resend through getcode.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定页面
 */
public class BindingActivity extends Activity implements View.OnClickListener{
	private EditText et_phone, et_yanzhengma, et_password, et_passwords;
	private LinearLayout ll_yanzhengma;
	private TextView tv_submit, tv_left, tv_title, tv_time;
	/**
	 * phone is set only when a code is requested, so submit checks this stored value rather than
	 * the field's current text; data holds the server's code and token comes from the intent.
	 */
	private String phone, data, token;
	/**
	 * Read from the "type" extra, defaulting to -1 when absent, and posted as a decimal string.
	 */
	private int type;
	
	/**
	 * Created anew by each getYanzhengma call; the listener installed in onFinish restarts
	 * whichever instance is current.
	 */
	private MyCount count; 
	
	/**
	 * Both stay null until the first location callback, which sets latitude just before longitude,
	 * so checking latitude alone tells whether a live fix exists.
	 */
	private String latitude;
	private String longitude;
	private LocationClient mLocationClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding);
		BaseApplinaction.addActivity(this);
		
		et_phone = (EditText) findViewById(R.id.binding_et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.binding_et_yanzhengma);
		ll_yanzhengma = (LinearLayout) findViewById(R.id.binding_ll_yanzhengma);
		tv_time = (TextView) findViewById(R.id.binding_tv_time);
		et_password = (EditText) findViewById(R.id.binding_et_password);
		et_passwords = (EditText) findViewById(R.id.binding_et_passwords);
		tv_submit = (TextView) findViewById(R.id.binding_tv_submit);
		tv_left = (TextView) findViewById(R.id.title_life);
		tv_title = (TextView) findViewById(R.id.title_text);
		
		ll_yanzhengma.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		
		tv_title.setText("绑定");
		
		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		token = intent.getStringExtra("token");
		
		// Location updates begin here so that a fix is likely to have arrived before a binding
		// reply comes back.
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

	@Override
	protected void onDestroy() {
		// Without stopping, the client would keep delivering callbacks every 5 seconds after the
		// activity is gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 获取验证码
		case R.id.binding_ll_yanzhengma:
			Log.i("AA", "获取验证码");
			// The only place in onClick where phone is read; submit relies on this value.
			phone = et_phone.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(BindingActivity.this, "手机号码不能为空", 0);
			} else {
				getYanzhengma();
			}
			break;
		// 完成绑定
		case R.id.binding_tv_submit:
			Log.i("AA", "完成绑定");
			String pwd = et_password.getText().toString();
			String pwds = et_passwords.getText().toString();
			String yanzhengma = et_yanzhengma.getText().toString();
			// Fails if no code was ever requested, since phone is only filled by the code-request
			// path.
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(BindingActivity.this, "手机号码不能为空", 0);
			} else if (StringUtils.isEmpty(pwd)) {
				ToastUtil.show(BindingActivity.this, "密码不能为空", 0);
			} else if (!pwd.equals(pwds)) {
				ToastUtil.show(BindingActivity.this, "两次输入的密码不一致", 0);
			} else if (StringUtils.isEmpty(yanzhengma)) {
				ToastUtil.show(BindingActivity.this, "验证码不能为空", 0);
			} else if (!yanzhengma.equals(data)) {
				ToastUtil.show(BindingActivity.this, "验证码输入不正确", 0);
			} else {
				// Both entries are sent; the server receives the second as confirmPwd.
				binding(pwd, pwds);
			}
			break;
		// 返回
		case R.id.title_life:
			startActivity(new Intent(BindingActivity.this, LoginActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
     * 完成绑定
     */
    private void binding(String password, String passwords) {
    	String url = "http://203.0.113.167:2345/app/login/binding.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// With no "type" extra this posts "-1".
		params.addBodyParameter("type", type + "");
		params.addBodyParameter("accessToken", token);
		params.addBodyParameter("telephone", phone);
		params.addBodyParameter("pwd", password);
		params.addBodyParameter("confirmPwd", passwords);
		Log.i("AA", "a------" + type);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String arg1) {
						ToastUtil.show(BindingActivity.this, "绑定失败,请检查网络连接", 0);
						Log.i("log", String.valueOf(error.fillInStackTrace().getMessage()));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("AA", "绑定时返回数据\n" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// A reply lacking an int "code" or a string "msg" throws
							// JSONException, which is only printed, so the user then sees no
							// toast.
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							if (code == 0) {
								ToastUtil.show(BindingActivity.this, msg, 0);
								Intent intent = new Intent(
										BindingActivity.this,
										LoginActivity.class);
								SharedPreferences sharedPreferences = getSharedPreferences("address", Context.MODE_PRIVATE);
								String lat = sharedPreferences.getString("lat", "");
								String lng = sharedPreferences.getString("lng", "");
								// Prefers the live fix; otherwise uses the stored "lat"/"lng"
								// values, which default to "" when never saved.
								if (latitude == null) {
									intent.putExtra("lat", lat);
									intent.putExtra("lng", lng);
								}else {
									intent.putExtra("lat", latitude);
									intent.putExtra("lng", longitude);
								}
								startActivity(intent);
								finish();
							} else {
								ToastUtil.show(BindingActivity.this, msg, 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
     * 获取注册时的验证码
     */
    private void getYanzhengma() {
    	// 60000 ms in 1000 ms ticks; the timer starts before the request, so the button stays
    	// disabled whatever the outcome.
    	count = new MyCount(1000 * 60, 1000);
    	count.start();
		String url = "http://203.0.113.167:2345/app/reg/valid.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("telephone", phone);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString() + ",String"
								+ arg1.toString());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("AA", "注册获取验证码返回的数据\n" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							if (code == 0) {
								ToastUtil.show(BindingActivity.this, msg, 0);
								// The "data" value is read as a string and parsed again to reach
								// validCode.
								String str = jsonObject.getString("data");
								JSONObject json = new JSONObject(str);
								// Kept only in memory for the comparison on submit.
								data = json.getString("validCode");
							} else {
								ToastUtil.show(BindingActivity.this, msg, 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
    
    private void initData(){
		mLocationClient = new LocationClient(BindingActivity.this); //声明LocationClient类
		
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);//打开gps
		// Requests latitude and longitude in the bd09ll coordinate system.
		option.setCoorType("bd09ll");//设置坐标类型
		option.setProdName("红舞");//设置产品线名称
		// Asks for a fix every 5000 ms; each callback overwrites latitude and longitude.
		option.setScanSpan(5000);
		option.setAddrType("all");

		mLocationClient.setLocOption(option);
		
		mLocationClient.registerLocationListener(new BDLocationListener() {
			
			public void onReceivePoi(BDLocation arg0) {
				
			}
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location leaves the previously stored coordinates in place.
				if (location != null) {
					// The buffer is built only for the log line; only latitude and longitude are
					// kept.
					StringBuffer  sb = new StringBuffer(256);
					sb.append("time : ");
					sb.append(location.getTime());
					sb.append("\nerror code : ");
					sb.append(location.getLocType());
					sb.append("\nlatitude : ");//纬度
					// Stored for every non-null location, whatever its type code.
					latitude = String.valueOf(location.getLatitude());
					sb.append(location.getLatitude());
					sb.append("\nlontitude : ");//经度
					longitude = String.valueOf(location.getLongitude());
					sb.append(location.getLongitude());
					sb.append("\nradius : ");//半径
					sb.append(location.getRadius());
					if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
						sb.append("\nspeed : ");
						sb.append(location.getSpeed());// 速度
						sb.append("\nsatellite : ");
						sb.append(location.getSatelliteNumber());//卫星数目
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
						sb.append("\naddr : ");
						sb.append(location.getAddrStr());//地址信息
						
					}
					sb.append("\nsdk version : ");
					sb.append(mLocationClient.getVersion());//sdk版本
					Log.i("log", sb.toString());
				}
			}
		});
		
		mLocationClient.start();
	}
    
    // 倒计时
    class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			// The new listener replaces the activity's onClick for this view, so later taps skip
			// the empty-phone check and getYanzhengma.
			ll_yanzhengma.setEnabled(true);
			tv_time.setText("重新发送");
			ll_yanzhengma.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Restarts the same 60-second timer, which disables the button again on its
					// first tick.
					count.start();
					getcode();
				}
			});
		}
		
		/**
		 * Rereads the phone field and sends only when isMobileNO accepts it; the reply's code and
		 * msg are not checked and no toast is shown.
		 */
		protected void getcode() {
			HttpUtils httpUtils = new HttpUtils();
			phone = et_phone.getText().toString();
			if(StringUtils.isMobileNO(phone)){
				RequestParams requestParams = new RequestParams();
				String url = "http://203.0.113.167:2345/app/reg/valid.json";
				requestParams.addBodyParameter("telephone", phone);
				httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// If "data" or "validCode" is missing, the exception leaves the
							// earlier code in data.
							data = new JSONObject(arg0.result).getJSONObject("data").getString("validCode");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LogUtils.e("网络请求错误！");
					}
				});
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button inactive for the whole countdown.
			ll_yanzhengma.setEnabled(false);
			String result = String.format("重新发送", millisUntilFinished / 1000);
			// Shows whole seconds left by integer division: 59400 ms remaining displays
			// "重新发送(59)".
			tv_time.setText(result + "(" + millisUntilFinished / 1000 + ")");
		}
	}

	
}
