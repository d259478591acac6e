/*
 * Hosts a ConversationListFragment in rl_my_bottle and gives it the launching intent's extras as
 * arguments. The activity registers itself as a chat message listener and a broadcast receiver in
 * onCreate and removes both in onDestroy. On each resume it hides the soft keyboard and, when a
 * stored count of bottles deleted by the other side is above zero, builds an alert whose confirm
 * button resets that count.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.List;

/**
 * Bottle conversation list. It refreshes on new chat messages and on the "com.lannetix.m_bottle"
 * broadcast, and it removes messages named by command messages.
 */
public class MyBottleActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {

	private EaseConversationListFragment conversationFragment;

	private EaseTitleBar titleBar;

	private MMReceiver receiver;

	private IntentFilter intentFilter;

	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_bottle);
		BaseApplinaction.addActivity(this);
		titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("我的瓶子");
		titleBar.setRightText("");
		receiver=new MMReceiver();
		intentFilter=new IntentFilter("com.lannetix.m_bottle");
		// Paired with unregisterReceiver in onDestroy; a receiver left registered after the
		// activity ends is reported as leaked.
		this.registerReceiver(receiver, intentFilter);
		titleBar.setLeftLayoutClickListener(this);
		getIntent().putExtra("tag", getIntent().getStringExtra("tag"));

		conversationFragment = new ConversationListFragment();
		// The fragment receives every intent extra, including "tag".
		conversationFragment.setArguments(getIntent().getExtras());

		//增加消息监听，及时更新列表
		EMClient.getInstance().chatManager()
				.addMessageListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.rl_my_bottle, conversationFragment, "cvs").commit();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public class MMReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's contents are ignored; any matching broadcast only triggers a list
			// refresh.
			conversationFragment.refresh();
		}
	}

	@Override
	public void onMessageReceived(List<EMMessage> list) {
		for (EMMessage message : list) {
		}
		if (conversationFragment != null)conversationFragment.refresh();
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> list) {
		if (list==null||list.size()==0)return;
		for (EMMessage message : list) {
			// The "msgId" attribute names the message to remove, and a missing attribute gives "".
			String action = message.getStringAttribute("msgId", "");
			String username;
			// In group chats the conversation is keyed by the group id in the recipient field;
			// otherwise it is keyed by the sender.
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				username = message.getTo();
			} else {
				username = message.getFrom();
			}
			// Commands with an empty message id or conversation name are skipped.
			if (!TextUtils.isEmpty(action)&&!TextUtils.isEmpty(username)) {
				EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
				if (conversation != null) {
					conversation.removeMessage(action);
				}
			}
		}
		// Refreshes once after all removals rather than once per command.
		if (conversationFragment != null)conversationFragment.refresh();
	}

	@Override
	public void onMessageRead(List<EMMessage> list) {

	}

	@Override
	public void onMessageDelivered(List<EMMessage> list) {

	}

	@Override
	public void onMessageRecalled(List<EMMessage> list) {

	}

	@Override
	public void onMessageChanged(EMMessage emMessage, Object o) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the chat SDK keeps delivering messages to the finished activity.
		EMClient.getInstance().chatManager().removeMessageListener(this);
		if (receiver!=null)unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		// The deleted-bottle check runs on every resume, before super.onResume.
		showDeleteBottleDialog();
		if(inputMethodManager ==null){
			// The input method service is looked up once and then kept in the field.
			inputMethodManager =(InputMethodManager)getSystemService(MyBottleActivity.this.INPUT_METHOD_SERVICE);
		}
		// Uses the decor view's window token, so the keyboard is hidden whichever view had focus.
		inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void showDeleteBottleDialog(){
		int deleteBottleCount = PreferenceManager.getInstance().getDeleteBottleCount();
		// A count of zero or less builds no alert.
		if (deleteBottleCount>0){
			final MyAlertDialog alertDialog = new MyAlertDialog(this);
			alertDialog.setMessage("您有"+deleteBottleCount+"个瓶子被对方删除");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Resetting the stored count to zero stops the same alert from appearing on
					// the next resume.
					PreferenceManager.getInstance().setDeleteBottleCount(0);
					alertDialog.dismiss();
				}
			});
		}
	}
}
