/*
 * Checks a drawn gesture against the server, then either lets the caller continue or moves on to
 * setting a new gesture. The checkType extra is read once in onCreate and picks both the title and
 * the success branch: 1 verifies and 2 changes. Each completed drawing goes straight to
 * submitPattern, which posts the hashed index string. Its callback resets the pattern view, then
 * acts on the header code and the parsed body. The forget link hands off to a recovery screen and
 * closes this one.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.RedGestureLoginEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.lockpattern.widget.LockPatternView;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 *	验证手势页面
 */

public class RedGestureLoginActivity extends BaseActivity {

	/**
	 * Each constant carries a message string resource and a colour resource.
	 */
	private enum Status {
		DEFAULT
				(
						R.string.gesture_default,
						R.color.grey_333333
				),
		ERROR
				(
						R.string.gesture_error,
						R.color.red_f4333c
				),
		CORRECT
				(
						R.string.gesture_correct,
						R.color.grey_333333
				);
		Status(int strId, int colorId) {
			this.strId = strId;
			this.colorId = colorId;
		}
		private int strId;
		private int colorId;
	}

	LockPatternView patternView;
	TextView messageView;
	EaseTitleBar titleBar;
	TextView forgetView;
	//1验证，2修改
	private int checkType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_login);
		// The value defaults to 1 (verify) when the extra is absent. Any value other than 1 or 2
		// sets no title here and matches no success branch, so a correct pattern only resets the
		// view.
		checkType  = getIntent().getIntExtra("checkType",1);
		patternView = (LockPatternView) findViewById(R.id.lockPatternView);
		titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		if(checkType == 1 ){
			titleBar.setTitle("验证手势密码");
		}else if(checkType == 2){
			titleBar.setTitle("修改手势密码");
		}
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightText("");
		messageView = (TextView) findViewById(R.id.messageTv);
		forgetView = (TextView) findViewById(R.id.forget);
		forgetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openForgetPassword();
			}
		});
		initViews();
	}

	private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Drops a clear still pending from an earlier error display before the new drawing
			// starts.
			patternView.removePostClearPatternRunnable();
		}

		@Override
		public void onPatternComplete(List<LockPatternView.Cell> pattern) {
			// There is no minimum length check, so every completed drawing of any size is sent to
			// the server.
			submitPattern(pattern);
		}

	};

	private void updateStatus(Status status) {
		switch (status) {
			case DEFAULT:
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case ERROR:
				patternView.setPattern(LockPatternView.DisplayMode.ERROR);
				patternView.postClearPatternRunnable(600);
				break;
			case CORRECT:
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				showSuccess();
				break;
		}
	}
	//提交手势密码进行验证
	private void submitPattern(List<LockPatternView.Cell> cells){
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		String patternStr = patternToString(cells);
		Map<String,String> params=new HashMap();
		params.put("pattern_pwd", StringUtils.md5(patternStr).toLowerCase());
		HWOkHttpUtil.redPackagePost(ApiUrls.patternPasswordCheckUrl, params, new StringCallback() {
			public void handleResponse(String response, int id, Headers headers) {
				// The view is reset before anything else, so every response, including a rejected
				// one, leaves a blank pattern for the next try.
				updateStatus(Status.DEFAULT);
				dialog.dismiss();
				// A header code other than "0" returns silently once the dialog closes, with no
				// toast.
				if(!"0".equalsIgnoreCase(headers.get("code"))){
					return;
				}
				RedGestureLoginEntity entity =JSON.parseObject(response,RedGestureLoginEntity.class);
				if(entity!=null&&entity.getData()!=null&&entity.getData().isPattern_pwd_status()){
					// In verify mode the purse screen may be opened, and then result 39187 is set
					// and the screen closes in both cases.
					if(checkType==1){
						if(getIntent().getBooleanExtra("jumpPurseAct",false)){
							startActivity(new Intent(RedGestureLoginActivity.this,RedPurseActivity.class));
						}
						RedGestureLoginActivity.this.setResult(39187);
						finish();
					}else if(checkType==2){
						//跳转到创建手势密码页面
						startActivityForResult(new Intent(RedGestureLoginActivity.this,RedCreateGestureActivity.class),0);
						finish();
					}
				}else{
					// A code-0 response whose body is missing or reports false is treated as a
					// wrong pattern.
					ToastUtil.showShortToast(RedGestureLoginActivity.this,"手势密码错误");
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure resets the view and dismisses the dialog in the same way a
				// response does.
				updateStatus(Status.DEFAULT);
				dialog.dismiss();
				ToastUtil.showLongToast(RedGestureLoginActivity.this, "网络不可用，请检查网络设置");
			}
			@Override
			public void onResponse(Object response, int id, Headers headers) {
				handleResponse((String) response,id,headers);
			}
		});

	}
	/**
	 * Uses the same encoding as the create screen, joining cell indices in drawing order, so 2, 5
	 * and 8 become "258". A pattern therefore hashes the same when it is saved and when it is
	 * checked.
	 */
	private String patternToString(List<LockPatternView.Cell> cells) {
		StringBuffer sb = new StringBuffer();
		for (LockPatternView.Cell cell : cells) {
			sb.append(""+ cell.getIndex());
		}
		return sb.toString();
	}
	private void initViews() {
		// Sets the default display mode before the listener is attached.
		updateStatus(Status.DEFAULT);
		patternView.setOnPatternListener(patternListener);
	}

	private void showSuccess() {
		Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
	}
	void openForgetPassword(){
		// Passes a forgetType extra to the recovery screen, and this screen finishes so that going
		// back does not return to it.
		startActivity(new Intent(RedGestureLoginActivity.this,RedPackageForgetPasswordActivity.class)
				.putExtra("forgetType",2));
		finish();
	}
}
