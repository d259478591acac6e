/*
 * Shows a second feed of microblog entries in a RecyclerView, with pull-to-refresh and paging, and
 * serves as the view for the presenter built in initView. Requests to the presenter carry type 3
 * and the fragment's request key. Page 1 is requested after layout, on swipe refresh and from the
 * empty-state image, and later pages are requested from the scroll listener. The presenter calls
 * back through HomeFragmentView to replace the list, show toasts and set the loading footer, and
 * the footer callbacks step pageIndex back. Sticky EventBus events named "1" update the attention
 * flag of one loaded item.
 */
package com.lannetix.weibo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.adapter.WeiboHomeAdapter;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.mvp.presenter.HomeFragmentPresent;
import com.lannetix.weibo.mvp.presenter.impl.HomeFragmentPresentImp;
import com.lannetix.weibo.mvp.view.HomeFragmentView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.RecyclerViewUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.lannetix.weibo.widght.TopicHeaderView;
import com.hyphenate.util.DensityUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeHotFragment extends Fragment implements HomeFragmentView{
    /**
     * Reused by later onCreateView calls, so inflation, registration and initView happen only once
     * per fragment instance.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public HomeFragmentPresent presenter;
    public SwipeRefreshLayout refreshLayout;
    private WeiboHomeAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Holds the list from the last updateListView call, topic entry included. It stays null until
     * the first response, and both paging and the event handler check for that.
     */
    private List<WeiBoBean.MicroblogListBean> dataList;
    private TextView toastText;
    private RelativeLayout toastBackground;
    private LinearLayout emptyLayout;
    /**
     * Read each time a request is made. setParams must set it before the posted first request
     * runs, or that request goes without it.
     */
    private String requestKey;
    private String sourceTag;
    /**
     * Tracks the most recently requested page: 1 after a refresh, raised before each next-page
     * request, and lowered by the end and error footers.
     */
    private int pageIndex = 1;
    /**
     * Checked by onLoadNextPage and set back to true by each swipe refresh.
     */
    private boolean hasMoreData = true;
    private TopicHeaderView topicHeaderView;
    private WeiBoBean weiBoBean;
    private LoadingDialog loadingDialog;

    /**
     * Updated from the layout manager on every scroll event and used to tell whether the playing
     * video is still on screen.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;
    /**
     * 监听滚动状态
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // No next page is requested until a non-empty first page is loaded.
            if (dataList == null || dataList.size() <=0 || !hasMoreData)
                return;
            showLoadFooterView();
            // For example, from pageIndex 2 this shows the loading footer, moves to 3 and requests
            // page 3 with type 3.
            pageIndex ++;
            presenter.requestMoreData(3,pageIndex, requestKey);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() != null) {
                updateVisiblePositions();
                // For example, with positions 0 to 4 visible and playingPosition 6, 6 > 4, so all
                // videos are released.
                if(adapter.playingPosition < firstVisiblePosition || adapter.playingPosition > lastVisiblePosition ){
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void initView() {
        // Created first because the empty-state click and the posted first request both use it.
        presenter = new HomeFragmentPresentImp(this, getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wei_bo_recycler_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        toastText = (TextView) rootView.findViewById(R.id.toast_msg);
        toastBackground = (RelativeLayout) rootView.findViewById(R.id.toast_bg);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot_empty_bg);
        rootView.findViewById(R.id.hot_load_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pullToRefreshData(3,requestKey);
            }
        });
        initRefresh();
        // The adapter starts with the current dataList and is enabled here. Items arrive later
        // through setItems in updateListView.
        adapter = new WeiboHomeAdapter(dataList,getActivity(),1);
        adapter.setEnabled(true);
        // The topic header and the loading footer are attached to recyclerView through this
        // wrapper.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false));
        recyclerView.setAdapter(headerAdapter);
        // Deferred through the message queue so the first request runs on the main thread once
        // onCreateView has returned.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.pullToRefreshData(3,requestKey);
            }
        });
    }

    private void initRefresh(){
        //设置刷新组件样式
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Paging restarts at page 1, and the footer is reset before the refresh request.
                pageIndex = 1;
                hasMoreData = true;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                presenter.pullToRefreshData(3,requestKey);
            }
        });
        // The refresh spinner moves between 10dp and 75dp from the top, converted to pixels.
        refreshLayout.setProgressViewOffset(false,DensityUtil.dip2px(getActivity(), 10),DensityUtil.dip2px(getActivity(), 75));
    }
    /**
     * Casts to LinearLayoutManager. When nothing is visible, both positions are
     * RecyclerView.NO_POSITION (-1).
     */
    private void updateVisiblePositions(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        this.lastVisiblePosition = lastItemPosition  ;
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        this.firstVisiblePosition = firstItemPosition;
    }
    /**
     * A new dialog is created on each call, and only the latest is kept for later dismissal.
     */
    public void showLoadingDialog(){
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadText("正在加载中");
        loadingDialog.show();
    }
    public void setParams(String requestKey, String sourceTag) {
        this.requestKey = requestKey;
        this.sourceTag = sourceTag;
    }
    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void hideLoadingIcon() {
        // Posted to refreshLayout, like showLoadingIcon, so the two spinner changes take effect in
        // call order.
        refreshLayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   refreshLayout.setRefreshing(false);
                               }
                           }
        );
    }

    @Override
    public void hideRecyclerView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Registers with EventBus only on the first inflation, which pairs with the single
        // unregister in onDestroy.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_weibo_home_hot,container,false);
            EventBus.getDefault().register(this);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky delivery at registration reaches this handler while dataList is still null, so that
     * first delivery is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event){
        if(event.getMsgName().equals("1") && dataList != null){
            // Reads "position" and "AttentionFlag" from the event map and uses position as an
            // index into dataList.
            Map<String,Integer> data = (Map<String, Integer>) event.getObject();
            Integer position = data.get("position");
            Integer change = data.get("AttentionFlag");
            // Skipped while dataList is still null. This throws if position is out of range.
            dataList.get(position).setAttentionFlag(change);
            adapter.setItems(dataList);
        }
    }
    @Override
    public void scrollToTop(boolean isShouldSmoothScroll) {
    }

    @Override
    public void showEndFooterView() {
        // An empty later page is asked for again next time rather than skipped.
        if (pageIndex > 1) {
            pageIndex --;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        // Undoes the increment from onLoadNextPage so the failed page is asked for again. For
        // example, if page 3 fails, pageIndex returns to 2 and the next load requests 3.
        pageIndex --;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Passes the item count to the footer helper. onLoadNextPage calls this only when dataList
        // is non-empty.
        RecyclerViewStateUtils.setFooterViewState(getActivity(),recyclerView, dataList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showLoadingIcon() {
        refreshLayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   refreshLayout.setRefreshing(true);
                               }
                           }
        );
    }

    @Override
    public void showNoNetWork(final String msg) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // The toast background fades from 0.5 to full opacity over 2000 ms. The message is shown
        // when the fade starts and hidden when it ends.
        Animation animation = new AlphaAnimation(0.5f,1f);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastText.setVisibility(View.VISIBLE);
                toastText.setText(msg);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toastText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toastBackground.startAnimation(animation);
    }

    @Override
    public void showOrangeToast(int size) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // The same two-second fade as showNoNetWork, but with a fixed text.
        Animation animation = new AlphaAnimation(0.5f,1f);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("为您推荐了新的微博");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toastText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toastBackground.startAnimation(animation);
    }
    @Override
    public void showRecyclerView() {
    }

    @Override
    public void updateListView(List<WeiBoBean.MicroblogListBean> dataList, WeiBoBean data, int tipType) {
        // With a null list or null data, the empty layout is shown and the earlier list stays in
        // the adapter.
        if (dataList != null && data != null){
            weiBoBean = data;
            // The header needs both banner and topic lists to be non-empty. Its first creation
            // adds it to the list, and later calls only refresh its data.
            if(weiBoBean.getMicroblogBannerList()!= null && weiBoBean.getMicroblogTopicEntityList() != null && weiBoBean.getMicroblogBannerList().size() !=0 && weiBoBean.getMicroblogTopicEntityList().size() !=0 ){
                if (topicHeaderView == null){
                    topicHeaderView = new TopicHeaderView(getActivity(),data,3);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    topicHeaderView.setLayoutParams(params);
                    RecyclerViewUtils.setHeaderView(recyclerView,topicHeaderView);
                }else {
                    topicHeaderView.setData(data);
                }
            }
            // The listener is removed and added again on every update, so it is registered once.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            // Checked before the topic entry is inserted, so an empty response still shows the
            // empty layout.
            if(dataList.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            WeiBoBean.MicroblogListBean microblogListBean = new WeiBoBean.MicroblogListBean();
            microblogListBean.setMicroblogTopicEntityList(data.getMicroblogTopicEntityList());
            // The topic entry goes to index 2 when more than 2 items exist, replacing that item
            // unless tipType is 1. For example, 4 items with tipType 1 become 5, and with tipType
            // 0 they stay 4. Shorter lists get the entry appended at the end.
            if(dataList.size() > 2){
                if(tipType != 1) {
                    dataList.remove(2);
                }
                dataList.add(2,microblogListBean);
            }else {
                dataList.add(microblogListBean);
            }
            // The list passed in, modified in place above, becomes both the field and the
            // adapter's items.
            this.dataList = dataList;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
