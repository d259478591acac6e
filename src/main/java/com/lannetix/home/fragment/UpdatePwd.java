/*
 * Lets a signed-in user change their password. onCreateView loads the token and saved password
 * from the private "token" preferences file, then init wires the title bar. A confirm click checks
 * the three fields locally and posts the change to the server with xUtils. A JSON code of 0 saves
 * the new password and closes the host activity. Any other code, or a network failure, shows a
 * toast and hides the progress dialog.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.LoginActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwd extends Fragment implements View.OnClickListener {
	private SharedPreferences preferences;
	private String token;
	private String OldPassword;
	private ProgressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_updatepwd, null);
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在提交信息...");
		// An absent key yields an empty string, which init treats as not signed in.
		preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");
		OldPassword = preferences.getString("password", "");
		init(view);
		return view;
	}

	private EditText opwd;
	private EditText npwd;
	private EditText tnpwd;
	private TextView title_right;
	private TextView title_left;
	private TextView title_tv;
	private void init(View view) {
		opwd = (EditText) view.findViewById(R.id.updatef_edit_opwd);
		npwd = (EditText) view.findViewById(R.id.updatef_edit_npwd);
		tnpwd = (EditText) view.findViewById(R.id.updatef_edit_tnpwd);

		title_right = (TextView) view.findViewById(R.id.title_right);
		title_left = (TextView) view.findViewById(R.id.title_life);
		title_tv = (TextView) view.findViewById(R.id.title_text);
		title_tv.setText("修改密码");
		title_right.setText("确定");
		title_right.setOnClickListener(this);
		title_left.setOnClickListener(this);
		// Either value being empty opens the login screen, but setup has already finished, so this
		// fragment stays behind it.
		if (StringUtils.isEmpty(token) || StringUtils.isEmpty(OldPassword)) {
			startActivity(new Intent(BaseApplinaction.context(),LoginActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_life:
			getActivity().finish();
			break;
		case R.id.title_right:
			Log.i("AA", "修改密码");
			updatePwd();
			break;
		}
	}
	
	private void updatePwd(){
		final String e_opwd = opwd.getText().toString();
		final String e_npwd = npwd.getText().toString();
		final String e_tnpwd = tnpwd.getText().toString();
		// The checks run in order, and only the first failing one shows a toast. The old password
		// is compared with the locally stored copy, so a mismatch never sends a request.
		if(e_opwd.equals("") || e_opwd==null){
			ToastUtil.show(BaseApplinaction.context(), "请输入密码", Toast.LENGTH_SHORT);
		}else if(e_npwd.equals("") || e_npwd==null){
			ToastUtil.show(BaseApplinaction.context(), "请输入新密码", Toast.LENGTH_SHORT);
		}else if(!OldPassword.equals(e_opwd)){
			ToastUtil.show(BaseApplinaction.context(), "原始密码输入错误", Toast.LENGTH_SHORT);
		}else if(!e_npwd.equals(e_tnpwd)){
			ToastUtil.show(BaseApplinaction.context(), "两次输入的密码不一致", Toast.LENGTH_SHORT);
		}else if(OldPassword.equals(e_npwd)){
			ToastUtil.show(BaseApplinaction.context(), "新密码不能与旧密码相同", Toast.LENGTH_SHORT);
		}else{
			
			dialog.show();
			
			String url = Url.BaseUrl+Url.UpdatePass;
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("oldPwd", e_opwd);
			// The confirmation field is sent as the new password. At this point it equals the
			// new-password field, because unequal values were rejected above.
			params.addBodyParameter("newPwd", e_tnpwd);
			HttpUtils http =new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						JSONObject json = new JSONObject(arg0.result);
						// getInt throws when code is missing or not a number, which lands in the
						// catch below, where only the stack trace is printed.
						int code = json.getInt("code");
						if(code==0){
							Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
							SharedPreferences.Editor e = preferences.edit();
							// Saving the new password keeps the local old-password check in step
							// with the server for the next change.
							e.putString("password", e_tnpwd);
							e.commit();
							getActivity().finish();
						}else{
							Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Connection and HTTP errors arrive here rather than in onSuccess. Hiding the
					// dialog lets the user edit the fields and retry.
					Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());

					ToastUtil.show(BaseApplinaction.context(), "网络连接异常,修改密码失败", Toast.LENGTH_SHORT);
					dialog.dismiss();
				}
			});
		}
	}

}
