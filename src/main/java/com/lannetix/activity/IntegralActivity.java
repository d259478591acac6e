/*
 * Shows the signed-in user's points records in a list. onCreate shows a loading dialog, reads the
 * token from the "token" preferences file, wires the title bar and then calls getIntegral.
 * getIntegral either sends the user to LoginActivity when there is no token, or POSTs the token
 * and fills the list from the parsed Integral response. On the request path the dialog is
 * dismissed in both callbacks, whatever the outcome. The back view closes the screen, and the
 * right view opens IntegralHelpActivity on top of it.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.IntegralAdapter;
import com.lannetix.bean.Integral;
import com.lannetix.bean.IntegralData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends Activity {
	private ListView listView;
	private TextView tv_left,tv_right,tv_text;
	/**
	 * Replaced as a whole by the response's list in onSuccess; the adapter is built only then, so
	 * this initial empty list is never displayed.
	 */
	private List<IntegralData> list_dat=new ArrayList<IntegralData>();
	private IntegralAdapter adapter;
	private ProgressDialog dialog;
	private SharedPreferences preferences;
	private String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_integral);
		dialog=new ProgressDialog(IntegralActivity.this);
		// The dialog stays up until a request callback dismisses it; with no token no request is
		// sent, so getIntegral() dismisses it before opening the login screen.
		dialog.show();
		dialog.setMessage("正在加载中...");
		preferences = getSharedPreferences("token", MODE_PRIVATE);
		// A missing key yields the empty-string default, which getIntegral treats the same as no
		// token.
		token = preferences.getString("token", "");
		listView=(ListView)findViewById(R.id.integral_listview);
		tv_left=(TextView)findViewById(R.id.title_life);
		tv_left.setOnClickListener(leftOnclickListenr);
		tv_text=(TextView)findViewById(R.id.title_text);
		tv_text.setText("我的积分");
		tv_right=(TextView)findViewById(R.id.title_right);
		tv_right.setText("积分说明");
		tv_right.setOnClickListener(rightOnclickListenr);
		getIntegral();
		
	}
	private OnClickListener leftOnclickListenr=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	};
	private void getIntegral() {
		// The endpoint is the shared base URL plus the points path, both constants on Url.
		String url=Url.BaseUrl+Url.MineIntegral;
		Log.i("AA", "查询我的积分接口\n"+url);
		RequestParams params=new RequestParams();
		HttpUtils utils=new HttpUtils();
		// Without a token the login screen is opened and this screen is closed, since it has no
		// data to show.
		if(StringUtils.isEmpty(token)){
			dialog.dismiss();
			Intent intent = new Intent(IntegralActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			// The token goes in the POST form body, not the URL.
			params.addBodyParameter("token", token);
			utils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常,查询积分失败", Toast.LENGTH_SHORT);
					dialog.dismiss();
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					
					Log.i("AA", "我的积分数据\n"+arg0.result);
					Gson gson=new Gson();
					// Gson maps the raw JSON text onto Integral; the list rows come from its
					// getDatas().
					Integral integral=gson.fromJson(arg0.result, Integral.class);
					Log.i("AA", "integral数据\n"+integral);
					// Only code 0 counts as success; any other code shows no message and just
					// closes the dialog at 115.
					if (integral.getCode()==0) {
						list_dat=integral.getDatas();
						Log.i("AA", "list_data数据\n"+list_dat+"");
						// An empty result leaves the list view with no adapter, so the screen
						// stays blank rather than showing a placeholder.
						if (list_dat.size()>0) {
							adapter=new IntegralAdapter(list_dat);
							listView.setAdapter(adapter);
							//刷新adapter
							adapter.notifyDataSetChanged();
							
						}
					}
					// Reached for both success and non-zero codes, so the dialog never stays up
					// after a response.
					dialog.dismiss();
					
				}

			});
		}
		
	}
	
	//积分说明
	private OnClickListener rightOnclickListenr=new  OnClickListener() {
		@Override
		public void onClick(View v) {
			// This screen is not finished, so back from the help screen returns here.
			Intent intent=new Intent(IntegralActivity.this,IntegralHelpActivity.class);
			startActivity(intent);
			
		}
	};

}
