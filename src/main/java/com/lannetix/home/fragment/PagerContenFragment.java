/*
 * Shows one category's school content as a paged, pull-to-refresh list, with an auto-scrolling
 * banner of advert images above it. Each resume or pull-down sets page to 1 and posts a page
 * request using the stored token, while pull-up advances page first. A response replaces the
 * shared adList on page 1 or is appended through the row adapter on later pages, and its adverts
 * rebuild imageList and a new ImageAutoAdapter for the banner. Tapping a row or a banner image
 * opens a detail activity, filled from adList or contentDataA. With no stored token, no request is
 * sent and the login screen opens instead.
 */
package com.lannetix.home.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.PagerContentDetailsActivity;
import com.lannetix.activity.ShufflingPicDetailsActivity;
import com.lannetix.adapter.SchoolContentAdapter;
import com.lannetix.bean.SchoolContent;
import com.lannetix.entivity.SchoolContentAdv;
import com.lannetix.entivity.SchoolContentData;
import com.lannetix.entivity.SchoolContentDataA;
import com.lannetix.entivity.SchoolContentSchool;
import com.lannetix.callback.CollectionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.util.ToastUtil;
import com.lannetix.view.AutoScrollViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PagerContenFragment extends Fragment {

	private PullToRefreshListView listView;
	private SchoolContentAdapter adapter;
	private List<SchoolContentData> contentDatas;
	private ProgressDialog dialog;
	/**
	 * Category id sent as schoolClassId with every request.
	 */
	private int id;
	/**
	 * Page number sent as curPage, starting at 1; the pull handlers change it before a request,
	 * and the failure callback rolls it back.
	 */
	private int page = 1;
	/**
	 * The row adapter is built on this exact list, so it is changed in place with clear and addAll
	 * rather than replaced.
	 */
	private List<SchoolContentData> adList = new ArrayList<SchoolContentData>();
	private SharedPreferences preferences;
	private String token;
	private SchoolContentDataA contentDataA;
	private List<SchoolContentAdv> list;
	private AutoScrollViewPager viewPager;
	private List<ImageView> list_Image;
	/**
	 * The same list instance is handed to ImageAutoAdapter, so clearing or refilling it changes
	 * what the banner pager reports.
	 */
	private List<String> imageList = new ArrayList<String>();
	

	public PagerContenFragment() {
	}

	@SuppressLint("ValidFragment")
	public PagerContenFragment(int id) {
		this.id = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pager_content, null);
		preferences = BaseApplinaction.context().getSharedPreferences("token",
				BaseApplinaction.context().MODE_PRIVATE);
		// The token is read once when the view is created, and every later request reuses it; a
		// missing entry gives an empty string.
		token = preferences.getString("token", "");
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pager_conten_listview);
		viewPager =  (AutoScrollViewPager) view
				.findViewById(R.id.lyceum_viewPager);
		// The dialog opens before the first request, which is sent from onResume after the view is
		// created; both request callbacks dismiss it.
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载中...");
		dialog.show();
		initView();
		listView.setOnItemClickListener(itemClickListener);
		
		return view;
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					PagerContentDetailsActivity.class);
			// Position is shifted by one because the pull-to-refresh list puts its loading header
			// at row 0, so tapping the first data row gives position 1 and adList index 0.
			String title = adList.get(position - 1).getTitle();
			String time = adList.get(position - 1).getCreateTime();
			String content = adList.get(position - 1).getDetails();
			int isCollection = adList.get(position - 1).getIsCollection();
			intent.putExtra("id", adList.get(position - 1).getId());
			intent.putExtra("introduce", adList.get(position - 1).getIntroduce());
			intent.putExtra("title", title);
			intent.putExtra("time", time);
			intent.putExtra("content", content);
			intent.putExtra("iscollection", isCollection);
			startActivity(intent);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Resetting page here makes each return to the fragment reload only the first page,
		// dropping any pages that were appended.
		page = 1;
		getSchooleContent();
	}

	private void getSchooleContent() {
		String url = "http://203.0.113.1:2345/app/school/findSchoolByPage.json";
		// An empty token opens the login screen and finishes the host activity, so no request is
		// made.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("curPage", String.valueOf(page));
			// Each request asks for 20 items of the page held in page.
			params.addBodyParameter("pageSize", "20");
			params.addBodyParameter("schoolClassId", id + "");
			params.addBodyParameter("token", token);
			Log.i("id==========", String.valueOf(id));
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.i("AA", "HttpException" + exception.toString()
									+ ",String" + message.toString());
							ToastUtil.show(BaseApplinaction.context(),
									"网络连接异常,加载数据失败", 0);
							// Undoes the pull-up increment so the next pull-up asks for the same
							// page again, e.g. page goes 2 to 3, the request fails, it returns to
							// 2, and the next pull-up requests 3 again; page 1 stays at 1.
							if (page > 1) {
								page--;
							}
							listView.onRefreshComplete();
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("AA", "学苑对应分类id为" + id
									+ "的数据\n" + responseInfo.result);
							Gson gson = new Gson();
							SchoolContent schoolContent = gson.fromJson(
									responseInfo.result, SchoolContent.class);
							// Only code 0 is parsed further; any other code falls through to
							// ending the refresh and dismissing the dialog.
							if (schoolContent.getCode() == 0) {
								contentDataA = schoolContent
										.getData();
								if (contentDataA != null) {
									SchoolContentSchool contentSchool = contentDataA
											.getSchool();
									if (contentSchool != null) {
										contentDatas = contentSchool.getData();
										// Page 1 replaces the list contents, later pages are
										// appended through adapter.addLast, and null data leaves
										// the list unchanged.
										if (contentDatas != null
												&& page == 1) {
											adList.clear();
											adList.addAll(contentDatas);
											listView.setAdapter(adapter);
											adapter.notifyDataSetChanged();
											listView.onRefreshComplete();
											dialog.dismiss();
										} else if (contentDatas != null) {
											adapter.addLast(contentDatas);
											adapter.notifyDataSetChanged();
											listView.onRefreshComplete();
										}
									}
									// The banner is rebuilt on every successful response, pull-up
									// pages included, and each time a new pager adapter is set.
									list = contentDataA.getAdv();
									
									list_Image = new ArrayList<ImageView>();
									imageList.clear();
									try {
									// URLs go into imageList in advert order, so banner page i
									// matches contentDataA.getAdv() index i, which the click
									// handler reads.
									for (int i = 0; i < list.size(); i++) {
										ImageView image = new ImageView(getActivity());
										image.setScaleType(ImageView.ScaleType.FIT_XY);
										
										list.get(i).getImgUrl();
										list_Image.add(image);
										String urlStr = list.get(i).getImgUrl();
										imageList.add(urlStr);
									}
									} catch (Exception e) {}
									ImageAutoAdapter adapter = new ImageAutoAdapter(getActivity(), imageList);
									viewPager.setAdapter(adapter);
									viewPager.startAutoScroll();
									// Pages change automatically every 3000 ms.
									viewPager.setInterval(3000);
									viewPager.setCycle(true);
								}
							}
							// Every success path reaches this point, so the refresh indicator and
							// the dialog end even when the code is nonzero or the data is missing.
							listView.onRefreshComplete();
							dialog.dismiss();
						}
					});
		}
	}

	private void initView() {
		initListView();
		// After a row's collection state changes, the list is redrawn and that row is selected in
		// the inner ListView so it stays in view.
		adapter = new SchoolContentAdapter(getActivity(), adList,
				new CollectionCallback() {

					@Override
					public void isCollection(int item) {
						adapter.notifyDataSetChanged();
						listView.getRefreshableView()
								.setSelection(item);
					}
				});
		listView.setAdapter(adapter);
		// BOTH turns on pull-down (reload page 1) and pull-up (load the next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				page = 1;
				// Only pull-down shows the dialog again; pull-up relies on the footer indicator.
				dialog.show();
				getSchooleContent();
			}

			// Pull-up advances page before the request so the next page is fetched and appended;
			// the failure callback takes the step back.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉刷新
				page++;
				getSchooleContent();
			}
		});
	}

	private void initListView() {
		// The argument pair (true, false) selects the header layout used for pull-down, and
		// (false, true) selects the footer layout used for pull-up.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

	}

	ImageView[] indicator_imgs = null;

	private void initIndicator() {

		View v = getActivity().findViewById(R.id.lyceum_indicator1);
		
		indicator_imgs = new ImageView[list_Image.size()];
		for (int i = 0; i < list_Image.size(); i++) {
			ImageView imgView = new ImageView(getActivity());
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					20, 20);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			} else {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);
		}

	}

	private void setincident() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				for (int i = 0; i < indicator_imgs.length; i++) {
					indicator_imgs[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				}

				indicator_imgs[position]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}
	
	/**
	 * Banner pager adapter with one page per URL in list; each page is inflated fresh, its image
	 * is loaded with Image.img, and the page is removed from the container when destroyed.
	 */
	class ImageAutoAdapter extends PagerAdapter {
		private View view;
		private ImageView iv;
		
		private List<String> list;
		BitmapUtils bitmapUtils = new BitmapUtils(BaseApplinaction.context());
		private Context context;

		public ImageAutoAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page object returned by instantiateItem is the inflated view itself, so identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			/* 将页面视图移除 */
			container.removeView((View)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			/* 在ViewPager中创建（实例化）页面并加载图片 */
			view = null;
			iv = null;
			view = View.inflate(BaseApplinaction.context(), R.layout.viewpager_item, null);
			iv = (ImageView) view.findViewById(R.id.image);
			// Because position is always below the list size here, index equals position, and the
			// click listener captures it as a final value.
			final int index = (position)%imageList.size();
			
			Image.img(list.get(position), iv);
			
			container.addView(view);
			
			/* 设置iamgeview的监听事件 **/
			iv.setOnClickListener(new View.OnClickListener() {
				public String content;
				@Override
				public void onClick(View v) {
					content = "";
					String url;
					// The click reads the advert at the same index from contentDataA, so it uses
					// the latest response; empty detail text shows a toast and opens nothing.
					if (contentDataA != null && contentDataA.getAdv() != null) {
						content = contentDataA.getAdv().get(index).getAdvDetail();
						url = contentDataA.getAdv().get(index).getUrl();
						if (StringUtils.isEmpty(content)) {
							ToastUtil.show(BaseApplinaction.context(),
									"详情内容为空", 0);
							return ;
						} else {
							Intent intent = new Intent(getActivity(),
									ShufflingPicDetailsActivity.class);
							intent.putExtra("content", content);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
					LogUtils.e("图片点击位置：" + index + "内容：" + content);
				}
			});
			return view;
		}
	}
}
