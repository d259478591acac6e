/*
 * Lists system notices as rows with a fixed avatar and title, the notice text and its creation
 * time, and turns a tap on a row into navigation chosen by the notice's flag and, for flag 7, its
 * child flag. getView reuses each row view through a ViewHolder kept in the view tag, fills it in
 * initializeViews, and sets a new click listener for that position. The backing list is shared
 * with the caller, and addItems and removeOldAddItems change it and then refresh the rows.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.entity.SystemNoticeEntity;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.CustomerServiceActivity;
import com.lannetix.mall.activity.CustomerServiceDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.activity.OrderDetailActivity;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.RoundRectImageView;
import com.hyphenate.chatuidemo.ui.MessageNotifyActivity;
import com.hyphenate.chatuidemo.ui.SystemNotifyDisplayActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyItemAdapter extends BaseAdapter{
	LoadingDialog progressDialog;
	String token;
	String userId;
	
	/**
	 * Held as the concrete activity type, so the constructor needs a MessageNotifyActivity; any
	 * other Context fails the cast with a ClassCastException.
	 */
	private MessageNotifyActivity context;
	private List<SystemNoticeEntity> objects=new ArrayList<>();
	private LayoutInflater layoutInflater;
	
	public MessageNotifyItemAdapter(Context context, List<SystemNoticeEntity> objects) {
		super();
		this.context = (MessageNotifyActivity) context;
		this.layoutInflater=LayoutInflater.from(context);
		// Keeps the caller's list itself in place of the default empty one, so addItems also grows
		// the caller's list.
		this.objects = objects;
		progressDialog = new LoadingDialog(context);
		SharedPreferences userinfo = context.getSharedPreferences("Userlogin", Activity.MODE_PRIVATE);
		token = userinfo.getString("token", "0");
    	userId = PreferenceManager.getInstance().getCurrentUsername();
	}
	public void 
	addItems(List<SystemNoticeEntity> list) {
		objects.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return objects.size();
	}
	
	public SystemNoticeEntity 
	getFirstItem() {
		// Returns null both when the list is missing and when it is empty; otherwise it returns
		// the notice at index 0.
		return objects==null?null:(objects.size()==0?null:objects.get(0));
	}
	@Override
	public SystemNoticeEntity 
	getItem(int position) {
		return objects.get(position);
	}
	@Override
	public long
	getItemId(int position) {
		return position;
	}
	
	public List<SystemNoticeEntity> getObjects() {
		return objects;
	}

	@Override
	public View 
	getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.message_notify_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		viewHolder=(ViewHolder) convertView.getTag();
		initializeViews(getItem(position), (ViewHolder)convertView.getTag(),position);
		// Set again on every bind because a recycled view may now show another position; the
		// listener looks up the notice when the click happens.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SystemNoticeEntity entity=getItem(position);
				// Flag 1 opens the notice text in a display screen, with its time formatted by
				// TimeUtil.DATE_FORMAT_1 and its link; a notice without content shows a short
				// error toast instead.
				if(entity.getFlag()==1){
					if(entity!=null&&entity.getContent() != null){
						context.startActivity(new Intent(context, SystemNotifyDisplayActivity.class)
						.putExtra("msgContent", entity.getContent().toString())
						.putExtra("time", TimeUtil.getTime(entity.getCreateTime(), TimeUtil.DATE_FORMAT_1))
						.putExtra("linkUrl", entity.getLinkUrl()));
					}else
						Toast.makeText(context, "内容错误", Toast.LENGTH_SHORT).show();
				}else{
					// Flags 2, 3 and 4 build an intent that is started once after the switch,
					// while flag 7 starts its own screens and leaves this null, as does any other
					// flag.
					Intent intent=null;
					switch (entity.getFlag()) {
					case 2:
						// Implicit action intent, resolved by whichever activity declares this
						// action, carrying the object id under the extra sid.
						intent=new Intent("com.lannetix.schooldetail");
						intent.putExtra("sid", entity.getObjectId());
						break;
					case 3:
						intent=new Intent(context, PlayVideoActivity.class);
						intent.putExtra("videoUrl", entity.getLinkUrl());
						intent.putExtra("videoId",entity.getObjectId());
						break;
					case 4:
						intent = new Intent("com.lannetix.message");

						break;
					case 7:
						// Order notices: child flags 1, 2 and 3 open the mall home at position 3
						// with sub-tabs 1, 0 and 2; for example, child flag 3 gives position 3 and
						// subPosition 2.
						switch (entity.getChildFlag()) {
						case 1:
							// 待付款
							context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position",3).putExtra("subPosition", 1));
							break;
						case 2:
							//待发货
							context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position",3).putExtra("subPosition", 0));
							break;
						case 3:
							//待收货
							context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position",3).putExtra("subPosition", 2));
							break;
						// Has no break, so child flag 4 falls through to case 8, and both open the
						// after-sales screen at position 1.
						case 4:
							//退换货审核成功
						case 8:
							//退款成功
							context.startActivity(new Intent(context, CustomerServiceActivity.class).putExtra("position",1));
							break;
						case 5:
							// 申请退货
							context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderId",entity.getObjectId()));
							break;
						case 9:
							// 退款详情页
							context.startActivity(new Intent(context, CustomerServiceDetailActivity.class).putExtra("afterOrderNo",String.valueOf(entity.getObjectId())));
							break;
						case 6:
							break;


						default:
							break;
						}
						break;
					default:
						
					}
					if(intent!=null)
						context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Avatar and title are the same for every notice, and the content text is written only when
	 * content is present.
	 */
	private void initializeViews(SystemNoticeEntity object, ViewHolder holder, int postion) {
			if(object.getContent()!=null){
				holder.itemMessageContent.setText(object.getContent().toString());
			}
			holder.itemMessagePic.setImageResource(R.mipmap.anniux);
			holder.itemMessageName.setText("系统消息");
			holder.itemMessageTime.setText(TimeUtil.getTime(object.getCreateTime(), TimeUtil.DATE_FORMAT_1));
	}
	/**
	 * Replaces the whole data set: clears the shared list, copies the new items in, then refreshes
	 * the rows.
	 */
	public void removeOldAddItems(List<SystemNoticeEntity> list){
		objects.clear();
		objects.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Caches the four child views, found once for each inflated row, so that rebinding does not
	 * search the layout again.
	 */
	protected class ViewHolder{
		private TextView itemMessageName;
		private TextView itemMessageContent;
		private TextView itemMessageTime;
		private RoundRectImageView itemMessagePic;
		public ViewHolder(View view){
			itemMessagePic=(RoundRectImageView) view.findViewById(R.id.avatar);
			itemMessageName=(TextView) view.findViewById(R.id.name);
			itemMessageContent=(TextView) view.findViewById(R.id.item_message_content);
			itemMessageTime=(TextView) view.findViewById(R.id.item_message_time);
		}
	}
}
