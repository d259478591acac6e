/*
 * Settings screen for the signed-in user: onCreate binds the rows, sets one shared click handler
 * and reads the phone number and token from the launching Intent, then initData fills in the cache
 * size and masked phone. onClick sends each row to its action. These include toggling detailed
 * message notifications in PreferenceManager, clearing the cache after a confirmation, opening
 * sub-screens and a change-phone dialog. Logout clears the stored login fields, revokes any QQ or
 * WeChat authorization, signs out of the chat client, resets per-user preferences and local data,
 * and then opens LoginChooseActivity.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.MyUtils;
import com.lannetix.view.ChangePhoneDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MySettingActivity extends BaseActivity implements OnClickListener{
	private TextView exitButton;
	private LinearLayout aboutLayout, ideaLayout, helpLayout, passwordLayout, clearCacheLayout, changePhoneLayout,undisturbLayout;
	private TextView backView, titleView;
	private String cacheSize = null;
	private ProgressDialog progressDialog;
	private SharedPreferences prefs;
	private TextView cacheSizeText;
	private ChangePhoneDialog changePhoneDialog;
	/**
	 * The "1" default is replaced in onCreate by the Intent extra, which may be null; initData
	 * treats the exact value "1" as having no logged-in user.
	 */
	private String telephone = "1";
	private TextView phoneText;
	private String token;
	private EaseSwitchButton chatSwitch;

	/**
	 * 第三方登录使用
	 */
	private UMShareAPI shareApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting);
		exitButton = (TextView)findViewById(R.id.btn_login_exit);
		aboutLayout = (LinearLayout)findViewById(R.id.ly_set_we);
		ideaLayout = (LinearLayout)findViewById(R.id.ly_set_idea);
		helpLayout = (LinearLayout)findViewById(R.id.ly_set_help);
		passwordLayout = (LinearLayout)findViewById(R.id.ly_set_password);
		clearCacheLayout = (LinearLayout)findViewById(R.id.ly_set_clear);
		cacheSizeText = (TextView)findViewById(R.id.tv_cache);
		backView = (TextView)findViewById(R.id.top_toolbar_left);
		titleView = (TextView)findViewById(R.id.top_toolbar_centre);
		changePhoneLayout=(LinearLayout)findViewById(R.id.ly_change_phone);
		undisturbLayout=(LinearLayout)findViewById(R.id.ly_un_disturb);
		phoneText=(TextView)findViewById(R.id.tv_change_phone);
		chatSwitch = (EaseSwitchButton) findViewById(R.id.switch_btn_chat);
		chatSwitch.setOnClickListener(this);
		// The switch starts from the stored preference, and onClick writes it back after each
		// toggle, so the two stay in step.
		if(PreferenceManager.getInstance().getDetailMsgNotify()){
			chatSwitch.openSwitch();
		}else{
			chatSwitch.closeSwitch();
		}
		BaseApplinaction.addActivity(this);
		shareApi = UMShareAPI.get(this);
		prefs = getSharedPreferences("Userlogin", Activity.MODE_PRIVATE);
		// Either extra may be absent, giving null; initData checks telephone for null and empty
		// before using it.
		telephone = getIntent().getStringExtra("telephone");
		token = getIntent().getStringExtra("token");
		initData();

	}
	private void initData() {
		titleView.setText("系统设置");
		backView.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		ideaLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		changePhoneLayout.setOnClickListener(this);
		undisturbLayout.setOnClickListener(this);
		//判断缓存是否为空
		try {
			// Keeps the size string in the cacheSize field because the clear-cache click reads it
			// later to decide whether there is anything to clear; a null result is shown as "0k".
			cacheSize = MyUtils.getTotalCacheSize(MySettingActivity.this);
			if (cacheSize==null) {
				cacheSizeText.setText("0k");
			}else{
				cacheSizeText.setText(""+cacheSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Opens the login chooser but does not finish this screen, and the rest of initData still
		// runs.
		if(telephone != null && telephone.equals("1")) {
			Intent intent = new Intent(this, LoginChooseActivity.class);
			startActivity(intent);
		} else {
			if(!TextUtils.isEmpty(telephone)) {
				// Keeps the first three and last four characters, so "13812345678" becomes
				// "138****5678"; this needs at least four characters, or substring throws.
				String phone  = telephone.substring(0, 3)+"****"+telephone.substring(telephone.length()-4);
				phoneText.setText(phone);
			}
		}


	}
	//清除数据缓存
	private void clearCache() {
		// The clear runs on the UI thread between show and dismiss, so the dialog is only up while
		// clearAllCache blocks. The size is then read again, so the label shows what is left.
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		progressDialog.setMessage("正在清除,请稍后...");
		MyUtils.clearAllCache(MySettingActivity.this);
		progressDialog.dismiss();
		clearCacheLayout.setClickable(true);
		try {
			cacheSize = MyUtils.getTotalCacheSize(MySettingActivity.this);
			if (cacheSize==null) {
				cacheSizeText.setText("0k");
			}else{
				cacheSizeText.setText(""+cacheSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "缓存清理完成", Toast.LENGTH_SHORT).show();
	}
	//退出第三方登录
	private void logout(SHARE_MEDIA platform) {
		// Revocation is asynchronous; only onComplete gives feedback, so an error or cancel leaves
		// the user without a message.
		shareApi.deleteOauth(this, platform, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				Toast.makeText(getApplicationContext(), "第三方退出成功！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// UMShareAPI needs the activity results passed back to it, or its authorization callbacks
		// are never delivered.
		super.onActivityResult(requestCode, resultCode, data);
		//第三方授权结果交给友盟处理
		shareApi.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.switch_btn_chat:
				// The button is flipped by hand here, and the new state is what gets persisted.
				if (chatSwitch.isSwitchOpen()) {
					chatSwitch.closeSwitch();
				} else {
					chatSwitch.openSwitch();
				}
				PreferenceManager.getInstance().setDetailMsgNotify(chatSwitch.isSwitchOpen());
				break;
			case R.id.ly_un_disturb:
				startActivity(new Intent(MySettingActivity.this,UndisturbActivity.class));

				break;
			case R.id.ly_change_phone:
				changePhoneDialog = new ChangePhoneDialog(MySettingActivity.this,cancelListener);
				changePhoneDialog.show();
				break;
			case R.id.ly_set_password:
				ActivityUtils.startActivity(this,SetPasswordActivity.class);
				break;
			case R.id.ly_set_clear:
				// A fast double tap is ignored, and the row is made unclickable while the choice
				// is pending; each dialog button and the no-cache branch make it clickable again.
				if (!MyUtils.isFastDoubleClick()) {
					clearCacheLayout.setClickable(false);
					// The confirmation is offered only when a size was read and it is not exactly
					// "0K"; this comparison is case-sensitive.
					if (cacheSize != null && !cacheSize.equals("0K")) {
						final MyAlertDialog alertDialog = new MyAlertDialog(MySettingActivity.this);
						alertDialog.setTitle("提示");
						alertDialog.setMessage("确定要清除缓存吗？");
						alertDialog.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								clearCacheLayout.setClickable(true);
							}
						});
						alertDialog.setPositiveButton("确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								clearCache();
							}
						});
					}else{
						Toast.makeText(MySettingActivity.this, "没有需要清理的啦！", Toast.LENGTH_SHORT).show();
						clearCacheLayout.setClickable(true);
					}
					clearCacheLayout.setClickable(true);
				}
				break;
			case R.id.ly_set_help:
				ActivityUtils.startActivity(this,HelpActivity.class);
				break;
			case R.id.ly_set_idea:
				ActivityUtils.startActivity(this,SuggestActivity.class);
				break;
			case R.id.ly_set_we:
				ActivityUtils.startActivity(this,AboutActivity.class);
				break;
			case R.id.btn_login_exit:
				exitButton.setClickable(false);
				// All edits are staged on one editor and written together by commit below, after
				// the third-party fields are added.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("token", "");
				editor.putString("telephone", "");
				editor.putString("pwd", "");
				editor.putInt("userId", 0);

				// 如果是第三方登录退出，则清除授权源
				int type = prefs.getInt("type", 0);	//0为非第三方登录，1为QQ，2为微信
				String accessToken = prefs.getString("accessToken", null);
				// Authorization is revoked only when a third-party type is stored and an access
				// token exists; in that case the success toast comes from logout's callback
				// instead of here.
				if(type != 0 && accessToken != null) {
					editor.putInt("type", 0);
					editor.putString("accessToken", null);
					editor.putBoolean("islogin" ,false);
					if(type == 2) {
						logout(SHARE_MEDIA.WEIXIN);
					} else if(type == 1) {
						logout(SHARE_MEDIA.QQ);
					}
				} else {
					Toast.makeText(getApplicationContext(), "退出成功！", Toast.LENGTH_SHORT).show();
				}
				editor.commit();

				// Signs out of the chat client only when it is connected.
				if (EMClient.getInstance().isConnected()) {
					EMClient.getInstance().logout(true);
				}
				// Resets the chat helper and puts per-user preferences back to their starting
				// values, such as detailed notifications on, bottle total 10, the bottle and throw
				// counters -1, and D and J counts 2, so the next account starts fresh.
				DemoHelper.getInstance().reset();
				PreferenceManager.getInstance().setCurrentUserName("");
				PreferenceManager.getInstance().setCurrentUserNick("");
				PreferenceManager.getInstance().setCurrentUserRealName("");
				PreferenceManager.getInstance().setCurrentUserAvatar("");
				PreferenceManager.getInstance().setDetailMsgNotify(true);
				PreferenceManager.getInstance().setBottleCurrentCount(-1);
				PreferenceManager.getInstance().setBottleDayRecord(-1);
				PreferenceManager.getInstance().setBottleTotalCount(10);
				PreferenceManager.getInstance().setThrowCurrentCount(-1);
				PreferenceManager.getInstance().setBottleMsgInfo("");
				PreferenceManager.getInstance().setHomeMessage("");
				PreferenceManager.getInstance().setDCount(2);
				PreferenceManager.getInstance().setJCount(2);
				// The home screen is finished through its static instance, which must be non-null
				// at this point; cached groups, the cache flag and all stored moments are then
				// deleted.
				PublicResource.getInstance().cleanSharedPreference(this);
				// 关闭首页
				HomeActivity.instance.finish();
				DemoDBManager.getInstance().deleteGroupsAbout();
				PreferenceManager.getInstance().setIsHasCache(false);
				BaseApplinaction.context.getDaoSession().getMomentsBeanDao().deleteAll();
				// The login chooser is started before this screen finishes, so the user ends there
				// with home and settings closed.
				Intent intent = new Intent(MySettingActivity.this, LoginChooseActivity.class);
				startActivity(intent);
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Created as a field initializer, so it exists before any click; it cancels whichever
	 * ChangePhoneDialog was created most recently.
	 */
	private OnClickListener cancelListener = new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			changePhoneDialog.cancel();
		}
	};

}
