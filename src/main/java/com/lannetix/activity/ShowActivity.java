/*
 * Shows a social feed in one of two modes chosen by the "danceId" intent extra: -1 shows the
 * signed-in user's followed-posts feed under a profile header, and any other value shows one
 * team's member posts. onCreate reads the intent and saved login preferences, builds the list,
 * header and adapter in initViews, then starts the asynchronous loads. The pull-to-refresh
 * listener, the scroll listener and the adapter callbacks all re-run loadFeedList or loadMembers.
 * These share refreshFlag and lastDate as a paging cursor and fill feedList, the list the adapter
 * displays. A self-rescheduling handler redraws the unread-message banner from a shared counter
 * every second, and onRestart reloads the profile, notices and, when needRefresh is set, the feed.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.adapter.ShowMemberAdapter;
import com.lannetix.listener.OnCardClickListener;
import com.lannetix.listener.OnItemActionListener;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.JudgeEntity;
import com.lannetix.entivity.ShowEnter;
import com.lannetix.entivity.SysNotice;
import com.lannetix.entivity.UserInfo;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.utils.AndroidBug0926Workaround;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShowActivity extends BaseActivity implements OnClickListener{
	private TextView titleTextView;
	
	private AlertDialog headpicDialog;
	
	private AlertDialog bottomDialog;
	
	private ImageView headerBgImage;
	
	private ImageView headerIcon;
	
	private TextView headerName;


	private RelativeLayout msgsEnterLayout;
	
	private LinearLayout msgsLayout;
	
	private ImageView msgsImage;
	
	private TextView msgsNumText;
	
	private Drawable arrowRightDrawable;
	
	private Drawable arrowLeftDrawable;
	
	private ImageView filterImage;
	
	private RelativeLayout topView;
	
	private TextView titleText;
	
	private TextView leftButton;
	
	private ImageView rightButton;
	
	private TextView changeBgText;
	
	private RelativeLayout pullListLayout;
	
	private RelativeLayout editLayout;
	
	private EditText commentEdit;
	
	private PullToRefreshListView listView;
	
	private LoadingDialog loadingDialog;
	
	private ShowMemberAdapter feedAdapter;
	
	private View headView;
	
	private View footerView;
	
	private  TextView tipText;
	
	/**
	 * Set after a publish action or an adapter change; it makes the next loadFeedList response
	 * replace the whole list instead of appending, and makes onRestart reload the feed.
	 */
	private boolean needRefresh;
	
	private String token;
	
	/**
	 * -1 selects feed mode; any other value is the team whose members' posts are listed. Almost
	 * every branch in this class switches on this value.
	 */
	private int danceId;
	
	/**
	 * Compared with danceId in loadMembers; the viewer counts as a member only when the two match
	 * and the apply status is "2".
	 */
	private int loginUserDanceId;
	
	/**
	 * Lets the empty-list tip in the header appear only for the first empty feed response; it is
	 * cleared after that or once a refresh has run.
	 */
	private boolean firstLoad=true;
	private List<ShowEnter.DataEntity> pageData;
	
	/**
	 * Backing list handed to the adapter; it is cleared and refilled on a full reload, or grown
	 * through the adapter on paging.
	 */
	private List<ShowEnter.DataEntity> feedList = new ArrayList<ShowEnter.DataEntity>();
	
	/**
	 * Scroll offsets captured whenever the scroll state changes; the adapter callbacks scroll back
	 * to them after a reload.
	 */
	private int scrollX = 0;
	
	private int scrollY = 0;
	
	private String nickname = "";
	
	/**
	 * "" asks the server for the newest page and "up" asks for the next older page; it is sent
	 * with lastDate.
	 */
	private String refreshFlag = "";
	
	/**
	 * Creation time of the last item of the previous page, used as the paging cursor; "" means
	 * start from the top.
	 */
	private String lastDate = "";
	
	/**
	 * Read from preferences in onCreate, where -1 means no saved login; sent as "fid" for the
	 * profile and member-type requests.
	 */
	private int currentUserId;
	
    /**
     * Stays -1 until loadUserType succeeds; falls back to 0 if reading the response data throws.
     */
    private int memberType = -1;
    
    /**
     * Apply status returned by loadUserType; the publish button only opens its menu for a judged
     * user when this equals "2".
     */
    private String userApplyStatus;
    
    private String intentApplyStatus;
	
	private ArrayList<SysNotice.DataEntity> notices;
	
	private UserInfo.DataEntity userInfo;
	
	/**
	 * Holds the saved login token, user id and the "isfinsh2" flag checked in onRestart.
	 */
	SharedPreferences loginPrefs = BaseApplinaction.context().getSharedPreferences(  
            "Userlogin", Context.MODE_PRIVATE);  

	  /**
	   * Redraws the message banner from BaseApplinaction.showMessageNum: hidden at zero or below,
	   * otherwise showing the count.
	   */
	  private Handler msgHandler = new Handler()  
	    {  
	        @Override
	        public void handleMessage(Message msg)   
	        {    
			    super.handleMessage(msg);  
                if(BaseApplinaction.showMessageNum<=0){
                	msgsLayout.setVisibility(View.GONE);
                }else{
                	msgsNumText.setText(BaseApplinaction.showMessageNum+"条新消息");
                	msgsLayout.setVisibility(View.VISIBLE);
                }
                // Reposts itself, so after initHeadView sends the first message the banner is
                // refreshed once a second until onDestroy clears the queue.
                msgHandler.sendEmptyMessageDelayed(0, 1000);
	        }  
	    };
	    
	    /**
	     * Index of the guide image currently shown; reset to 0 each time showGuideOverlay runs.
	     */
	    int guideClickCount = 0;
	    /**
		 * 点击屏幕导航图片
		 *  pageKey 哪一个页面
		 * 该屏新手引导图片id数组
		 */
		private void showGuideOverlay(final int pageKey, final int... guideImages){
			// No images means nothing to show, so the first-run flag is left untouched.
			if(guideImages == null || guideImages.length == 0){
				return;
			}
			// The first-run flag is stored per page key; it is cleared below so the overlay
			// appears only once for that key.
			boolean showGuide = PreferenceManager.getInstance().getModelFirstIn(pageKey);

			final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			guideClickCount = 0;
			if (showGuide){
				// Cleared before the overlay is added, so the guide does not come back even if the
				// screen closes while it is visible.
				PreferenceManager.getInstance().setModelFirstIn(pageKey,false);
				final ImageView guideView = new ImageView(this);
				guideView.setScaleType(ScaleType.CENTER_CROP);
				guideView.setImageResource(guideImages[0]);
				decorView.addView(guideView);
				ViewGroup.LayoutParams params = guideView.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				
				// The overlay covers the whole decor view; each tap moves to the next image, and
				// the tap after the last one removes it. With one image, the first tap makes the
				// count 1, which is not less than the length 1, so the overlay is removed.
				Glide.with(this).load(guideImages[0]).into(guideView);
				
				guideView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						guideClickCount++;
						if(guideView != null && guideClickCount < guideImages.length) {
							Glide.with(ShowActivity.this).load(guideImages[guideClickCount]).into(guideView);
						} else if(guideView != null) {
							guideView.setVisibility(View.GONE);
							decorView.removeView(guideView);
						}
					}
				});
			}
		}
       
		/**
		 * Set by loadJudgeStatus: true only when the server returns 1; false on any other value, a
		 * null entity or a network error.
		 */
		boolean isJudged=false;
		
	/**
	 * Pull-down resets the cursor and reloads from the top; pull-up sets "up" so the current
	 * lastDate fetches the next older page.
	 */
	PullToRefreshBase.OnRefreshListener2 pullRefreshListener =  new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag="";
				lastDate = "";
				// Feed mode also reloads the profile header, and it clears firstLoad so a later
				// empty result does not show the tip.
				if (danceId==-1) {
					loadUserInfo();
					loadFeedList();
					firstLoad=false;
				}else {
					loadMembers();
				}
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshFlag="up";
			if (danceId==-1) {
				loadFeedList();
			} else {
				loadMembers();
			}
		}
		
	};
		   
    /**
     * Handles the background dialog's choices: 0 opens the picture picker with request code 888,
     * and 2 closes the dialog. Other ids do nothing.
     */
    private void onPopupAction(int id) {
		switch (id) {
		case 0:
			Intent intent=new Intent(ShowActivity.this , PicActivity.class);
			startActivityForResult(intent, 888);
			break;
		case 2:
			headpicDialog.dismiss();
			break;
		default:
			break;
		}
	}
    
	/**
	 * 底部弹出框
	 */
	private void showBottomDialog(View customView) {
		// Builds the publish menu dialog. Setting y to the full screen height pushes the window to
		// the bottom edge.
		bottomDialog = new AlertDialog.Builder(this).create();
		Window window = bottomDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		bottomDialog.onWindowAttributesChanged(wl);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.show();
		// Width is set again after show(), when the dialog window exists, so it spans the whole
		// screen width.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		bottomDialog.getWindow().setAttributes(lp);
		if (customView != null) {
			window.setContentView(customView);
		}
	}
	
	/**
	 * Same bottom-sheet setup as showBottomDialog, but stored in headpicDialog so onPopupAction
	 * and the background dialog can dismiss it.
	 */
	private void showHeadpicDialog(View customView,Context context) {
		headpicDialog = new AlertDialog.Builder(context).create();
		Window window = headpicDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		headpicDialog.onWindowAttributesChanged(wl);
		headpicDialog.setCanceledOnTouchOutside(true);
		headpicDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = headpicDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		headpicDialog.getWindow().setAttributes(lp);
		if (customView != null) {
			window.setContentView(customView);
		}
	}
	 
	/**
	 * 分页加载秀场列表
	 */
	private void loadFeedList(int... pageSize){

		// Requests one page of followed posts. An optional pageSize replaces the default of 10;
		// for example, after an item change with 23 rows loaded, the adapter callbacks pass 23 so
		// one request reloads everything shown.
		Map<String, String> baseMap = new HashMap<String, String>();
		baseMap.put("refreshFlag", refreshFlag);//刷新属性
		baseMap.put("date", lastDate);//当前请求的最后一条数据的时间戳  没有传空
		baseMap.put("pageSize", "10");//大小
		if (pageSize != null && pageSize.length>0) {
			baseMap.put("pageSize", pageSize[0]+"");
		}
		baseMap.put("token",token+"");
		HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_FOLLOW_LIST,baseMap,new StringCallback(){
			@Override
			public void onResponse(String response, int id) {
				Log.e("danceLog", "秀场我关注的人的数据=="+response);
				Gson gson=new Gson();
				ShowEnter showEnter=gson.fromJson(response, ShowEnter.class);
				if (showEnter.getStatus() == 0) {
					pageData = showEnter.getData();
					if(pageData!= null&&pageData.size()>0){

						//获取这一页中最后一条数据的时间
						lastDate = pageData.get(pageData.size()-1).getCreateTime();
						
						//需要整体刷新时替换列表数据
						if (needRefresh) {
							// A full refresh swaps in the new page and returns early, skipping the
							// append and replace logic below.
							feedList.clear();
							feedList.addAll(pageData);
							feedAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							loadingDialog.dismiss();
							needRefresh=false;
							return;
						}
						
						// The footer loading layout only shows during a pull from the end, so that
						// case appends the page; every other mode replaces the list with it.
						if(!listView.getCurrentMode().showFooterLoadingLayout()) {
							feedList.clear();
							feedList.addAll(pageData);
							feedAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							loadingDialog.dismiss();
						} else {
							feedAdapter.addData(pageData);
							feedAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							loadingDialog.dismiss();
						}
						
						//刷新
						feedAdapter.setData(feedList);
						tipText.setVisibility(View.GONE);
						
					} else{
			            listView.onRefreshComplete();
			            loadingDialog.dismiss();
			            // An empty page clears the spinner; the tip shows only while firstLoad is
			            // still true.
			            if (firstLoad) {
			            	tipText.setVisibility(View.VISIBLE);
			            	firstLoad=false;
						}
			            Toast.makeText(BaseApplinaction.context(), showEnter.getMsg(), Toast.LENGTH_SHORT).show();
					}
		         }else{
		        	 tipText.setVisibility(View.GONE);
			            Toast.makeText(BaseApplinaction.context(), showEnter.getMsg(), Toast.LENGTH_SHORT).show();
			            listView.onRefreshComplete();
			            loadingDialog.dismiss();
			     }
				// Reached on every parsed response that does not take the early return, so one
				// response always consumes the refresh request.
				needRefresh=false;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				needRefresh=false;
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
	            listView.onRefreshComplete();
	            loadingDialog.dismiss();
			}
			
		},true);
	}
	
	/**
	 * Asks whether the user is "judged" and stores the result in isJudged for the publish button.
	 * An empty response leaves the previous value unchanged.
	 */
	private void loadJudgeStatus(){
		Map<String, String> baseMap = new HashMap<String, String>();
		HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.JUDGE_STATUS, baseMap, new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				if (!TextUtils.isEmpty(response)) {
					System.out.println("ShowActivity.onResponse"+response);
					Gson gson=new Gson();
					JudgeEntity judgeEntity=gson.fromJson(response, JudgeEntity.class);
					if (judgeEntity!=null) {
						if (judgeEntity.getData()==2) {
							isJudged= false;
						}else if(judgeEntity.getData() == 1){
							isJudged=true;
						}else {
							isJudged=false;
						}
					}else {
						isJudged=false;
					}
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				isJudged=false;
			}
		});
	}
	
	/**
	 * 加载所有的View
	 */
	private void initViews() {
		AnimationUtils.loadAnimation(this, R.anim.pyq_down);
		titleTextView=(TextView)findViewById(R.id.ldy);
		filterImage=(ImageView)findViewById(R.id.iv_sx);
		topView=(RelativeLayout)findViewById(R.id.ll_topview);
		rightButton=(ImageView)findViewById(R.id.top_toolbar_right);
		titleText=(TextView)findViewById(R.id.top_toolbar_centre);
		leftButton=(TextView)findViewById(R.id.top_toolbar_left);

		pullListLayout=(RelativeLayout)findViewById(R.id.rl_pullList);

		editLayout=(RelativeLayout)findViewById(R.id.rl_edit);
		commentEdit=(EditText)findViewById(R.id.et_comment_content);
		
		listView=(PullToRefreshListView)findViewById(R.id.show_listView1);


		leftButton.setOnClickListener(this);

		rightButton.setOnClickListener(this);

		titleText.setText("朋友圈");

		// In team mode the publish button is hidden and the list is laid out below the top bar.
		if (danceId==-1) {
			rightButton.setVisibility(View.VISIBLE);
		}else {
			rightButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW , R.id.ll_topview);
			pullListLayout.setLayoutParams(layoutParams);
		}
		
		loadingDialog=new LoadingDialog(this);
			
		//初始化headerView
		AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// The profile header is inflated in both modes, but only added to the list in feed mode.
		headView = LayoutInflater.from(this).inflate(R.layout.activity_show_headview, null);
		headView.setLayoutParams(footerLayoutParams);
		//初始化footerView
		AbsListView.LayoutParams footerLayoutParams1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// Footer shown to non-members by loadMembers; it is only attached to the list there.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		TextView tvFooter= (TextView) footerView.findViewById(R.id.tvFooter);
		tvFooter.setText("您不是本舞队成员");
		footerView.setLayoutParams(footerLayoutParams1);
		// The header views must be found before the adapter exists, because its callbacks and the
		// response handlers write to them.
		initHeadView();	
		addHeaderToList();
		// Both adapter callbacks do the same full reload: reset the cursor, then either a
		// one-request feed reload sized to the current count or a cleared member reload.
		feedAdapter = new ShowMemberAdapter(this, feedList,token, nickname,new OnDataChangedListener() {
			@Override
			public void onDataChanged(int index) {

				feedAdapter.setNeedReset(true);
				//刷新数据
				refreshFlag="";
				lastDate="";
				feedAdapter.setNeedReset(true);
				if (danceId==-1) {
					needRefresh=true;
					loadFeedList(feedAdapter.getCount());
				}else {
					feedList.clear();
					loadMembers();
				}
				listView.scrollTo(scrollX, scrollY);
			}
		}, new OnCardClickListener() {
			
		}, new OnItemActionListener() {
			
			@Override
			public void onItemAction(int index) {
				refreshFlag="";
				lastDate="";
				feedAdapter.setNeedReset(true);
				if (danceId==-1) {
					needRefresh=true;
					loadFeedList(feedAdapter.getCount());
				}else {
					feedList.clear();
					loadMembers();
				}
				listView.scrollTo(scrollX, scrollY);
			}
		});
		// Mode.BOTH allows pull-down refresh and pull-up paging; the scroll listener below
		// switches modes to trigger paging.
		listView.setAdapter(feedAdapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(pullRefreshListener);
		// Automatic paging on scroll is only wired up in feed mode.
		if (danceId==-1) {
			//滑动事件监听
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					feedAdapter.setNeedReset(false);
					listView.getRefreshableView().getFirstVisiblePosition();
					listView.getRefreshableView().getChildAt(0).getTop();
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Saved on every state change, so the reload callbacks can scroll back to the
					// last resting position.
					scrollX = listView.getScrollX();
					scrollY = listView.getScrollY();
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						refreshFlag="up";
						// When scrolling stops on the last row, switching to PULL_FROM_END and
						// calling setRefreshing fires onPullUpToRefresh, which loads the next
						// page.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if (danceId==-1) {
								firstLoad=false;
								listView.setMode(Mode.PULL_FROM_END);
								listView.setRefreshing();
								
							}else {
								listView.setMode(Mode.PULL_FROM_END);
								listView.setRefreshing();
							}
						} else if (listView.getMode() != Mode.BOTH && !listView.isRefreshing()) {
							listView.setMode(Mode.BOTH);
						}
					}
				}
			});
		}
		// 设置pulllistener
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if (Mode.PULL_FROM_START == direction) {
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Feed mode has one more leading non-item row (the profile header) than team mode,
				// so its item offset is 2 and team mode's is 1.
				if (position >= (danceId==-1 ? 2 : 1)) {
					Intent intent=new Intent(ShowActivity.this, ShowDetailsActivity.class);
					if (danceId==-1) {
						// In feed mode list position 2 maps to feedList index 0, so a tap at
						// position 5 opens item 3.
						intent.putExtra("userId", feedList.get(position-2).getUserId()+"");
						intent.putExtra("showId", feedList.get(position-2).getSId()+"");
					}else {
						intent.putExtra("userId", feedList.get(position-1).getUserId()+"");
						intent.putExtra("showId", feedList.get(position-1).getSId()+"");
					}
					// Request code 200 is checked in onActivityResult; result 100 there triggers a
					// full reload.
					startActivityForResult(intent, 200);
				}
			}
		});	
		feedAdapter.setListView(listView);
	}
	
	private void initHeadView() {
		  // Finds the header's views and wires their clicks; it also sends the first message that
		  // starts the once-a-second banner loop.
		  tipText = (TextView) headView.findViewById(R.id.tv_ts);
		//更换背景按钮
			changeBgText=(TextView) headView.findViewById(R.id.tv_bg);
			//顶部列表项上的控件
			headerBgImage = (ImageView) headView.findViewById(R.id.show_header_iv_bg);
			headerIcon = (MyCircleImageView) headView.findViewById(R.id.show_header_iv_icon);
			headerName = (TextView) headView.findViewById(R.id.show_header_tv_name);
			//消息模块布局控件组
			msgsLayout = (LinearLayout) headView.findViewById(R.id.ll_msgs_linear);
			msgsEnterLayout = (RelativeLayout) headView.findViewById(R.id.rl_msgs_enter);
			msgsImage = (MyCircleImageView) headView.findViewById(R.id.iv_msgs_img);
			msgsNumText = (TextView) headView.findViewById(R.id.tv_msgs_num);
			
			BaseApplinaction.context.display(msgsImage,PreferenceManager.getInstance().getCurrentUserAvatar()+"",
	                R.mipmap.def_avatar, R.mipmap.def_avatar);
			System.out.println("ShowActivity.initHeadView"+PreferenceManager.getInstance().getCurrentUserAvatar());
			msgHandler.sendEmptyMessage(0); 
			
			//加载左右箭头
			arrowRightDrawable=getResources().getDrawable(R.mipmap.ico_arrow_right);
			arrowLeftDrawable=getResources().getDrawable(R.mipmap.ico_arrow_left);
			// 这一步必须要做,否则不会显示.
			arrowRightDrawable.setBounds(0, 0, arrowRightDrawable.getMinimumWidth(), arrowRightDrawable.getMinimumHeight());
			arrowLeftDrawable.setBounds(0, 0, arrowLeftDrawable.getMinimumWidth(), arrowLeftDrawable.getMinimumHeight());
			headerIcon.setOnClickListener(this);
			msgsEnterLayout.setOnClickListener(this);
			changeBgText.setOnClickListener(this);
	}
	
	private void addHeaderToList() {
		// Feed mode only; this is why feed positions are offset by one more row than team
		// positions.
		if (danceId==-1) {
			listView.getRefreshableView().addHeaderView(headView);
		}
	}
	
	/**
	 * Fetches the user's team type and apply status. Unparseable JSON becomes a local non-zero
	 * status, so nothing is stored and only the spinner is closed.
	 */
	private void loadUserType() {
		Map<String, String> baseMap = new HashMap<String, String>();
		baseMap.put("fid", currentUserId + "");
		baseMap.put("token",token+"");
		HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.USER_TYPE_BY_USER_ID, baseMap, new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				Log.e("danceLog", "判断用户舞队身份=="+response);
				Gson gson = new Gson();
				UserTypeByUserIdCallBack mUserTypeByUserIdCallBack = null;
				try {
					mUserTypeByUserIdCallBack = gson.fromJson(response, UserTypeByUserIdCallBack.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mUserTypeByUserIdCallBack = new UserTypeByUserIdCallBack();
					mUserTypeByUserIdCallBack.setStatus(9890);
					mUserTypeByUserIdCallBack.setMsg("用户身份鉴权失败");
				}
				if (mUserTypeByUserIdCallBack.getStatus() == 0) {
					if (mUserTypeByUserIdCallBack.getData() != null) {
						try {
							// Exceptions while reading the data fall back to type 0 and status
							// "0".
							memberType = mUserTypeByUserIdCallBack.getData().getType();
							userApplyStatus = mUserTypeByUserIdCallBack.getData().getApplyStatus();
							Log.e("danceLog", "我的舞队省份=="+memberType);
						} catch (Exception e) {
							e.printStackTrace();
							memberType = 0;
							userApplyStatus = "0";
						}
					}
				}

				loadingDialog.dismiss();
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
		});
	}
	//判断是否有系统消息
		private void loadSysNotices() {
			Map<String, String> baseMap = new HashMap<String, String>();
			baseMap.put("token",token+"");
			HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_MESSAGE_LIST, baseMap, new StringCallback() {

				@Override
				public void onResponse(String response, int id) {
					Log.e("danceLog", "秀场消息列表的数据=="+response);
					Gson gson = new Gson();
					try {
						SysNotice sysNotice = gson.fromJson(response, SysNotice.class);
						sysNotice.getMsg();
						if(sysNotice.getStatus() == 0){
							notices = sysNotice.getData();
							if(notices!=null){
								// The banner is hidden and the counter reset to 0 when the list is
								// empty or the counter is not positive. Otherwise the counter, not
								// the list size, is what gets displayed.
								if(notices.size()==0 || BaseApplinaction.showMessageNum<=0){
									BaseApplinaction.showMessageNum=0;
									msgsLayout.setVisibility(View.GONE);
								}else{
									// The first notice's picture only decides whether to reload
									// the image; the image shown is always the current user's own
									// avatar.
									if(!StringUtils.isEmpty(notices.get(0).getPicUrl())){
										System.out.println("ShowActivity.onResponse"+PreferenceManager.getInstance().getCurrentUserAvatar());
										BaseApplinaction.context.display(msgsImage,PreferenceManager.getInstance().getCurrentUserAvatar()+"",
												R.mipmap.def_avatar, R.mipmap.def_avatar);
									}
									msgsNumText.setText(BaseApplinaction.showMessageNum+"条新消息");
									msgsLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch(JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				}
			});
		}
	
	/**
	 * Loads one page of a team's posts, using the same cursor fields as loadFeedList.
	 */
	private void loadMembers() {

		Map<String, String> baseMap = new HashMap<String, String>();
		baseMap.put("refreshFlag", refreshFlag);//刷新属性
		baseMap.put("date", lastDate);//当前请求的最后一条数据的时间戳
		baseMap.put("pageSize", "10");//大小
		baseMap.put("token",token+"");
		baseMap.put("danceId", danceId+"");
		// Non-members are flagged in the adapter. Once ten items are loaded, they get the footer
		// instead of a request; the footer is removed before it is added so it is never attached
		// twice.
		if (!"2".equals(intentApplyStatus)||loginUserDanceId!=danceId) {
			feedAdapter.setIsMember(false);
			//非本舞队成员时显示提示footerView
			if (feedList.size()==10) {
				listView.getRefreshableView().removeFooterView(footerView);
				listView.getRefreshableView().addFooterView(footerView);
				loadingDialog.dismiss();
				// The refresh indicator is closed after a one-second delay rather than right away.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 1000);
				return;
			}
		}

		HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_DANCE_MEMBER_LIST, baseMap, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				// needRefresh is cleared on every response, since team mode never uses it for
				// replacement.
				needRefresh=false;
				Log.e("danceLog", "秀场舞队成员的数据=="+response);
				Gson gson=new Gson();
				ShowEnter showEnter=gson.fromJson(response, ShowEnter.class);
				if (showEnter.getStatus() == 0) {
					pageData = showEnter.getData();
					if(pageData!= null&&pageData.size()>0){
						//获取这一页中最后一条数据的时间
						lastDate = pageData.get(pageData.size()-1).getCreateTime();
						// Same rule as the feed: a pull from the end appends, and anything else
						// replaces the list.
						if(!listView.getCurrentMode().showFooterLoadingLayout()) {
							feedList.clear();
							feedList.addAll(pageData);
							feedAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							loadingDialog.dismiss();
						} else {
							feedAdapter.addData(pageData);
							feedAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							loadingDialog.dismiss();
						}
						//刷新
						feedAdapter.setData(feedList);
						

					} else{
						listView.onRefreshComplete();
						loadingDialog.dismiss();
			            Toast.makeText(BaseApplinaction.context(), showEnter.getMsg(), Toast.LENGTH_SHORT).show();
					}
		         }else{
			            Toast.makeText(BaseApplinaction.context(), showEnter.getMsg(), Toast.LENGTH_SHORT).show();
			            listView.onRefreshComplete();
			            loadingDialog.dismiss();
			     }
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				needRefresh=false;
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
	            listView.onRefreshComplete();
	            loadingDialog.dismiss();
			}
			
		},true);
	}
	
	/**
	 * Fills the profile header and passes the nickname to the adapter. Runs in both modes and
	 * again on every onRestart.
	 */
	private void loadUserInfo() {
		Map<String, String> baseMap = new HashMap<String, String>();
		baseMap.put("fid", currentUserId + "");
		HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_USER_INFO, baseMap, new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				Log.e("danceLog", "秀场个人信息=="+response);
				Gson gson = new Gson();
				UserInfo userInfo = gson.fromJson(response, UserInfo.class);
				if (userInfo.getStatus() == 0) {
					tipText.setVisibility(View.GONE);
					// The response data is stored in the field, which the local variable of the
					// same name hides here.
					ShowActivity.this.userInfo = userInfo.getData();
					if (ShowActivity.this.userInfo != null) {
						String picUrl = ShowActivity.this.userInfo.getPicUrl();
						nickname = ShowActivity.this.userInfo.getNickname();
						feedAdapter.setNickname(nickname);
						String sign = ShowActivity.this.userInfo.getSign();
						ShowActivity.this.userInfo.getAttentionNum();
						if (!StringUtils.isEmpty(picUrl)) {
							BaseApplinaction.context.display(headerIcon, picUrl);
						}
						if (!StringUtils.isEmpty(nickname)) {
							headerName.setText(nickname);
						}
						if (!StringUtils.isEmpty(sign)) {
						}
						// The background image is loaded whenever the URL is non-null, even if it
						// is empty, unlike the avatar check.
						if (ShowActivity.this.userInfo.getBackgroundPic() != null) {
							BaseApplinaction.context.display(headerBgImage, ShowActivity.this.userInfo.getBackgroundPic());
						}
					}
				} else {
					Toast.makeText(BaseApplinaction.context(), userInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
				if(loadingDialog!= null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * Bottom menu for publishing. Each publish choice sets needRefresh so that returning here
	 * reloads the feed in onRestart.
	 */
	private void showPopupMenu() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_popupbutton, null);
		TextView btn1 = (TextView) contentView.findViewById(R.id.dialog_button_btn1);
		TextView btn2 = (TextView) contentView.findViewById(R.id.dialog_button_btn2);
		TextView btn3 = (TextView) contentView.findViewById(R.id.dialog_button_btn3);
		TextView btn4 = (TextView) contentView.findViewById(R.id.dialog_button_btn4);
		TextView btn5 = (TextView) contentView.findViewById(R.id.dialog_button_btn5);
		showBottomDialog(contentView);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowActivity.this, FabuActivity.class);
				intent.putExtra("token", token);
				startActivity(intent);
				needRefresh=true;
				bottomDialog.dismiss();
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowActivity.this,VideoVoActivity.class);
				startActivity(intent);
				needRefresh=true;
				bottomDialog.dismiss();
			}
		});
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowActivity.this,MultiSelectPicActivity.class);
				intent.putExtra("from", "photo");
				intent.putExtra("token", token);
				startActivity(intent);
				needRefresh=true;
				bottomDialog.dismiss();
			}
		});
		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowActivity.this, MultiSelectPicActivity.class);
				intent.putExtra("from", "album");
				intent.putExtra("token", token);
				startActivity(intent);
				needRefresh=true;
				bottomDialog.dismiss();
			}
		});
		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
	}
	
 /**
	 * 更换朋友圈背景弹出框
	 */
	private void showBgDialog() {
		// Reuses the head-picture dialog layout with the photo option hidden, leaving a background
		// picker and a cancel button.
		View contentView = View.inflate(this, R.layout.dialog_update_headpic, null);
		TextView beidi_tv = (TextView) contentView.findViewById(R.id.headpic_tv_beidi);
		beidi_tv.setText("更换朋友圈背景");
		TextView paizhao_tv = (TextView) contentView.findViewById(R.id.headpic_tv_paizhao);
		paizhao_tv.setVisibility(View.GONE);
		TextView quxiao_tv = (TextView) contentView.findViewById(R.id.headpic_tv_quxiao);
		showHeadpicDialog(contentView, this);
		beidi_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPopupAction(0);
				headpicDialog.dismiss();
			}
		});
		quxiao_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPopupAction(2);
			}
		});
	}
	
	/**
	 * Any dialog already showing is dismissed first, then the dialog is shown again.
	 */
	public void showLoading() {
	    if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
		loadingDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 889 carries a new background, either as a URL to load or as image bytes decoded
		// in place; when both are present, the bitmap is applied last and wins.
		if (resultCode == 889) {
			byte[] b = data.getByteArrayExtra("pic");
			String imgUrl = data.getStringExtra("img");
			if(imgUrl!= null) {
				BaseApplinaction.context.display(headerBgImage,imgUrl);
			}
			if (b != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
				headerBgImage.setImageBitmap(bitmap);
			}
		}
		
		// Coming back from the details screen with result 100 clears the list. Setting
		// PULL_FROM_START and refreshing then runs onPullDownToRefresh for a full reload.
		if (requestCode==200&&resultCode==100) {
			feedList.clear();
			listView.setMode(Mode.PULL_FROM_START);
            listView.setRefreshing();
		}
	}

	@Override
	public void onBackPressed() {
		if(this == null || editLayout == null) {
		} else {
			// An open comment box is closed and emptied first; only a second back press leaves the
			// screen.
			if(editLayout.getVisibility() == View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				if(commentEdit != null) {
					commentEdit.setText("");
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_toolbar_left:
			  finish();
			break;
		case R.id.top_toolbar_right:
			if(loadingDialog!= null && loadingDialog.isShowing()) {

				loadingDialog.dismiss();
			}
			// Judged users without apply status "2" are offered a way to join a team; everyone
			// else goes straight to the publish menu.
			if (isJudged) {
				if (!"2".equals(userApplyStatus)) {
					final MyAlertDialog dialog=new MyAlertDialog(this);
					dialog.setMessage("您还没有创建或加入舞队，无法使用该功能");
					dialog.setTitle("提示");
					dialog.setPositiveButton("快速加入", new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(ShowActivity.this ,HomeActivity.class);
							intent.putExtra("position", 2);
							startActivity(intent);
							finish();
						}
					});
					dialog.setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}else {
					showPopupMenu();
				}
			}else {
				showPopupMenu();
			}	
			break;
		case R.id.show_header_iv_icon:
			Intent intent=new Intent(this, PersonalShowActivity.class);
			intent.putExtra("userId", currentUserId);
			intent.putExtra("isShow", true);
			startActivity(intent);
			break;
		case R.id.tv_bg:
			showBgDialog();
			break;
		case R.id.rl_msgs_enter:
			startActivity(new Intent(ShowActivity.this,MessageActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		AndroidBug0926Workaround.assistActivity(this);
		BaseApplinaction.addActivity(this);
		
		Intent it = getIntent();		
		token= it.getStringExtra("token");
		danceId=it.getIntExtra("danceId", -1);
		loginUserDanceId=it.getIntExtra("LoginUserDanceId", -1);
		intentApplyStatus= it.getStringExtra("applyStatus");
		// The token saved in preferences replaces the one read from the intent just above.
		token = loginPrefs.getString("token", "");
		currentUserId = loginPrefs.getInt("userId", -1);//-1表示没有登录过
		// Feed mode needs a login: an empty token opens the login screen and stops setup, and an
		// invalid token builds a dialog that leads back to login.
		if (danceId==-1) {
			if(token.isEmpty()){
				ActivityUtils.startActivity(ShowActivity.this, LoginEnterActivity.class);
				finish();
                return;
			}else if(!BaseApplinaction.isValidToken){
				final MyAlertDialog dialog=new MyAlertDialog(ShowActivity.this);
				dialog.setSingleButton(true);
				dialog.setTitle("温馨提示");
				dialog.setMessage("登录已失效，请重新登录");
				dialog.setNegativeButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent=new Intent(ShowActivity.this, LoginEnterActivity.class);
						startActivity(intent);
						finish();
					}
				});	
			}
		}
		// Views and the adapter must exist before any load, because every response handler writes
		// to them.
		initViews();
		loadUserInfo();
		if (danceId==-1) {
			loadUserType();
			showLoading();
			loadFeedList();
		}else {
			showLoading();
			loadMembers();
		}
		loadJudgeStatus();
		if (danceId==-1) {
			// Page key 7 records whether this screen's first-run guide has been shown.
			showGuideOverlay(7, R.mipmap.pengyouquan);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Clears pending messages so the banner loop stops with the screen.
		msgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	 @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		 if(loadingDialog!= null && loadingDialog.isShowing()) {
			 loadingDialog.dismiss();
	     }
		 if(feedAdapter != null) {
			 feedAdapter.pause();
		 }
	}
	 
	 @Override
		protected void onRestart() {
			super.onRestart();
			loadUserInfo();
			Log.e("danceLog", "秀=="+needRefresh);
			// Only feed mode reloads after a publish; the cursor is reset so the newest page
			// replaces the list.
			if (needRefresh&&danceId==-1) {
				showLoading();
				//刷新数据
				 lastDate="";
				 refreshFlag="";
                 loadFeedList();
			}
			feedAdapter.notifyDataSetChanged();
			if (danceId==-1) {
				loadSysNotices();
			}
			String isfinsh = loginPrefs.getString("isfinsh2", "");
			// A value of "1" under "isfinsh2" is cleared and closes this screen on return.
			if (isfinsh !=null && isfinsh.equals("1")){
				SharedPreferences.Editor editor = loginPrefs.edit();
				editor.putString("isfinsh2", "");
				editor.commit();
				finish();
			}
		}

}
