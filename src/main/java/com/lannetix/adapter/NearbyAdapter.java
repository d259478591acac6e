/*
 * Shows NearbyList entries in item_nearby rows and lets the user follow an entry with a button.
 * getView binds the image, name, sex, details, member and follower counts, then sets the follow
 * button's label from getAttention. A tap that passes the double-click filter reports the row
 * index to the DelectShouCallback and, if the label still reads "关注", posts a type-2 follow
 * request with the saved token. addLast appends a further page to the same list without notifying
 * observers, so the caller triggers the redraw.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.NearbyList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lannetix.utils.MyUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class NearbyAdapter extends BaseAdapter{

	private List<NearbyList> list;
	private Context context;
	private ViewHolder vh;

	public NearbyAdapter(Context context, List<NearbyList> list,DelectShouCallback call) {
		super();
		this.context = context;
		this.list = list;
		this.call = call;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter instead of a NullPointerException.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addLast(List<NearbyList> glist) {
		// Appends into the list given to the constructor, so the caller's list grows as well.
		list.addAll(glist);
	}

	DelectShouCallback call;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		vh = new ViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby, null);
			vh.img = (ImageView) convertView.findViewById(R.id.nearby_icon);
			vh.name = (TextView) convertView.findViewById(R.id.nearby_name);
			vh.sex = (TextView) convertView.findViewById(R.id.nearby_sex);
			vh.content = (TextView) convertView.findViewById(R.id.nearby_conetnt);
			vh.chengyuan = (TextView) convertView.findViewById(R.id.nearby_peoplenum);
			vh.count = (TextView) convertView.findViewById(R.id.nearby_item_guanzhu);
			vh.nearby_guanzhu = (TextView) convertView.findViewById(R.id.nearby_guanzhu);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		final NearbyList data = list.get(position);
		if(data!= null){
			Image.img(data.getImgUrl(), vh.img);
			if(data.getName() != null){
				vh.name.setText(data.getName());
			}
			try {
				// Code 1 shows 男 and every other value shows 女; an exception here, such as a
				// missing user, is logged and the previous sex text stays.
				if(data.getUser().getSex() == 1){
					vh.sex.setText("男");
				}else{
					vh.sex.setText("女");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			vh.content.setText(data.getDetails());
			vh.chengyuan.setText(String.valueOf(data.getJoinNo()));
			vh.count.setText(String.valueOf(data.getAttentionNo()));
			// 1 means already followed: the button reads "已关注" and is made non-clickable; anything
			// else shows "关注".
			if(data.getAttention() == 1){
				vh.nearby_guanzhu.setText("已关注");
				vh.nearby_guanzhu.setClickable(false);
			}else{
				vh.nearby_guanzhu.setText("关注");
			}
			/**
			 * 增加近的关注
			 */
			vh.nearby_guanzhu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isFastDoubleClick drops rapid repeat taps, so one gesture sends at most one
					// request.
					if (!MyUtils.isFastDoubleClick()) {
						int index = position;
						NearbyList item = NearbyAdapter.this.list.get(index);
						// The callback runs on every accepted tap, before and regardless of the
						// follow request below.
						call.delectShou(index);
						// The label decides whether to send: only "关注" (not yet followed) posts,
						// so a tap on "已关注" only notifies the callback.
						if(((TextView) v).getText().toString().equals("关注")){
							SharedPreferences preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
							String token = preferences.getString("token", "");
							RequestParams params=new RequestParams();
							
							params.addBodyParameter("token", token);
							params.addBodyParameter("id", String.valueOf(item.getId()));
							params.addBodyParameter("type", "2");
							HttpUtils http = new HttpUtils();
							http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.Guanzhu, params, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// The response is only logged; the label and counts are not
									// changed here.
									Log.i("log", arg0.result);
								}
							});
						}
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder{
		private ImageView img;
		private TextView name;
		private TextView sex;
		private TextView content;
		private TextView chengyuan;
		private TextView count;
		private TextView nearby_guanzhu;
	}

}
