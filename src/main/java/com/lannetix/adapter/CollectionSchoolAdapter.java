/*
 * List rows for saved school articles. Each row shows the article title and the time it was saved,
 * reusing the same row layout as the other saved-item lists. Tapping cancel posts the saved
 * entry's id and the stored token to the shared cancel endpoint, or opens the login screen when no
 * token is stored. On a JSON reply whose code is 0, the row position goes to the callback.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.activity.LoginActivity;
import com.lannetix.bean.CollectionSchoolData;
import com.lannetix.bean.CollectionSchoolObj;
import com.lannetix.callback.CancleCollectionCallback;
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

import java.util.List;

/**
 * 我的收藏-学苑：文章标题、收藏时间，可取消收藏
 */
public class CollectionSchoolAdapter extends BaseListAdapter<CollectionSchoolData> {
	/**
	 * This is called with the position of a row only after the server accepts its cancel.
	 */
	private CancleCollectionCallback callback;

	public CollectionSchoolAdapter(List<CollectionSchoolData> mList, CancleCollectionCallback callback) {
		super(mList);
		this.callback = callback;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		// This reuses the saved-video layout and its view ids. The avatar view in that layout is
		// left untouched here.
		convertView = View.inflate(BaseApplinaction.context(), R.layout.item_collection_video, null);
		TextView tv_name = (TextView) convertView.findViewById(R.id.collectioc_videopic_tv_name);
		TextView tv_time = (TextView) convertView.findViewById(R.id.collectioc_videopic_tv_time);
		TextView tv_cancle = (TextView) convertView.findViewById(R.id.collectioc_videopic_tv_cancle);
		final CollectionSchoolData data = mList.get(position);
		// A missing time or title keeps the layout's default text instead of clearing it.
		if (!StringUtils.isEmpty(data.getCreateTime())) {
			tv_time.setText(data.getCreateTime());
		}
		CollectionSchoolObj obj = data.getObj();
		if (obj != null) {
			if (!StringUtils.isEmpty(obj.getTitle())) {
				tv_name.setText(obj.getTitle());
			}
		}
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured when the row was bound is what gets reported on success,
				// so the callback must still map it to the same item.
				cancleCollection(data.getId(), position);
			}
		});
		return convertView;
	}

	/**
	 * The request needs the entry id and a non-empty token read from the "token" preferences. With
	 * no token, the user is sent to log in and nothing is posted.
	 */
	protected void cancleCollection(int id, final int item) {
		String url = "http://203.0.113.10:2345/app/judge/cancel.json";
		String token = BaseApplinaction.context().getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		if (StringUtils.isEmpty(token)) {
			BaseApplinaction.context().startActivity(new Intent(BaseApplinaction.context(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("id", id + "");
			new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException httpexception, String str) {
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常，取消失败", 0);
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					try {
						// Only a JSON "code" of 0 counts as success. Any other number shows the
						// failure toast.
						if (new JSONObject(info.result).getInt("code") == 0) {
							ToastUtil.show(BaseApplinaction.context(), "取消成功", 0);
							callback.cancleCollection(item);
						} else {
							ToastUtil.show(BaseApplinaction.context(), "取消失败", 0);
						}
					} catch (JSONException e) {
						// A reply body that is not JSON is only logged, and no toast is shown.
						e.printStackTrace();
					}
				}
			});
		}
	}
}
