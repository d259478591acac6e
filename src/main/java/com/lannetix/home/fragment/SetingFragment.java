/*
 * Settings screen that flips two global flags, BaseApplinaction.isPLAT and isPUSH, opens
 * SettingActivity on one of four pages, runs a timed cache-clearing dialog and logs out. Each flag
 * is shown as a pair of ImageViews of which one is visible; onCreateView picks the visible one
 * from the current flag and onClick swaps them and writes the flag. Cache clearing waits on a
 * worker thread and finishes through handler, and logging out empties the stored token before
 * returning to the login screen.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.SettingActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.tencent.android.tpush.XGPushManager;
import com.dornemex.utils.StringUtils;

public class SetingFragment extends Fragment implements View.OnClickListener {
	
	private ImageView iv_on;
	private ImageView iv_off;
	private ImageView iv_messageon;
	private ImageView iv_messageoff;
	private TextView tv_clear;
	private TextView tv_uppwd;
	private TextView tv_help;
	private TextView tv_opinion;
	private TextView tv_about;
	private TextView tv_back;
	private ProgressDialog dialog;
	private SharedPreferences preferences;
	private String token;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set, null);
		
		iv_on = (ImageView) view.findViewById(R.id.messageset_iv_on);
		iv_off = (ImageView) view.findViewById(R.id.messageset_iv_off);
		iv_messageon = (ImageView) view.findViewById(R.id.messageset_iv_messageon);
		iv_messageoff = (ImageView) view.findViewById(R.id.messageset_iv_messageoff);
		tv_clear = (TextView) view.findViewById(R.id.set_tv_clear);
		tv_uppwd = (TextView) view.findViewById(R.id.set_tv_uppwd);
		tv_help = (TextView) view.findViewById(R.id.set_tv_help);
		tv_opinion = (TextView) view.findViewById(R.id.set_tv_opinion);
		tv_about = (TextView) view.findViewById(R.id.set_tv_about);
		tv_back = (TextView) view.findViewById(R.id.set_tv_back);
		
		iv_on.setOnClickListener(this);
		iv_off.setOnClickListener(this);
		iv_messageon.setOnClickListener(this);
		iv_messageoff.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		tv_uppwd.setOnClickListener(this);
		tv_help.setOnClickListener(this);
		tv_opinion.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		
		// The visible image is the one whose tap flips the flag: with isPLAT true iv_off shows,
		// and tapping it sets isPLAT false. Each else-if tests the negation, so exactly one branch
		// runs.
		if (BaseApplinaction.isPLAT) {
			iv_off.setVisibility(View.VISIBLE);
			iv_on.setVisibility(View.GONE);
		} else if(!BaseApplinaction.isPLAT) {
			iv_on.setVisibility(View.VISIBLE);
			iv_off.setVisibility(View.GONE);
		}
		
		if (BaseApplinaction.isPUSH) {
			iv_messageoff.setVisibility(View.VISIBLE);
			iv_messageon.setVisibility(View.GONE);
		} else if(!BaseApplinaction.isPUSH){
			iv_messageon.setVisibility(View.VISIBLE);
			iv_messageoff.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.messageset_iv_on:
			Log.i("AA", "打开播放");
			iv_off.setVisibility(View.VISIBLE);
			iv_on.setVisibility(View.GONE);
			BaseApplinaction.isPLAT = true;
			break;
		case R.id.messageset_iv_off:
			Log.i("AA", "关闭播放");
			iv_on.setVisibility(View.VISIBLE);
			iv_off.setVisibility(View.GONE);
			BaseApplinaction.isPLAT = false;
			break;
		case R.id.messageset_iv_messageon:
			Log.i("AA", "打开推送");
			iv_messageoff.setVisibility(View.VISIBLE);
			iv_messageon.setVisibility(View.GONE);
			// In this code isPUSH true goes with unregistering the device from XGPush, and false
			// with registering it again.
			BaseApplinaction.isPUSH = true;
			// 注销本设备
			XGPushManager.unregisterPush(getActivity());
			break;
		case R.id.messageset_iv_messageoff:
			Log.i("AA", "关闭推送");
			iv_messageon.setVisibility(View.VISIBLE);
			iv_messageoff.setVisibility(View.GONE);
			BaseApplinaction.isPUSH = false;
			
			//注册单推
			preferences = getActivity().getSharedPreferences("token",
					getActivity().MODE_PRIVATE);
			token = preferences.getString("token", "");
			// When the stored phone is non-empty it is registered as the push account; the
			// device-only registration below runs in either case, and with the "" default a
			// missing key yields an empty string.
			String phone = preferences.getString("phones", "");
			if(phone != null){
				if(phone != null && phone.length()!=0 ){			
					XGPushManager.registerPush(getActivity(),phone);
				}
				XGPushManager.registerPush(getActivity());
			}
			break;
		case R.id.set_tv_clear:
			Log.i("AA", "清除缓存");
			cleanCache();
			break;
		case R.id.set_tv_uppwd:
			Log.i("AA", "修改密码");
			// The page extra selects the screen inside SettingActivity: 1 here, then 2, 3 and 4
			// for the three rows below.
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			intent.putExtra("page", 1);
			startActivity(intent);
			break;
		case R.id.set_tv_help:
			Log.i("AA", "帮助");
			Intent intent1 = new Intent(getActivity(), SettingActivity.class);
			intent1.putExtra("page", 2);
			startActivity(intent1);
			break;
		case R.id.set_tv_opinion:
			Log.i("AA", "意见反馈");
			Intent intent2 = new Intent(getActivity(), SettingActivity.class);
			intent2.putExtra("page", 3);
			startActivity(intent2);
			break;
		case R.id.set_tv_about:
			Log.i("AA", "关于");
			Intent intent3 = new Intent(getActivity(), SettingActivity.class);
			intent3.putExtra("page", 4);
			startActivity(intent3);
			break;
		case R.id.set_tv_back:
			Log.i("AA", "退出登录");
			preferences = getActivity().getSharedPreferences("token",
					getActivity().MODE_PRIVATE);
			String token = preferences.getString("token", "");
			// With no token the login screen just opens; otherwise the empty token is committed
			// synchronously before all activities close, so the list fragment later finds no token
			// and redirects to login.
			if (StringUtils.isEmpty(token)) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("token", "");
				editor.commit();
				getActivity().finish();
				BaseApplinaction.exitAllActivity();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Closes a cache dialog that is still showing when the view goes away, so it does not
		// outlive the fragment's view.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Shows the dialog, then a worker thread sleeps 3000 ms and posts an empty message; the dialog
	 * is closed in handler, not on the worker thread. An interrupt skips the message, leaving the
	 * dialog open until onDestroyView.
	 */
	private void cleanCache() {
		dialog = new ProgressDialog(getActivity());
		
		dialog.show();
		dialog.setMessage("正在清除,请稍后...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
					try {
						Thread.sleep(3000);
						Message msg = handler.obtainMessage();
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}
		}).start();
	}
	/**
	 * Built with the no-argument Handler, so it runs on the Looper of the thread that constructed
	 * the fragment; it closes the dialog only if it is still showing, but always shows the toast.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.setMessage("已清除缓存");
				dialog.dismiss();
			}
			ToastUtil.show(BaseApplinaction.context(),
					"缓存已清除", 0);
		};
	};
}
