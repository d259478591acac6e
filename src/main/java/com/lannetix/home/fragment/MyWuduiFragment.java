/*
 * Shows the signed-in user's own dance team as a summary card. A token stored in preferences is
 * required: without one the login screen opens and nothing is fetched. With one, getMyWuDui POSTs
 * the token, parses the JSON reply with Gson, fills the icon, name, details and counts, and keeps
 * the parsed data in a field. The detail row's click handler reads that field to pass the team id
 * and the user type to the team home screen. The progress dialog shown in onCreateView is
 * dismissed on every path of getMyWuDui.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.WuduiHomeActivity;
import com.lannetix.bean.MyDance;
import com.lannetix.bean.MyDanceData;
import com.lannetix.bean.MyDanceDataUser;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

public class MyWuduiFragment extends Fragment {
	private ImageView iv_icon;
	private TextView tv_name,tv_content,tv_num,tv_guanzhu;
	private ProgressDialog dialog;
	private String token;
	private SharedPreferences preferences;
	private LinearLayout ly_xiangqing,ly_wudui;
	/**
	 * Stays null until a reply with code 0 carries data, so clicks before that, or after a
	 * non-zero code, do nothing.
	 */
	private MyDanceData myDanceDatas;
	/**
	 * Written only by the click handler; if the reply has no user, type keeps its last value, 0 at
	 * first.
	 */
	private int id,type;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_wudui, null);
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");
		// A missing token comes back as the empty string, which getMyWuDui treats as signed out.
		preferences = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE);
		token = preferences.getString("token", "");
		
		iv_icon = (ImageView) view.findViewById(R.id.mywudui_iv_icon);
		tv_name = (TextView) view.findViewById(R.id.mywudui_tv_name);
		tv_content = (TextView) view.findViewById(R.id.mywudui_tv_content);
		tv_num = (TextView) view.findViewById(R.id.mywudui_tv_num);
		tv_guanzhu = (TextView) view.findViewById(R.id.mywudui_tv_guanzhu);
		ly_xiangqing = (LinearLayout) view.findViewById(R.id.mywudui_ly_xiangqing);
		ly_wudui = (LinearLayout) view.findViewById(R.id.mywudui);
		ly_xiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WuduiHomeActivity.class);
				if (myDanceDatas != null) {
					MyDanceDataUser userType = myDanceDatas.getUser();
					if (userType != null) {
						type = userType.getType();
					}
				}
				// Checked after the type lookup, so an early click returns before any activity
				// starts.
				if (myDanceDatas == null) {
					return;
				}
				id = myDanceDatas.getId();
				// Extras are sent as strings, so an id of 12 arrives as "12".
				intent.putExtra("id", id+"");
				intent.putExtra("type", type+"");
				startActivity(intent);
				getActivity().finish();
			}
		});
		getMyWuDui();
		return view;
	}

	private void getMyWuDui() {

		String myWudui = "http://203.0.113.1:2345/app/dance/myDance.json";
		Log.i("AA", "我的舞队接口" + "\n" + myWudui);
		// An empty token opens the login screen but leaves this fragment in place, with the card
		// showing its layout defaults.
		if (StringUtils.isEmpty(token)) {
			dialog.dismiss();
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else{
			RequestParams params1 = new RequestParams();
			HttpUtils httpUtil = new HttpUtils();
			params1.addBodyParameter("token", token);
			httpUtil.send(HttpRequest.HttpMethod.POST, myWudui, params1,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
							ToastUtil.show(BaseApplinaction.context(), "网络连接异常,获取信息失败", 0);
							dialog.dismiss();
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "我的舞队信息" + "\n" + arg0.result);
							// The card is made visible before the code is checked and hidden again
							// in the non-zero branch.
							ly_wudui.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							MyDance myDance = gson.fromJson(arg0.result, MyDance.class);
								myDance.getMsg();
								int code = myDance.getCode();
								if (code == 0) {
									myDanceDatas = myDance.getData();
									if (myDanceDatas != null) {
										Image.img(myDanceDatas.getImgUrl(),iv_icon);
										// Name and details replace the layout text only when
										// non-empty, so blank server values keep the defaults.
										if (!StringUtils.isEmpty(myDanceDatas.getName())) {
											tv_name.setText(myDanceDatas.getName());
										}
										if (!StringUtils.isEmpty(myDanceDatas.getDetails())) {
											tv_content.setText(myDanceDatas.getDetails());
										}
										int num = myDanceDatas.getJoinNo();
										int guanzhu = myDanceDatas.getAttentionNo();
										// Counts are turned into strings because setText(int)
										// would treat the number as a resource id.
										tv_num.setText(num+"");
										tv_guanzhu.setText(guanzhu+"");
									}
								}else {
									ly_wudui.setVisibility(View.GONE);
									ToastUtil.show(BaseApplinaction.context(), "您还没有加入/或创建舞队", 0);
								}
							
							// Placed after both branches so the dialog closes whether or not a
							// team was found.
							dialog.dismiss();
						}

					});
		}
	}
}
