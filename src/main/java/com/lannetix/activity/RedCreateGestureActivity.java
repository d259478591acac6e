/*
 * Lets the user draw a gesture twice and, when both drawings match, posts a hash of it to the
 * server to save it. The pattern listener passes each finished drawing to updateStatus. The
 * pattern field carries the state between the two draws: null means the first draw is pending, and
 * non-null holds the first draw that the second must match. A mismatch clears that field so the
 * user starts over. A match calls submitPattern, whose response callback either opens the purse
 * screen or returns a result code and closes.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gesture.helper.GestureHelper;
import com.alibaba.fastjson.JSON;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.RedGestureCheckEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.lockpattern.widget.LockPatternView;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 *	创建手势密码页面
 */
public class RedCreateGestureActivity extends BaseActivity {

	/**
	 * Each constant pairs a message string resource with a text colour resource, which
	 * updateStatus applies to the message view.
	 */
	private enum Status {
		DEFAULT
				(
						R.string.create_gesture_default,
						R.color.grey_333333
				),
		CORRECT
				(
						R.string.create_gesture_correct,
						R.color.grey_333333
				),
		LESSERROR
				(
						R.string.create_gesture_less_error,
						R.color.red_f4333c
				),
		CONFIRMERROR
				(
						R.string.create_gesture_confirm_error,
						R.color.red_f4333c
				),
		CONFIRMCORRECT
				(
						R.string.create_gesture_confirm_correct,
						R.color.grey_333333
				);

		Status(int strId, int colorId) {
			this.strId = strId;
			this.colorId = colorId;
		}

		private int strId;
		private int colorId;
	}

	private GestureHelper gestureHelper;
	/**
	 * Holds a copy of the first accepted drawing. It is null until a drawing of at least four
	 * cells is completed, and it is reset to null after a failed confirmation.
	 */
	private List<LockPatternView.Cell> pattern = null;

	LockPatternView patternView;
	TextView messageView;
	EaseTitleBar titleBar;
	TextView forgetView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_gesture);
		titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("设置手势");
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightText("");
		patternView = (LockPatternView) findViewById(R.id.lockPatternView);
		messageView = (TextView) findViewById(R.id.messageTv);
		forgetView = (TextView) findViewById(R.id.forget);
		forgetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		initPatternView();
	}

	private void initPatternView() {
		gestureHelper = GestureHelper.get(this);
		patternView.setOnPatternListener(patternListener);
	}

	private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Drops any clear that was posted after a mismatch, then resets the display mode
			// before the new drawing.
			patternView.removePostClearPatternRunnable();
			patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
		}

		@Override
		public void onPatternComplete(List<LockPatternView.Cell> cells) {
			// A first draw of four or more cells is copied and stored. A shorter first draw only
			// shows the too-short message and leaves pattern null, so a 3-cell draw makes the next
			// draw count as a first draw again. Any later draw is compared with the stored one
			// using List.equals, which compares cells in order.
			if (pattern == null && cells.size() >= 4) {
				pattern = new ArrayList<>(cells);
				updateStatus(Status.CORRECT, cells);
			} else if (pattern == null && cells.size() < 4) {
				updateStatus(Status.LESSERROR, cells);
			} else if (pattern != null){
					if (pattern.equals(cells)) {
						updateStatus(Status.CONFIRMCORRECT, cells);
					} else {
						updateStatus(Status.CONFIRMERROR, cells);
					}
			}
		}
	};

	private void updateStatus(Status status, List<LockPatternView.Cell> cells) {
		// The confirm-correct message is skipped, so the text set by the previous status stays
		// visible while the save request runs.
		if (status.strId != R.string.create_gesture_confirm_correct) {
			messageView.setTextColor(getResources().getColor(status.colorId));
			messageView.setText(status.strId);
		}
		switch (status) {
			case DEFAULT:
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case CORRECT:
				checkPattern();
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case LESSERROR:
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case CONFIRMERROR:
				patternView.setPattern(LockPatternView.DisplayMode.ERROR);
				// Clearing the stored draw makes the next completed drawing count as a new first
				// draw, so the pattern must be entered and confirmed again.
				pattern = null;
				patternView.postClearPatternRunnable(600);
				break;
			case CONFIRMCORRECT:
				// submitPattern only starts the request. The display is reset straight away, and
				// the outcome is handled later in the callback.
				submitPattern(cells);
				patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				onConfirmed();
				break;
		}
	}

	//提交创建手势密码
	private void submitPattern(List<LockPatternView.Cell> cells){
		final String url=ApiUrls.patternPasswordSaveUrl;
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		// The request carries the lowercased StringUtils.md5 output of the index string, not the
		// cells themselves.
		String patternStr = patternToString(cells);
		Map<String,String> params=new HashMap();
		params.put("pattern_pwd", StringUtils.md5(patternStr).toLowerCase());
		HWOkHttpUtil.redPackagePost(url, params, new StringCallback() {
			public void handleResponse(String response, int id, Headers headers) {
				dialog.dismiss();
				// The toast text is read from the response headers and is shown for every
				// response, whether or not the save succeeded.
				ToastUtil.showShortToast(RedCreateGestureActivity.this, DecodeUtil.getMessage(headers));
				RedGestureCheckEntity entity =JSON.parseObject(response,RedGestureCheckEntity.class);
				// A save counts only when the header code is "0" and the parsed body's data
				// reports pattern_pwd_status as true. Any other response leaves this screen open
				// after the toast.
				if("0".equalsIgnoreCase(headers.get("code"))&&entity!=null&&entity.getData()!=null&&entity.getData().isPattern_pwd_status()){
					// If the caller set the jumpPurseAct extra, the purse screen opens and this
					// activity is not finished. Otherwise the caller gets result 39186 and the
					// screen closes.
					if(getIntent().getBooleanExtra("jumpPurseAct",false)){
						startActivity(new Intent(RedCreateGestureActivity.this,RedPurseActivity.class));
					} else {
						RedCreateGestureActivity.this.setResult(39186);
						finish();
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				dialog.dismiss();
				// The stored pattern is kept after a failure, so the next drawing is again
				// compared with the stored first draw.
				ToastUtil.showLongToast(RedCreateGestureActivity.this, "网络不可用，请检查网络设置");
			}

			@Override
			public void onResponse(Object response, int id, Headers headers) {
				handleResponse((String) response,id,headers);
			}
		});

	}
	/**
	 * Joins each cell's index in drawing order. For example, cells with indices 0, 4 and 8 give
	 * "048".
	 */
	private String patternToString(List<LockPatternView.Cell> cells) {
		StringBuffer sb = new StringBuffer();
		for (LockPatternView.Cell cell : cells) {
			sb.append(""+ cell.getIndex());
		}
		return sb.toString();
	}

	private void checkPattern() {
		if (pattern == null) {
		}
	}

	private void onConfirmed() {

	}
}
