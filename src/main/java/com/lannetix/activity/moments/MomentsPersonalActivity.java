/*
 * Shows one user's moments feed as a paged pull-to-refresh list under a profile header. onCreate
 * reads the target userId, then loadUserInfo fills the header and loadMoments requests page 1.
 * Pull-down and onRestart reset page and the date-heading state. Pull-up and scrolling to the
 * bottom increase page. Each response becomes a list of date titles kept index-aligned with
 * showList, and todayShown, yesterdayShown, lastMonth and lastDay carry across pages so each day's
 * heading appears once. For a viewer not in the local contact list, no request is made while
 * exactly 10 items are shown, and a footer explains the limit.
 */
package com.lannetix.activity.moments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.ShowListAdapter;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.PictureShowActivity;
import com.lannetix.entity.UserInfo;
import com.lannetix.entivity.ShowPersonal;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人朋友圈主页
 *
 */
public class MomentsPersonalActivity extends BaseActivity implements OnClickListener{
	private FrameLayout topView;
	private TextView toolbarRight;
	private TextView toolbarCentre;
	private TextView toolbarLeft;
	private PullToRefreshListView listView;
	private LoadingDialog loadingDialog;
	private ShowListAdapter adapter;
	/**
	 * Items the adapter renders; the adapter is given this same list object, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<ShowPersonal> showList = new ArrayList<>();
	/**
	 * Latest parsed page; null or empty when the server returns nothing.
	 */
	private List<ShowPersonal> fetchedList;
	/**
	 * Titles for the latest page only, one entry per fetched item at the same index; an empty
	 * Spannable means that item gets no heading.
	 */
	private List<Spannable> dateTitles = new ArrayList<>();
	/**
	 * Titles passed to the adapter, kept at the same length and order as showList.
	 */
	private List<Spannable> dateTitlesShown = new ArrayList<>();
	private View headView;
	private View footerView;
	private ImageView bgImage;
	private CircleImageView iconImage;
	private TextView nameText;
	/**
	 * 1-based page number; it is stepped back after a later page fails or comes back empty, so the
	 * next pull-up asks for the same page again.
	 */
	private int page = 1;
	private String nickname = "";
	private int userId;
	private String token;
	/**
	 * Set by onRestart so the next non-empty response replaces the list whatever the pull mode,
	 * then cleared.
	 */
	private boolean refreshing = false;
	private String picUrl;
	private int selfUserId;
	/**
	 * Index 0 is empty so the 1-based month from parseMonth indexes directly, e.g. month 3 reads
	 * monthNames[3].
	 */
	private static final String[] monthNames = { "",
		"一月", "二月", "三月", "四月", "五月", "六月",
		"七月", "八月", "九月", "十月", "十一月", "十二月" };
	/**
	 * Whether the today or yesterday heading has already been emitted since the last page-1 reset.
	 */
	private boolean todayShown,yesterdayShown;
	/**
	 * Current date captured once in onCreate; month is 1-based because Calendar.MONTH starts at 0.
	 */
	private int year,month,day;
	/**
	 * Month and day of the last explicit date heading; 0 means none yet, so the first older item
	 * always gets one.
	 */
	private int lastMonth,lastDay;
	private LinearLayout todayLayout,nullLayout;
	private UserInfo userInfo;
	private long maxTime;
	private AlertDialog dialog;

	private boolean isShow;

	/**
	 * Builds a bottom dialog: y is set to the screen height and the width to the display width,
	 * applied again after show(). The content view is set only after show().
	 */
	@SuppressWarnings("deprecation")
	private void showPopup(View v) {
		dialog = new AlertDialog.Builder(this).create();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams location = window.getAttributes();
		location.x = 0;
		location.y = getWindowManager().getDefaultDisplay().getHeight();
		location.width = WindowManager.LayoutParams.MATCH_PARENT;
		location.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(location);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = defaultDisplay.getWidth();
		dialog.getWindow().setAttributes(p);
		if(v!=null)
			window.setContentView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_personal_show);	
		BaseApplinaction.addActivity(this);
    	// -1 when the caller passes no userId extra.
    	userId = getIntent().getIntExtra("userId", -1);
		isShow = getIntent().getBooleanExtra("isShow", true);
    	token = PublicResource.getInstance().getToken();
		selfUserId = PublicResource.getInstance().getUserId();
		// Captured here and again on each page-1 load; later pages send this value as maxTime so
		// that items posted while paging do not shift page boundaries.
		maxTime = System.currentTimeMillis();
		// Today's date is read once here, so the today and yesterday labels keep using it until
		// the screen is recreated.
		Calendar date = Calendar.getInstance();
		year = date.get(Calendar.YEAR);
		month = date.get(Calendar.MONTH)+1;
		day = date.get(Calendar.DATE);
		// Views must exist before loadUserInfo, whose callback writes to iconImage, nameText and
		// bgImage.
		initViews();
		loadUserInfo();
		UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Shows_personal_Visits");
	}

	/**
	 * The yyyy-MM-dd prefix is split on '-' into year, month and day; parseInt drops leading
	 * zeros, so a part "05" gives 5.
	 */
	private int parseYear(String time){
		String[] timeString= time.substring(0,10).split("-");
		return Integer.parseInt(timeString[0]);
	}

	private int parseMonth(String time){
		String[] timeString= time.substring(0,10).split("-");
		return Integer.parseInt(timeString[1]);
	}

	private int parseDay(String time){
		String[] timeString= time.substring(0,10).split("-");
		return Integer.parseInt(timeString[2]);
	}

	private void initViews() {
		topView = (FrameLayout) findViewById(R.id.ll_topview);
		toolbarRight = (TextView) findViewById(R.id.top_toolbar_right);
		toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		listView = (PullToRefreshListView) findViewById(R.id.show_listView);
		Drawable imgDrawable = getResources().getDrawable(R.mipmap.back);
		imgDrawable.setBounds(0, 0,  imgDrawable.getMinimumWidth(), imgDrawable
				.getMinimumHeight());
		toolbarLeft.setOnClickListener(this);
		toolbarRight.setOnClickListener(this);
		toolbarCentre.setText("我的朋友圈");
		toolbarRight.setText("我的主页");
		toolbarLeft.setCompoundDrawables(imgDrawable, null, null, null);
		toolbarLeft.setCompoundDrawablePadding(2);
		// Viewing someone else's feed changes the title, and the isShow extra (default true)
		// decides whether the home-page button stays.
		if(userId != selfUserId){
			toolbarCentre.setText("个人朋友圈");
			if(!isShow){
				toolbarRight.setVisibility(View.GONE);
			}else {
				toolbarRight.setVisibility(View.VISIBLE);
				toolbarRight.setText("个人主页");
			}
		}
		// Shown before both requests start; either response handler dismisses it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headView = LayoutInflater.from(this).inflate(R.layout.activity_personal_show_headview,null);
		headView.setLayoutParams(params);

		AbsListView.LayoutParams params2=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view,null);
		TextView textView = (TextView)footerView.findViewById(R.id.tvFooter);
		// The footer is built here but attached only in loadMoments when the non-contact limit is
		// reached.
		textView.setText("非对方的好友最多显示10条朋友圈");
		footerView.setLayoutParams(params2);



		// The header is added before setAdapter, since ListView on older platform versions rejects
		// headers added afterwards.
		initHeaderView();
		addHeaderView2();
		page = 1;
		todayShown = false;
		yesterdayShown = false;
		lastMonth = 0;
		lastDay = 0;
		loadMoments();
		adapter = new ShowListAdapter(this, showList,dateTitlesShown);
		adapter.setListView(listView);
		listView.setAdapter(adapter);
		// 设置上下拉模式
		listView.setMode(Mode.BOTH);
		// 设置事件监听
		listView.setOnRefreshListener(refreshListener);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// An idle stop on the last row switches to PULL_FROM_END and starts refreshing,
				// which routes to onPullUpToRefresh. The pull-event listener below restores BOTH.
				if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==view.getCount()-1){//当滑到底部的时候处理事件
					Log.e("lannetixLog","到底了！！！！！！！！！！");
					listView.setMode(Mode.PULL_FROM_END);
					listView.setRefreshing();

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int first = listView.getRefreshableView().getFirstVisiblePosition();
			}
		});

		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(
					PullToRefreshBase<ListView> refreshView,
					State state, Mode direction) {
				// Once a refresh resets, mode goes back to BOTH so pull-down works again after a
				// scroll-triggered load.
				if (state == State.RESET && refreshView.getMode() != Mode.BOTH) {
					refreshView.setMode(Mode.BOTH);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions below 2 are header rows, so showList index i sits at position i + 2.
				if (position < 2){
					return;
				}

				if ((position - 2) < 0 || (position - 2) >= showList.size()){
					return;
				}

				int sId = showList.get(position - 2).getsId();
				int userId = showList.get(position - 2).getUserId();
				Intent intent = new Intent(MomentsPersonalActivity.this, MomentsDetailsActivity.class);
				// The detail screen receives both ids as strings.
				intent.putExtra("showId", sId + "");
				intent.putExtra("userId", userId + "");
				startActivity(intent);
			}});

	}

	private void initHeaderView() {
		bgImage = (ImageView)headView.findViewById(R.id.show_header_iv_bg);
		iconImage = (CircleImageView) headView.findViewById(R.id.show_header_iv_icon);
		nameText = (TextView) headView.findViewById(R.id.show_header_tv_name);
		todayLayout = (LinearLayout) headView.findViewById(R.id.moments_personal_today_layout);
		nullLayout = (LinearLayout) headView.findViewById(R.id.moments_personal_null_layout);
		iconImage.setOnClickListener(this);
		headView.findViewById(R.id.moments_personal_today_img).setOnClickListener(this);
		headView.findViewById(R.id.moments_personal_null_img).setOnClickListener(this);
	}
	
	private void addHeaderView2() {
		ListView hListView = listView.getRefreshableView();
		hListView.addHeaderView(headView);
	}

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Do work to refresh the list here.
			page = 1;
			// Date state is reset so the rebuilt page 1 gets fresh headings; otherwise the today
			// heading would be suppressed.
			todayShown = false;
			yesterdayShown = false;
			lastMonth = 0;
			lastDay = 0;
			loadMoments();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Do work to refresh the list here.
			page ++;
			// Date state is kept, so headings continue from the previous page. If that page ended
			// on a day with a heading, more items from that day get empty titles.
			loadMoments();
		}
	};

	private void loadMoments() {
		// Applies only when the viewer is not a contact (keyed by the id as a string), showList
		// holds exactly 10 items, and the feed is not the viewer's own. The footer is removed
		// before being added so it never appears twice.
		if (  !DemoDBManager.getInstance().getContactList().containsKey(""+userId)
				&& showList.size() == 10  && selfUserId != userId ) {
			ListView hListView = listView.getRefreshableView();
			hListView.removeFooterView(footerView);
			hListView.addFooterView(footerView);
			loadingDialog.dismiss();
			// Completion is posted one second later on this thread's looper, so the pull indicator
			// settles instead of snapping back at once.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			},1000);

		} else {
			Map<String, String> params = new HashMap<>();
			params.put("page", String.valueOf(page));
			// Page size is fixed at 10, the same count the non-contact limit checks.
			params.put("rows", "10");
			params.put("suserId", String.valueOf(userId));
			// Page 1 always asks for items up to the current time and records it in maxTime;
			// later pages reuse that maxTime.
			if(page == 1){
				maxTime = System.currentTimeMillis();
				params.put("maxTime", String.valueOf(maxTime));
			}else{
				params.put("maxTime", String.valueOf(maxTime));
			}
			HWOkHttpUtil.get("https://api.moments.example/FriendsCircleShow/findFristPersonalPage", params, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
					loadingDialog.dismiss();
					// Undoes the page++ from a pull-up so a retry requests the same page.
					if (page > 1) page--;
					listView.onRefreshComplete();
				}

				@Override
				public void onResponse(String response, int id, okhttp3.Headers headers) {
					Log.e("lannetixLog", "个人秀场数据==" + response);
					// Fastjson reads the body as a JSON array of ShowPersonal.
					fetchedList = JSONArray
							.parseArray(response, ShowPersonal.class);
						// 加上日期标题
						dateTitles.clear();
						if (fetchedList != null && fetchedList.size() > 0) {
							for(int a = 0; a < fetchedList.size(); a++){
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								String time = formatter.format(fetchedList.get(a).getCreateTime());
								// Each item adds exactly one title. The cases are checked in
								// order: today, yesterday, same day as the last explicit heading,
								// and otherwise a new day heading.
								if(year == parseYear(time) && month == parseMonth(time) && day == parseDay(time)){
									if(!todayShown){
										Spannable temp = new SpannableString("今天");
										// Size 60 covers both characters of the label.
										temp.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										dateTitles.add(temp);
										todayShown = true;
									}else{
										dateTitles.add(new SpannableString(""));
									}
								}else if(year == parseYear(time) && month == parseMonth(time) && day - parseDay(time) == 1){
									if(!yesterdayShown){
										Spannable temp = new SpannableString("昨天");
										temp.setSpan(new AbsoluteSizeSpan(60),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										dateTitles.add(temp);
										yesterdayShown = true;
									}else{
										dateTitles.add(new SpannableString(""));
									}
								} else if((lastMonth == parseMonth(time)) && (lastDay == parseDay(time))){
									dateTitles.add(new SpannableString(""));
								} else {
									// The day is zero-padded so the first two characters are
									// always the day. For day 7 of month 3 this gives "07" plus
									// monthNames[3], with size 60 on "07" and size 30 on the month
									// name.
									Spannable temp = null;
									String s = parseDay(time)+"";
									if(s.length() == 2){
										temp = new SpannableString(parseDay(time)+""+monthNames[parseMonth(time)]);
									}else if(s.length() == 1){
										temp = new SpannableString( "0"  +parseDay(time)+""+monthNames[parseMonth(time)]);
									}
									temp.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									temp.setSpan(new AbsoluteSizeSpan(30), 2, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									dateTitles.add(temp);
									lastMonth = parseMonth(time); lastDay = parseDay(time);
								}
							}
							// The owner with posts sees the publish layout instead of the
							// empty-state layout.
							if(userId == selfUserId) {
								nullLayout.setVisibility(View.GONE);
								todayLayout.setVisibility(View.VISIBLE);
							}
							// The refresh after onRestart replaces the whole list.
							if(refreshing){
								showList.clear();
								dateTitlesShown.clear();
								showList.addAll(fetchedList);
								dateTitlesShown.addAll(dateTitles);
								adapter.notifyDataSetChanged();
								listView.onRefreshComplete();
								loadingDialog.dismiss();
								refreshing = false;
								return;
							}else{
								// When the current mode shows no footer loading layout, the load
								// was a pull-down or the first load, so the list is replaced.
								// Otherwise it was a pull-up, and the adapter appends items and
								// titles together to keep them aligned.
								if(!listView.getCurrentMode().showFooterLoadingLayout()){
									showList.clear();
									dateTitlesShown.clear();
									showList.addAll(fetchedList);
									dateTitlesShown.addAll(dateTitles);
									adapter.notifyDataSetChanged();
									listView.onRefreshComplete();
									loadingDialog.dismiss();
								}else{
									adapter.addShows(fetchedList);
									adapter.addDates(dateTitles);
									adapter.notifyDataSetChanged();
									listView.onRefreshComplete();
								}
							}
						} else {
							// Only the owner sees the empty-state layout, and only when nothing is
							// listed yet; fetchedList may be null here, in which case nothing is
							// added.
							if( (showList == null || showList.size() < 1) && userId == selfUserId ){
								todayLayout.setVisibility(View.GONE);
								nullLayout.setVisibility(View.VISIBLE);
								showList.clear();
								dateTitlesShown.clear();
								if (fetchedList != null)
									showList.addAll(fetchedList);
								dateTitlesShown.addAll(dateTitles);
								if (adapter != null)
									adapter.notifyDataSetChanged();
							}
							// An empty page 1 clears the list for any viewer, not only the owner.
							if (page == 1) {
								showList.clear();
								adapter.notifyDataSetChanged();
							}
							// An empty later page steps page back so the next pull-up asks for it
							// again.
							if (page > 1) page--;

						}
						listView.onRefreshComplete();
					// The limit footer is removed after every response, so it stays only until a
					// real request is made.
					ListView hListView = listView.getRefreshableView();
					hListView.removeFooterView(footerView);
					}


			});
		}
	}

	/**
	 * Fills the header avatar, name and background from the profile response. On success it
	 * dismisses the loading dialog; errors do nothing.
	 */
	private void loadUserInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(userId));
		HWOkHttpUtil.get("https://api.moments.example/userinfo/find", params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id, okhttp3.Headers headers) {
				userInfo = JSONObject.parseObject(response, UserInfo.class);
				if (userInfo != null) {
					picUrl = userInfo.getPicUrl();
					nickname = userInfo.getNickname();
					userInfo.getSign();
					userInfo.getFanNum();
					if (!StringUtils.isEmpty(picUrl))
						GlideDisPlay.display(iconImage,picUrl);
					if (!StringUtils.isEmpty(nickname))
						nameText.setText(nickname);

					// The background loads only when a URL is present; the default header image
					// stays otherwise.
					if(userInfo.getBackgroundPic() != null){
						GlideDisPlay.display(bgImage,userInfo.getBackgroundPic());
					}
				}
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * Offers text, capture and album publishing; the text and album screens get the token. Each
	 * choice also dismisses the dialog.
	 */
	private void showPublishMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_popupbutton, null);
		final TextView text = (TextView) view.findViewById(R.id.dialog_button_btn1);
		final TextView pic = (TextView) view.findViewById(R.id.dialog_button_btn2);
		final TextView album = (TextView) view.findViewById(R.id.dialog_button_btn4);
		final TextView cancel = (TextView) view.findViewById(R.id.dialog_button_btn5);
		// showPopup assigns the dialog field, which the click handlers below dismiss, so it must
		// run before any button is tapped.
		showPopup(view);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MomentsPersonalActivity.this,
						MomentsSendTextActivity.class);
				intent.putExtra("token", token);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MomentsPersonalActivity.this,
						MomentsSightCaptureActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MomentsPersonalActivity.this,
						MomentsSendPicActivity.class);
				intent.putExtra("from", "album");
				intent.putExtra("token", token);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			this.finish();
			break;
		case R.id.top_toolbar_right://我的主页
			// The same button opens the home screen of userId, marked with the "show" source.
			Intent intent = new Intent(this, NewUserHomeActivity.class);
			intent.putExtra("source", "show");
			intent.putExtra("fuserId", userId);
			startActivity(intent);
			break;
		case R.id.show_header_iv_icon://头像
			// The picture viewer opens only after the profile has supplied an avatar URL, with a
			// one-item list at position 0.
			if(!StringUtils.isEmpty(picUrl)){
				Intent picIntent = new Intent(this, PictureShowActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				list.add(picUrl);
				picIntent.putStringArrayListExtra("list", list);
				picIntent.putExtra("position", 0);
				startActivity(picIntent);
			}
			break;
		case R.id.moments_personal_today_img:
		case R.id.moments_personal_null_img:
			showPublishMenu();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Returning to this screen reloads page 1 from scratch with fresh date headings. The
		// refreshing flag makes the result replace the list even if the last load was a pull-up.
		super.onRestart();
		refreshing = true;
		page = 1;
		todayShown = false;
		yesterdayShown = false;
		lastMonth = 0;
		lastDay = 0;
		loadMoments();
	}
}
