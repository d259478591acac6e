/*
 * Asks the user for a reason when inviting users into a group whose owner must approve
 * invitations, then posts that request to the server. The constructor stores the group id and
 * invitee ids and builds the views. onClick either dismisses on cancel, or checks the reason and
 * sends it. A response whose code header is "0" finishes the hosting Activity and closes the
 * dialog. Any other code, or a network failure, leaves the dialog open and shows a toast.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class GroupJoinRequestDialog extends Dialog implements android.view.View.OnClickListener {
	private String[] userIds;
	private EditText edittext;

	private LinearLayout buttonLayout;
	private TextView cancelButton;
	private TextView confirmButton;
	private TextView bottomLine;
	private TextView titleView;
	private TextView tagView;
	private String groupId;
	private TextView tipView;

	public GroupJoinRequestDialog(Context context, String groupId, String[] userIds) {
		super(context);
		this.groupId = groupId;
		this.tipView=tipView;
		this.userIds = userIds;
		initView(context);
	}

	private void initView(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		this.setContentView(R.layout.dialog_level_group);

		// The later setCanceledOnTouchOutside(true) turns cancelling back on after
		// setCancelable(false) turned it off, so an outside tap or the back key can still close
		// the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.my_alert_title);
		tagView = (TextView) findViewById(R.id.tag);
		edittext = (EditText) findViewById(R.id.edittext);
		buttonLayout = (LinearLayout) findViewById(R.id.my_buttonLayout);
		cancelButton = (TextView) findViewById(R.id.my_dialog_quxiao);
		bottomLine = (TextView) findViewById(R.id.bottom_lines);
		confirmButton = (TextView) findViewById(R.id.my_dialog_queren);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		titleView.setText("群主已启用“群聊邀请验证”，邀请好友需群主同意后方可进群，可向群主描述原因。");
	}

	/**
	 * Appends a comma after every id, including the last one. For example, {"a","b"} gives "a,b,"
	 * and an empty array gives "". The substring spans the full length, so the trailing comma is
	 * kept. A null array throws NullPointerException in the loop.
	 */
	public String join(String[] array) {
		StringBuilder sb = new StringBuilder();
		for (String s : array) {
			sb.append(s + ",");
		}

		return sb.substring(0, sb.length());
	}

	@Override
	public void onClick(View v) {
		// Only the cancel and confirm buttons use this listener, so the else branch handles
		// confirm.
		if (v == cancelButton) {
			dismiss();
		} else {
			// An empty reason stops here with a toast, sends nothing and keeps the dialog open.
			if (TextUtils.isEmpty(edittext.getText())) {
				Toast.makeText(getContext(), "请填写申请理由", Toast.LENGTH_SHORT).show();
			} else {
				final LoadingDialog loadingDialog = new LoadingDialog(getContext());
				loadingDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				// The request carries the current user as requester, the group, the comma-joined
				// invitees, a fixed flag of "0" and the typed reason.
				params.put("fid", PreferenceManager.getInstance().getCurrentUsername());// 用户id
				params.put("groupId", groupId);// 群组id

				params.put("fuserId", join(userIds));// 被邀请人
				params.put("flag", "0");
				params.put("invitationContent", edittext.getText().toString());
				HWOkHttpUtil.post("https://api.app.example//group/addGroup", params, new StringCallback() {

					// This is not an override; it is reached only through onResponse, which casts
					// the body to String. The loader is closed first on every outcome.
					public void handleSuccess(final String response, int status, Headers headers) {
						loadingDialog.dismiss();
						// Success is read from the code header, not the body. The hosting context
						// is finished only when it is an Activity.
						if("0".equalsIgnoreCase(headers.get("code"))){
                            if (getContext() instanceof Activity){
                                ((Activity) getContext()).finish();
                            }
							dismiss();
							Toast.makeText(getContext(),DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getContext(),DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						loadingDialog.dismiss();
						Toast.makeText(getContext(), "添加失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Object response, int id, Headers headers) {
						handleSuccess((String) response, id, headers);
					}
				});
			}
		}
	}

}
