package com.lannetix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.bean.AttentionWuduiData;
import com.lannetix.bean.AttentionWuduiObj;
import com.lannetix.callback.CancleAttentionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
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
 * 我关注的舞队
 */
public class AttentionWuduiAdapter extends BaseListAdapter<AttentionWuduiData> {
	private Wudui wudui;
	private CancleAttentionCallback callback;

	public AttentionWuduiAdapter(List<AttentionWuduiData> mList, CancleAttentionCallback callback) {
		super(mList);
		this.callback = callback;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		wudui = new Wudui();
		convertView = View.inflate(BaseApplinaction.context(), R.layout.item_attention_wudui, null);
		wudui.iv_icon = (ImageView) convertView.findViewById(R.id.attention_wudui_iv_icon);
		wudui.tv_name = (TextView) convertView.findViewById(R.id.attention_wudui_tv_name);
		wudui.tv_content = (TextView) convertView.findViewById(R.id.attention_wudui_tv_content);
		wudui.tv_peoplenum = (TextView) convertView.findViewById(R.id.attention_wudui_tv_peoplenum);
		wudui.tv_guanzhu = (TextView) convertView.findViewById(R.id.attention_wudui_tv_guanzhu);
		wudui.tv_cancle = (TextView) convertView.findViewById(R.id.attention_wudui_tv_cancle);

		AttentionWuduiObj obj = mList.get(position).getObj();
		if (obj != null) {
			Image.img(obj.getImgUrl(), wudui.iv_icon);
			if (!StringUtils.isEmpty(obj.getName())) {
				wudui.tv_name.setText(obj.getName());
			}
			wudui.tv_content.setText(obj.getDetails());
			wudui.tv_peoplenum.setText(String.valueOf(obj.getJoinNo()));
			wudui.tv_guanzhu.setText(String.valueOf(obj.getAttentionNo()));
		}
		wudui.tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleAttention(mList.get(position).getId(), position);
			}
		});
		return convertView;
	}

	private void cancleAttention(int id, final int item) {
		SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("token", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", preferences.getString("token", ""));
		params.addBodyParameter("id", id + "");
		params.addBodyParameter("type", "2");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Url.BaseUrl + "/app/attention/cancel.json", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常，取消失败", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "取消关注的舞队返回接口数据\n" + arg0.result);
				try {
					if (new JSONObject(arg0.result).getInt("code") == 0) {
						ToastUtil.show(BaseApplinaction.context(), "取消成功", 0);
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
}
