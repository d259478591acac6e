/*
 * Shows a four-box SMS code screen for the phone number passed in by the caller and runs a
 * 90-second countdown that gates the resend button. When a line number can be read, an SMS
 * receiver fills the code from incoming messages. Submitting posts telephone, password and code to
 * the login endpoint. On status 0 with a token, it saves the credentials in the "Userlogin"
 * preferences, uploads location fixes and logs in to the chat server, which then loads groups,
 * conversations and profile details. The activity either returns result 39320 when the "mutual"
 * extra is true or opens HomeActivity, and finishes in both cases.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.LoginCallBcak;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.utils.FilterStr;
import com.lannetix.utils.NumberUtils;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerificationActivity extends BaseActivity implements View.OnClickListener {
	private LoadingDialog loadingDialog;
	private EditText  codeInput;
	private TextView codeDigit1;
    private TextView codeDigit2;
    private TextView codeDigit3;
    private TextView codeDigit4;

	private TextView resendButton;
	private TextView nextButton;
	private String telephone;
	private String  password;
	/**
	 * One timer instance serves the whole screen: onCreate starts it, and the listener installed
	 * in onFinish restarts the same object, so every countdown has the same 90-second length.
	 */
	private ResendTimer resendTimer;
	private String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";    
    /**
     * Holds the joined text of the most recent SMS seen by SmsReceiver; it is overwritten on every
     * broadcast.
     */
    private String smsBody = ""; 
    private SmsReceiver smsReceiver;
    private TelephonyManager telephonyManager;
    /**
     * Decides both registration in onCreate and unregistration in onDestroy, so the two calls stay
     * paired and unregisterReceiver is never called on a receiver that was not registered.
     */
    private boolean hasSimCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_verificate);
		BaseApplinaction.addActivity(this);
		telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// A non-null line number is taken as the sign that SMS auto-fill is possible; when it is
		// null, no receiver exists and the code must be typed.
		hasSimCard = telephonyManager.getLine1Number() != null;
		if(hasSimCard){
			smsReceiver = new SmsReceiver();
			IntentFilter intentFilter = new IntentFilter(smsReceivedAction);
			registerReceiver(smsReceiver, intentFilter);
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadText("正在提交信息...");
		// 90*1000 ms total with 1000 ms ticks, so onTick shows whole seconds
		// (millisUntilFinished/1000) counting down from about 90 to 0, after which onFinish
		// re-enables resending.
		resendTimer = new ResendTimer(90*1000, 1*1000);
		resendTimer.start();		
		telephone = getIntent().getStringExtra("telephone");
		password = getIntent().getStringExtra("pwd");
		
		TextView titleText = (TextView) findViewById(R.id.title_life);
		TextView textView  = (TextView) findViewById(R.id.title_text);
		textView.setText("身份验证");
		
		TextView verificate_phonenumber = (TextView) findViewById(R.id.verificate_phonenumber);
		codeInput = (EditText) findViewById(R.id.verificate_code);
		codeDigit1 = (TextView) findViewById(R.id.verificate_code1);
    	codeDigit2 = (TextView) findViewById(R.id.verificate_code2);
    	codeDigit3 = (TextView) findViewById(R.id.verificate_code3);
    	codeDigit4 = (TextView) findViewById(R.id.verificate_code4);
		resendButton = (TextView)findViewById(R.id.login_tv_time);
		nextButton = (TextView)findViewById(R.id.login_next);		
		titleText.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
				
		verificate_phonenumber.setText(telephone.substring(0, 3) + " " + telephone.substring(3, 7) + " " + telephone.substring(7, 11));
		// Mirrors the first four characters of the hidden input into the four digit boxes on every
		// edit; slots past the typed length keep the char value 0 and are written as that
		// character.
		codeInput.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				char char1 = 0;
	        	char char2 = 0;
	        	char char3 = 0;
	        	char char4 = 0;
	        	String str = s.toString();
	        	// Only lengths 0 to 4 are handled; a longer text matches no case, so all four
	        	// boxes are set to the zero character.
	        	switch (s.length()) {
				case 0:					
					break;
					
				case 1:
					char1 = str.charAt(0);
					break;
					
				case 2:
					char1 = str.charAt(0);
					char2 = str.charAt(1);
					break;
					
				case 3:
					char1 = str.charAt(0);
					char2 = str.charAt(1);
					char3 = str.charAt(2);
					break;
					
				case 4:
					char1 = str.charAt(0);
					char2 = str.charAt(1);
					char3 = str.charAt(2);
					char4 = str.charAt(3);
					break;
				}
				codeDigit1.setText("" + char1);
				codeDigit2.setText("" + char2);
				codeDigit3.setText("" + char3);
				codeDigit4.setText("" + char4);
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}	
   @Override
   protected void onDestroy() {
       // Mirrors the condition used in onCreate, because the receiver was only registered when a
       // line number was present.
       if(hasSimCard) {
           unregisterReceiver(smsReceiver);
       }
       super.onDestroy();
   }
	/**
	 * Rebuilds the full message text from the broadcast's PDUs, passes it through
	 * FilterStr.filterNumber and writes the result into codeInput, which fires the TextWatcher and
	 * fills the digit boxes.
	 */
	private class SmsReceiver extends BroadcastReceiver {    
        @Override    
        public void onReceive(Context context, Intent intent) {    
            if(intent.getAction().equals(smsReceivedAction)) {    
                
                StringBuffer sb = new StringBuffer();    
                
                Bundle bundle = intent.getExtras();    
                
                if(bundle != null) {    
                    
                    Object[] pdus = (Object[])bundle.get("pdus");    
                     
                    SmsMessage[] msg = new SmsMessage[pdus.length];    
                    
                    for(int i=0; i<pdus.length; i++) {    
                        
                        msg[i] = SmsMessage.createFromPdu((byte[])pdus[i]);    
                    }    
                    
                    for(SmsMessage curMsg:msg) {    
                        
                        sb.append(curMsg.getDisplayMessageBody());    
                    }    
                    
                    smsBody = sb.toString(); 
                   codeInput.setText( "" + FilterStr.filterNumber(smsBody));
                }    
            }    
        }    
    }    
	
	/**
	 * Drives the resend button. Each tick disables it and shows the remaining seconds. The finish
	 * enables it and replaces its click listener, so that from then on a tap restarts this timer
	 * and requests a new code of type 3.
	 */
	class ResendTimer extends CountDownTimer {
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}


		@Override
		public void onFinish() {
			resendButton.setEnabled(true);
			resendButton.setText("重新发送");
			resendButton.setOnClickListener(new View.OnClickListener(){
                 @Override
                 public void onClick(View v){
                 	resendTimer.start();
                 	// Blocks a second tap right after a resend; the next onTick disables the
                 	// button again for the new countdown.
                 	resendButton.setClickable(false);    
                 	requestVerificationCode(3);
                 }
			});
		}

		@Override
		public void onTick(long millisUntilFinished) {
			resendButton.setEnabled(false);
			resendButton.setClickable(true);
			String formatText = String.format("重新发送", millisUntilFinished/1000);			
			resendButton.setText(formatText + "(" + millisUntilFinished/1000 + ")");
		}
	}

	/**提交登录
	 * 
	 */
	private void submitLogin() {
		// Prevents a second submit while the request is in flight; both onError and onResponse
		// make the button clickable again.
		nextButton.setClickable(false);
	    Map<String, String> params = new HashMap<>();
		params.put("telephone", ""+telephone);
		params.put("pwd", ""+password);
		params.put("smsCode", ""+codeInput.getText().toString());
		HWOkHttpUtil.post("https://api.app.example/"+ApiPaths.LOGIN, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				nextButton.setClickable(true);
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
			@Override
			public void onResponse(String s, int id) {
				nextButton.setClickable(true);
				Log.e("lannetixLog", "用户登录");
				// The phone number is stored in PreferenceManager on every response, before the
				// status is checked.
				if (!TextUtils.isEmpty(telephone)) {
					PreferenceManager.getInstance().setTelephone("" + telephone);
				}
				// The server's msg is shown as a toast whatever the status; the navigation and
				// storage below happen only when status is 0.
				LoginCallBcak loginCallBack = new Gson().fromJson(s,LoginCallBcak.class);
				Toast.makeText(BaseApplinaction.context(),loginCallBack.getMsg(), Toast.LENGTH_SHORT).show();
				if(loginCallBack.getStatus() == 0) {
					if (loginCallBack.getData().getToken()!= null) {
						// The token is kept in the field and also passed to reportLocation, whose
						// listener captures it for each upload.
						token = loginCallBack.getData().getToken();
						BaseApplinaction.isValidToken = true;
						reportLocation(token);
						loginChatServer(loginCallBack.getData().getUid(),"CHAT_PASSWORD_PREFIX" + loginCallBack.getData().getUid());
						Log.e("lannetixLog", "用户token已获取");
						// commit() writes synchronously, so uid, token, phone and password are on
						// disk before the activity finishes below.
						SharedPreferences.Editor editor = LoginVerificationActivity.this.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit();
						editor.putInt("userId", loginCallBack.getData().getUid());
						editor.putString("token", loginCallBack.getData().getToken());
						editor.putString("telephone", telephone);
						editor.putString("pwd", password);
						editor.commit();
					}
					// Callers that set "mutual" get result code 39320 back instead of a new
					// HomeActivity; both paths finish this screen.
					if (getIntent().getBooleanExtra("mutual", false)) {
						setResult(39320);
						LoginVerificationActivity.this.finish();
					} else {
						Intent intent = new Intent(LoginVerificationActivity.this, HomeActivity.class);
						startActivity(intent);
						LoginVerificationActivity.this.finish();
					}
				}
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * 请求验证码
	 */
	private void requestVerificationCode(int i) {
		// The type argument is sent as a decimal string; the only callers here pass 3.
		Map<String, String> params = new HashMap<>();
		params.put("type", ""+i);
		params.put("telephone", ""+telephone);
		HWOkHttpUtil.post("http://api.app.example/"+ApiPaths.SEND_CODE, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
			@Override
			public void onResponse(String s, int id) {
				Log.e("lannetixLog", "获取验证码==" + s);
				// Only the msg field is shown to the user; a body that is not valid JSON prints a
				// stack trace and leaves the loading dialog as it was.
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msg = jsonObject.getString("msg");
					jsonObject.getInt("status");
					loadingDialog.dismiss();
					Toast.makeText(LoginVerificationActivity.this,msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Receives the RequestCall returned by the profile request in loadUserInfo.
	 */
	RequestCall loginCall;

	/**
	 * Builds a new LocationClient that requests GPS, bd09ll coordinates and full address data.
	 * Every fix delivered to the listener is logged and posted with lng, lat and the login token.
	 * A null fix is ignored.
	 */
	private void reportLocation(final String token) {
		LocationClient mLocationClient;
	    mLocationClient = new LocationClient(this);     //声明LocationClient类
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);//设置是否使用gps
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setProdName("红舞");//设置产品名
		option.setAddrType("all");//设置返回的定位结果中是否包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				//Receive Location
				if (location == null) {
					return;
				}
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				// Latitude and longitude are cast to float and rounded to 6 decimals through
				// NumberUtils.keepPrecision before upload, while the log lines append the
				// unrounded double values.
				String lat = String.valueOf(NumberUtils.keepPrecision((float)location.getLatitude(),6));
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				String lon = String.valueOf(NumberUtils.keepPrecision((float)location.getLongitude(),6));
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				// Speed and satellite count are logged only for GPS fixes, and the address only
				// for network fixes.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				sb.append("\nsdk version : ");

				Log.e("LannetixLog", "我的位置==" + sb.toString());
				Map<String, String> params = new HashMap<>();
				params.put("lng", lon);
				params.put("lat", lat);
				params.put("token", token);
				HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.UPLOAD_LOCATION, params, new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("lannetixLog", "上传经纬度失败啦");
					}

					@Override
					public void onResponse(String s, int id) {
						Log.e("lannetixLog", "上传经纬度成功啦" + s);
					}
				});
			}
		});
		mLocationClient.start();
	}

	/**
	 * Set by submitLogin once the login response carries a token.
	 */
	private String token;

	/**
	 * Looks up the profile by the current username, which loginChatServer has already set to the
	 * uid. It copies the avatar, nickname and real name into PreferenceManager when each is
	 * present, and ignores a response with no data.
	 */
	private void loadUserInfo(final int userId) {
		Map<String, String> params = new HashMap<>();
		params.put("fid", PreferenceManager.getInstance().getCurrentUsername());
		loginCall = HWOkHttpUtil.post("http://api.app.example/"+ ApiPaths.USER_INFO, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String s, int id) {
				Log.e("lannetixLog", "accept friend" + s);
				final UserInfo info = new Gson().fromJson(s, UserInfo.class);
				if (info.getStatus() == 0) {
					if (info.getData() == null) {
						return;
					}
					if (info.getData().getPicUrl() != null) {
						PreferenceManager.getInstance().setCurrentUserAvatar(info.getData().getPicUrl().toString());
					}
					if (info.getData().getNickname() != null) {
						PreferenceManager.getInstance().setCurrentUserNick(info.getData().getNickname().toString());
						// The nickname is pushed to the chat SDK on a separate thread, away from
						// the UI thread this callback runs on.
						new Thread(){
							@Override
							public void run() {
								EMClient.getInstance().updateCurrentUserNick(info.getData().getNickname());
							}
						}.start();
					}
					if (info.getData().getUserName() != null) {
						PreferenceManager.getInstance().setCurrentUserRealName(info.getData().getUserName().toString());
					}

				}
			}
		});
	}

	/**
	 * Stores the uid as the current username before the network check, so it is saved even when
	 * the login is skipped for lack of a connection.
	 */
	public void loginChatServer(final int userId, String paw) {
		PreferenceManager.getInstance().setCurrentUserName(userId + "");
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}

		// close it before login
		DemoDBManager.getInstance().closeDB();

		long start = System.currentTimeMillis();

		// call login method
		if (EMClient.getInstance().isLoggedInBefore()) {
		}
		EMClient.getInstance().login(userId + "", "CHAT_PASSWORD_PREFIX" + userId, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The SDK calls onSuccess on its own thread, so loading groups and conversations
				// and starting the profile request are moved to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// ** manually load all local groups and
						// conversations
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						// The profile is fetched only after the chat login succeeds; a failed
						// login only logs the code and message.
						loadUserInfo(userId);
						Log.d("main", "登陆聊天服务器成功！");

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {

				System.out.println("code = [" + code + "], message = [" + message + "]");
				Log.d("main", "登陆聊天服务器失败！");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_life:
			this.finish();
			break;
		case R.id.register_tv_time:
			requestVerificationCode(3);
			break;
		case R.id.login_next:
			submitLogin();
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
