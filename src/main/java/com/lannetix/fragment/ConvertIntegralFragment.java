/*
 * Shows a paged grid of items that can be redeemed with points, together with the user's current
 * point balance. onCreateView builds the views, then loadConvertList posts a page request whose
 * reply parseConvertList either uses to replace the grid or appends to it. Pull-to-refresh, a
 * scroll listener and error handling all share currentPage and the grid's refresh mode. onResume
 * separately fetches the user profile so the balance text stays current.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.adapter.ConvertGridAdapter;
import com.lannetix.activity.GoodsDetailsActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.entivity.ConvertCommListData;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**兑换积分*/
public class ConvertIntegralFragment extends Fragment {
	private TextView showButton,onOffButton;
	private LinearLayout bgLayout;
 	private TextView scoreText;
	private PullToRefreshGridView  convertGrid;
	/**
	 * One-based page number sent as currentPage; pull-down resets it, pull-up increments it, and a
	 * failed pull-up rolls it back.
	 */
	private int currentPage=1;
 	private int userScore;
 	/**
 	 * convertList holds only the latest page; convertItems is the list handed to the adapter when
 	 * it is built.
 	 */
 	private List<com.lannetix.entivity.ConvertCommListData.DataBean> convertList,convertItems=new ArrayList<>();
	private ConvertGridAdapter adapter;
 	private String token;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.convert_home_fragment, null, false);
		token=getActivity().getSharedPreferences("Userlogin",Context.MODE_PRIVATE).getString("token","");
		// The arguments must carry a numeric string under "num", or Integer.valueOf throws before
		// any view is built; initViews then overwrites this value with BaseApplinaction.num.
		userScore=Integer.valueOf(getArguments().getString("num"));
		loadingDialog = new LoadingDialog(getActivity());
		// Shown before the first request; every reply path in both callbacks dismisses it.
		loadingDialog.show();
  		initViews(v);
 		loadConvertList();
 		return v;
	}
	private LoadingDialog loadingDialog;

	private void loadConvertList(){
		Map<String,String> map=new HashMap<>();
		map.put("type","1");
		map.put("token",token);
		map.put("currentPage",currentPage+"");
		Log.e("lannetixLog","页号："+currentPage);
		map.put("pageSize","10");
		HWOkHttpUtil.post("http://api.shop.example/"+ ApiPaths.CONVERT_COMM_LIST, map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
				// For a failed pull-up the page is stepped back, e.g. 3 becomes 2, so the next
				// pull-up asks for page 3 again instead of skipping it.
				if(convertGrid.getCurrentMode().showFooterLoadingLayout()){
					currentPage--;
				}
				loadingDialog.dismiss();
				convertGrid.onRefreshComplete();
				// Mode goes back to BOTH because the scroll listener may have narrowed it to
				// PULL_FROM_END.
				convertGrid.setMode(PullToRefreshBase.Mode.BOTH);
			}
			@Override
			public void onResponse(Object response, int id) {
				parseConvertList((String)response,id);
			}
		});
	}

	private void parseConvertList(String response,int id){
		Log.e("lannetixLog","兑换列表(积分):"+response);
		ConvertCommListData data=new Gson().fromJson(response, ConvertCommListData.class);
		// Status 0 means success; any other status shows the server's msg text and only ends the
		// refresh.
		if(data.getStatus() ==0){
			if(data.getData()!=null){
				convertList=data.getData();
				if(convertList !=null){
					// A refresh that is not a footer (pull-up) load replaces the grid contents; a
					// footer load appends the page through the adapter.
					if(!convertGrid.getCurrentMode().showFooterLoadingLayout()){
						convertItems.clear();
						convertItems.addAll(convertList);
						convertGrid.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						convertGrid.onRefreshComplete();
					}else{
						adapter.addItems(convertList);
						adapter.notifyDataSetChanged();
						convertGrid.onRefreshComplete();
						convertGrid.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			}
			// Runs even when the page list is null, so the grid always leaves its refreshing
			// state.
			completeRefresh();
			loadingDialog.dismiss();
		}else{
			Toast.makeText(BaseApplinaction.context(),data.getMsg(),Toast.LENGTH_SHORT).show();
			completeRefresh();
			loadingDialog.dismiss();
		}
	}

	private void completeRefresh(){
		convertGrid.onRefreshComplete();
		convertGrid.setMode(PullToRefreshBase.Mode.BOTH);
	}


	private void initViews(View v){
		showButton= (TextView) v.findViewById(R.id.show);
		bgLayout= (LinearLayout) v.findViewById(R.id.ly_bg);
		onOffButton= (TextView) v.findViewById(R.id.on_off);

 		scoreText= (TextView) v.findViewById(R.id.tv_jf);
  		convertGrid=(PullToRefreshGridView)v.findViewById(R.id.gv_convert_integral);
  		// The balance shown comes from BaseApplinaction.num until loadUserScore replaces it.
  		userScore=BaseApplinaction.num;

 		bgLayout.setVisibility(View.VISIBLE);
  		scoreText.setText("我的积分："+userScore);

		// Screen width in pixels, passed to the adapter.
		int w=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		Log.e("lannetixLog","当前屏幕宽度"+w);
 		setupRefreshLabels();
		onOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 				Animation alphaAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
				bgLayout.startAnimation(alphaAnimation);
				bgLayout.setVisibility(View.GONE);
				showButton.setVisibility(View.VISIBLE);
			}
		});
 		showButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 				Animation alphaAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.show);
				bgLayout.startAnimation(alphaAnimation);
				showButton.setVisibility(View.GONE);
				bgLayout.setVisibility(View.VISIBLE);
			}
		});

		adapter = new ConvertGridAdapter(getActivity(), convertItems, new OnDataChangedListener() {
			@Override
			public void onDataChanged(int position) {
				adapter.notifyDataSetChanged();
				GridView view = convertGrid.getRefreshableView();
				view.setSelection(position);
			}
		},w);
		convertGrid.setAdapter(adapter);
		convertGrid.setMode(PullToRefreshBase.Mode.BOTH);
		convertGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
 				currentPage=1;
				loadConvertList();
 			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
 				currentPage++;
 				loadConvertList();
 			}
		});
		convertGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
 				// When scrolling stops on the last item, e.g. position 9 of 10, the grid switches
 				// to pull-from-end and starts refreshing. This fires onPullUpToRefresh, which
 				// loads the next page; completeRefresh later restores BOTH.
 				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if(view.getLastVisiblePosition() ==view.getCount()-1){
						Log.e("lannetixLog","到底了！！！！！！！！！！");
						// reached the bottom: load the next page
 						convertGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						convertGrid.setRefreshing();
 					}
				}
 			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
 
			}
		});

		convertGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 				Intent intent=new Intent(getActivity(), GoodsDetailsActivity.class);
				// The item is read from convertItems by grid position, so that list must match
				// what the adapter shows.
				intent.putExtra("commId",convertItems.get(position).getSid());
  				intent.putExtra("num",userScore);
 				// The "thumb" extra is added only when the item has a thumbnail.
 				if(convertItems.get(position) != null && convertItems.get(position).getThumbnail() != null){
 					intent.putExtra("thumb",convertItems.get(position).getThumbnail());
				}
 				startActivity(intent);
 			}
		});
	}

	private void setupRefreshLabels(){
		ILoadingLayout start =
				convertGrid.getLoadingLayoutProxy(false,true);
		start.setPullLabel("玩命加载中");
		start.setRefreshingLabel("玩命加载中");
		start.setReleaseLabel("玩命加载中");
	}

	private void loadUserScore(){
		SharedPreferences sp = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
		// Token and userId come from the same "Userlogin" preferences; a missing userId is sent as
		// "0".
		final String str = sp.getString("token", "");
		int id = sp.getInt("userId", 0);
		Map<String,String> map = new HashMap<String, String>();
		map.put("token", str);
		map.put("fid", id + "");
		HWOkHttpUtil.post("http://api.shop.example/" + ApiPaths.USER_INFO, map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				parseUserInfo((String)response,id);

			}
		});
	}

	private void parseUserInfo(String response,int id){
		Gson gson = new Gson();
		Log.e("lannetixLog","个人资料："+response);
		UserInfo user = gson.fromJson(response, UserInfo.class);
		if(user != null){
			// The score is updated only when status is 0 and data is present; otherwise the old
			// balance stays and nothing is shown.
			if(user.getStatus() == 0){
				if(user.getData() != null){
					userScore=user.getData().getCurrScore();
					scoreText.setText("我的积分："+userScore);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs every time the fragment resumes, so the balance is fetched again after returning
		// from GoodsDetailsActivity.
		loadUserScore();
	}
}
