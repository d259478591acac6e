/*
 * Shows the user's own team in a header card above a paged list of nearby teams that supports
 * pulling both ways. initData POSTs the token, the current page, a page size of 10 and a distance
 * of 10000, then fills the header and the list from the reply. Pulling down resets page to 1 and
 * the result replaces the list; pulling up increments page and the result is appended. The
 * callback decides between replacing and appending from the list view's current mode, not from
 * which gesture started the request. mList backs the adapter. Tapping the header opens the team
 * home with type "1"; tapping a row opens it with type "2".
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.WuduiHomeActivity;
import com.lannetix.adapter.NearbyFujinAdapter;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.NearbyList;
import com.lannetix.entity.Nearbys;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/***
 * 附近fragment
 */
public class NearbyFragment extends Fragment {
	/**
	 * 1-based page number sent as curPage; changed before a request and rolled back only when a
	 * pull-up fails.
	 */
	private PullToRefreshListView listView;
	private int page = 1;
	private ImageView img;
	private TextView name, sex, content, chengyuan, count;
	/**
	 * Backing list shared with the adapter; list holds only the last page received.
	 */
	private List<NearbyList> mList = new ArrayList<NearbyList>();
	private List<NearbyList> list;
	/**
	 * Id of the user's own team from the last successful reply; null before that, and the header
	 * click passes it unchanged.
	 */
	private String dId;
	private ProgressDialog dialog;
	private LinearLayout lin;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_nearby, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView looks up views through getView(), so it can run only after onCreateView has
		// returned the layout.
		initView();
		initData();
	}

	private void initView() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中...");
		dialog.show();
		lin = (LinearLayout)getView().findViewById(R.id.nearby1_lin);
		img = (ImageView) getView().findViewById(R.id.nearby1_icon);
		name = (TextView) getView().findViewById(R.id.nearby1_name);
		sex = (TextView) getView().findViewById(R.id.nearby1_sex);
		content = (TextView) getView().findViewById(R.id.nearby1_conetnt);
		chengyuan = (TextView) getView().findViewById(R.id.nearby1_peoplenum);
		count = (TextView) getView().findViewById(R.id.nearby1_item_guanzhu);

		listView = (PullToRefreshListView) getView().findViewById(R.id.nearby_listView);

		initListView();
		// The adapter reports the row index i in mList. The row is marked attention 1, the list
		// redrawn and scrolled back to that row so the user keeps their place.
		adapter = new NearbyFujinAdapter(getActivity(),mList, new DelectShouCallback() {
			
			@Override
			public void delectShou(int i) {
				int item = i;
				mList.get(item).setAttention(1);
				adapter.notifyDataSetChanged();
				 listView.getRefreshableView().setSelection(item);
			}
		});
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// Pull-down shows the dialog again; pull-up does not, and its success path does
				// not dismiss it.
				dialog.show();
				initData();
			}

			// 上拉加载更多
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advanced before the request so initData sends the next page; for example page 2
				// becomes 3.
				page++;
				initData();
			}
		});
		
		lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),WuduiHomeActivity.class);
				it.putExtra("id", dId);
				it.putExtra("type", "1");
				startActivity(it);
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The refreshable ListView places a loading header at position 0, so position 1
				// maps to mList index 0.
				NearbyList nearbylist = mList.get(position - 1);
				Intent it = new Intent(getActivity(),WuduiHomeActivity.class);
				it.putExtra("id", String.valueOf(nearbylist.getId()));
				it.putExtra("type", "2");
				startActivity(it);
			}
		});
	}
	 /**
	  * Created in initView and also used by the row callback and initData.
	  */
	 NearbyFujinAdapter adapter;
	
	private void initListView() {

		// 上拉下拉刷新
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
	}

	private void initData() {
		// Read again on every request; an empty token is still sent.
		String token = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE).getString("token", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("curPage", String.valueOf(page));
		params.addBodyParameter("pageSize", "10");
		params.addBodyParameter("distance", "10000");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.nearby, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						// Only a failed pull-up undoes page++, so if loading page 3 fails, page
						// returns to 2 and the next pull-up asks for 3 again.
						if (listView.getCurrentMode().showFooterLoadingLayout()) {
							page--;
						}
						listView.onRefreshComplete();
						Toast.makeText(getActivity(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("log", arg0.result);
						Gson gson = new Gson();
						Nearbys nearby = gson.fromJson(arg0.result,
								Nearbys.class);
						// A reply with no data ends the refresh silently and leaves the list
						// unchanged.
						if(nearby.getData()!=null){
							if (nearby.getCode() == 0) {
								// The header is shown only when the reply includes the user's
								// team; otherwise it keeps its layout visibility.
								if (nearby.getData().getMyDance() != null) {
									lin.setVisibility(View.VISIBLE);
									dId = String.valueOf(nearby.getData().getMyDance().getId());
									Image.img(nearby.getData().getMyDance().getImgUrl(),img);
									if (nearby.getData().getMyDance().getName() != null) {
										name.setText(nearby.getData().getMyDance().getName());
									}
									// A missing user is caught and logged, leaving the sex text
									// unchanged; 1 shows male and any other value shows female.
									try {
										if (nearby.getData().getMyDance().getUser().getSex()==1) {
											sex.setText("男");
										} else {
											sex.setText("女");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									content.setText(nearby.getData().getMyDance().getDetails());
									chengyuan.setText(String.valueOf(nearby.getData().getMyDance().getJoinNo()));
									count.setText(String.valueOf(nearby.getData().getMyDance().getAttentionNo()));
								}
								
								list = nearby.getData().getDanceList().getData();
								// When not in pull-up mode the page replaces the list, and setting
								// the adapter again returns the scroll to the top.
								if (listView.getCurrentMode().showFooterLoadingLayout() == false) {
									mList.clear();// 刷新清空数据
									mList.addAll(list);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									listView.onRefreshComplete();
									dialog.dismiss();
								} else {
									// addLast appends the page to the adapter's data, so a page of
									// 10 after 20 rows gives 30 rows.
									adapter.addLast(list);
									adapter.notifyDataSetChanged();
									listView.onRefreshComplete();
								}
								
							} else {
								dialog.dismiss();
								listView.onRefreshComplete();
								// A non-zero code shows the server's message as a toast.
								Toast.makeText(getActivity(), nearby.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						}else{
							dialog.dismiss();
							listView.onRefreshComplete();
						}
						

					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
