/*
 * Shows one tab's videos in a pull-to-refresh list. When the fragment sits inside a parent
 * fragment, an auto-scrolling banner sits above the list. onCreateView reads the tab type and name
 * from the arguments, then builds the views in initViews (which also requests the banner), then
 * requests page one of the video list. Pulling down resets pageNumber to 1 and replaces the rows;
 * pulling up, or stopping at the bottom, increments it and appends the page. Both requests share
 * one LoadingDialog, and a local broadcast or an index saved under "tag" can refresh the shown
 * data later.
 */
package com.lannetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.VideoListAdapter2;
import com.lannetix.adapter.BannerAdapter;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.Autoimg;
import com.lannetix.entivity.VideoEnter;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.AutoScrollViewPager;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VideoFragment extends Fragment {
    private View rootView;
    private PullToRefreshListView pullListView;
    private LoadingDialog loadingDialog;
    private ImageView goTopButton;
    private BannerAdapter bannerAdapter;
    private FragmentActivity hostActivity;
    /** 列表布局中，banner展示的View */
    private View headerView;
    private LandingPageView landingPageView;
    private AutoScrollViewPager bannerPager;
    /**
     * One dot per banner image. Stays null until a banner load with more than one item builds it,
     * and is reset to null on each banner reload, so onPageSelected skips dot updates meanwhile.
     */
    private ImageView[] indicatorImages;
    private List<ImageView> bannerImageViews;
    private List<Autoimg.DataEntity> bannerItems = new ArrayList<>();
    /** 图片url集合，请求广告位图片 */
    private List<String> bannerImgUrls = new ArrayList<>();
    private List<String> bannerImgUrlsCopy = new ArrayList<>();
    /** 广告位链接 */
    private List<String> bannerLinkUrls = new ArrayList<>();
    private List<String> bannerLinkUrlsCopy = new ArrayList<>();
    /**
     * Filled in the same loop as bannerImgUrls and bannerLinkUrls, so index i in each of these
     * lists refers to the same banner item.
     */
    private List<Integer> bannerVideoIds = new ArrayList<>();
    private List<Integer> bannerVideoIdsCopy = new ArrayList<>();
    private Fragment parentFragment;
    /**
     * Holds only the latest page from the server, while videoList holds the rows currently shown.
     */
    private List<VideoEnter.DataEntity.ContentEntity> fetchedVideos = new ArrayList<VideoEnter.DataEntity.ContentEntity>();
    private VideoListAdapter2 videoListAdapter;
    /**
     * The same list instance is handed to VideoListAdapter2, so clearing and refilling it here
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<VideoEnter.DataEntity.ContentEntity> videoList = new ArrayList<>();
    /**
     * 1-based page sent as currentPage. A pull-up increments it before the request, and onError
     * decrements it again so a failed page is asked for again.
     */
    private int pageNumber = 1;
    private int listOffset = 0;
    /**
     * From the "type" argument. It is sent as "type" in the list request and as "tabId" in the
     * banner request.
     */
    private int tabType = 0;
    private Autoimg bannerResponse;
    /**
     * Its "widget_status" flag is false while a list request is in flight and true once either
     * callback runs.
     */
    private SharedPreferences clickablePrefs;
    private String tabName;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver videoReceiver;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_video, null);
        hostActivity = getActivity();
        parentFragment = getParentFragment();
        // getArguments() must carry "type" and "name"; with no arguments set, it returns null and
        // this line throws.
        tabType = getArguments().getInt("type");
        tabName = getArguments().getString("name");
        clickablePrefs = hostActivity.getSharedPreferences("clickable", Context.MODE_PRIVATE);
        // initViews must run before loadVideos, because the list callbacks use pullListView,
        // loadingDialog and videoListAdapter created there.
        initViews();
        loadVideos();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver registered here is removed in onDestroy, whose null checks cover the case
        // where this method never ran.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        videoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast replaces the tab name and reloads starting again from page 1.
                tabName = intent.getStringExtra("name");
                pageNumber = 1;
                loadVideos();
            }
        };
        localBroadcastManager.registerReceiver(videoReceiver, intentFilter);
    }

    /**
     * 加载视频相关的数据
     */
    private void loadVideos() {
        // Marks a list request as in flight. onError and onResponse both set the flag back to
        // true; a JSON syntax error does too, since that catch comes after the reset.
        SharedPreferences.Editor editor1 = clickablePrefs.edit();
        editor1.putBoolean("widget_status", false);
        editor1.commit();
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(pageNumber));
        // Pages are always ten items, so a short page is the last one.
        params.put("pageSize", "10");
        params.put("type", tabType+"");
        params.put("token", "0");
        // The tab name is sent only when the fragment stands alone, so a name changed by the
        // broadcast affects only that case.
        if (parentFragment==null) {
            params.put("name", tabName);
        }
        HWOkHttpUtil.post("http://api.videos.example/" + ApiPaths.VIDEO_LIST_PATH, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                SharedPreferences.Editor editor2 = clickablePrefs.edit();
                editor2.putBoolean("widget_status", true);
                editor2.commit();
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
                pullListView.onRefreshComplete();
                // Scrolling to the bottom switches to PULL_FROM_END; BOTH is restored here so
                // pulling down works again.
                pullListView.setMode(Mode.BOTH);
                // Undoes the pull-up increment. Page 1 is never decremented, so a failed first
                // load retries page 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                if (BaseApplinaction.isValidContext(getActivity())) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                SharedPreferences.Editor editor2 = clickablePrefs.edit();
                editor2.putBoolean("widget_status", true);
                editor2.commit();
                // 获取视频列表
                Log.e("lannetixLog", "首页视频列表数据=="+(String) response);
                Gson gson = new Gson();
                try {
                    // Only malformed JSON is caught. A null body gives a null videoResponse, which
                    // is checked before use.
                    VideoEnter videoResponse = gson.fromJson((String) response, VideoEnter.class);
                    if (videoResponse != null && videoResponse.getStatus() == 0 && videoResponse.getData() != null) {
                        fetchedVideos = videoResponse.getData().getContent();
                        Log.i("TAG", "xx=" + fetchedVideos.toString());
                        // 若所有页都加载完了
                        if (parentFragment == null && fetchedVideos != null
                                && fetchedVideos.size() < 1) {

                        }

                        if (fetchedVideos != null) {
                            // The footer loading layout shows only for a pull from the end,
                            // including the one forced at the bottom of the list, so that case
                            // appends. The first load and a pull-down replace the rows.
                            if (!pullListView.getCurrentMode().showFooterLoadingLayout()) {// 是否下拉刷新
                                videoList.clear();
                                // Clearing and refilling keeps the adapter's list instance rather
                                // than assigning a new list.
                                videoList.addAll(fetchedVideos);
                                videoListAdapter.notifyDataSetChanged();
                                pullListView.onRefreshComplete();// 通知刷新完毕
                                if (BaseApplinaction.isValidContext(getActivity())) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                // 上拉加载更多进来
                                videoListAdapter.appendPage(fetchedVideos);
                                videoListAdapter.notifyDataSetChanged();
                                pullListView.onRefreshComplete();// 通知刷新完毕
                                // Restores BOTH after a bottom-triggered PULL_FROM_END.
                                pullListView.setMode(Mode.BOTH);
                            }
                            if (BaseApplinaction.isValidContext(getActivity())) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        // A null parse result shows no message but still ends the refresh and
                        // closes the dialog.
                        if (videoResponse != null) {
                            Toast.makeText(BaseApplinaction.context(), videoResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        pullListView.onRefreshComplete();
                        pullListView.setMode(Mode.BOTH);
                        if (BaseApplinaction.isValidContext(getActivity())) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }
        }, true);
    }

    private void initViews() {
        pullListView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_channel_video);
        goTopButton = (ImageView) rootView
                .findViewById(R.id.iv_channel_goTop);
        // Shown at once. It is closed by whichever response reaches a dismiss first while the
        // activity is valid, or by onPause.
        loadingDialog = new LoadingDialog(hostActivity);
        loadingDialog.show();
        // Inflated before setupPullLabels, which adds it as a list header when the fragment is
        // nested.
        headerView = LayoutInflater.from(hostActivity).inflate(R.layout.channel_video_headview, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_channel_viewPager);
        setupPullLabels();
        setupBanner();
        // 创建视频列表适配器
        videoListAdapter = new VideoListAdapter2(hostActivity, videoList);
        pullListView.setAdapter(videoListAdapter);
        // 设置刷新模式（默认两者皆可）
        pullListView.setMode(Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1 and replaces the rows in onResponse.
                pageNumber = 1;
                loadVideos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request. onError rolls it back if the request fails.
                pageNumber++;
                loadVideos();
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoEnter.DataEntity.ContentEntity videoEntity;
                // List positions include header rows: two come before the first video when the
                // banner header is added, and one when standalone. For example, when nested,
                // position 3 maps to videoList index 1. Taps on the nested header rows return
                // here.
                if (parentFragment != null) {
                    if (position < 2) {
                        return;
                    }
                    videoEntity = videoList.get(position-2);
                    position = position-2;
                }else {
                    videoEntity = videoList.get(position-1);
                    position = position-1;
                }
                Intent intent = new Intent(hostActivity, VideoDetailsActivity.class);
                intent.putExtra("vid", String.valueOf(videoEntity.getVid()));
                // Sends the adjusted index into videoList, not the raw list position.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int currentPosition, int visibleItemCount, int totalItemCount) {
                /** 若列表已经滑动，且展示的条目不是第一条，则出现快速回到顶部按键 */
                if (pullListView.getRefreshableView()
                        .getFirstVisiblePosition() > 0) {
                    goTopButton.setVisibility(View.VISIBLE);
                } else {
                    goTopButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes header rows. When scrolling stops with the last row
                    // visible, this forces PULL_FROM_END and starts a refresh, whose pull-up
                    // branch loads the next page. The response callbacks restore BOTH.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        pullListView.setMode(Mode.PULL_FROM_END);
                        pullListView.setRefreshing();
                    }
                }
            }
        });
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 回到顶部 */
                pullListView.getRefreshableView().smoothScrollToPosition(0);
            }
        });
        loadBanner();
        setupPageListener();
        landingPageView = new LandingPageView(getActivity());
        pullListView.setEmptyView(landingPageView);
    }

    private void setupPageListener() {
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Null when there are fewer than two banners or no banner has loaded yet, so no
                // dots change.
                if (indicatorImages != null) {
                    for (int i = 0; i < indicatorImages.length; i++) {
                        // Every dot gets one resource first, then only the current page's dot gets
                        // the other resource.
                        indicatorImages[i].setBackgroundResource(R.mipmap.page_indicator_focused);
                    }
                    if (bannerItems != null &&  bannerItems.size() != 0) {
                        // The cycling pager can report positions past the item count, and the
                        // modulo maps them back. For example, with 3 banners, position 7 becomes
                        // 1.
                        position %= bannerItems.size();
                    }
                    // Java's % keeps the sign, so a negative position is shifted up. For example,
                    // with 3 banners, -1 becomes 2.
                    if (position < 0) {
                        position = bannerItems.size() + position;
                    }
                    // Bounds the index by the number of dots actually built.
                    if (position < indicatorImages.length) {
                        indicatorImages[position].setBackgroundResource(R.mipmap.page_indicator_unfocused);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupBanner() {
        // Starts with the empty bannerItems list. loadBanner later passes the loaded list through
        // setItems.
        bannerAdapter = new BannerAdapter(hostActivity, bannerItems);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.startAutoScroll();
        // Pages change every 5000 ms; with cycling on, the last page wraps back to the first.
        bannerPager.setInterval(5000);// 设置轮播图播放时间间隔
        bannerPager.setCycle(true);
    }

    private void setupPullLabels() {
        // With these flags only the end (pull-up) loading layout is selected, so these labels show
        // when loading more, not on pull-down.
        ILoadingLayout proxy = pullListView.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("玩命加载中");
        proxy.setRefreshingLabel("玩命加载中");
        proxy.setReleaseLabel("玩命加载中");
        // 如果父亲Fragment存在，则是在Tab当中
        if (parentFragment != null) {
            // The banner header is only added when nested. A standalone tab still requests the
            // banner but never shows it.
            pullListView.getRefreshableView()
                    .addHeaderView(headerView);
        }
    }

    /** 广告位图片 */
    private void loadBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("tabId", "" + tabType);
        params.put("token", "0");
        HWOkHttpUtil.post("http://api.videos.example/" + ApiPaths.VIDEO_BANNER_PATH, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the list request, this error path does not touch widget_status.
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
                if (BaseApplinaction.isValidContext(getActivity())) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.e("lannetixLog", "视频首页标签下的轮播图==" + (String) response);
                Gson gson = new Gson();
                try {
                    bannerResponse = gson.fromJson((String) response, Autoimg.class);
                    if (bannerResponse != null
                            && bannerResponse.getStatus() == 0) {
                        // The parallel lists are cleared before refilling so a reload does not
                        // duplicate entries.
                        bannerImgUrls.clear();
                        bannerLinkUrls.clear();
                        bannerVideoIds.clear();
                        // Dropped so onPageSelected does not index stale dots before
                        // buildIndicator runs. It stays null when only one banner arrives.
                        indicatorImages = null;
                        bannerItems = bannerResponse.getData();
                        // Null data returns before the adapter, the dots or the dialog are
                        // touched.
                        if (bannerItems == null) {
                            return;
                        }
                        bannerImageViews = new ArrayList<>();
                        for (int i = 0; i < bannerItems.size(); i++) {
                            ImageView imageView = new ImageView(hostActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            String imgUrl = bannerItems.get(i).getImgUrl();
                            BaseApplinaction.context.display(imageView, imgUrl);
                            bannerImageViews.add(imageView);
                            String imageUri = bannerItems.get(i).getImgUrl();
                            String linkUrl = bannerItems.get(i).getLinkUrl();
                            int videoId = bannerItems.get(i).getVideoId();
                            bannerImgUrls.add(imageUri);
                            bannerLinkUrls.add(linkUrl);
                            bannerVideoIds.add(videoId);
                        }
                        // The copies are refilled from the freshly built lists each time,
                        // replacing earlier contents.
                        bannerImgUrlsCopy.clear();
                        bannerLinkUrlsCopy.clear();
                        bannerVideoIdsCopy.clear();
                        bannerImgUrlsCopy.addAll(bannerImgUrls);
                        bannerLinkUrlsCopy.addAll(bannerLinkUrls);
                        bannerVideoIdsCopy.addAll(bannerVideoIds);
                        // The adapter now receives the new list object that was assigned to
                        // bannerItems above.
                        bannerAdapter.setItems(bannerItems);
                        bannerAdapter.notifyDataSetChanged();
                        // A single banner needs no dots, so indicatorImages stays null.
                        if (bannerItems.size() > 1) {
                            // banner展示的轮播图数量大于1时，才需要构建指示器
                            buildIndicator();
                        }
                        if (BaseApplinaction.isValidContext(getActivity())) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        // This branch is reached only when the status is nonzero or bannerResponse
                        // is null. A null response shows no message.
                        if (bannerResponse != null) {
                            Toast.makeText(BaseApplinaction.context(), bannerResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        if (BaseApplinaction.isValidContext(getActivity())) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    /**
     * 创建轮播图点的指示器
     */
    private void buildIndicator() {
        LinearLayout indicatorLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_channel_indicator);
        // Earlier dots are removed so reloading does not stack a second row.
        indicatorLayout.removeAllViews();
        // Sized from bannerImgUrls, which the load loop fills with one entry per banner item.
        indicatorImages = new ImageView[bannerImgUrls.size()];
        for (int i = 0; i < bannerImgUrls.size(); i++) {
            ImageView imageView = new ImageView(hostActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    10, 10);
            layoutParams.setMargins(7, 10, 7, 10);
            imageView.setLayoutParams(layoutParams);
            indicatorImages[i] = imageView;
            // The first dot gets the resource onPageSelected uses for the current page, matching
            // the pager's initial page.
            if (i == 0) {
                indicatorImages[i]
                        .setBackgroundResource(R.mipmap.page_indicator_unfocused);
            } else {
                indicatorImages[i]
                        .setBackgroundResource(R.mipmap.page_indicator_focused);
            }
            indicatorLayout.addView(indicatorImages[i]);
        }
    }

    @Override
    public void onDestroy() {
        // Both may still be null if the fragment is destroyed before onActivityCreated runs.
        if (localBroadcastManager != null && videoReceiver != null) {
            localBroadcastManager.unregisterReceiver(videoReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog still showing from a pending request so it does not stay over the next
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved row index is read and reset to -1 at once, so each saved index is used only
        // once. A valid index raises that row's play count locally without refetching. For
        // example, tag 2 with ten rows adds one to row 2's playNo.
        SharedPreferences sharedPreferences = BaseApplinaction.context().getSharedPreferences("tag", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            int tag = sharedPreferences.getInt("tag", -1);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("tag", -1);
            editor.commit();
            if (tag > -1 && videoList.size() > tag && videoList != null) {
                videoList.get(tag).setPlayNo(videoList.get(tag).getPlayNo()+1);
                Log.e("lannetixLog", "视频列表数据=="+videoList.get(tag).getName());
                videoListAdapter.notifyDataSetChanged();
            }
        }
    }
}
