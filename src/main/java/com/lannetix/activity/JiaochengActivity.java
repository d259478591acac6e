/*
 * Lists tutorial categories fetched from the server and opens JiaochengDetailedActivity for the
 * tapped one. onCreate registers the screen with BaseApplinaction, then initView shows the loading
 * dialog and wires the title bar and list clicks, and initData POSTs with no parameters. On
 * success a JiaochengAdapter is set over the returned list. That same list field is what the click
 * handler indexes, so clicks only work once a response has arrived. onResume and onPause report
 * the screen to Umeng analytics.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.JiaochengAdapter;
import com.lannetix.entity.Jiaocheng;
import com.lannetix.entity.JiaochengData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 教程
 */
public class JiaochengActivity extends Activity implements OnClickListener{
	private TextView title_life,title_center,title_right;
	private ListView listView;
	private ProgressDialog dialog;
	/**
	 * Stays null until a successful response; it is the same list handed to the adapter, so a row
	 * position indexes it directly.
	 */
	private List<JiaochengData>list;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jiaocheng);
		BaseApplinaction.addActivity(JiaochengActivity.this);
		initView();
		initData();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng needs this paired with onPause to measure time spent on the screen.
		MobclickAgent.onResume(JiaochengActivity.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initView() {
		dialog=new ProgressDialog(JiaochengActivity.this);
		dialog.setMessage("正在加载中...");
		dialog.show();
		title_life=(TextView)findViewById(R.id.title_life);
		title_life.setOnClickListener(JiaochengActivity.this);
		title_center=(TextView)findViewById(R.id.title_text);
		title_center.setText("教程");
		title_right=(TextView)findViewById(R.id.title_right);
		// INVISIBLE rather than GONE keeps the view's layout space, so the title bar's arrangement
		// does not shift.
		title_right.setVisibility(View.INVISIBLE);
		listView=(ListView)findViewById(R.id.jiaocheng_listView);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain ListView has no header row, so position 0 is the first category (unlike
				// the pull-to-refresh list in the detail screen).
				JiaochengData data=list.get(position);
				Intent it=new Intent(JiaochengActivity.this,JiaochengDetailedActivity.class);
				// Appending "" turns the numeric id into a String, matching getStringExtra("id")
				// on the receiving side.
				it.putExtra("id",data.getId()+"");
				// The category name becomes the detail screen's title text.
				it.putExtra("name",data.getClassName());
				startActivity(it);
				
			}
		});
	}
	private void initData() {
		RequestParams params=new RequestParams();
		HttpUtils http=new HttpUtils();
		// No body parameters are sent; the category list is fetched without a token or paging.
		http.send(HttpMethod.POST, Url.BaseUrl+Url.Jiaocheng, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.dismiss();
						Toast.makeText(BaseApplinaction.context(),"网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson=new Gson();
						Jiaocheng jc=gson.fromJson(responseInfo.result, Jiaocheng.class);
						// A non-zero code shows the server's msg and leaves the list unchanged.
						if (jc.getCode()==0) {
							list=jc.getData();
							JiaochengAdapter adapter=new JiaochengAdapter(JiaochengActivity.this, list);
							listView.setAdapter(adapter);
							dialog.dismiss();
						} else {
							dialog.dismiss();
							Toast.makeText(BaseApplinaction.context(), jc.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
						
					}
				});
		
	}
	@Override
	public void onClick(View v) {
		// Only the title bar's left view is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.title_life:
			finish();
			break;

		default:
			break;
		}
		
	}

}
