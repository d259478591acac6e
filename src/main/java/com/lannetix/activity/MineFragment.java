/*
 * Shows the signed-in user's profile page: onCreateView binds the header views and eight menu
 * rows, wires each row to open another activity, and reads the saved token. Every onResume calls
 * getUserInfo. With no stored token it sends the user to LoginActivity; otherwise it posts the
 * token to the profile endpoint and fills the avatar, background, name, level and signature from
 * the JSON reply. The preferences handle set in onCreateView is used again in getUserInfo, which
 * the fragment lifecycle always runs after onCreateView.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetix.bean.InfoMessage;
import com.lannetix.bean.InfoMessageData;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.lib3.circle.CircleImageView;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dornemex.utils.StringUtils;

/**
 * 我的界面
 */
public class MineFragment extends Fragment implements OnClickListener {
	/**
	 * Rows 1, 2, 6 and 7 get their own listeners below, while rows 3, 4, 5 and 8 go through this
	 * fragment's onClick.
	 */
	private LinearLayout ll_btn1, ll_btn2, ll_btn3, ll_btn4, ll_btn5, ll_btn6,
			ll_btn7, ll_btn8;

	private CircleImageView iv_icon;
	private ImageView iv_right, iv_bg;
	private TextView tv_name, tv_level, tv_signature;
	private SharedPreferences preferences;
	/**
	 * Cached login token, reread from preferences on every getUserInfo call, so a login finished
	 * elsewhere is picked up on the next resume.
	 */
	private String token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		iv_icon = (CircleImageView) view.findViewById(R.id.my_iv_icon);
		iv_right = (ImageView) view.findViewById(R.id.my_iv_right);
		tv_name = (TextView) view.findViewById(R.id.my_tv_username);
		tv_level = (TextView) view.findViewById(R.id.my_tv_level);
		tv_signature = (TextView) view.findViewById(R.id.my_tv_signature);
		ll_btn1 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn1);
		ll_btn2 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn2);
		ll_btn3 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn3);
		ll_btn4 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn4);
		ll_btn5 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn5);
		ll_btn6 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn6);
		ll_btn7 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn7);
		ll_btn8 = (LinearLayout) view.findViewById(R.id.fragment_mine_btn8);
		iv_bg = (ImageView) view.findViewById(R.id.mine_bg);
		// Tapping either the avatar or the right arrow opens UserInfoActivity through the shared
		// clickListener.
		iv_icon.setOnClickListener(clickListener);
		iv_right.setOnClickListener(clickListener);
		ll_btn3.setOnClickListener(this);
		ll_btn4.setOnClickListener(this);
		ll_btn5.setOnClickListener(this);
		ll_btn7.setOnClickListener(this);
		ll_btn8.setOnClickListener(this);
		ll_btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent(getActivity(),
						IntegralActivity.class);
				startActivity(intent1);
			}
		});
		ll_btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(getActivity(),
						PersonalActivity.class);
				startActivity(intent2);
			}
		});
		ll_btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(getActivity(), MyDownloadActivity.class);
				// MyDownloadActivity is started with empty video url, name and icon extras.
				i.putExtra("video_url", "");
				i.putExtra("video_name", "");
				i.putExtra("video_icon", "");

				startActivity(i);
			}
		});
		// This replaces the fragment's onClick that was set on ll_btn7 above, so row 7 opens
		// MessageActivity and not MineActivity.
		ll_btn7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),MessageActivity.class));
			}
		});

		// Same "token" preference file and key that getUserInfo reads; an empty string counts as
		// not logged in.
		preferences = getActivity().getSharedPreferences("token",
				getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the profile each time the page becomes visible again, for example after
		// returning from UserInfoActivity.
		getUserInfo();
	}

	View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(getActivity(), UserInfoActivity.class));
		}
	};

	@Override
	public void onClick(View v) {
		// Every row handled here opens MineActivity, and the "page" extra carries the row number;
		// for example, tapping row 4 starts MineActivity with page = 4.
		Intent intent = new Intent(getActivity(), MineActivity.class);
		switch (v.getId()) {
		case R.id.fragment_mine_btn2:
			// 我的主页
			Log.i("AA", "我的主页");
			intent.putExtra("page", 2);

			break;
		case R.id.fragment_mine_btn3:
			// 我的舞队
			Log.i("AA", "我的舞队");
			intent.putExtra("page", 3);
			break;
		case R.id.fragment_mine_btn4:
			// 我的关注
			Log.i("AA", "我的关注");
			intent.putExtra("page", 4);

			break;
		case R.id.fragment_mine_btn5:
			// 我的收藏
			Log.i("AA", "我的收藏");
			intent.putExtra("page", 5);

			break;
		case R.id.fragment_mine_btn8:
			// 设置中心
			Log.i("AA", "设置");
			intent.putExtra("page", 8);

			break;

		default:
			break;
		}
		// An id that matches no case still starts MineActivity, just without a "page" extra.
		startActivity(intent);
	}

	/**
	 * 获取用户个人信息
	 */
	private void getUserInfo() {
		String url = Url.BaseUrl + Url.MineInfoMessage;
		token = preferences.getString("token", "");
		// With no token the request is skipped and LoginActivity is started. Because this runs on
		// every resume, coming back without logging in opens it again.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			httpUtils.send(HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A failure is only logged, so the views keep whatever they showed
							// before.
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "-------->我的页面获取到的个人信息\n" + arg0.result);
							Gson gson = new Gson();
							InfoMessage fromJson = gson.fromJson(arg0.result,
									InfoMessage.class);
							// Only code 0 updates the views; any other code leaves them unchanged.
							if (fromJson.getCode() == 0) {
								InfoMessageData data = fromJson.getData();
								String headPic = data.getHeadPic();
								String nickName = data.getNickName();
								String levelName = data.getLevelName();
								String sign = data.getSign();
								// Empty fields are skipped, so an empty nickname keeps the
								// previous text rather than clearing it. The single avatar URL
								// loads both the round icon and the background image.
								if(!StringUtils.isEmpty(headPic)){
									Image.img(headPic, iv_icon);
									Image.img(headPic, iv_bg);
								}
								
								if(!StringUtils.isEmpty(nickName)){
									tv_name.setText(nickName);
								}
								if(!StringUtils.isEmpty(levelName)){
									tv_level.setText(levelName);
								}
								if(!StringUtils.isEmpty(sign)){
									tv_signature.setText(sign);
								}
							}

						}
					});
		}
	}

}
