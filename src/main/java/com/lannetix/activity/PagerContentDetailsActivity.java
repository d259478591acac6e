/*
 * Displays an article whose title, time, content, intro line, id and saved flag all arrive as
 * intent extras, and lets the user save it once. The isCollection field drives the label through
 * showCollection. A tap on that label does nothing while the flag is 1; otherwise collection()
 * runs. collection() sends the user to login when no token is stored, or else posts the token,
 * type "2" and the article id. A JSON reply with code 0 sets the flag to 1 and relabels, so later
 * taps send nothing.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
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

/**
 * 学苑文章详情：标题、时间、内容（由列表传入），未收藏时可收藏
 */
public class PagerContentDetailsActivity extends Activity implements OnClickListener {
	private TextView tv_left, tv_text, tv_title, tv_time, tv_content, tv_collection;
	/**
	 * Article id sent as the id parameter; 0 when the extra is absent.
	 */
	private int id;
	/**
	 * 1 means already saved; any other value, including the default 0, allows a save request.
	 */
	private int isCollection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_content_details);
		tv_left = (TextView) findViewById(R.id.title_life);
		tv_text = (TextView) findViewById(R.id.title_text);
		tv_title = (TextView) findViewById(R.id.pager_content_title);
		tv_time = (TextView) findViewById(R.id.pager_content_time);
		tv_content = (TextView) findViewById(R.id.pager_content_content);
		tv_collection = (TextView) findViewById(R.id.pager_content_collection);
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		isCollection = intent.getIntExtra("iscollection", 0);
		tv_text.setText(intent.getStringExtra("introduce"));
		tv_title.setText(intent.getStringExtra("title"));
		tv_time.setText(intent.getStringExtra("time"));
		tv_content.setText(intent.getStringExtra("content"));
		showCollection();
		tv_left.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
	}

	private void showCollection() {
		tv_collection.setText(isCollection == 1 ? "已收藏" : "收藏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_life:
			finish();
			break;
		case R.id.pager_content_collection:
			if (isCollection != 1) {
				collection();
			}
			break;
		}
	}

	private void collection() {
		String url = "http://203.0.113.10:2345/app/judge/save.json";
		// Read from the "token" preferences file. The empty default counts as not logged in and
		// routes to LoginActivity instead of sending a request.
		String token = getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "2");
			// The int id is sent as text, e.g. 17 becomes "17".
			params.addBodyParameter("id", String.valueOf(id));
			new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常，收藏失败", 0);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject job = new JSONObject(responseInfo.result);
						// A reply without an int code, or a failed reply without msg, throws
						// JSONException and lands in the catch, which only logs it.
						if (job.getInt("code") == 0) {
							// Setting the flag before showCollection makes the label switch to the
							// saved text and stops onClick from sending again.
							isCollection = 1;
							showCollection();
							ToastUtil.show(BaseApplinaction.context(), "收藏成功", 0);
						} else {
							ToastUtil.show(BaseApplinaction.context(), job.getString("msg"), 0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
