/*
 * Shows friend requests stored by ShakeApplyMessageDao as list rows and lets the user accept or
 * refuse each one. getView splits each request's reason text into message, avatar URL and
 * nickname, then picks buttons or a status label from the request status. Accepting posts to a
 * friend API, and only a "0" code header marks the request AGREED, writes it to the database and
 * opens the sender's home page. Refusing runs on a worker thread, marks the request REFUSED and
 * writes that back. Results reach the user as toasts through the shared handler, keyed by the int
 * constants.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.okhttp.request.RequestCall;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.EaseRestHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.ShakeApplyMessageDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.chatuidemo.domain.InviteMessage.InviteMesageStatus;
import com.hyphenate.chatuidemo.domain.ShakeInviteMessage;
import com.hyphenate.easeui.domain.FriendList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ShakeFriendsMsgAdapter extends ArrayAdapter<ShakeInviteMessage> {

	private Context context;
	private ShakeApplyMessageDao messgeDao;
	private NotificationManager notificationManager;
	/**
	 * ACCEPT, REJECT, ERROR_ACCESS, ERROR_ALREADY_FRIEND and ERROR are the what codes sent to
	 * handler. Only the first four have a toast case, so ERROR shows nothing.
	 */
	public static final int ACCEPT = 1;
	public static final int REJECT = 0;
	public static final int ERROR_ACCESS = 2;//网络访问错误
	public static final int ERROR_ALREADY_FRIEND = 3;//对方已经是你的好友
	public static final int ERROR = 4;
	/**
	 * Holds the latest accept request so the loading dialog's cancel listener can abort it. Every
	 * row shares this one field, so it refers to whichever accept was started last.
	 */
	RequestCall call;

	/**
	 * Built without an explicit Looper, so it posts to the thread that creates the adapter. That
	 * lets OkHttp callbacks and other code show toasts just by sending a what code.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case ACCEPT:
					Toast.makeText(context,"已同意好友请求",Toast.LENGTH_SHORT).show();
					break;
				case REJECT:
					Toast.makeText(context,"已拒绝好友请求",Toast.LENGTH_SHORT).show();
					break;
				case ERROR_ACCESS:
					Toast.makeText(context,"网络访问错误",Toast.LENGTH_SHORT).show();
					break;
				case ERROR_ALREADY_FRIEND:
					Toast.makeText(context,"对方已经是您的好友",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * The DAO and NotificationManager are created once here and reused by every accept and refuse.
	 * context must be an Activity, because later code casts it to call runOnUiThread.
	 */
	public ShakeFriendsMsgAdapter(Context context, int textViewResourceId, List<ShakeInviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new ShakeApplyMessageDao(context);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Standard view recycling: a new row inflates the layout and caches its views in a
		// ViewHolder tag, and a reused row reads them back. Because rows are reused, every
		// visibility below is reset for each position.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = View.inflate(context, R.layout.em_row_invite_msg, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.agree = (Button) convertView.findViewById(R.id.agree);
			holder.status = (Button) convertView.findViewById(R.id.user_state);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String str4 = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		final String str5 = context.getResources().getString(R.string.agree);

		final String str1 = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
		final String str2 = context.getResources().getString(R.string.Apply_to_the_group_of);
		final String str3 = context.getResources().getString(R.string.Has_agreed_to);
		final String str6 = context.getResources().getString(R.string.Has_refused_to);
		final String str9 = context.getResources().getString(R.string.refuse);

		final String str7 = context.getResources().getString(R.string.invite_join_group);
		final String str8 = context.getResources().getString(R.string.accept_join_group);
		final String str10 = context.getResources().getString(R.string.refuse_join_group);

		final ShakeInviteMessage msg = getItem(position);

		String nick="";
		String message="";
		String pic="";
		//reason 中包含 message:、url:、nick:、from: 等字段
		if(msg!=null&&!TextUtils.isEmpty(msg.getReason())){
			// A missing marker is treated as index 0. That makes the later substring ranges
			// invalid, so the try blocks leave that field empty. Example:
			// "message:hiurl:p.pngnick:Annfrom:42" gives markers at 0, 10, 19 and 27, so message =
			// substring(8,10) = "hi", pic = substring(14,19) = "p.png" and nick = substring(24,27)
			// = "Ann".
			int messageStart=msg.getReason().indexOf("message:");
			if(messageStart==-1){
				messageStart=0;
			}

			int picStart=msg.getReason().indexOf("url:");
			if(picStart==-1){
				picStart=0;
			}

			int nickStart=msg.getReason().indexOf("nick:");
			if(nickStart==-1){
				nickStart=0;
			}

			int fromStart=msg.getReason().indexOf("from:");
			if(fromStart==-1){
				fromStart=0;
			}

			// Each field is cut from just after its marker to the start of the next marker. It
			// depends on the order message, url, nick, from. If the range is reversed or out of
			// bounds, the exception is swallowed and the field stays "".
			try {
				message=msg.getReason().substring(messageStart+"message:".length(),picStart);
			}catch (Exception e){

			}
			try {
				pic=msg.getReason().substring(picStart+"url:".length(),nickStart);

			}catch (Exception e){

			}
			try {
				// If "from:" is absent (index 0), the nickname runs to the end of the reason text.
				if(fromStart!=0) {
					nick = msg.getReason().substring(nickStart + "nick:".length(), fromStart);
				}else {
					nick = msg.getReason().substring(nickStart + "nick:".length());

				}
			}catch (Exception e){

			}
		}

		// Hidden by default so that a recycled row does not keep the agreed or refused label of an
		// earlier request.
		holder.tv_status.setVisibility(View.GONE);

		if(msg != null){
			// The accept button starts invisible and is shown only in the pending-status branch,
			// so a recycled row never shows it for settled requests.
			holder.agree.setVisibility(View.INVISIBLE);
			holder.reason.setText(message);
			holder.name.setText(nick);
			BaseApplinaction.context.display(holder.avator,pic,0,R.mipmap.def_avatar);
			holder.avator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NewUserHomeActivity.class);
					intent.putExtra("source", "newf");
					// The sender id must parse as a decimal int; otherwise parseInt throws when
					// the avatar is tapped.
					intent.putExtra("fuserId", Integer.parseInt(msg.getFrom()));
					context.startActivity(intent);
				}
			});

			if(msg.getStatus() == InviteMesageStatus.BEAGREED){
				holder.status.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
				holder.reason.setText(str4);
			}else if(msg.getStatus() == InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMesageStatus.BEAPPLYED
					|| msg.getStatus() == InviteMesageStatus.GROUPINVITATION){
				holder.agree.setVisibility(View.VISIBLE);
				holder.agree.setEnabled(true);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setEnabled(true);
				if(msg.getStatus() == InviteMesageStatus.BEINVITEED){
					if(msg.getReason() == null){
						//如果没写理由
						holder.reason.setText(str1);
					}
				}

				holder.agree.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						acceptInvitation(holder.tv_status, holder.agree, holder.status, msg);
					}
				});
				holder.status.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						refuseInvitation(holder.tv_status, holder.agree, holder.status, msg);
					}
				});
			}else if(msg.getStatus() == InviteMesageStatus.AGREED){
				holder.status.setVisibility(View.GONE);
				holder.agree.setVisibility(View.GONE);
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText(str3);
			}else if(msg.getStatus() == InviteMesageStatus.REFUSED){
				holder.status.setVisibility(View.GONE);
				holder.agree.setVisibility(View.GONE);
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText(str6);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView avator;
        TextView name;
		TextView reason;
		Button agree;
		Button status;
		TextView tv_status;
	}

	/**
	 * 同意好友请求
	 */
	private void acceptInvitation(final TextView textView, final Button button, final Button button2, final ShakeInviteMessage msg) {
		// Blocks the accept button and shows a modal loading dialog before the request starts, so
		// a second tap cannot send a duplicate request.
		final LoadingDialog pd = new LoadingDialog(context);
		final String st1 = context.getResources().getString(R.string.Are_agree_with);
		final String st2 = context.getResources().getString(R.string.Has_agreed_to);
		final String st3 = context.getResources().getString(R.string.Agree_with_failure);

		button.setFocusableInTouchMode(false);
		button.setClickable(false);
		button.setEnabled(false);

		pd.setLoadText(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Cancelling the dialog (for example with Back) aborts the in-flight request through the
		// shared call field.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(call != null){
					call.cancel();
				}
			}
		});
		try {
			// The network request is sent only for BEINVITEED. For the other statuses the dialog
			// is closed and the button is enabled again.
			if(msg.getStatus() == InviteMesageStatus.BEINVITEED){ 
				Map<String, String> map = new HashMap<>();
				// The server expects the sender's id under the "fid" key.
				map.put("fid",msg.getFrom());
				call = HWOkHttpUtil.post("https://newapi.example/friendMember/save", map, new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						pd.dismiss();
						button.setFocusableInTouchMode(true);
						button.setClickable(true);
						button.setEnabled(true);
						// 2 is ERROR_ACCESS: after the button is enabled again, the user sees the
						// network-error toast.
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onResponse(String response, int id, Headers headers) {
						// The result is read from the "code" response header, not the body. An
						// empty or absent header skips the switch, so the dialog stays up and the
						// button stays disabled.
						String code = headers.get("code");
						if(!TextUtils.isEmpty(code)) {
							switch (code) {
								case "0":
									// Only after the server confirms does the chat SDK accept the
									// invitation and the notification with id 291 get cancelled.
									EaseRestHelper.getInstance().acceptInvitation(msg.getFrom(), null);
									notificationManager.cancel(291);
									handler.sendEmptyMessage(1);
									msg.setStatus(InviteMesageStatus.AGREED);
									// 更新db
									ContentValues values = new ContentValues();
									// Status is stored as the enum ordinal, so reordering
									// InviteMesageStatus would change what stored rows mean.
									values.put("status", msg.getStatus().ordinal());
									values.put("nickName", msg.getNiackName());
									values.put("pic", msg.getPic());

									messgeDao.updateMessage(msg.getId(), values);
									pd.dismiss();
									button.setVisibility(View.GONE);
									button2.setVisibility(View.GONE);
									button2.setVisibility(View.GONE);
									textView.setVisibility(View.VISIBLE);
									textView.setText(st2);
									//跳转到对方主页
									List<FriendList.DataBean.MyGroupMemberListBean> danceGroups = DemoDBManager.getInstance().getDanceGroups();
									// Falls back to danceId 0 when no dance group is cached, and
									// otherwise uses the first cached group's id.
									int danceId = 0;
									if (danceGroups != null && danceGroups.size() != 0) {
										danceId = danceGroups.get(0).getDanceId();
									}
									Intent intent = new Intent(context, NewUserHomeActivity.class);
									intent.putExtra("danceId", danceId);
									intent.putExtra("source", "msg");
									intent.putExtra("accept", true);
									// parseInt throws if the sender id is not numeric. That
									// exception is outside any catch in this callback.
									intent.putExtra("fuserId", Integer.parseInt(msg.getFrom()));
									context.startActivity(intent);
									break;
								default:
									// Any non-"0" code enables the button again and sends ERROR,
									// which has no toast case in handler.
									pd.dismiss();
									button.setFocusableInTouchMode(true);
									button.setClickable(true);
									button.setEnabled(true);
									handler.sendEmptyMessage(ERROR);
									break;
							}
						}
					}

				});

			} else {
				pd.dismiss();
				button.setFocusableInTouchMode(true);
				button.setClickable(true);
				button.setEnabled(true);
			}

		} catch (Exception e) {
			((Activity)context).runOnUiThread(new Runnable() {
				public void run() {
					pd.dismiss();
					Toast.makeText(context, st3 + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 拒绝好友请求
	 */
	private void refuseInvitation(final TextView textView, final Button button, final Button button2, final ShakeInviteMessage msg) {
		final LoadingDialog pd = new LoadingDialog(context);
		final String st1 = context.getResources().getString(R.string.Are_refuse_with);
		final String st2 = context.getResources().getString(R.string.Has_refused_to);
		final String st3 = context.getResources().getString(R.string.Refuse_with_failure);
		pd.setLoadText(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		//拒绝时右侧不能点击
		button.setFocusableInTouchMode(false);
		button.setClickable(false);
		button.setEnabled(false);
		// The SDK decline call can block, so the refusal runs on a new thread. Views are touched
		// only inside runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (msg.getStatus() == InviteMesageStatus.BEINVITEED) { // 如果是别人发过来的好友请求
						EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
					}
					// The notification is cleared and the status set to REFUSED for every pending
					// status. Only BEINVITEED requests are also declined through the SDK.
					notificationManager.cancel(291);

					msg.setStatus(InviteMesageStatus.REFUSED);

					// 更新db
					ContentValues values = new ContentValues();
					values.put("status", msg.getStatus().ordinal());
					// Only the status column is updated here; nickname and picture are left as
					// stored, unlike the accept path.
					messgeDao.updateMessage(msg.getId(), values);
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							button.setVisibility(View.GONE);
							button2.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
							textView.setText(st2);

						}
					});
				} catch (final Exception e) {
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							//拒绝失败后右侧可点击
							button.setFocusableInTouchMode(true);
							button.setClickable(true);
							button.setEnabled(true);
							pd.dismiss();
							Toast.makeText(context, st3 + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

    /**
     * Sends a fixed Chinese text message to the request's sender as a one-to-one chat, telling
     * them the friend request was approved.
     */
    private void sendto(InviteMessage msg) {
        EMMessage message = EMMessage.createTxtSendMessage("我通过了你的好友验证请求，现在我们可以开始聊天了", msg.getFrom());
        message.setChatType(EMMessage.ChatType.Chat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
