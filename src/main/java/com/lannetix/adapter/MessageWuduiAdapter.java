/*
 * Lists requests to join a dance team, showing each applicant's avatar, nickname, sex and request
 * time, with agree and refuse buttons on every row. A button press looks the request up again by
 * row position and posts its id with the stored login token to the server. On a zero result code
 * it shows a success toast and reports the position to the JoinWuduiCallback given at
 * construction. Network failures and non-zero codes only show a toast, and this adapter never
 * edits the list itself.
 */
package com.lannetix.adapter;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.bean.MessageWuduiData;
import com.lannetix.bean.MessageWuduiUser;
import com.lannetix.callback.JoinWuduiCallback;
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

public class MessageWuduiAdapter extends BaseListAdapter<MessageWuduiData>{
	
	/**
	 * Holds the row most recently bound; each getItemView call sets it from a new or recycled row
	 * before using it.
	 */
	private Wudui1 wudui;
	
	/**
	 * Both are read again from the "token" preferences file on every request, so a changed token
	 * is picked up on the next button press.
	 */
	private SharedPreferences preferences;
	private String token;
	
	/**
	 * Called with the row position after a successful agree or refuse.
	 */
	private JoinWuduiCallback callback;

	public MessageWuduiAdapter(List<MessageWuduiData> mList,JoinWuduiCallback callback) {
		super(mList);
		this.callback = callback;
	}
	
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			
			wudui = new Wudui1();
			
			
			convertView = View.inflate(BaseApplinaction.context(), R.layout.item_message_wudui, null);
			wudui.iv_icon = (CircleImageView) convertView.findViewById(R.id.message_wudui_iv_icon);
			wudui.tv_name = (TextView) convertView.findViewById(R.id.message_wudui_tv_name);
			wudui.tv_sex = (TextView) convertView.findViewById(R.id.message_wudui_tv_sex);
			wudui.tv_time = (TextView) convertView.findViewById(R.id.message_wudui_tv_time);
			wudui.tv_yes = (TextView) convertView.findViewById(R.id.message_wudui_tv_yes);
			wudui.tv_no = (TextView) convertView.findViewById(R.id.message_wudui_tv_no);
			
			convertView.setTag(wudui);
		}else{
			
			wudui = (Wudui1) convertView.getTag();
		}
		
		// Binding is skipped for a null request or user, which leaves a recycled row's old texts
		// in place, but the buttons below are still wired.
		MessageWuduiData messageWuduiData = mList.get(position);
		if(messageWuduiData!=null){
			
			wudui.tv_time.setText(messageWuduiData.getCreateTime());
			
			
			MessageWuduiUser messageWuduiUser = messageWuduiData.getUser();
			if(messageWuduiUser!=null){
				Image.img(messageWuduiUser.getHeadPic(), wudui.iv_icon);
				// An empty nickname is not written, so the row keeps its previous name text.
				if(!StringUtils.isEmpty(messageWuduiUser.getNickName())){
					wudui.tv_name.setText(messageWuduiUser.getNickName());
				}
				// Sex code 1 shows 男 (male); any other value, including 0, shows 女 (female).
				if(messageWuduiUser.getSex()==1){
					wudui.tv_sex.setText("男");
				}else{
					wudui.tv_sex.setText("女");
				}
			}
			
		}
		
		// Listeners are replaced on every bind, so a recycled row's buttons act on the position it
		// now shows, not the one it showed when it was created.
		wudui.tv_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("AA", "同意加入舞队");
				int item = position;
				MessageWuduiData messageWuduiData = mList.get(item);
				if(messageWuduiData!=null){
					MessageWuduiUser messageWuduiUser = messageWuduiData.getUser();
					if(messageWuduiUser!=null){
						consentJoin(messageWuduiData.getId(),item);
					}
				}
			}
		});
		
		wudui.tv_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("AA", "拒绝加入舞队");
				int item = position;
				MessageWuduiData messageWuduiData = mList.get(item);
				if(messageWuduiData!=null){
					MessageWuduiUser messageWuduiUser = messageWuduiData.getUser();
					if(messageWuduiUser!=null){
						refuseJoin(messageWuduiData.getId(),item);
					}
				}
			}
		});
		
		return convertView;
	}

	private void consentJoin(int id,final int item) {
		
		String url = "http://203.0.113.10:2345/app/applyDace/agree.json";
		preferences = BaseApplinaction.context().getSharedPreferences("token", BaseApplinaction.context().MODE_PRIVATE);
		// An absent token is sent as an empty string; the request is still made.
		token = preferences.getString("token", "");
		
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		
		params.addBodyParameter("token", token);
		// The request id is sent as decimal text, so 42 becomes "42".
		params.addBodyParameter("id",id+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA","HttpException"+arg0.toString()+",String"+arg1.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常，同意失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "同意加入舞队信息\n"+arg0.result);
				try {
					JSONObject object=new JSONObject(arg0.result);
					int code = object.getInt("code");
					// Only code 0 counts as success; any other code just shows a failure toast.
					if(code == 0){
						
						ToastUtil.show(BaseApplinaction.context(), "同意加入成功", Toast.LENGTH_SHORT);
						
						callback.joinWudui(item);
						
					}else{
						ToastUtil.show(BaseApplinaction.context(), "同意加入失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void refuseJoin(int id,final int item) {
		
		String url = "http://203.0.113.10:2345/app/applyDace/resolute.json";
		preferences = BaseApplinaction.context().getSharedPreferences("token", BaseApplinaction.context().MODE_PRIVATE);
		token = preferences.getString("token", "");
		
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		
		params.addBodyParameter("token", token);
		params.addBodyParameter("id",id+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA","HttpException"+arg0.toString()+",String"+arg1.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常，拒绝失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "拒绝加入舞队信息\n"+arg0.result);
				try {
					JSONObject object=new JSONObject(arg0.result);
					int code = object.getInt("code");
					if(code == 0){
						
						ToastUtil.show(BaseApplinaction.context(), "拒绝加入成功", Toast.LENGTH_SHORT);
						
						// A refusal reports through the same joinWudui call as an agreement, so
						// the callback gets the position without knowing which action succeeded.
						callback.joinWudui(item);
						
					}else{
						ToastUtil.show(BaseApplinaction.context(), "拒绝加入失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
