/*
 * Shows one dance team's home page and lets the signed-in user follow, join, quit, dissolve, share
 * or chat with that team. Startup is a chain of asynchronous posts. onCreate reads the stored user
 * id and token, then loadUserIdentity fetches the user's role and team. Its response calls
 * initViews, which binds views, picks the role-dependent buttons and calls loadDanceInfo; that
 * response fills the page and then calls loadMemberAvatars. Fields filled by these responses, such
 * as danceInfo, groupIds, memberCount and the member ids, are read later by onClick. Static
 * pendingResult and pendingType carry values out to other screens, and onResume and
 * onActivityResult restart the chain when other screens signal a change.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.AllMemberData;
import com.lannetix.entivity.AttentionCreateDanceCallBack;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.entivity.DanceInfoData;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.fragment.MyAttentionDanceFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundRectImageView;
import com.lannetix.view.ShareInnerDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupsActivity;
import com.hyphenate.easeui.domain.FriendList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 舞队主页
 */
public class DanceHomeActivity extends BaseActivity implements OnClickListener {

	private TextView tvCaptainName, tvFans, tvMemberCount, tvUpdate, tvArea, tvType, tvTime, tvDanceName, tvIntro, tvIntroUnfold, tvMemberAll, tvAddress;
	private ImageView ivMember1, ivMember2, ivMember3, ivMember4, ivMember5;
	private ImageView ivDanceIcon, ivScale1, ivScale2, ivScale3, ivScale4, ivScale5;
	private Button btnDissolve, btnAttention, btnIntoChat;
	private LinearLayout layoutProduction, layoutShow, layoutQrcode, layoutAward;
	/**
	 * Counts taps on the unfold label; its parity decides whether the intro is expanded (odd) or
	 * collapsed to two lines (even).
	 */
	private int unfoldClicks = 0;
	/**
	 * Toolbar views are bound in onCreate, so they work before the identity response arrives; all
	 * other views stay null until initViews runs.
	 */
	private TextView toolbarLeft, toolbarCentre, toolbarRight;
	/**
	 * Static, so the value outlives this activity and is shared by every instance; other screens
	 * read it through the static getters. The instance setters write the same static.
	 */
	private static int pendingResult;
	private static int pendingType;
	/**
	 * loginUserDanceId stays 0 and userType stays 0 until the identity response supplies positive
	 * values. The five member ids map to the five avatar slots in server order and are 0 until
	 * loadMemberAvatars records them.
	 */
	private int danceId, userId, loginUserDanceId = 0, userType = 0, memberCount, firstMemberId, secondMemberId, thirdMemberId, fourthMemberId, fifthMemberId;
	/**
	 * Set only when the identity call returns status 0; initViews uses it to decide whether a user
	 * outside this team sees the join button.
	 */
	private boolean identityLoaded;
	/**
	 * applyStatus defaults to "0"; initViews treats only "2" as full membership for the chat and
	 * quit buttons.
	 */
	private String token, danceFlag, applyStatus = "0", groupIds, danceName;
	/**
	 * attentionState is -1 until loadDanceInfo runs, then 0 when not following and 1 when
	 * following. actionType selects what btnDissolve does: 1 dissolve, 2 quit, 3 join, 0 nothing.
	 */
	private int attentionState = -1, actionType = 0, attentionCount = 0;
	/**
	 * Keeps the last value from the join check; a later check whose data is null reuses it rather
	 * than resetting it.
	 */
	private String joinCheckCode = "0";
	/**
	 * isDanceMember gates the chat button and the avatar taps, and is passed on to the full member
	 * list. isRoot is set only for the team's own type-2 user and is forwarded to the production
	 * and award screens.
	 */
	private boolean isDanceMember, isRoot = false;
	/**
	 * Overwritten in onCreate by the "soure" extra, which may be null; with null, neither the
	 * "nearby" nor the "hot" branch sets pendingType.
	 */
	private String listSource="nearby";// 来源："nearby" 或 "hot"
	/**
	 * Holds the last parsed member response; a parse failure leaves the previous value in place.
	 */
	private AllMemberData memberData;
	/**
	 * Replaced with an empty entity at the start of every loadDanceInfo, so it is non-null once
	 * views are initialised. Until the response arrives, its fields are empty.
	 */
	private DanceInfoData.DataEntity danceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The team id arrives as the "danceId" extra and defaults to -1 when absent. The user id
		// and token come from the "Userlogin" preferences, with 0 and an empty string when the
		// user is not stored.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dance_home);
		BaseApplinaction.addActivity(this);
		SharedPreferences preferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", 0);
		token = preferences.getString("token", "");
		danceId = getIntent().getIntExtra("danceId", -1);
		listSource = getIntent().getStringExtra("soure");
		System.out.println("DanceHomeActivity.onCreate"+danceId+listSource);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
		toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);

		toolbarLeft.setOnClickListener(this);
		toolbarRight.setOnClickListener(this);

		// Only the toolbar is wired here. Every other view is bound and given its listener once
		// the identity response reaches initViews, so taps elsewhere have no effect before that.
		toolbarCentre.setText("舞队主页");
		toolbarRight.setText("分享");
		// Starts the load chain; nothing else on the page is requested until this call answers.
		loadUserIdentity();

	}

	/**
	 * Does not call super, so no view or fragment state is stored; a recreated activity rebuilds
	 * everything from the intent and the network.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Empty and public; loadUserIdentity calls it first, so anything placed here runs before every
	 * identity request.
	 */
	public void noOpHook() {
	}

	/**
	 * Fetches the team's members and shows up to five avatars, in the order the server returns
	 * them. The slot count follows the list size. For example, size 3 fills slots 1 to 3 and
	 * disables slots 4 and 5, and size 7 fills all five slots and ignores the rest. Each member id
	 * is recorded only when that member has a picture URL. A member without one gets the default
	 * icon, and its slot keeps whatever id it held before, 0 on first load.
	 */
	private void loadMemberAvatars(int danceId) {
		Map<String, String> params = new HashMap<>();
		params.put("danceId", danceId + "");
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.danceMembers, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Log.e("lannetixLog", "舞队成员头像：" + s);
				Gson gson = new Gson();
				try {
					// On a syntax error the stack trace is printed and memberData keeps its
					// previous value, so the checks below may render an earlier response.
					memberData = gson.fromJson(s, AllMemberData.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (memberData != null && memberData.getData() != null && memberData.getData().getContent() != null) {
					List<AllMemberData.DataEntity.ContentEntity> contents = memberData.getData().getContent();
					// Disabling the unused slots keeps them from responding to taps, since their
					// member id fields would still be 0.
					if (contents.size() > 0) {// 队员头像不为空
						if (contents.size() == 1) {
							ivMember2.setEnabled(false);
							ivMember3.setEnabled(false);
							ivMember4.setEnabled(false);
							ivMember5.setEnabled(false);
							if (contents.get(0).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember1, contents.get(0).getPicUrl());
								firstMemberId = contents.get(0).getUserId();
							} else {
								ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
							}
						} else if (contents.size() == 2) {
							ivMember3.setEnabled(false);
							ivMember4.setEnabled(false);
							ivMember5.setEnabled(false);
							if (contents.get(0).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember1, contents.get(0).getPicUrl());
								firstMemberId = contents.get(0).getUserId();
							} else {
								ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(1).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember2, contents.get(1).getPicUrl());
								secondMemberId = contents.get(1).getUserId();
							} else {
								ivMember2.setImageResource(R.mipmap.img_hw_def_icon);
							}
						} else if (contents.size() == 3) {
							ivMember4.setEnabled(false);
							ivMember5.setEnabled(false);
							if (contents.get(0).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember1, contents.get(0).getPicUrl());
								firstMemberId = contents.get(0).getUserId();
							} else {
								ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
							}

							if (contents.get(1).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember2, contents.get(1).getPicUrl());
								secondMemberId = contents.get(1).getUserId();
							} else {
								ivMember2.setImageResource(R.mipmap.img_hw_def_icon);
							}

							if (contents.get(2).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember3, contents.get(2).getPicUrl());
								thirdMemberId = contents.get(2).getUserId();
							} else {
								ivMember3.setImageResource(R.mipmap.img_hw_def_icon);
							}

						} else if (contents.size() == 4) {
							ivMember5.setEnabled(false);
							if (contents.get(0).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember1, contents.get(0).getPicUrl());
								firstMemberId = contents.get(0).getUserId();
							} else {
								ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(1).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember2, contents.get(1).getPicUrl());
								secondMemberId = contents.get(1).getUserId();
							} else {
								ivMember2.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(2).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember3, contents.get(2).getPicUrl());
								thirdMemberId = contents.get(2).getUserId();
							} else {
								ivMember3.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(3).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember4, contents.get(3).getPicUrl());
								fourthMemberId = contents.get(3).getUserId();
							} else {
								ivMember4.setImageResource(R.mipmap.img_hw_def_icon);
							}
						} else if (contents.size() >= 5) {
							if (contents.get(0).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember1, contents.get(0).getPicUrl());
								firstMemberId = contents.get(0).getUserId();
							} else {
								ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(1).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember2, contents.get(1).getPicUrl());
								secondMemberId = contents.get(1).getUserId();
							} else {
								ivMember2.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(2).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember3, contents.get(2).getPicUrl());
								thirdMemberId = contents.get(2).getUserId();
							} else {
								ivMember3.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(3).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember4, contents.get(3).getPicUrl());
								fourthMemberId = contents.get(3).getUserId();
							} else {
								ivMember4.setImageResource(R.mipmap.img_hw_def_icon);
							}
							if (contents.get(4).getPicUrl() != null) {
								BaseApplinaction.context.display(ivMember5, contents.get(4).getPicUrl());
								fifthMemberId = contents.get(4).getUserId();
							} else {
								ivMember5.setImageResource(R.mipmap.img_hw_def_icon);
							}
						}
					} else if (contents.size() == 0) {
						// With an empty list only the first slot gets the default icon; the other
						// four are neither changed nor disabled.
						ivMember1.setImageResource(R.mipmap.img_hw_def_icon);
					}

				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A failed request only shows a toast, so the avatar slots keep whatever they
				// showed before.
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				// The callback delivers the body as an Object; the cast assumes the string
				// callback always passes a String.
				handleResponse((String) response, id);
			}
		});

	}

	/**
	 * Asks the server for the signed-in user's role (type), team id (dId), danceFlag and
	 * applyStatus, sending the user id as "fid" plus the token. It is rerun after quitting, on
	 * resume when other screens set their flags, and when a result code of 123 returns.
	 */
	private void loadUserIdentity() {
		noOpHook();
		Map<String, String> params = new HashMap<>();
		params.put("fid", userId + "");
		params.put("token", token);
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.userTypeByUserId, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Gson gson = new Gson();
				UserTypeByUserIdCallBack callBack;
				try {
					// A syntax error is turned into a null result, which then takes the same path
					// as a non-zero status.
					callBack = gson.fromJson(s, UserTypeByUserIdCallBack.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					callBack = null;
				}
				// Each field is overwritten only by a positive number or a non-null string. A
				// later response with 0 or null therefore leaves the earlier value in place; for
				// example, userType stays 2 if a reload reports type 0.
				if (callBack != null && callBack.getStatus() == 0) {
					identityLoaded = true;
					if (callBack.getData().getType() > 0) {
						userType = callBack.getData().getType();
					}
					if (callBack.getData().getDId() > 0) {
						loginUserDanceId = callBack.getData().getDId();
					}
					if (callBack.getData().getDanceFlag() != null) {
						danceFlag = callBack.getData().getDanceFlag();
					}
					if (callBack.getData().getApplyStatus() != null) {
						applyStatus = callBack.getData().getApplyStatus();
					}
					// initViews runs on success and on a non-zero status alike, so the page still
					// loads with default roles when the identity lookup is refused. onError does
					// not reach it.
					initViews();
				} else {
					initViews();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}
		});
	}

	/**
	 * Runs after every identity response, so it rebinds views, re-registers listeners and
	 * refetches team info each time. The button setup compares the user's team with this team.
	 * Type 2 gets dissolve and, depending on danceFlag, the edit link. Types 3 and 4 get quit,
	 * visible only when applyStatus is "2". Everyone else gets a join button only while
	 * identityLoaded is still false.
	 */
	private void initViews() {
		btnDissolve = (Button) findViewById(R.id.btn_dance_home_dissolve);
		layoutAward = (LinearLayout) findViewById(R.id.ll_dance_home_award);
		layoutQrcode = (LinearLayout) findViewById(R.id.ll_dance_home_qrcode);
		layoutShow = (LinearLayout) findViewById(R.id.ll_dance_home_show);
		layoutProduction = (LinearLayout) findViewById(R.id.ll_dance_home_production);
		tvIntro = (TextView) findViewById(R.id.tv_dance_home_intro);
		tvIntroUnfold = (TextView) findViewById(R.id.tv_dance_home_intro_unfold);
		ivMember5 = (MyCircleImageView) findViewById(R.id.iv_dance_home_member_icon_05);
		ivMember4 = (MyCircleImageView) findViewById(R.id.iv_dance_home_member_icon_04);
		ivMember3 = (MyCircleImageView) findViewById(R.id.iv_dance_home_member_icon_03);
		ivMember2 = (MyCircleImageView) findViewById(R.id.iv_dance_home_member_icon_02);
		ivMember1 = (MyCircleImageView) findViewById(R.id.iv_dance_home_member_icon_01);
		tvMemberAll = (TextView) findViewById(R.id.tv_dance_home_member_all);
		btnIntoChat = (Button) findViewById(R.id.btn_dance_home_into_chat);
		btnAttention = (Button) findViewById(R.id.btn_dance_home_attention);
		tvUpdate = (TextView) findViewById(R.id.tv_dance_home_update);
		tvTime = (TextView) findViewById(R.id.tv_dance_home_time);
		tvType = (TextView) findViewById(R.id.tv_dance_home_type);
		tvFans = (TextView) findViewById(R.id.tv_dance_home_fans);
		tvMemberCount = (TextView) findViewById(R.id.tv_dance_home_member);
		tvCaptainName = (TextView) findViewById(R.id.tv_dance_home_captain_name);
		ivScale5 = (ImageView) findViewById(R.id.iv_dance_home_scale_05);
		ivScale4 = (ImageView) findViewById(R.id.iv_dance_home_scale_04);
		ivScale3 = (ImageView) findViewById(R.id.iv_dance_home_scale_03);
		ivScale2 = (ImageView) findViewById(R.id.iv_dance_home_scale_02);
		ivScale1 = (ImageView) findViewById(R.id.iv_dance_home_scale_01);
		tvDanceName = (TextView) findViewById(R.id.tv_dance_home_name);
		tvArea = (TextView) findViewById(R.id.tv_dance_home_quyu);
		tvAddress = (TextView) findViewById(R.id.tv_dance_home_address);
		ivDanceIcon = (RoundRectImageView) findViewById(R.id.iv_dance_home_dance_icon);
		// The team info request is asynchronous, so the role checks below run on identity data
		// alone, without waiting for team details.
		loadDanceInfo();
		// Membership requires both a matching team id and applyStatus "2". A user whose team
		// matches but whose application is not "2" is marked as a non-member and gets no chat
		// button.
		if (loginUserDanceId == danceId) {
			if (applyStatus.equals("2")) {
				btnIntoChat.setVisibility(View.VISIBLE);
				btnIntoChat.setOnClickListener(this);
				isDanceMember = true;
			} else {
				isDanceMember = false;
				btnIntoChat.setVisibility(View.GONE);
			}
		} else {
			btnIntoChat.setVisibility(View.GONE);
		}
		Log.e("lannetixLog", "LoginUserDanceId:" + loginUserDanceId + ",danceId" + danceId + ",userTypee" + userType);
		// For the team's type-2 user, danceFlag "2" shows the edit link with its layout text, "3"
		// shows it relabelled for resubmission, and any other value hides it.
		if (loginUserDanceId == danceId && userType == 2) {
			isRoot = true;
			actionType = 1;
			btnDissolve.setText("解散舞队");
			btnDissolve.setVisibility(View.VISIBLE);
			if ("2".equals(danceFlag)) {
				tvUpdate.setVisibility(View.VISIBLE);
			} else if ("3".equals(danceFlag)) {
				tvUpdate.setText("重新修改资料");
				tvUpdate.setVisibility(View.VISIBLE);
			} else {
				tvUpdate.setVisibility(View.GONE);
			}
		} else if (loginUserDanceId == danceId && userType == 3) {
			if (applyStatus.equals("2")) {
				actionType = 2;
				btnDissolve.setText("退出舞队");
				btnDissolve.setVisibility(View.VISIBLE);
				tvUpdate.setVisibility(View.GONE);
			} else {
				actionType = 2;
				btnDissolve.setText("退出舞队");
				btnDissolve.setVisibility(View.GONE);
				tvUpdate.setVisibility(View.GONE);
			}
		} else if (loginUserDanceId == danceId && userType == 4) {
			if (applyStatus.equals("2")) {
				actionType = 2;
				btnDissolve.setText("退出舞队");
				btnDissolve.setVisibility(View.VISIBLE);
				tvUpdate.setVisibility(View.GONE);
			} else {
				actionType = 2;
				btnDissolve.setText("退出舞队");
				btnDissolve.setVisibility(View.GONE);
				tvUpdate.setVisibility(View.GONE);
			}
		} else {
			// When the identity call succeeded but the user is not in this team, or has a role
			// other than 2, 3 or 4, both controls are hidden. The join button with actionType 3
			// appears only when no successful identity response has been received.
			if (identityLoaded) {
				tvUpdate.setVisibility(View.GONE);
				btnDissolve.setVisibility(View.GONE);
			} else {
				tvUpdate.setVisibility(View.GONE);
				actionType = 3;
				btnDissolve.setText("申请加入");
				btnDissolve.setVisibility(View.VISIBLE);
			}
		}
		ivDanceIcon.setOnClickListener(this);
		tvUpdate.setOnClickListener(this);
		tvMemberAll.setOnClickListener(this);
		tvIntroUnfold.setOnClickListener(this);
		layoutQrcode.setOnClickListener(this);
		layoutProduction.setOnClickListener(this);
		layoutAward.setOnClickListener(this);
		layoutShow.setOnClickListener(this);
		btnDissolve.setOnClickListener(this);
		btnAttention.setOnClickListener(this);
		ivMember1.setOnClickListener(this);
		ivMember2.setOnClickListener(this);
		ivMember3.setOnClickListener(this);
		ivMember4.setOnClickListener(this);
		ivMember5.setOnClickListener(this);
	}

	/**
	 * Loads the team record with the "danceid" and token parameters and fills the header, counts,
	 * level, address, follow button, type and date. Whatever the status, it then requests the
	 * member avatars. Fields that come back null or non-positive leave their views untouched, so
	 * layout defaults or earlier values stay visible.
	 */
	private void loadDanceInfo() {
		danceInfo = new DanceInfoData.DataEntity();
		Map<String, String> params = new HashMap<>();
		params.put("danceid", danceId + "");
		params.put("token", token);
		Log.e("lannetixLog", "舞队主页的danceId:"+danceId);
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.danceInfo, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Gson gson = new Gson();
				Log.e("hognwuLog", "舞队信息：" + s);
				DanceInfoData info = gson.fromJson(s, DanceInfoData.class);
				// A non-zero status shows the server's message and skips all filling, but still
				// falls through to loadMemberAvatars.
				if (info.getStatus() == 0) {
					if (info.getData() != null) {
						danceInfo = info.getData();
						if (danceInfo.getGroupIds() != null) {
							// groupIds is read later by the chat button, which splits it on commas
							// to choose between one chat and the group list.
							groupIds = danceInfo.getGroupIds();
						}
						if (danceInfo.getDetails() != null) {
							tvIntro.setText(danceInfo.getDetails());
						}
						if (danceInfo.getCaptainName() != null) {
							tvCaptainName.setText(danceInfo.getCaptainName().toString());
						}
						if (danceInfo.getImgUrl() != null) {
							BaseApplinaction.context.display(ivDanceIcon, danceInfo.getImgUrl());
						}
						if (danceInfo.getName() != null) {
							tvDanceName.setText(danceInfo.getName());
							// danceName is used later as the share title and inside the join
							// confirmation; it stays null if the record has no name.
							danceName = danceInfo.getName();
						}
						// attentionCount is only updated for positive values; with 0 it keeps its
						// previous value while the label shows "0人". The follow and unfollow
						// handlers adjust this count locally.
						if (danceInfo.getAttentionNo() > 0) {
							attentionCount = danceInfo.getAttentionNo();
							tvFans.setText(danceInfo.getAttentionNo() + "人");
						} else {
							tvFans.setText("0人");
						}
						// The level lights that many of the five scale images from the left; for
						// example, level 3 lights images 1 to 3 and dims 4 and 5. Level 0 or
						// anything above 5 dims all five, and a negative level leaves the images
						// unchanged.
						if (danceInfo.getLevel() >= 0) {
							if (danceInfo.getLevel() == 1) {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_false);
							} else if (danceInfo.getLevel() == 2) {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_false);
							} else if (danceInfo.getLevel() == 3) {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_false);
							} else if (danceInfo.getLevel() == 4) {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_false);
							} else if (danceInfo.getLevel() == 5) {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_true);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_true);
							} else {
								ivScale1.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale2.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale3.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale4.setImageResource(R.mipmap.img_dance_scale_false);
								ivScale5.setImageResource(R.mipmap.img_dance_scale_false);
							}
						}
						// memberCount is later passed to the award and dissolve screens as
						// "danceNum"; it stays 0 unless the record reports a positive count.
						if (danceInfo.getNumberNo() > 0) {
							tvMemberCount.setText(danceInfo.getNumberNo() + "人");
							memberCount = danceInfo.getNumberNo();
						}
						// Joins whichever of province, city and area names are present, in that
						// order and with no separator. For example, a null province with city "A"
						// and area "B" gives "AB". With province and city both null nothing is
						// written, even if an area name exists.
						if (danceInfo.getProName() != null) {
							if (danceInfo.getCityName() != null) {
								if (danceInfo.getAreaName() != null) {
									tvAddress.setText(
											danceInfo.getProName().toString() + danceInfo.getCityName().toString() + danceInfo.getAreaName());
								} else {
									tvAddress.setText(danceInfo.getProName().toString() + danceInfo.getCityName().toString());
								}
							} else {
								if (danceInfo.getAreaName() != null) {
									tvAddress.setText(danceInfo.getProName().toString() + danceInfo.getAreaName());
								} else {
									tvAddress.setText(danceInfo.getProName().toString());
								}
							}
						} else {
							if (danceInfo.getCityName() != null) {
								if (danceInfo.getAreaName() != null) {
									tvAddress.setText(danceInfo.getCityName().toString() + danceInfo.getAreaName());
								} else {
									tvAddress.setText(danceInfo.getCityName().toString());
								}
							}
						}
						// Sets attentionState from the record, which is what lifts it from -1 and
						// unlocks the follow button's toggle in onClick.
						if (danceInfo.getIsAtten() > 0) {// 已经关注
							attentionState = 1;
							btnAttention.setText("√关注");
							btnAttention.setBackgroundResource(R.drawable.btn_attention_ok);
							btnAttention.setVisibility(View.VISIBLE);
						} else {// 没有关注
							attentionState = 0;
							btnAttention.setText("+关注");
							btnAttention.setBackgroundResource(R.drawable.btn_attention);
							btnAttention.setVisibility(View.VISIBLE);
						}

						if (danceInfo.getAddress() != null) {
							tvArea.setText(danceInfo.getAddress());
						}
						// Type id 1 gets the first label and any other positive id the second; 0
						// or negative leaves the view unchanged.
						if (danceInfo.getDanceTypeId() > 0) {
							if (danceInfo.getDanceTypeId() == 1) {
								tvType.setText("广场舞");
							} else {
								tvType.setText("时尚舞");
							}
						}
						if (danceInfo.getCreateTime() != null) {
							// Shows the first ten characters of the creation time, so the string
							// must be at least ten characters long.
							tvTime.setText(danceInfo.getCreateTime().substring(0, 10));
						}
					}
				} else {
					Toast.makeText(BaseApplinaction.context(), info.getMsg(), Toast.LENGTH_SHORT).show();
				}
				loadMemberAvatars(danceId);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}
		});
	}

	/**
	 * Static reader for the value this activity last stored. It is set to 66 after a successful
	 * quit or when onResume sees the edit-screen flag.
	 */
	public static int getPendingResult() {
		return pendingResult;
	}

	public void setPendingResult(int pendingResult) {
		this.pendingResult = pendingResult;
	}

	/**
	 * Static reader for the value set after a follow change: 66 when opened from "nearby", 65 from
	 * "hot", unchanged otherwise.
	 */
	public static int getPendingType() {
		return pendingType;
	}

	public void setPendingType(int pendingType) {
		this.pendingType = pendingType;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Result code 123 restarts the identity chain. Result code 34657 opens a share dialog
		// aimed at the returned "toChatUsername", with "type" defaulting to 1, and needs a
		// non-null data intent.
		if (123 == resultCode) {// 身份鉴权
			loadUserIdentity();
		}
		if (34657 == resultCode) { // 分享到群
			new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			finish();
			break;
		case R.id.top_toolbar_right:
			// The share link carries both the team id and the viewer's user id as query
			// parameters. Sharing is skipped while danceInfo is null, which is the case until
			// initViews has run.
			String shareTargerUrl = "http://m.teamdance.example/dance_page/wdzy.html?danceId=" + danceId + "&userId=" + userId;
			if (danceInfo != null) {
				new UmengShare(this, UmengShare.ShareType.DanceTeam, danceId, danceId + "", danceInfo.getImgUrl())
						.setTitle(danceName)
						.setContent("加入舞队后，可以看到我们舞队的作品，还能结识您中意的舞友，并在线聊天。更多舞友等待您的加入。")
						.setTargetUrl(shareTargerUrl)
						.shareAction();
			}
			break;
		case R.id.iv_dance_home_dance_icon:
			// Opens the picture viewer with a one-item list at position 0, and only when a
			// non-empty image URL has been loaded.
			if (danceInfo == null || StringUtils.isEmpty(danceInfo.getImgUrl())) {
				return;
			}
			Intent intent = new Intent(this, PictureShowActivity.class);
			ArrayList<String> list = new ArrayList<>();
			list.add(danceInfo.getImgUrl());
			intent.putStringArrayListExtra("list", list);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		case R.id.tv_dance_home_update:
			ActivityUtils.startActivityForIntData(this, UpdateDanceDataActivity.class, danceId);
			break;
		case R.id.btn_dance_home_attention:
			// While attentionState is -1 the team record has not arrived, so the tap only asks the
			// user to wait. Otherwise 1 sends an unfollow and 0 calls attentionDance.
			if (attentionState == -1) {
				Toast.makeText(this, "请稍等...", Toast.LENGTH_SHORT).show();
			} else if (attentionState > 0) {
				Map<String, String> params = new HashMap<>();
				params.put("token", token);
				params.put("danceId", danceId + "");
				HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.attentionCancelDance, params, new StringCallback() {
					public void handleResponse(String s, int id) {
						Gson gson = new Gson();
						AttentionCreateDanceCallBack callBack = gson.fromJson(s, AttentionCreateDanceCallBack.class);
						// On success the label, background, count and state flip locally without
						// refetching. For example, with attentionCount 5 the arithmetic runs
						// before string concatenation, so the fans view shows "4" (without the "人"
						// suffix) and the count becomes 4.
						if (callBack.getStatus() == 0) {

							Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
							btnAttention.setText("+关注");
							btnAttention.setBackgroundResource(R.drawable.btn_attention);
							tvFans.setText(attentionCount - 1 + "");
							attentionCount--;
							attentionState = 0;
							if ("nearby".equals(listSource)) {
								DanceHomeActivity.this.setPendingType(66);
							} else if ("hot".equals(listSource)) {
								DanceHomeActivity.this.setPendingType(65);
							}
						} else {
							Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Object response, int id) {
						handleResponse((String) response, id);
					}
				});
			} else if (attentionState == 0) {
				attentionDance();
			}

			// setResult runs right after the request is sent, before its response. It therefore
			// carries attentionState as it was when tapped, such as 1 for an unfollow still in
			// flight, under result code 1994.
			Intent resultIntent=new Intent(this,MyAttentionDanceFragment.class);
			resultIntent.putExtra("data", attentionState);
			setResult(1994,resultIntent);
			break;
		case R.id.btn_dance_home_into_chat:
			Intent intent_toChat = new Intent(this, ChatActivity.class);
			intent_toChat.putExtra("chatType", 2);
			System.out.println("DanceHomeActivity.onClickOrResult" + groupIds);
			// With no groupIds from the server, the locally stored dance groups are used instead.
			// One group opens its chat for a result, two or more open the group list, and none
			// shows an error toast.
			if (TextUtils.isEmpty(groupIds)) {
				List<FriendList.DataBean.MyGroupMemberListBean> danceGroups = DemoDBManager.getInstance().getDanceGroups();
				if (danceGroups != null && danceGroups.size() != 0) {
					if (danceGroups.size() == 1) {
						intent_toChat.putExtra("userId", danceGroups.get(0).getHwlmGroupId());
						startActivityForResult(intent_toChat, 0);
					} else if (danceGroups.size() >= 2) {
						startActivity(new Intent(this, GroupsActivity.class).putExtra("isDanceHomeInto", true));
					}
				} else {
					Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
					break;
				}
			} else {
				// Splitting on commas picks the route: "12,34" has two parts and opens the group
				// list, while "12" opens a chat with "12". A value like "," splits to an empty
				// array and nothing happens.
				String[] groupIdso = groupIds.split(",");
				if (groupIdso != null && groupIdso.length > 1) {
					startActivity(new Intent(this, GroupsActivity.class).putExtra("isDanceHomeInto", true));
				} else if (groupIdso != null && groupIdso.length > 0) {
					if (TextUtils.isEmpty(groupIdso[0])) {
						Toast.makeText(this, "群组信息错误", Toast.LENGTH_SHORT).show();
						break;
					}
					intent_toChat.putExtra("userId", groupIdso[0]);
					startActivity(intent_toChat);
				}
			}
			break;
		case R.id.tv_dance_home_member_all:
			// Passes isDanceMember so the member list screen gets the same membership decision
			// made in initViews.
			ActivityUtils.startActivityForIntAndBooleanData(this, DanceAllMemberActivity.class, danceId, isDanceMember);
			break;
		case R.id.iv_dance_home_member_icon_01:
			// Avatar taps open a member's page only for team members, using the id recorded for
			// that slot by loadMemberAvatars.
			if (isDanceMember) {
				Intent intentUser = new Intent(this, DanceUserHomeActivity.class);
				intentUser.putExtra("fuserId", firstMemberId);
				intentUser.putExtra("danceId", danceId);
				startActivity(intentUser);
			}
			break;
		case R.id.iv_dance_home_member_icon_02:
			if (isDanceMember) {
				Intent intentUser = new Intent(this, DanceUserHomeActivity.class);
				intentUser.putExtra("fuserId", secondMemberId);
				intentUser.putExtra("danceId", danceId);
				startActivity(intentUser);
			}
			break;
		case R.id.iv_dance_home_member_icon_03:
			if (isDanceMember) {
				Intent intentUser = new Intent(this, DanceUserHomeActivity.class);
				intentUser.putExtra("fuserId", thirdMemberId);
				intentUser.putExtra("danceId", danceId);
				startActivity(intentUser);
			}
			break;
		case R.id.iv_dance_home_member_icon_04:
			if (isDanceMember) {
				Intent intentUser = new Intent(this, DanceUserHomeActivity.class);
				intentUser.putExtra("fuserId", fourthMemberId);
				intentUser.putExtra("danceId", danceId);
				startActivity(intentUser);
			}
			break;
		case R.id.iv_dance_home_member_icon_05:
			if (isDanceMember) {
				Intent intentUser = new Intent(this, DanceUserHomeActivity.class);
				intentUser.putExtra("fuserId", fifthMemberId);
				intentUser.putExtra("danceId", danceId);
				startActivity(intentUser);
			}
			break;
		case R.id.tv_dance_home_intro_unfold:
			unfoldClicks++;
			// Odd counts expand and even counts collapse; for example, the first tap gives 1 and
			// sets 1000 lines with "收起", and the second gives 2 and returns to two lines with
			// "展开".
			if (unfoldClicks % 2 == 0) {
				tvIntro.setMaxLines(2);
				tvIntroUnfold.setText("展开");
			} else {
				tvIntro.setMaxLines(1000);
				tvIntroUnfold.setText("收起");
			}
			break;
		case R.id.ll_dance_home_production:
			Intent intent2 = new Intent(this, DanceProductionActivity.class);
			intent2.putExtra("danceId", danceId);
			intent2.putExtra("isRoot", isRoot);
			startActivity(intent2);
			break;
		case R.id.ll_dance_home_show:
			Intent intent1 = new Intent(this, ShowActivity.class);
			intent1.putExtra("token", token);
			intent1.putExtra("danceId", danceId);
			intent1.putExtra("LoginUserDanceId", loginUserDanceId);
			// The show screen gets the raw identity fields so it can make its own membership
			// decision from team id and applyStatus.
			intent1.putExtra("applyStatus", applyStatus);
			startActivity(intent1);
			break;
		case R.id.ll_dance_home_qrcode:
			Intent intent3 = new Intent(this, DanceQrcodeActivity.class);
			intent3.putExtra("danceId", danceId);
			startActivity(intent3);
			break;
		case R.id.ll_dance_home_award:
			Intent intent4 = new Intent(this, DanceAwardActivity.class);
			intent4.putExtra("danceNum", memberCount);
			intent4.putExtra("danceId", danceId);
			intent4.putExtra("isRoot", isRoot);
			startActivity(intent4);
			break;
		case R.id.btn_dance_home_dissolve:
			// actionType was chosen in initViews: 1 builds a dissolve confirmation that hands off
			// to the dissolve screen, 2 builds a quit confirmation, and 3 runs the join check.
			// With 0 the tap does nothing.
			if (actionType == 1) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setTitle("提示");
				dialog.setMessage("您确认要解散舞队吗？");
				dialog.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(DanceHomeActivity.this, DissolveDanceActivity.class);
						intent.putExtra("danceId", danceId);
						intent.putExtra("token", token);
						intent.putExtra("danceNum", memberCount);
						startActivity(intent);
					}
				});
			} else if (actionType == 2) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setTitle("提示");
				dialog.setMessage("您确定要退出舞队吗？");
				dialog.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Disabling the button before the request keeps a second tap from sending
						// another quit; every outcome of quitDance turns it back on.
						btnDissolve.setEnabled(false);
						quitDance();
					}
				});
			} else if (actionType == 3) {// join
				checkJoinDance();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 关注舞队
	 */
	private void attentionDance() {
		// Posts a follow for this team using the "danceid" parameter; on status 0 the button,
		// count and state are updated locally in the same way the unfollow branch does in onClick.
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("danceid", danceId + "");
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.attentionCreateDance, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Gson gson = new Gson();
				AttentionCreateDanceCallBack callBack = gson.fromJson(s, AttentionCreateDanceCallBack.class);
				if (callBack.getStatus() == 0) {
					Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
					btnAttention.setText("√关注");
					btnAttention.setBackgroundResource(R.drawable.btn_attention_ok);
					// With attentionCount 5 the label shows "6", with no "人" suffix, and the count
					// becomes 6.
					tvFans.setText(attentionCount + 1 + "");
					attentionCount++;
					attentionState = 1;
					// pendingType records the follow change for the list this page was opened
					// from; a null or unknown source leaves it unchanged.
					if ("nearby".equals(listSource)) {
						DanceHomeActivity.this.setPendingType(66);
					} else if ("hot".equals(listSource)) {
						DanceHomeActivity.this.setPendingType(65);
					}
				} else {
					Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}
		});
	}

	/**
	 * Removes the signed-in user from this team by sending their own id as "otheruid" with type
	 * "0". On success it hides the button, sets pendingResult to 66, sends two broadcasts, deletes
	 * the local group conversation, reloads identity and finishes.
	 */
	private void quitDance() {
		Map<String, String> params = new HashMap<>();
		params.put("danceid", danceId + "");
		params.put("otheruid", userId + "");
		params.put("token", token);
		params.put("type", "0");
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.quitDance, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Gson gson = new Gson();
				CheckThirdPartyCallBack callBack = gson.fromJson(s, CheckThirdPartyCallBack.class);
				if (callBack != null && callBack.getStatus() == 0) {
					Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
					btnDissolve.setVisibility(View.GONE);
					setPendingResult(66);
					DanceHomeActivity.this.btnDissolve.setEnabled(true);
					// Two broadcast actions go out, one before and one after the local clean-up,
					// so receivers of either action learn that membership changed.
					sendBroadcast(new Intent("com.hw.newd"));
					// 退群后删除对应的群聊天
					EMClient.getInstance().chatManager().deleteConversation(DemoDBManager.getInstance().deleteDanceGroup(danceId + ""), true);
					// The identity request is sent even though finish follows, so its response may
					// arrive after this activity has closed.
					loadUserIdentity();
					sendBroadcast(new Intent("com.lannetix.update_dance"));
					finish();
				} else {
					Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
					DanceHomeActivity.this.btnDissolve.setEnabled(true);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
				DanceHomeActivity.this.btnDissolve.setEnabled(true);
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}
		});
	}

	/**
	 * Asks the server whether the user may join, sending only the token. Data "1" leads to the
	 * personal info screen, "-1" to the identity completion screen, and anything else to a
	 * confirmation that opens the join verification screen for this team.
	 */
	private void checkJoinDance() {
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		HWOkHttpUtil.post("http://api.teamdance.example/" + ApiPaths.joinCheck, params, new StringCallback() {
			public void handleResponse(String s, int id) {
				Log.e("lannetixLog", "加入舞队效验" + s);
				Gson gson = new Gson();
				CheckThirdPartyCallBack callBack;
				try {
					callBack = gson.fromJson(s, CheckThirdPartyCallBack.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// A syntax error is replaced by an empty result with status 4231, a non-zero
					// value that routes it to the toast branch below.
					callBack = new CheckThirdPartyCallBack();
					callBack.setStatus(4231);
				}
				if (callBack != null && callBack.getStatus() == 0) {
					if (callBack.getData() != null) {
						// The data is converted with toString, so the comparisons below match its
						// string form, such as "1" or "-1".
						joinCheckCode = callBack.getData().toString();
					}
					if ("1".equals(joinCheckCode)) {
						final MyAlertDialog dialog = new MyAlertDialog(DanceHomeActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("请先完善个人信息");
						dialog.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton("确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								ActivityUtils.startActivity(DanceHomeActivity.this, PersonalDateActivity.class);
							}
						});
					} else if ("-1".equals(joinCheckCode)) {
						final MyAlertDialog dialog = new MyAlertDialog(DanceHomeActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("请先补全身份信息");
						dialog.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton("确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								ActivityUtils.startActivity(DanceHomeActivity.this, CompletionActivity.class);
							}
						});
					} else {
						// 可以加入舞团
						final MyAlertDialog dialog = new MyAlertDialog(DanceHomeActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("您确定要加入" + danceName + "吗？");
						dialog.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton("确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent = new Intent(DanceHomeActivity.this, DanceJoinVerifyActivity.class);
								intent.putExtra("danceId", danceId);
								startActivity(intent);
							}
						});
					}
				} else {
					Toast.makeText(BaseApplinaction.context(), callBack.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}
		});
	}

	/**
	 * Pauses the analytics session together with the activity lifecycle.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reacts to static flags kept by other screens. An edit-screen status of 12 reloads
		// identity and sets pendingResult to 66, and a user-page state of 66 reloads identity too.
		// When both are set, two identity requests run and initViews runs twice.
		if (UpdateDanceDataActivity.updateStatus == 12) {
			loadUserIdentity();
			this.setPendingResult(66);
		}
		if (DanceUserHomeActivity.getState() == 66) {
			loadUserIdentity();
		}
	}

}
