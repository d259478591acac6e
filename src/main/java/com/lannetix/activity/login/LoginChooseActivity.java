/*
 * Shows the login choice screen, with entries for phone login, registration and WeChat login.
 * WeChat login uses the Umeng share SDK in three steps: authorize, fetch the platform profile,
 * then have loginWithOpenId post the openid to the backend. The "code" response header then
 * decides whether login completes, the profile is handed to LoginWXActivity, or the server message
 * is shown. A successful login stores the token in PublicResource, then fetchUserInfo fills the
 * profile fields in PublicResource and PreferenceManager while loginChat signs in to the Hyphenate
 * chat client. onCreate always clears earlier session data through logout, may show a one-time
 * guide over the WeChat button, and an EventBus message with id 25 finishes the screen.
 */
package com.lannetix.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.guideview.Guide;
import com.guideview.GuideBuilder;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.guide.GuideLoginWxStep;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.UserInfo;
import com.lannetix.entity.UserLoginBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * The instance is registered with EventBus from onCreate until onDestroy, so it receives the id 25
 * message that it posts itself from loginWithOpenId.
 */
public class LoginChooseActivity extends BaseActivity implements
		View.OnClickListener  {
	private UMShareAPI shareApi;
	private TextView phoneLoginView, wxLoginView, registerView;

	/**
	 * Dims the screen and highlights wxLoginView with the GuideLoginWxStep component. onCreate
	 * calls it through wxLoginView.post, so it runs only after the view is attached. The flag is
	 * cleared right after showing, so later launches skip the guide.
	 */
	private void showWxGuide() {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(wxLoginView)
				.setAlpha(120).setHighTargetPadding(2).setHighTargetGraphStyle(0).setOutsideTouchable(false).setOverlayTarget(false);
		builder.addComponent(new GuideLoginWxStep());
		Guide guideView = builder.createGuide();
		guideView.setShouldCheckLocInWindow(false);
		guideView.show(this);
		// 不需要再显示引导了
		PublicResource.getInstance().setGuideLoginWx(false);
	}

	/**
	 * These are filled by the platform-info callback just before loginWithOpenId runs, and are
	 * read again in its "606" branch to pass on to LoginWXActivity.
	 */
	private String sex;
	private String openId, nickName, headImgUrl;
	/**
	 * The empty-string prefix turns a null openId into the text "null" rather than a null map
	 * value. The map is sent as a JSON body, and only the "code" header drives the outcome.
	 */
	private void loginWithOpenId(final String openId) {
		Map<String, String> map = new HashMap<>();
		map.put("openid", "" + openId);
		HWOkHttpUtil.postJSON("https://api.dance-app.example/" + ContentUrls.thirdLoginPath, MyUtils.getMapToJson(map), new StringCallback() {
			@Override
			public void onResponse(String response, int id, Headers headers) {
				String errorCode = headers.get("code");
				// The token must be stored before fetchUserInfo runs, because fetchUserInfo
				// returns early when the token is empty. fetchUserInfo and loginChat both start
				// asynchronous work that is not awaited before this screen navigates away.
				if (errorCode != null && errorCode.equals("0")) {
					com.google.gson.Gson gson = new com.google.gson.Gson();
					UserLoginBean bean = gson.fromJson(response, UserLoginBean.class);
					PublicResource.getInstance().setToken(bean.getToken());
					fetchUserInfo();
					loginChat(bean.getUserId(), "CHAT_PASSWORD_PREFIX" + bean.getUserId());

					// When the screen was opened with from="auth", no HomeActivity is started;
					// posting id 25 makes this activity's own subscriber finish it.
					if("auth".equalsIgnoreCase(getIntent().getStringExtra("from"))){
						EventBus.getDefault().post(new EventBusMessage(25, null));
					}else{
						Intent intent = new Intent(LoginChooseActivity.this,HomeActivity.class);
						startActivity(intent);
						finish();
					}
				}else if(errorCode != null && errorCode.equals("606")){
					Intent intent1 = new Intent(
							LoginChooseActivity.this,
							LoginWXActivity.class);
					intent1.putExtra("openid", LoginChooseActivity.this.openId);
					intent1.putExtra("nickname", nickName);
					intent1.putExtra("picurl", headImgUrl);
					intent1.putExtra("sex", sex);
					startActivity(intent1);
				} else {
					// For any other code, the message that DecodeUtil extracts from the response
					// headers is shown in a toast.
					Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Fetches the profile with the token as a query parameter and parses it with fastjson. Fields
	 * behind null or empty checks keep their previously stored value when the server leaves them
	 * out. danceId, nickname, sex, province, score, verify state and member type are always
	 * overwritten. A non-"0" code is ignored without any message.
	 */
	private void fetchUserInfo() {
		Map<String, String> map = new HashMap<>();
		if (PublicResource.getInstance().getToken().isEmpty()) {
			return;
		}
		map.put("token", PublicResource.getInstance().getToken());
		HWOkHttpUtil.get("https://api.dance-app.example/userinfo/getUserInfo", map, new StringCallback() {
			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("appLog", "userInfo:" + response);
				if (headers.get("code") != null
						&& "0".equals(headers.get("code"))) {
					final UserInfo userInfo = JSON.parseObject(response,
							UserInfo.class);
					PublicResource.getInstance().setUserId(userInfo.getUserId());
					if(userInfo.getTelephone()!=null){
						PublicResource.getInstance().setTelephone(userInfo.getTelephone());
					}
					PublicResource.getInstance().setDanceId(userInfo.getDanceId());
					if(!StringUtils.isEmpty(userInfo.getUserName())){
						PublicResource.getInstance().setUserName(userInfo.getUserName());
					}
					PublicResource.getInstance().setNickName(userInfo.getNickname());
					if(userInfo.getQrCode()!=null){
						PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());
					}
					if(userInfo.getPicUrl()!=null){
						PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());
					}
					if(userInfo.getBackgroundPic()!=null){
						PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
					}
					PublicResource.getInstance().setUserSex(userInfo.getSex());
					if(userInfo.getProName()!=null){
						// The address is written only when the province is present; the city, area
						// and street values are passed on unchecked.
						PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());
					}
					PublicResource.getInstance().setUserPro(userInfo.getProName());
					if(userInfo.getLevelName()!=null){
						PublicResource.getInstance().setLevelName(userInfo.getLevelName());
					}
					PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());
					if(userInfo.getSign()!=null){
						PublicResource.getInstance().setSign(userInfo.getSign());
					}
					PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());
					PublicResource.getInstance().setMemberType(userInfo.getMemberType());
					if(userInfo.getPicUrl()!=null){
						PreferenceManager.getInstance().setCurrentUserAvatar(userInfo.getPicUrl().toString());
					}
					// 昵称
					if(userInfo.getNickname()!=null){
						PreferenceManager.getInstance().setCurrentUserNick(userInfo.getNickname().toString());
					}
					// The nickname is pushed to the chat server on a separate thread, outside the
					// response callback. userInfo is final so the thread can capture it.
					new Thread() {
						public void run() {
							EMClient.getInstance().updateCurrentUserNick(
									userInfo.getNickname());
						}
					}.start();

					PreferenceManager.getInstance().setCurrentUserName(""+userInfo.getUserId());
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context, "Network request error", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Acts only when the intent carries logout=true. It builds a notice that the account signed in
	 * on another device at the current time. It then blanks the "Userlogin" preferences, resets
	 * the chat helper and the PreferenceManager counters and profile, logs EMClient out without
	 * unbinding the push token, and deletes cached groups and moments.
	 */
	private void logout(){
		if(getIntent().getBooleanExtra("logout", false)){
			final MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setTitle("温馨提示");
			dialog.setMessage("您的账号"+ TimeUtil.getTime(System.currentTimeMillis())+"在其他设备登录");
			dialog.setSingleButton(true);
			dialog.setNegativeButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			SharedPreferences prf = getSharedPreferences(
					"Userlogin",Context.MODE_PRIVATE);
			SharedPreferences.Editor prfEditor = prf.edit();
			prfEditor.putString("token", "");
			prfEditor.putString("telephone", "");
			prfEditor.putString("pwd", "");
			prfEditor.putInt("userId", 0);

			prfEditor.commit();
			DemoHelper.getInstance().reset();
			PreferenceManager.getInstance().setIsHasCache(false);
			PreferenceManager.getInstance().setCurrentUserRealName("");
			PreferenceManager.getInstance().setCurrentUserNick("");
			PreferenceManager.getInstance().setCurrentUserAvatar("");
			PreferenceManager.getInstance().setCurrentUserName("");
			PreferenceManager.getInstance().setDetailMsgNotify(true);
			PreferenceManager.getInstance().setBottleCurrentCount(-1);
			PreferenceManager.getInstance().setBottleDayRecord(-1);
			PreferenceManager.getInstance().setBottleTotalCount(10);
			PreferenceManager.getInstance().setThrowCurrentCount(0);
			PreferenceManager.getInstance().setBottleMsgInfo("");
			PreferenceManager.getInstance().setHomeMessage("");
			PreferenceManager.getInstance().setDCount(2);
			PreferenceManager.getInstance().setJCount(2);
			PublicResource.getInstance().cleanSharedPreference(this);
			EMClient.getInstance().logout(false);
			DemoDBManager.getInstance().deleteGroupsAbout();
			PreferenceManager.getInstance().setIsHasCache(false);
			BaseApplinaction.context.getDaoSession().getMomentsBeanDao().deleteAll();

		}
		// This call sits outside the if, so every creation of this screen clears PublicResource's
		// stored values, even without the logout extra.
		PublicResource.getInstance().cleanSharedPreference(BaseApplinaction.context);
	}

	/**
	 * The chat user name is recorded before the network check, so it is set even when login is
	 * skipped for lack of network. The chat account name is the numeric userId as a string.
	 */
	public void loginChat(final int userId,final String telephone) {
		PreferenceManager.getInstance().setCurrentUserName(""+userId);
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// The local chat database is closed before a new login. Any exception is swallowed, so a
		// database that was never opened does not block the login.
		try {
			DemoDBManager.getInstance().closeDB();
		} catch (Exception e) {
		}

		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		if(EMClient.getInstance().isLoggedInBefore()){
		}
		EMClient.getInstance().login(
				"" + userId,
				"CHAT_PASSWORD_PREFIX" + userId,
				new EMCallBack() {

					@Override
					public void onSuccess() {
						// The SDK may deliver success on its own thread. Loading groups and
						// conversations and starting the contact and group sync are therefore
						// moved to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								// 加载所有会话到内存
								EMClient.getInstance().groupManager()
										.loadAllGroups();
								EMClient.getInstance().chatManager()
										.loadAllConversations();
								// 处理好友和群组
								DemoHelper.getInstance()
										.asyncFetchContactsFromServer(null);
								DemoHelper.getInstance()
										.asyncFetchGroupsFromServer(null);
								Log.d("main", "登录聊天服务器成功！");
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						Log.d("main", "登录聊天服务器失败！");
						// Only error code 204 leads to registering the same name and password
						// through EaseRestHelper. Login is not retried here, so chat stays signed
						// out until the next loginChat.
						if (code == 204) {
							EaseRestHelper.getInstance().register("" + userId,
									"CHAT_PASSWORD_PREFIX" + userId);

						}
					}
				});

	}

	/**
	 * Forwards every result to UMShareAPI so that the WeChat authorization reaches authListener.
	 * shareApi is fetched again if it is null. Result codes 39320 and 39318 are handed back
	 * unchanged to the caller, and this screen finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 39320) {
			setResult(39320);
			finish();
		}
		if (resultCode == 39318) {
			setResult(39318);
			finish();
		}
	}

	/**
	 * Runs in two stages: doOauthVerify completes, then getPlatformInfo fetches the profile, and
	 * only a non-null profile map leads to loginWithOpenId. Cancel and error callbacks at both
	 * stages do nothing, so the user stays on this screen with no message.
	 */
	private UMAuthListener authListener = new UMAuthListener() {
		private String access_token;

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
							   Map<String, String> data) {
			if (data != null) {
				access_token = data.get("access_token");
				shareApi.getPlatformInfo(LoginChooseActivity.this, platform, new UMAuthListener() {
					@Override
					public void onCancel(SHARE_MEDIA arg0, int arg1) {
					}

					@Override
					public void onComplete(SHARE_MEDIA arg0, int arg1,
										   Map<String, String> data) {
						if (data != null) {
							openId = data.get("openid");
							nickName = data.get("nickname");
							headImgUrl = data.get("headimgurl");
							String sexgender = data.get("sex");
							// Any value other than "2" maps to "2": a platform sex of "2" becomes
							// "1", while "1", "0" or a missing value becomes "2".
							sex = "2".equals(sexgender) ? "1" : "2";
							loginWithOpenId(openId);
						}
					}

					@Override
					public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
					}
				});
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

	};

	/**
	 * The order matters: the views are bound before logout and the guide use them, and EventBus is
	 * registered before any login can post id 25.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_choose);
		BaseApplinaction.addActivity(this);
		shareApi = UMShareAPI.get(this);

		phoneLoginView = (TextView) findViewById(R.id.tv_login_phone);
		phoneLoginView.setOnClickListener(this);
		wxLoginView = (TextView) findViewById(R.id.tv_login_wx);
		wxLoginView.setOnClickListener(this);
		registerView = (TextView) findViewById(R.id.tv_regster);
		registerView.setOnClickListener(this);
		EventBus.getDefault().register(this);
		logout();
		if (PublicResource.getInstance().getGuideLoginWx()) {
			wxLoginView.post(new Runnable() {
				@Override
				public void run() {
					showWxGuide();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * Only id 25 is handled; other ids and a null event are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(EventBusMessage event) {
		if(event==null){
			return;
		}
		switch (event.getId()){
			case 25://指定结束。
				finish();
				break;
		}
	}


	/**
	 * Phone login and registration pass the incoming "from" extra on, so later screens can branch
	 * as loginWithOpenId does. The WeChat case sets intent to null so no activity starts; its
	 * result comes back through onActivityResult and authListener.
	 */
	@Override
	public void onClick(View l) {
		Intent intent = new Intent();
		switch (l.getId()) {
		case R.id.tv_login_phone:
			UmengCustomStatUtils.getInstance().UmengCustomStat(this,"To_login_Visits");
			intent.setClass(this, LoginPhoneActivity.class);
			intent.putExtra("from", getIntent().getStringExtra("from"));
			break;
		case R.id.tv_regster:
			UmengCustomStatUtils.getInstance().UmengCustomStat(this,"To_Register_Visits");
			intent.setClass(this, EditPhoneActivity.class);
			intent.putExtra("from", getIntent().getStringExtra("from"));
			break;
		case R.id.tv_login_wx:
			UmengCustomStatUtils.getInstance().UmengCustomStat(this,"WX_Login_Visits");
			intent = null;
			shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
			break;

		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	/**
	 * This screen runs full screen and hides the fake status bar view.
	 */
	@Override
	protected void setStatusBar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtil.hideFakeStatusBarView(this);
	}
}
