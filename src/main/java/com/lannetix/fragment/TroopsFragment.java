/*
 * Shows the user's dance troupe status in a list header, above a pull-to-refresh list that
 * switches between a nearby tab and a hot tab. onCreateView reads the user id, token and location
 * from SharedPreferences and calls checkUserIdentity. Its response sets hasDanceGroup, danceFlag
 * and applyStatus, then calls initViews, which rebuilds the header, wires the listeners and calls
 * setupListAdapter. Pull-down reloads page 1 through loadNearbyDances or loadHotDances, pull-up
 * loads the next page, and the list's current pull mode decides whether a page replaces or extends
 * the list. The header views exist only after the first identity response has run initViews.
 * onResume and the cancel-application callback read static values of other activities to re-check
 * identity or flip the follow flag of the last opened item.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cache.address.AddressStore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.DanceNearbyAdapter;
import com.lannetix.activity.CompletionActivity;
import com.lannetix.activity.CreateDanceActivity;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.DanceSearchResultActivity;
import com.lannetix.activity.dance.DanceSelectiveIDActivity;
import com.lannetix.activity.DissolveDanceActivity;
import com.lannetix.activity.LoginEnterActivity;
import com.lannetix.activity.PersonalDateActivity;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.entivity.NearbyDanceDatas;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.AddressDialog;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Also acts as the click listener for the toolbar city text, the search button, the create and
 * join layouts and the enter button; onClick tells them apart by view id.
 */
public class TroopsFragment extends Fragment implements View.OnClickListener{

	/**
	 * Inflated once in onCreateView; every non-header view is looked up from it, so it must exist
	 * before initViews runs.
	 */
	private View rootView ;
	private PullToRefreshListView listView;
	private ImageView goTopButton;
	private Drawable arrowRightDrawable;
	private Drawable arrowLeftDrawable;
	private Button searchButton;
	private EditText searchEdit;
	private TextView hotTab;
	private TextView nearbyTab;
	private ImageView myIcon;
	private TextView myDanceName;
	private TextView myDanceIntro;
	private DanceNearbyAdapter nearbyAdapter;
	private DanceNearbyAdapter hotAdapter;
	Button myCancelButton;
	private TextView leftToolbarText;
	private TextView rightToolbarText;
	/**
	 * Inflated again on every initViews call; the previous instance is removed from the ListView
	 * first so repeated identity responses don't stack headers.
	 */
	private View headerView;
	private LinearLayout createDanceLayout;
	private LinearLayout joinDanceLayout;
	private FrameLayout noDanceLayout;
	private RelativeLayout danceLayout;
	private Button myIntoButton;
	private LoadingDialog loadingDialog;
	/**
	 * Filled only from the myDance part of a nearby response and passed to DanceHomeActivity by
	 * the enter button; it stays 0 until such a response arrives.
	 */
	private int myDanceId;
	/**
	 * Overwritten with the data of a successful permission check; "1" and "-1" lead to prompt
	 * dialogs, and any other value is passed on as the user name.
	 */
	private String profileStatus = "0";
	private boolean isNearbyMode = true;//是否是附近舞团，false是热门舞团
	/**
	 * Backing list handed to the nearby adapter; a refresh clears and refills this same instance
	 * instead of replacing it.
	 */
	private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> nearbyDances = new ArrayList<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity>();
	private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> hotDances = new ArrayList<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity>();
	/**
	 * 1-based page numbers sent as currentPage: pull-down resets to 1, pull-up increments, and a
	 * failed request steps back by one if above 1.
	 */
	private int nearbyPage = 1;
	private int hotPage = 1;

	/**
	 * True only after an identity response with status 0; it picks the header layout and blocks
	 * the create-troupe flow.
	 */
	private boolean hasDanceGroup = false;

	private String token = "";
	private int userId;
	/**
	 * The default matches none of "1", "2" or "3", so the header buttons keep their inflated state
	 * until the server supplies a flag.
	 */
	private String danceFlag = "1000";
	/**
	 * Read only when danceFlag is "2"; only the value "2" enables entering the troupe.
	 */
	private String applyStatus = "0";
	private String userName = "";
	private int userType = 0;
	/**
	 * Region ids stay 0 until the address dialog sets them; they are sent as proId, cityId and
	 * areaId with every nearby request.
	 */
	private int provinceId = 0;
	private int cityId = 0;
	private int districtId = 0;
	private AddressDialog addressDialog;
	private String provinceName;
	private String cityName;
	private String districtName;

	private String myCity;//我的城市
	private String longitude;//经度
	private String latitude;//纬度

	/**
	 * Shared by both loaders; it always holds the most recently parsed response, nearby or hot.
	 */
	private NearbyDanceDatas nearbyResponse;
	private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> nearbyPageList;
	private List<NearbyDanceDatas.DataEntity.DanceListEntity.ContentEntity> hotPageList;

	private int listScrollPosition = 0;//记录列表第一个可见项的位置
	/**
	 * Holds a data index (list position minus 2), so tapping a header row stores -1 or -2; every
	 * use checks it is at least 0 and below the list size.
	 */
	private int selectedItemIndex = 1;//记录选中哪一个Item

	/**
	 * Runs after every identity response, so it re-wires all listeners, re-creates the adapter and
	 * restarts the nearby list at whatever page nearbyPage holds. It needs rootView, and it reads
	 * hasDanceGroup, danceFlag and applyStatus as the response left them.
	 */
	private void initViews(){
		// 初始化列表
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_dance_troops);
		searchButton = (Button) rootView.findViewById(R.id.btn_dance_troops_search);
		searchEdit = (EditText) rootView.findViewById(R.id.et_dance_troops_search);
		goTopButton = (ImageView) rootView.findViewById(R.id.iv_troops_goTop);
		leftToolbarText = (TextView) rootView.findViewById(R.id.top_toolbar_left);
		rightToolbarText = (TextView) rootView.findViewById(R.id.top_toolbar_right);
		searchButton.setOnClickListener(this);
		// myCity comes from the Location preferences and may be an empty string.
		rightToolbarText.setText(myCity);
		rightToolbarText.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listScrollPosition = listView.getRefreshableView().getFirstVisiblePosition();
				Intent in = new Intent(getActivity(), DanceHomeActivity.class);
				if (isNearbyMode){
					in.putExtra("soure","nearby");
					// The code treats the first two rows as headers, so data index = position - 2;
					// tapping position 5 opens nearbyDances.get(3).
					if (position-2 >= 0) in.putExtra("danceId",nearbyDances.get(position-2).getDId());
					selectedItemIndex = position-2;//记录选择Item的位置
				}else {
					in.putExtra("soure","hot");
					if (position-2 >= 0) in.putExtra("danceId",hotDances.get(position-2).getDId());
					selectedItemIndex = position-2;//记录选择Item的位置
				}
				// Header rows (position 0 or 1) start nothing.
				if (position-2 >= 0)startActivity(in);
			}
		});

		goTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.getRefreshableView().smoothScrollToPosition(0);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// When the list stops scrolling with its last row visible, the code starts a
				// pull-from-end refresh itself. This calls onPullUpToRefresh and loads the next
				// page, so the user doesn't need to drag.
				if (scrollState == SCROLL_STATE_IDLE					// 当滚动状态为空闲状态	// 并且listView的最后一个item可见
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					Log.e("lannetixLog", "到底了！！！！！！！！！！");
					if (isNearbyMode) {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						listView.setRefreshing();
					}else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						listView.setRefreshing();
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The go-to-top button is shown whenever the first visible row is past row 0.
				if (listView.getRefreshableView().getFirstVisiblePosition() > 0){
					goTopButton.setVisibility(View.VISIBLE);
				}else{
					goTopButton.setVisibility(View.GONE);
				}
			}
		});
		// 设置底部加载样式
		setPullLabels();

		// 设置布局高度
		AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(
		AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// Removing the old header before adding a new one keeps exactly one troupe header in the
		// list.
		ListView realListView = listView.getRefreshableView();
		if(realListView != null && headerView != null) {
			realListView.removeHeaderView(headerView);
		}
		// The header is inflated only while the fragment is attached to an activity.
		if(this != null && getActivity() != null) {
			headerView = LayoutInflater.from(
			getActivity()).inflate(R.layout.fragment_troops_header, null);
			headerView.setLayoutParams(headerViewParams);
			realListView.addHeaderView(headerView);
		}
		nearbyTab = (TextView) headerView.findViewById(R.id.tv_dance_troops_nearby);
		hotTab = (TextView) headerView.findViewById(R.id.tv_dance_troops_hot);
		myIcon = (ImageView) headerView.findViewById(R.id.iv_dance_troops_my_icon);
		myDanceName = (TextView) headerView.findViewById(R.id.tv_dance_troops_my_dancename);
		myDanceIntro = (TextView) headerView.findViewById(R.id.tv_dance_troops_my_intro);
		myCancelButton = (Button) headerView.findViewById(R.id.btn_dance_troops_my_cancel);
		// Cancelling an application: confirm in a dialog, then POST the token to the cancel
		// endpoint while a loading dialog shows.
		myCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
				alertDialog.setMessage("是否确定要取消申请？");
				alertDialog.setTitle("温馨提示");
				alertDialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						final LoadingDialog dialog = new LoadingDialog(getActivity());
						dialog.setLoadText("正在操作...");
						dialog.show();
						Map<String, String> params = new HashMap<String, String>();
						params.put("token",token);
						com.lannetix.okhttp.HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.CANCEL_APPLY, params, new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								dialog.dismiss();
								Toast.makeText(getActivity(),"连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(Object response, int id) {
								dialog.dismiss();
								// An empty response body is ignored after the loading dialog
								// closes.
								if (!TextUtils.isEmpty((String)response)){
									com.hyphenate.chatuidemo.domain.NormalCallbackEntity normal = new Gson().fromJson((String)response, com.hyphenate.chatuidemo.domain.NormalCallbackEntity.class);
									if (normal != null){
										// A non-zero status shows the server message; status 0
										// counts as success.
										if (normal.getStatus() != 0){
											Toast.makeText(getActivity(),normal.getMsg(),Toast.LENGTH_SHORT).show();
										}else {
											Toast.makeText(getActivity(),"取消成功",Toast.LENGTH_SHORT).show();
											// Re-checking identity runs initViews again, so the
											// header switches from the pending state to its new
											// state.
											checkUserIdentity(userId);
											// Same checks of static values as in onResume: 15 from
											// CreateDanceActivity or a pending result of 66 resets
											// both page counters and reloads the nearby tab.
											if (CreateDanceActivity.getResultCode() == 15){
												//刷新附近舞团
												isNearbyMode = true;
												hotPage = 1;
												nearbyPage = 1;
												setupListAdapter(isNearbyMode);
											}
											if (DanceHomeActivity.getPendingResult() == 66){
												//刷新附近舞团
												isNearbyMode = true;
												hotPage = 1;
												nearbyPage = 1;
												setupListAdapter(isNearbyMode);
											}
											// Pending type 66 flips the follow flag of the last
											// opened nearby item (0 becomes 1, any other value
											// becomes 0); pending type 65 does the same in the hot
											// list.
											if (DanceHomeActivity.getPendingType() == 66 && selectedItemIndex >= 0 && nearbyDances.size() > selectedItemIndex){
												if (nearbyDances.get(selectedItemIndex).getIsAtten() == 0){
													nearbyDances.get(selectedItemIndex).setIsAtten(1);
												}else {
													nearbyDances.get(selectedItemIndex).setIsAtten(0);
												}
												nearbyAdapter.notifyDataSetChanged();
											}
											if (DanceHomeActivity.getPendingType() == 65 && selectedItemIndex >= 0 && hotDances.size() > selectedItemIndex){
												if (hotDances.get(selectedItemIndex).getIsAtten() == 0){
													hotDances.get(selectedItemIndex).setIsAtten(1);
												}else {
													hotDances.get(selectedItemIndex).setIsAtten(0);
												}
												hotAdapter.notifyDataSetChanged();
											}
										}
									}
								}
							}
						});

					}
				});
				// The negative button only closes the dialog, and no request is sent.
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
			}
		});

		myIntoButton = (Button) headerView.findViewById(R.id.btn_dance_troops_my_into);

		createDanceLayout = (LinearLayout) headerView.findViewById(R.id.btn_dance_troops_createdance);
		joinDanceLayout = (LinearLayout) headerView.findViewById(R.id.ll_dance_joindance);

		danceLayout = (RelativeLayout) headerView.findViewById(R.id.fl_dance_troops__dance);
		noDanceLayout = (FrameLayout) headerView.findViewById(R.id.fl_dance_troops_no_dance);

		myIntoButton.setOnClickListener(this);
		createDanceLayout.setOnClickListener(this);
		joinDanceLayout.setOnClickListener(this);

		// The keyboard's search action hides the keyboard and, for non-empty text, opens the
		// search result screen with the text as "searchData". Returning true tells the editor the
		// action was handled.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
		@Override
		public boolean onEditorAction(TextView v, int actionId,
		KeyEvent event)
		{
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				String searchData = searchEdit.getText().toString();
				InputMethodManager imm = (InputMethodManager)
				searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
				if(searchData == null || searchData.equals("")) {
					Toast.makeText(BaseApplinaction.context(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();

				} else {
					Intent intent = new Intent(getActivity(), DanceSearchResultActivity.class);
					intent.putExtra("searchData", searchData);
					getActivity().startActivity(intent);
				}

				return true;
			}
			return false;
			}
		});
		// Each rebuild loads the nearby list, matching the nearby tab styled as selected below.
		setupListAdapter(true);

		arrowRightDrawable = getResources().getDrawable(R.mipmap.ico_arrow_right);
		arrowLeftDrawable = getResources().getDrawable(R.mipmap.ico_arrow_left);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each bound is set
		// to the drawable's minimum size.
		arrowRightDrawable.setBounds(0,0,arrowRightDrawable.getMinimumWidth(),arrowRightDrawable.getMinimumHeight());
		arrowLeftDrawable.setBounds(0,0,arrowLeftDrawable.getMinimumWidth(),arrowLeftDrawable.getMinimumHeight());
		// The selected tab gets an arrow on each side and the colour 0xffda1a17; the other tab
		// gets 0xff333333 and no drawables.
		nearbyTab.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
		nearbyTab.setCompoundDrawablePadding(16);
		nearbyTab.setTextColor(0xffda1a17);
		nearbyTab.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		hotTab.setTextColor(0xff333333);
		hotTab.setCompoundDrawables(null, null, null, null);
		nearbyTab.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
		nearbyTab.setCompoundDrawablePadding(16);
		nearbyTab.setTextColor(0xffda1a17);
			isNearbyMode = true;
			// Disabling the tab that is already selected keeps a second tap from reloading the
			// same list.
			nearbyTab.setEnabled(false);
			hotTab.setEnabled(true);
		setupListAdapter(isNearbyMode);
		}
		});
		hotTab.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		nearbyTab.setTextColor(0xff333333);
		nearbyTab.setCompoundDrawables(null, null, null, null);
		hotTab.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
		hotTab.setCompoundDrawablePadding(16);
		hotTab.setTextColor(0xffda1a17);
			isNearbyMode = false;
			nearbyTab.setEnabled(true);
			hotTab.setEnabled(false);
		setupListAdapter(isNearbyMode);
		}
		});

		// An empty token is treated as not logged in: the no-troupe layout is shown and the login
		// screen is opened. A null token skips this branch.
		if (token != null && token.isEmpty()){
			if (noDanceLayout != null) noDanceLayout.setVisibility(View.VISIBLE);
			if (danceLayout != null) danceLayout.setVisibility(View.GONE);
			ActivityUtils.startActivity(getActivity(), LoginEnterActivity.class);
		}else if (hasDanceGroup){
			noDanceLayout.setVisibility(View.GONE);
			danceLayout.setVisibility(View.VISIBLE);
			// Header states: "1" is pending with cancel visible. "2" with applyStatus "2" enables
			// entering, while "2" with any other status is pending. "3" is a failed review with
			// the button enabled. Any other flag leaves the buttons as inflated.
			if (danceFlag.equals("1")){
				myIntoButton.setText("审核中");
				myIntoButton.setEnabled(false);
				myCancelButton.setVisibility(View.VISIBLE);
			}else if(danceFlag.equals("2")){
				if (applyStatus.equals("2")){
					myIntoButton.setText("进入舞团");
					myIntoButton.setEnabled(true);
					myCancelButton.setVisibility(View.GONE);
				}else {
					myIntoButton.setText("审核中");
					myIntoButton.setEnabled(false);
					myCancelButton.setVisibility(View.VISIBLE);
				}
			}else if(danceFlag.equals("3")){//此状态是失败
				myIntoButton.setText("审核失败");
				myIntoButton.setEnabled(true);
				myCancelButton.setVisibility(View.GONE);
			}
		}else {
			noDanceLayout.setVisibility(View.VISIBLE);
			danceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the region picked in AddressDialog from AddressStore, to the depth given by
	 * AddressDialog.state: 1 province, 2 adds city, 3 adds district. Levels that aren't read keep
	 * their earlier names and ids. Ids are parsed from stored strings, so a non-numeric value
	 * throws NumberFormatException. After that the nearby tab is selected and reloaded from page 1
	 * with the new region.
	 */
	private View.OnClickListener addressPickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AddressStore addressStore = AddressStore.get(getActivity());
			if (AddressDialog.state == 1) {
				provinceName = addressStore.getString("location_pro");
				provinceId = new Integer(addressStore.getString("location_pro_id"));

			} else if (AddressDialog.state == 2) {
				provinceName = addressStore.getString("location_pro");
				provinceId = new Integer(addressStore.getString("location_pro_id"));
				cityName = addressStore.getString("location_city");
				cityId = new Integer(addressStore.getString("location_city_id"));

			} else if (AddressDialog.state == 3) {
				provinceName = addressStore.getString("location_pro");
				provinceId = new Integer(addressStore.getString("location_pro_id"));
				cityName = addressStore.getString("location_city");
				cityId = new Integer(addressStore.getString("location_city_id"));
				districtName = addressStore.getString("location_dis");
				districtId = new Integer(addressStore.getString("location_dis_id"));
			}
			Log.e("lannetixLog", "省：" + provinceName + "市：" + cityName + "区：" + districtName + "       id：" + provinceId + "，" + cityId + "，" + districtId);
			// Only the province name is shown in the toolbar, whatever the depth picked.
			rightToolbarText.setText(provinceName);

			addressDialog.cancel();
			hotTab.setTextColor(0xff333333);
			hotTab.setCompoundDrawables(null, null, null, null);
			nearbyTab.setCompoundDrawables(arrowRightDrawable, null, arrowLeftDrawable, null);
			nearbyTab.setCompoundDrawablePadding(16);
		    nearbyTab.setTextColor(0xffda1a17);

		    // setupListAdapter below replaces this adapter with a new one.
		    listView.setAdapter(nearbyAdapter);
		    nearbyPage = 1;
		    setupListAdapter(true);
			nearbyTab.setEnabled(false);
			hotTab.setEnabled(true);

		}
	};

	/**
	 * 初始化适配器及设置监听
	 */
	private void setupListAdapter(boolean isNearby){
		// Each call starts the first request, builds a fresh adapter over the shared list and
		// replaces the refresh listener. Only the tab chosen last pages through pull gestures.
		if (isNearby){
			loadNearbyDances();
			//设置适配器
			nearbyAdapter = new DanceNearbyAdapter(getActivity(), nearbyDances, new OnDataChangedListener() {
				@Override
				public void onDataChanged(int position) {
					if (nearbyAdapter != null) {
						nearbyAdapter.notifyDataSetChanged();
					}
				}
			});
			listView.setAdapter(nearbyAdapter);
			// BOTH permits pull-down (reload page 1) and pull-up (next page).
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			// 设置刷新事件
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				//下拉刷新
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					nearbyPage = 1;
					loadNearbyDances();
				}
				//上拉加载更多
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					nearbyPage++;
					loadNearbyDances();
				}
			});
		}else{
			// Passing 0 means a tab switch doesn't update the troupe header from the hot response.
			loadHotDances(0);
			//设置适配器
			hotAdapter = new DanceNearbyAdapter(getActivity(), hotDances,new OnDataChangedListener() {
				@Override
				public void onDataChanged(int position) {
					if (hotAdapter != null) {
						hotAdapter.notifyDataSetChanged();
					}
				}
			});
			listView.setAdapter(hotAdapter);
			// 设置刷新模式
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			// 设置刷新事件
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				//下拉刷新
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					hotPage = 1;
					// Only a pull-down refresh passes 1, which lets the hot response update the
					// troupe header.
					loadHotDances(1);
				}
				//上拉加载更多
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					hotPage++;
					loadHotDances(0);
				}
			});
		}
	}

	//加载数据
	private void loadNearbyDances() {
		//加载附近舞团
		Map<String,String> params = new HashMap<>();
		// Sends the token, page, a fixed page size of 10, the stored coordinates and the region
		// ids. The region ids are 0 when no region has been picked.
		params.put("token",token);
		params.put("currentPage",nearbyPage+"");
		params.put("pageSize","10");
		// A missing location is sent as empty lat and lng values.
		if (!latitude.isEmpty()) params.put("lat",latitude);
		else params.put("lat","");
		if (!longitude.isEmpty()) params.put("lng",longitude);
		else params.put("lng","");
		params.put("proId",provinceId+"");
		params.put("cityId",cityId+"");
		params.put("areaId",districtId+"");

		com.lannetix.okhttp.HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.NEARBY_DANCE_LIST, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				// Undoes the increment from the failed pull-up: a failed load of page 3 sets
				// nearbyPage back to 2, so the next pull-up asks for page 3 again.
				if (nearbyPage > 1) {
					nearbyPage--;
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				Gson gson = new Gson();
				Log.e("lannetixLog","附近舞团："+(String)response);
				try {
					nearbyResponse = gson.fromJson((String)response,NearbyDanceDatas.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (nearbyResponse.getStatus() == 0) {
					//获取"我的舞团"
					if (nearbyResponse.getData().getMyDance() != null && hasDanceGroup){
						if(nearbyResponse.getData().getMyDance().getImgUrl() != null) BaseApplinaction.context.display(myIcon, nearbyResponse.getData().getMyDance().getImgUrl());
						if(nearbyResponse.getData().getMyDance().getName() != null) myDanceName.setText(nearbyResponse.getData().getMyDance().getName());
						if(nearbyResponse.getData().getMyDance().getDetails() != null) myDanceIntro.setText(nearbyResponse.getData().getMyDance().getDetails());
						myDanceId = nearbyResponse.getData().getMyDance().getDId();
					}
					//获取列表
					if(nearbyResponse.getData().getDanceList() != null) {
						nearbyPageList = nearbyResponse.getData().getDanceList().getContent();

						if (nearbyPageList != null) {
							// getCurrentMode reports which end the running refresh came from: a
							// pull-up (footer) refresh appends the page, and anything else
							// replaces the whole list.
							if(!listView.getCurrentMode().showFooterLoadingLayout()) {//listview不是加载更多状态，表示刷新状态
								nearbyDances.clear();
								nearbyDances.addAll(nearbyPageList);
								// Setting the adapter again after a replace brings the list back
								// to its start.
								listView.setAdapter(nearbyAdapter);
								nearbyAdapter.notifyDataSetChanged();
								listView.onRefreshComplete();

							}else {//否则就是加载更多状态
								nearbyAdapter.addData(nearbyPageList);
								nearbyAdapter.notifyDataSetChanged();
								listView.onRefreshComplete();
								// Restores BOTH after the scroll listener switched the list to
								// PULL_FROM_END for its automatic load.
								listView.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}

					}
				}else{
					Toast.makeText(BaseApplinaction.context(),nearbyResponse.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}
		},true);
	}

	/**
	 * getLoadingLayoutProxy(false, true) picks only the footer labels; all three states show the
	 * same text.
	 */
	private void setPullLabels(){
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);
		startLabels.setPullLabel("玩命加载中");
		startLabels.setRefreshingLabel("玩命加载中");
		startLabels.setReleaseLabel("玩命加载中");
	}

	/**
	 * Asks the server whether the user may create a troupe. On status 0 the data becomes
	 * profileStatus, and with requestType 1 it chooses one path: a dialog leading to personal
	 * data, a dialog leading to identity completion, or CreateDanceActivity with the value as user
	 * name. Other request types only store profileStatus. A network error dismisses loadingDialog;
	 * a parse failure or non-zero status shows a toast.
	 */
	private void checkCreatePermission(final int requestType) {

		Map<String, String> params = new HashMap<String, String>();
			params.put("token",token);
		com.lannetix.okhttp.HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.CHECK_IDENTITY, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}

			@Override
			public void onResponse(Object response, int id) {
				CheckThirdPartyCallBack checkThirdPartyCallBack = null;
				Log.e("lannetixLog","效验身份信息:" + response);
				Gson gson = new Gson();
				try {
					checkThirdPartyCallBack = gson.fromJson((String)response,CheckThirdPartyCallBack.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if(checkThirdPartyCallBack != null) {
						checkThirdPartyCallBack.setStatus(4231);
					}
				}
				if(checkThirdPartyCallBack != null && checkThirdPartyCallBack.getStatus() == 0) {//鉴权通过
					if(checkThirdPartyCallBack.getData() != null) {
						// The data object's toString result is the status value compared below.
						profileStatus = checkThirdPartyCallBack.getData().toString();
					}
					//requestType为1时根据profileStatus决定提示或跳转创建舞团
					if(requestType == 1) {
						if("1".equals(profileStatus) ) {//个人信息尚未完善
							final MyAlertDialog dialog = new MyAlertDialog(getActivity());
							dialog.setTitle("提示");
							dialog.setMessage("请先完善个人信息");
							dialog.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									ActivityUtils.startActivity(getActivity(), PersonalDateActivity.class);
								}
							});
						}else if("-1".equals(profileStatus) ){//身份信息尚未补全
							final MyAlertDialog dialog = new MyAlertDialog(getActivity());
							dialog.setTitle("提示");
							dialog.setMessage("请先补全身份信息");
							dialog.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									ActivityUtils.startActivity(getActivity(), CompletionActivity.class);
								}
							});
						}else{
							userName = profileStatus;
							Intent in = new Intent(getActivity(),CreateDanceActivity.class);
							in.putExtra("userName",userName);
							startActivity(in);
						}
					}
				}else {
					Toast.makeText(BaseApplinaction.context(),"鉴权失败无法创建舞团",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Same flow as loadNearbyDances without location or region parameters. With refresh == 1 the
	 * troupe header's picture, name and details are also updated, but myDanceId is not.
	 */
	public void loadHotDances(final int refresh){
		//加载热门舞团
		Map<String,String> params = new HashMap<>();
		params.put("token",token);
		params.put("currentPage",hotPage+"");
		params.put("pageSize","10");

		com.lannetix.okhttp.HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.HOT_DANCE_LIST, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				// Same page rollback as the nearby loader: a failed pull-up leaves hotPage where
				// it was before.
				if (hotPage > 1) {
					hotPage--;
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				Gson gson = new Gson();
				Log.e("lannetixLog","热门舞团："+(String)response);
				nearbyResponse = gson.fromJson((String)response,NearbyDanceDatas.class);
				if (nearbyResponse.getStatus() == 0) {
					if (refresh == 1 && nearbyResponse.getData().getMyDance() != null && hasDanceGroup){
						if(nearbyResponse.getData().getMyDance().getImgUrl() != null) BaseApplinaction.context.display(myIcon, nearbyResponse.getData().getMyDance().getImgUrl());
						if(nearbyResponse.getData().getMyDance().getName() != null) myDanceName.setText(nearbyResponse.getData().getMyDance().getName());
						if(nearbyResponse.getData().getMyDance().getDetails() != null) myDanceIntro.setText(nearbyResponse.getData().getMyDance().getDetails());
					}
					if(nearbyResponse.getData().getDanceList() != null) {
						hotPageList = nearbyResponse.getData().getDanceList().getContent();
						if (hotPageList != null) {

							// Replace or append is chosen by the pull end, as in loadNearbyDances.
							if(!listView.getCurrentMode().showFooterLoadingLayout()) {//listview不是加载更多状态，表示刷新状态
								hotDances.clear();
								hotDances.addAll(hotPageList);
								listView.setAdapter(hotAdapter);
								if (hotAdapter != null) {
									hotAdapter.notifyDataSetChanged();
								}
								listView.onRefreshComplete();

							}else {//否则就是加载更多状态
								hotAdapter.addData(hotPageList);
								hotAdapter.notifyDataSetChanged();
								listView.onRefreshComplete();
								listView.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
					}
				}else{
					Toast.makeText(BaseApplinaction.context(),nearbyResponse.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}
		},true);
	}

	/**
	 * Shows the troupe state of the given user, e.g. after a login changed who is using the app.
	 */
	public void refreshForUser(int userId) {
		this.userId = userId;
		SharedPreferences sp = getActivity().getSharedPreferences("Userlogin", getActivity().MODE_PRIVATE);
		token = sp.getString("token","");
		checkUserIdentity(userId);
	}

	/**
	 * Sends the id as "fid" with the token. Status 0 sets hasDanceGroup and reads type, danceFlag
	 * and applyStatus; any other outcome, including an unparseable body, clears hasDanceGroup.
	 * Both paths call initViews, so every call rebuilds the whole screen; a network error only
	 * shows a toast and rebuilds nothing.
	 */
	public void checkUserIdentity(final int forumId) {
		Map<String, String> params = new HashMap<>();
		params.put("fid", "" + forumId);
		params.put("token", token);

		com.lannetix.okhttp.HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.USER_DANCE_IDENTITY, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				UserTypeByUserIdCallBack userTypeByIdCallBack = null;
				Log.e("lannetixLog", "判断用户舞团身份==" + response);
				Gson gson = new Gson();
				try {
					userTypeByIdCallBack = gson.fromJson((String) response, UserTypeByUserIdCallBack.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if (userTypeByIdCallBack != null) {
						userTypeByIdCallBack.setStatus(9890);
						userTypeByIdCallBack.setMsg("用户身份鉴权失败");
					}
				}
				if (userTypeByIdCallBack != null && userTypeByIdCallBack.getStatus() == 0) {

					hasDanceGroup = true;

					if (userTypeByIdCallBack.getData() != null) {
						try {
							// A failing getType leaves userType at 0 instead of aborting the
							// rebuild.
							userType = userTypeByIdCallBack.getData().getType();
						} catch (Exception e) {
							e.printStackTrace();
							userType = 0;
						}
						if (userTypeByIdCallBack.getData().getDanceFlag() != null) {
							danceFlag = userTypeByIdCallBack.getData().getDanceFlag();
							// applyStatus changes only when the flag is "2" and the status is
							// non-empty; otherwise it keeps its previous value.
							if (danceFlag.equals("2") && !userTypeByIdCallBack.getData().getApplyStatus().isEmpty()) {
								applyStatus = userTypeByIdCallBack.getData().getApplyStatus();
							}
						}
					}

					initViews();

				}else {
					hasDanceGroup = false;
					initViews();
				}
			}
		},true);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 runs the same create-troupe check as the create button; code 3 scrolls to
		// row 2, the first troupe after the two header rows.
		if (resultCode == 2){
			if (hasDanceGroup){
				Toast.makeText(getActivity(),"您已加入或创建舞团",Toast.LENGTH_SHORT).show();
			}else {
				checkCreatePermission(1);//跳转创建舞团
			}
		}
		if (resultCode == 3){
			// The list may not have been looked up yet if no identity response has arrived, so it
			// is found here from rootView.
			if(listView == null) {
				listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_dance_troops);
			}
			listView.getRefreshableView().setSelection(2);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Nothing is written to the bundle, so any state comes back from SharedPreferences and server
	 * responses when the view is rebuilt.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads login and location data, then starts the identity request; the header and list are
		// filled only when its response calls initViews.
		rootView = inflater.inflate(R.layout.fragment_troops, null);

		SharedPreferences sp = getActivity().getSharedPreferences("Userlogin", getActivity().MODE_PRIVATE);
		userId = sp.getInt("userId", 0);
		token = sp.getString("token","");
		Log.e("lannetixLog","sp:userId：" + userId);

		//定位坐标与地址
		SharedPreferences sp2 = getActivity().getSharedPreferences("Location", getActivity().MODE_PRIVATE);
		myCity = sp2.getString("myCity","");
		longitude = sp2.getString("longitude", "");
		latitude = sp2.getString("latitude", "");

		loadingDialog = new LoadingDialog(getActivity());

		SharedPreferences spDance = getActivity().getSharedPreferences("DanceInfo", getActivity().MODE_PRIVATE);
		// The default of 1 means a missing key opens nothing; only a stored 0 opens
		// DanceSelectiveIDActivity with request code 100.
		int danceId = spDance.getInt("danceId", 1);
		Log.e("lannetixLog","sp:danceId:" + danceId);
		if (danceId == 0){
			startActivityForResult(new Intent(getActivity(), DanceSelectiveIDActivity.class), 100);
		}

		checkUserIdentity(userId);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.top_toolbar_right:
				// Each tap creates a new AddressDialog; the pick is handled by
				// addressPickListener.
				addressDialog = new AddressDialog(getActivity(), addressPickListener);
				addressDialog.show();
				break;
			case R.id.btn_dance_troops_search:
				if(searchEdit.getText().toString() == null || searchEdit.getText().toString().equals("")) {
					Toast.makeText(BaseApplinaction.context(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					ActivityUtils.startActivityForStringData(getActivity(), "searchData", DanceSearchResultActivity.class, searchEdit.getText().toString());
				}
			break;
			case R.id.btn_dance_troops_createdance:
				if (hasDanceGroup){
					Toast.makeText(getActivity(),"您已加入或创建舞团",Toast.LENGTH_SHORT).show();
				}else {
					checkCreatePermission(1);//跳转创建舞团
				}
				break;
			case R.id.ll_dance_joindance:
				// Row 2 is the first troupe after the two header rows.
				listView.getRefreshableView().setSelection(2);
				break;
			case R.id.btn_dance_troops_my_into:
				Intent in = new Intent(getActivity(), DanceHomeActivity.class);
				in.putExtra("danceId",myDanceId);
				in.putExtra("soure","home");
				// Request code 100; the results come back through onActivityResult.
				startActivityForResult(in,100);
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Checks static values set by other screens. A 15 from CreateDanceActivity, a pending result
	 * of 66 or DissolveDanceActivity.jumpToHome each resets both pages and re-checks identity,
	 * which rebuilds the screen. Pending types 66 and 65 flip the follow flag of the last opened
	 * item.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (CreateDanceActivity.getResultCode() == 15){
			//刷新附近舞团
			isNearbyMode = true;
			hotPage = 1;
			nearbyPage = 1;
			Log.e("lannetixLog","进入CreateonResume...");
			checkUserIdentity(userId);
		}
		if (DanceHomeActivity.getPendingResult() == 66){
			//刷新附近舞团
			Log.e("lannetixLog","进入onResume刷新");
			isNearbyMode = true;//刷新模式直接设置为开始状态
			hotPage = 1;
			nearbyPage = 1;
			checkUserIdentity(userId);
		}
		// Both follow-flag flips run only when the nearby list is non-empty, including the hot
		// case.
		if (nearbyDances != null && nearbyDances.size()>0){
			if (DanceHomeActivity.getPendingType() == 66 && nearbyDances != null && selectedItemIndex >= 0 && nearbyDances.size() > selectedItemIndex){
				// Example: tapping position 4 earlier stored index 2; if nearbyDances.get(2) had
				// isAtten 0 it becomes 1, any other value becomes 0.
				if (nearbyDances.get(selectedItemIndex).getIsAtten() == 0){
					nearbyDances.get(selectedItemIndex).setIsAtten(1);
				}else {
					nearbyDances.get(selectedItemIndex).setIsAtten(0);
				}
				nearbyAdapter.notifyDataSetChanged();
			}
			if (DanceHomeActivity.getPendingType() == 65 && hotDances != null && selectedItemIndex >= 0 && hotDances.size() > selectedItemIndex){
				if (hotDances.get(selectedItemIndex).getIsAtten() == 0){
					hotDances.get(selectedItemIndex).setIsAtten(1);
				}else {
					hotDances.get(selectedItemIndex).setIsAtten(0);
				}
				hotAdapter.notifyDataSetChanged();
			}
		}

		if (DissolveDanceActivity.jumpToHome){
			//刷新附近舞团
			isNearbyMode = true;
			hotPage = 1;
			nearbyPage = 1;
			Log.e("lannetixLog","进入DissonResume...");
			checkUserIdentity(userId);
		}
	}
}
