/*
 * Lists the user's collected videos, showing each item's image, name and creation time, with a
 * cancel label on every row that removes that item from the collection. Tapping cancel reads a
 * token from the "token" shared preferences. With no token it opens the login screen. Otherwise it
 * posts the token and the item id, and when the JSON reply has code 0 it passes the row position
 * to the CancleCollectionCallback so the owner can refresh the list. Network failures and non-zero
 * codes only show a toast.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.activity.LoginActivity;
import com.lannetix.bean.CollectionVideoData;
import com.lannetix.bean.CollectionVideoObj;
import com.lannetix.callback.CancleCollectionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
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

public class CollectionVideoAdapter extends BaseListAdapter<CollectionVideoData> {
	private Video video;
	private CollectionVideoData data;
	private SharedPreferences preferences;
	private String token;
	private CancleCollectionCallback callback;
	/**
	 * The callback receives the list position of an item whose cancellation the server confirmed.
	 */
	public CollectionVideoAdapter(List<CollectionVideoData> mList ,CancleCollectionCallback callback) {
		super(mList);
		this.callback = callback;
	}
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and replaces the passed convertView, so no tag is set, and
		// the video field only ever holds the most recently built row's views.
		video = new Video();
		convertView = View.inflate(BaseApplinaction.context(), R.layout.item_collection_video, null);
		video.iv_icon = (CircleImageView)convertView.findViewById(R.id.collectioc_videopic_iv_icon);
		video.tv_name = (TextView)convertView.findViewById(R.id.collectioc_videopic_tv_name);
		video.tv_time = (TextView)convertView.findViewById(R.id.collectioc_videopic_tv_time);
		video.tv_cancle = (TextView)convertView.findViewById(R.id.collectioc_videopic_tv_cancle);
		
		data = mList.get(position);
		if(data!=null){
			CollectionVideoObj obj = data.getObj();
			// Time and name are set only when non-empty; otherwise the freshly inflated layout's
			// default text stays.
			if(!StringUtils.isEmpty(data.getCreateTime())){
				video.tv_time.setText(data.getCreateTime());
			}
			if(obj!=null){
				Image.img(obj.getImgUrl(), video.iv_icon);
				Log.i("----------------------imgUrl", String.valueOf(obj.getImgUrl()));
				if(!StringUtils.isEmpty(obj.getName())){
					video.tv_name.setText(obj.getName());
				}
			}
		}
		//取消收藏接口
		video.tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// The item is looked up again from mList when the label is tapped, so the id sent
				// belongs to whatever item sits at this index at click time.
				int pos = position;
				final CollectionVideoData data = mList.get(pos);
				if(data!=null){
					cancleCollection(data.getId(), pos);
				}
			}
		});
		return convertView;
	}
	/**
	 * id is the record id sent to the server; item is the row position that is handed back to the
	 * callback only on success.
	 */
	protected void cancleCollection(int id, final int item) {
		String url = "http://203.0.113.10:2345/app/judge/cancel.json";
		Log.i("AA", "取消收藏接口\n"+url);
		preferences = BaseApplinaction.context().getSharedPreferences("token", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		// A missing token reads as the default "", so an absent login is treated like an empty
		// one. Login starts with FLAG_ACTIVITY_NEW_TASK because the application context, not an
		// activity, launches it.
		if(StringUtils.isEmpty(token)){
			//跳转到登录界面去登录
			BaseApplinaction.context().startActivity(new Intent(BaseApplinaction.context(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}else{
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			// The id is sent as text, e.g. 42 becomes "42".
			params.addBodyParameter("id", id+"");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
				@Override
				public void onFailure(HttpException httpexception, String str) {
					Log.i("AA", "HttpException"+httpexception.toString()+","+"String"+str.toString());
					ToastUtil.show(BaseApplinaction.context(), "网络连接异常，取消失败", 0);
				}
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "取消关注的舞队返回接口数据\n"+arg0.result);
					JSONObject obj;
					try {
						obj = new JSONObject(arg0.result);
						int code = obj.getInt("code");
						// Only code 0 counts as success. Any other code, e.g. 1, shows the failure
						// toast and leaves the list unchanged.
						if(code == 0){
							ToastUtil.show(BaseApplinaction.context(), "取消成功", 0);
							//刷新
							callback.cancleCollection(item);
						}else{
							ToastUtil.show(BaseApplinaction.context(), "取消失败", 0);
						}
					} catch (JSONException e) {
						// A reply that is not JSON, or has no integer "code", is only printed. No
						// toast is shown and the callback is not called.
						e.printStackTrace();
						}
				}
			});
		}
	}

}
