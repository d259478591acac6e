/*
 * Shows every member of one chat group in a pull-to-refresh list and acts on a tapped member
 * according to the "from" extra: it can return an @-mention, hand group ownership to them, rename
 * them, or open their profile. Members load 20 per page through updateGroup, which keeps the
 * current page number in the page field and appends later pages to the same adapter. A search box
 * swaps in a second adapter of up to five server-side matches, and isSearch records which adapter
 * backs the list, so every click handler reads from the matching one. With no "from" mode, the
 * group owner can long-press a member to remove them from the group.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.ContactAdapter;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.dialog.ChangeNickDialog;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.adapter.GroupAlluserItemAdapter;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class GroupAllUserActivity extends Activity
		implements TextWatcher,View.OnClickListener,ChangeNickDialog.NickChangeListener {

	/**
	 * Required; onCreate shows a toast and finishes when it is empty, and every request sends it
	 * as "groupId".
	 */
	private String groupId;
	/**
	 * Selects the tap behaviour: "atModel", "tran" or "changeNick", compared ignoring case; an
	 * empty value means view the profile and allows long-press removal.
	 */
	private String from;
	private GroupAlluserItemAdapter adapter;
	private List<FriendList.DataBean.MyGroupMemberListBean.ListBean> members;
	private PullToRefreshListView listView;
	/**
	 * Loading dialog for the first page only; updateGroup's callbacks and onDestroy dismiss it.
	 */
	LoadingDialog dialog;
	private EaseTitleBar easeTitleBar;
    private InputMethodManager imm;
    private EditText query;
	private ImageButton searchClear;
	private Button btn_dance_search;

    /**
     * True while searchAdapter backs the list, so positions must be resolved against searchAdapter
     * instead of adapter.
     */
    boolean isSearch;
	ContactAdapter searchAdapter;
	/**
	 * Last page requested; updateGroup overwrites it and steps it back when a load-more request
	 * fails or returns nothing.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_all);
		BaseApplinaction.addActivity(this);
		groupId=getIntent().getStringExtra("groupId");
		from=getIntent().getStringExtra("from");

		if(TextUtils.isEmpty(groupId)){
			Toast.makeText(this,"群组信息错误",Toast.LENGTH_SHORT).show();
			finish();
		}
		initView();
		// The dialog is created after initView but before the first request, because updateGroup's
		// callbacks dismiss it.
		dialog=new LoadingDialog(this);
		dialog.setLoadText("群组成员加载中...");
		dialog.show();
		updateGroup(1,20,false);
	}

	private void initRefreshList(){
		// Arguments (false, true) select the end loading layout, so these labels apply to the
		// pull-up footer that loads more.
		ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(false, true);
		headerLayout.setPullLabel("玩命加载中");
		headerLayout.setRefreshingLabel("玩命加载中");
		headerLayout.setReleaseLabel("玩命加载中");
		// BOTH allows pull-down to reload page 1 and pull-up to fetch the next page; search mode
		// sets it to DISABLED because search results are not paged.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				updateGroup(1,20,false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pre-increment moves page before the request; for example, page 2 becomes 3, and
				// if that load fails or is empty updateGroup sets it back to 2.
				updateGroup(++page,20,true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				// Row positions are one higher than adapter indexes because the refreshable list
				// holds a header row, hence every lookup uses position - 1.
				if (!TextUtils.isEmpty(from)) {
					if ("atModel".equalsIgnoreCase(from)) {
						if (!isSearch) {
							// Result code 150 with the nickname plus a trailing space and the user
							// id lets the caller insert an @-mention; the overridden finish adds
							// no other result in this mode.
							setResult(150, new Intent()
									.putExtra("at_name", adapter.getItem(position - 1).getNickname().toString() + " ")
									.putExtra("at_id", "" + adapter.getItem(position - 1).getUserId())
							);
						} else {
							setResult(150, new Intent()
									.putExtra("at_name", searchAdapter.getContact(position - 1).getNickname().toString() + " ")
									.putExtra("at_id", "" + searchAdapter.getContact(position - 1).getUserId())
							);
						}
						finish();
					} else if ("tran".equalsIgnoreCase(from)) {
						String fuserId = "";
						String desName = "";
						if (!isSearch) {
							fuserId = "" + adapter.getItem(position - 1).getUserId();
							if (adapter.getItem(position - 1).getRemakName() != null && !TextUtils.isEmpty(adapter.getItem(position - 1).getNickname().toString()))
								desName = adapter.getItem(position - 1).getRemakName().toString();
							else
								desName = adapter.getItem(position - 1).getNickname().toString();
						} else {
							fuserId = ""+ searchAdapter.getContact(position - 1).getUserId();
							if (searchAdapter.getContact(position - 1).getRemakName() != null && !TextUtils.isEmpty(searchAdapter.getContact(position - 1).getNickname().toString()))
								desName = searchAdapter.getContact(position - 1).getRemakName().toString();
							else
								desName = searchAdapter.getContact(position - 1).getNickname().toString();
						}
						// Ownership transfer runs only after the user confirms in this dialog;
						// cancelling just dismisses it.
						final MyAlertDialog alertDialog = new MyAlertDialog(GroupAllUserActivity.this);
						alertDialog.setTitle("提示");
						alertDialog.setMessage("确定选择" + desName + "为新群主\n您将自动放弃群主身份");
						alertDialog.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						// Copied into a final local so the anonymous click listener can capture
						// it.
						final String finalFuserId = fuserId;
						alertDialog.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								final LoadingDialog dialog=new LoadingDialog(GroupAllUserActivity.this);
								dialog.show();
								Map<String,String> map=new HashMap<>();
								map.put("groupId",groupId);
								map.put("fuserId", finalFuserId);
								HWOkHttpUtil.post("https://api.groupchat.example/group/transferGroupManager", map, new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										dialog.dismiss();
										Toast.makeText(GroupAllUserActivity.this,"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onResponse(String response, int id, Headers headers) {
										dialog.dismiss();
										// The server reports its outcome in a "code" response
										// header, where "0" means success; the message toast is
										// shown in either case.
										String code = headers.get("code");
										Toast.makeText(GroupAllUserActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
										if("0".equalsIgnoreCase(code)){
											setResult(39299);
											// super.finish bypasses this class's finish override,
											// which would otherwise replace result 39299 with 150.
											GroupAllUserActivity.super.finish();
										}
									}
								});
							}
						});

					} else if ("changeNick".equalsIgnoreCase(from)) {
						String fuserId = "";
						String nickName = "";
						if (!isSearch) {
							fuserId = "" + adapter.getItem(position - 1).getUserId();
							if(adapter.getItem(position - 1).getRemakName() != null && !TextUtils.isEmpty(adapter.getItem(position - 1).getNickname().toString()))
								nickName = adapter.getItem(position - 1).getRemakName().toString();
							else
								nickName = adapter.getItem(position - 1).getNickname().toString();
						} else {
							fuserId = ""+ searchAdapter.getContact(position - 1).getUserId();
							if(searchAdapter.getContact(position - 1).getRemakName() != null && !TextUtils.isEmpty(searchAdapter.getContact(position - 1).getNickname().toString()))
								nickName = searchAdapter.getContact(position - 1).getRemakName().toString();
							else
								nickName = searchAdapter.getContact(position - 1).getNickname().toString();
						}
						// The dialog receives the row's name TextView so it can update that row
						// directly, and reports back through changed.
						ChangeNickDialog changeNickDialog=new ChangeNickDialog(GroupAllUserActivity.this,groupId,fuserId,(TextView) view.findViewById(R.id.name));
						changeNickDialog.setListener(GroupAllUserActivity.this);
						changeNickDialog.setNickTitle(nickName);
						changeNickDialog.show();
					}
				} else {
					if (!isSearch) {
						// The profile screen receives the first dance group id stored in the local
						// database, or 0 when none is stored.
						List<FriendList.DataBean.MyGroupMemberListBean> danceGroups = DemoDBManager.getInstance().getDanceGroups();
						int danceId = 0;
						if (danceGroups != null && danceGroups.size() != 0) {
							danceId = danceGroups.get(0).getDanceId();
						}
						Intent intent=new Intent(GroupAllUserActivity.this, NewUserHomeActivity.class);
						intent.putExtra("source","msg");
						intent.putExtra("danceId",danceId);
						// Clamped so a tap that resolves below the first item opens the first
						// member instead of indexing at -1.
						int index = position - 1;
						if (index < 0) {
							index = 0;
						}
						intent.putExtra("fuserId", adapter.getItem(index).getUserId());
						GroupAllUserActivity.this.startActivityForResult(intent, 0);
					} else {
						List<FriendList.DataBean.MyGroupMemberListBean> danceGroups = DemoDBManager.getInstance().getDanceGroups();
						int danceId = 0;
						if (danceGroups != null && danceGroups.size() != 0) {
							danceId = danceGroups.get(0).getDanceId();
						}
						Intent intent=new Intent(GroupAllUserActivity.this, NewUserHomeActivity.class);
						intent.putExtra("source","msg");
						intent.putExtra("danceId",danceId);
						int index = position - 1;
						if (index < 0) {
							index = 0;
						}
						intent.putExtra("fuserId", searchAdapter.getContact(index).getUserId());
						GroupAllUserActivity.this.startActivityForResult(intent, 0);
					}
				}
			}
		});
		// Long-press removal is registered only when no "from" mode is set; it is attached to the
		// inner ListView, which receives the raw positions.
		String strFrom = getIntent().getStringExtra("from");
		if (TextUtils.isEmpty(strFrom)) {
			listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the user whose chat id equals the "qzId" extra can remove members; for
					// everyone else the long press is consumed and does nothing.
					if (EMClient.getInstance().getCurrentUser().equals(getIntent().getStringExtra("qzId"))) {
						if (adapter != null) {
							// -1 marks that no member was resolved, so no dialog is shown.
							int desId = -1;
							int index = position - 1;
							if (index >= 0) {
								if (isSearch) {
									if (searchAdapter != null && searchAdapter.getContact(index) != null) {
										desId = searchAdapter.getContact(index).getUserId();
									}
								} else {
									if (adapter != null && adapter.getItem(index) != null) {
										desId = adapter.getItem(index).getUserId();
									}
								}
								// Skips the signed-in user, so the owner cannot remove themselves.
								if (desId != -1 && !String.valueOf(desId).equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername())) {
									final MyAlertDialog dialog = new MyAlertDialog(GroupAllUserActivity.this);
									dialog.setTitle("温馨提示");
									dialog.setMessage("确定移除此成员？");
									dialog.setNegativeButton("取消", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									final int finalDesId = desId;
									dialog.setPositiveButton("确定", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// A fresh bean carrying only the id is passed so the
											// success handler can drop the matching row from the
											// adapter.
											deleteMembersFromGroup(String.valueOf(finalDesId), new FriendList.DataBean.MyGroupMemberListBean.ListBean(finalDesId));
										}
									});
								}
							}
						}
					}
					return true;
				}
			});
		}
	}

	/**
	 * initRefreshList runs right after the list is found, because it configures that view and
	 * registers its listeners.
	 */
	private void initView(){
		easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		listView= (PullToRefreshListView) findViewById(R.id.list_view_group_all);
		initRefreshList();
		easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		easeTitleBar.setTitle("全部群成员");
		easeTitleBar.setRightText("");
		query = (EditText) findViewById(R.id.query);
		btn_dance_search = (Button) findViewById(R.id.btn_dance_search);
		searchClear = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(this);
		searchClear.setOnClickListener(this);
		btn_dance_search.setOnClickListener(this);
	}

	/**
	 * Removes at most the first entry whose user id equals the signed-in username, ignoring case;
	 * breaking right after the removal stops the for-each from advancing over a list it has just
	 * changed.
	 */
	private void removeSelf(List<FriendList.DataBean.MyGroupMemberListBean.ListBean>list){
		String selfId = PreferenceManager.getInstance().getCurrentUsername();
		if(list!=null)
		for(FriendList.DataBean.MyGroupMemberListBean.ListBean bean:list){
			if(selfId.equalsIgnoreCase(String.valueOf(bean.getUserId()))){
				list.remove(bean);
				break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only an emptied query matters: it puts the full member adapter back and turns paging on
		// again, while typing does nothing until search is pressed.
		if (s == null || s.length() != 0) {
			return;
		}
		listView.setAdapter(adapter);
		this.isSearch = false;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void changed(String oldNickName, String newNickName) {
		if(adapter!=null)
			adapter.changed(oldNickName,newNickName);
	}

	protected void deleteMembersFromGroup(String fid, final FriendList.DataBean.MyGroupMemberListBean.ListBean bean) {
		final LoadingDialog deleteDialog = new LoadingDialog(this);
		deleteDialog.setLoadText("正在移除成员...");
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.show();
		Map<String,String> map = new HashMap<>();
		map.put("groupId",groupId);
		map.put("fid",fid);
		// Sends "fid" rather than "fuserId"; the server's "code" header decides whether the local
		// list changes.
		HWOkHttpUtil.post("https://api.groupchat.example//group/kickoutGroup", map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				deleteDialog.dismiss();
				GroupAllUserActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(GroupAllUserActivity.this,"连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				deleteDialog.dismiss();
				String code = headers.get("code");
				if("0".equalsIgnoreCase(code)){
					if(adapter!=null) {
						// List.remove uses equals, so this removes the row only if the id-only
						// bean compares equal to the listed member.
						adapter.objects.remove(bean);
						adapter.notifyDataSetChanged();
					}
					// Clearing the query ends any search, because onTextChanged then restores the
					// full adapter.
					query.setText("");
					Toast.makeText(GroupAllUserActivity.this,DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(GroupAllUserActivity.this,DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Any non-empty mode other than "atModel" returns 150 without data; "atModel" has already set
	 * its own result with the picked member when one was tapped.
	 */
	@Override
	public void finish() {
		// 返回结果
		if (!TextUtils.isEmpty(from) && !"atModel".equalsIgnoreCase(from)) {
			setResult(150);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves search mode; clearing the text also triggers onTextChanged, which puts
		// the full adapter back, and only a second press closes the screen.
		if (isSearch) {
			query.setText("");
			isSearch = false;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.search_clear:
				query.setText("");
				break;
			case R.id.btn_dance_search:
				// An empty query shows a toast and sends no request.
				if (!TextUtils.isEmpty(query.getText().toString())) {
					final LoadingDialog dialog = new LoadingDialog(this);
					dialog.setLoadText("成员搜索中...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Map<String, String> map = new HashMap<>();
					map.put("nickName", query.getText().toString());
					map.put("groupId", groupId);
					// Only the first five matches are requested, and search results never page
					// further.
					map.put("page", "1");
					map.put("rows", "5");
					HWOkHttpUtil.get("https://api.groupchat.example/group/findGroupMemberList-page", map, new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							// The dialog is dismissed only while the activity is still a valid
							// context, because the reply can arrive after it has closed.
							if (BaseApplinaction.isValidContext(GroupAllUserActivity.this))
								dialog.dismiss();
							Toast.makeText(GroupAllUserActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id, Headers headers) {
							if (BaseApplinaction.isValidContext(GroupAllUserActivity.this))
								dialog.dismiss();
							if (!TextUtils.isEmpty(response)) {
								String code = headers.get("code");
								if (!"0".equalsIgnoreCase(code)) {
									Toast.makeText(GroupAllUserActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
								} else {
									List<FriendList.DataBean.MyGroupMemberListBean.ListBean> members = JSON.parseArray(response, FriendList.DataBean.MyGroupMemberListBean.ListBean.class);
									// A non-empty array whose first entry is not null counts as a
									// hit; otherwise the full list stays and a not-found toast is
									// shown.
									if (members != null && members.size() != 0 && members.get(0) != null) {
										searchAdapter = new ContactAdapter(GroupAllUserActivity.this, members, groupId);
										listView.setAdapter(searchAdapter);
										isSearch = true;
										listView.setMode(PullToRefreshBase.Mode.DISABLED);
									} else {
										Toast.makeText(GroupAllUserActivity.this, "没有搜索到此用户", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
				} else {
					Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Ends any running refresh animation and closes the first-load dialog before the activity
		// is destroyed, so no dialog window outlives it.
		if(listView!=null&&listView.isRefreshing())
			listView.onRefreshComplete();
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hiding the keyboard and moving focus to the list stops the search box from taking focus
		// and opening the keyboard on each return.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		listView.requestFocus();
	}

	/**
	 * Fetches one page of members and either replaces or extends the shown list; loadMore tells it
	 * to step page back when nothing new arrives. Page 1 always builds a new adapter, while a
	 * later page is appended when an adapter already exists.
	 */
	protected void updateGroup(int page,int rows,final boolean loadMore) {
		this.page = page;
		Map<String,String> map = new HashMap<>();
		map.put("groupId",groupId);
		map.put("page",""+ this.page);
		map.put("rows",""+rows);
		HWOkHttpUtil.get("https://api.groupchat.example/group/findGroupMemberList-page", map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
				GroupAllUserActivity.this.dialog.dismiss();
				GroupAllUserActivity.this.listView.onRefreshComplete();
				if(loadMore)
					GroupAllUserActivity.this.page--;
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				if(GroupAllUserActivity.this.dialog!=null)
					GroupAllUserActivity.this.dialog.dismiss();
				GroupAllUserActivity.this.listView.onRefreshComplete();
				String code = headers.get("code");
				// A non-zero code shows the server message; the empty-body and empty-array
				// branches below treat the request as having no more data.
				if(!"0".equalsIgnoreCase(code)){
					Toast.makeText(GroupAllUserActivity.this,DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
					if(loadMore)
						GroupAllUserActivity.this.page--;
				}else if(TextUtils.isEmpty(response)){
					if(loadMore){
						Toast.makeText(GroupAllUserActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
						GroupAllUserActivity.this.page--;
					}
					return;
				}else{
					List<FriendList.DataBean.MyGroupMemberListBean.ListBean> list= JSON.parseArray(response,FriendList.DataBean.MyGroupMemberListBean.ListBean.class);
					if(list==null||list.size()==0){
						if(loadMore){
							Toast.makeText(GroupAllUserActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
							GroupAllUserActivity.this.page--;
						}
					}else {
						members=list;
						if (members == null) {
							if (loadMore)
								Toast.makeText(GroupAllUserActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
							members = new ArrayList<>();
							GroupAllUserActivity.this.members = members;
						} else {
							// For example, a pull-up to page 3 appends to the current adapter,
							// while a pull-down to page 1 rebuilds the adapter from scratch.
							if (adapter != null && GroupAllUserActivity.this.page != 1) {
								adapter.addAll(members);
								adapter.notifyDataSetChanged();
							} else {
								// 把自己移除
								if (!TextUtils.isEmpty(getIntent().getStringExtra("from")))
									removeSelf(members);
								adapter = new GroupAlluserItemAdapter(GroupAllUserActivity.this, members, groupId);
								listView.setAdapter(adapter);
								isSearch = false;
							}
							isSearch = false;
							// Every successful load re-enables both pull directions, even if a
							// search had disabled them.
							listView.setMode(PullToRefreshBase.Mode.BOTH);
						}
					}
				}
			}
		});
	}

}
