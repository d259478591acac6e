/*
 * Shows a list of activity entries, each with a background image and an enrollment button, and
 * sends an enrollment request when an open entry's button is pressed. getView builds each row. A
 * click shows a progress dialog, reads the saved token from the "token" preferences and POSTs it
 * with the entry id to the enroll endpoint. A response code of 0 opens BaomingActivity with the
 * entry's id and highLines; any other code shows the server's message in a toast.
 */
package com.lannetix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.BaomingActivity;
import com.lannetix.entity.HuodongDataList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongAdapter extends BaseAdapter {
	
	private String id;
	private Context context;
	/**
	 * Backing list passed in by the caller; addList changes it in place, and getCount reads its
	 * size.
	 */
	private List<HuodongDataList> list;
	private ProgressDialog dialog;
	
	public HuodongAdapter(Context context,List<HuodongDataList> list,String id) {
		super();
		this.context = context;
		this.list = list;
		this.id = id;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Appends to the same list object; the caller must call notifyDataSetChanged afterwards for
	 * new rows to appear.
	 */
	public void addList(List<HuodongDataList> mList){
		this.list.addAll(mList);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载中...");
		
		convertView = LayoutInflater.from(context).inflate(R.layout.item_huodong, null);
		
		ImageView iv_back = (ImageView) convertView.findViewById(R.id.itme_huodong_background);
		TextView tv_btn = (TextView) convertView.findViewById(R.id.item_huodong_baoming);
		
		final HuodongDataList data = list.get(position);
		if(data!=null){
			Image.img(data.getImgUrl(), iv_back);
			
			// Only state 1 gets a click handler; any other state shows the closed label and
			// background instead.
			if(data.getState()==1){
				
				tv_btn.setText("报名");
				tv_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dialog.show();
						
						HuodongDataList data1 = list.get(position);
						
						// If no token was saved, the default value is sent in its place.
						SharedPreferences sp = context.getSharedPreferences("token", context.MODE_PRIVATE);
						String token = sp.getString("token", "");
						
						RequestParams params = new RequestParams();
						params.addBodyParameter("activityId", String.valueOf(data1.getId()));
						params.addBodyParameter("token", token);
						
						HttpUtils http = new HttpUtils();
						http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl+Url.enroll, params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// The dialog is dismissed in both callbacks so it never stays up
								// after the request ends.
								dialog.dismiss();
								Log.i("log", String.valueOf(arg0.fillInStackTrace().getMessage()));
								Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Log.i("log", arg0.result);
								dialog.dismiss();
								try {
									// Expects a JSON object with an int "code" and a string "msg";
									// a missing key or bad body throws JSONException, which is
									// only printed, so the user sees no message.
									JSONObject json = new JSONObject(arg0.result);
									int code = json.getInt("code");
									String msg = json.getString("msg");
									if(code==0){
										Intent it = new Intent(context, BaomingActivity.class);
										// Both extras are strings, e.g. an entry with id 7 is
										// passed as "7".
										it.putExtra("id", String.valueOf(data1.getId()));
										it.putExtra("highLines", String.valueOf(data1.getHighLines()));
										context.startActivity(it);
									}else{
										Toast.makeText(BaseApplinaction.context(), msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						
					}
				});
				
			}else{
				
				tv_btn.setText("报名结束");
				tv_btn.setBackgroundResource(R.drawable.message_bg);
				// Disables clicks on closed entries, which also have no listener.
				tv_btn.setClickable(false);
			}
			
		}
		
		return convertView;
	}

}
