/*
 * Builds the rows of the followed-people list and holds the request that cancels a follow for both
 * people and troupes. Each row shows the head picture, nickname and sex from the item's obj, plus
 * a cancel button that calls cancleAttention with type "1". That call posts the stored token, the
 * item id and the type to the attention cancel endpoint. A body code of 0 hands the row position
 * to the callback so its owner can drop the row. Other outcomes only show a toast or log.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.AttentionDataPeople;
import com.lannetix.bean.AttentionPeopleObj;
import com.lannetix.callback.CancleAttentionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lannetix.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的人
 */
public class AttentonePeopleAdapter extends BaseListAdapter<AttentionDataPeople> {
	/**
	 * Replaced for every row built.
	 */
	private People people;
	private CancleAttentionCallback callback;

	public AttentonePeopleAdapter(List<AttentionDataPeople> mList, CancleAttentionCallback callback) {
		super(mList);
		this.callback = callback;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		people = new People();
		// Inflated fresh on every call; convertView is ignored.
		convertView = View.inflate(BaseApplinaction.context(), R.layout.item_attention_people, null);
		people.iv_icon = (CircleImageView) convertView.findViewById(R.id.attention_people_iv_icon);
		people.tv_name = (TextView) convertView.findViewById(R.id.attention_people_tv_name);
		people.tv_sex = (TextView) convertView.findViewById(R.id.attention_people_tv_sex);
		people.tv_cancle = (TextView) convertView.findViewById(R.id.attention_people_tv_cancle);

		AttentionPeopleObj obj = mList.get(position).getObj();
		if (obj != null) {
			Image.img(obj.getHeadPic(), people.iv_icon);
			if (!StringUtils.isEmpty(obj.getNickName())) {
				people.tv_name.setText(obj.getNickName());
			}
			// Any sex value other than 1 is shown as 女.
			people.tv_sex.setText(obj.getSex() == 1 ? "男" : "女");
		}
		people.tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleAttention("1", mList.get(position).getId(), position, callback);
			}
		});
		return convertView;
	}

	/** Cancels a follow: type "1" a person, "2" a troupe; tells the callback the row on success. */
	static void cancleAttention(String type, int id, final int item, final CancleAttentionCallback callback) {
		// The token comes from the private "token" preferences file; if the entry is missing, the
		// default value given here is sent.
		SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("token", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", preferences.getString("token", ""));
		params.addBodyParameter("id", id + "");
		params.addBodyParameter("type", type);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Url.BaseUrl + "/app/attention/cancel.json", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常，取消失败", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "取消关注返回接口数据\n" + arg0.result);
				try {
					// Success here is read from the JSON body's "code", not from a header. A body
					// that is not JSON or has no code throws JSONException, which is only logged,
					// and no toast appears.
					if (new JSONObject(arg0.result).getInt("code") == 0) {
						ToastUtil.show(BaseApplinaction.context(), "取消成功", 0);
						// item is the position captured when the row was built.
						callback.cancleAttrntion(item);
					} else {
						ToastUtil.show(BaseApplinaction.context(), "取消失败", 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Holds one row's views; a fresh instance is made per row.
	 */
	static class People {
		CircleImageView iv_icon;
		TextView tv_name, tv_sex, tv_cancle;
	}
}
