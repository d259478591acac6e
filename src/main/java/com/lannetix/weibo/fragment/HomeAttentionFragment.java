/*
 * Shows a paged, pull-to-refresh list of microblog entries in a RecyclerView and serves as the
 * view for a presenter created in initView. The first page is requested once the layout is posted,
 * and again on each swipe refresh or tap on the empty-state image. Later pages are requested by
 * the scroll listener, which raises pageIndex before calling the presenter. The presenter reports
 * back through the HomeFragmentView callbacks: updateListView installs a new list in the adapter,
 * and the footer callbacks set the footer state and step pageIndex back. Sticky EventBus events
 * named "2" change the attention flag of one loaded item.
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
public class HomeAttentionFragment extends Fragment implements HomeFragmentView{
    /**
     * Kept across onCreateView calls, so the layout, presenter and adapter are built only on the
     * first call, and later calls return the same view.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public HomeFragmentPresent presenter;
    public SwipeRefreshLayout refreshLayout;
    private WeiboHomeAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Holds the list last passed to updateListView, including the inserted topic entry. It is null
     * until then, and the scroll listener and event handler do nothing while it is null or empty.
     */
    private List<WeiBoBean.MicroblogListBean> dataList;
    private TextView toastText;
    private RelativeLayout toastBackground;
    private LinearLayout emptyLayout;
    /**
     * Sent unchanged with every presenter request and read when each request is made, so setParams
     * has to run before the posted first request for the key to go with it.
     */
    private String requestKey;
    private String sourceTag;
    /**
     * The page most recently requested. It is reset to 1 on swipe refresh, raised before each
     * next-page request, and lowered again by the end and error footer callbacks.
     */
    private int pageIndex = 1;
    /**
     * onLoadNextPage asks for more only while this is true, and a swipe refresh sets it back to
     * true.
     */
    private boolean hasMoreData = true;
    private TopicHeaderView topicHeaderView;
    private WeiBoBean weiBoBean;
    private LoadingDialog loadingDialog;

    /**
     * Filled by updateVisiblePositions on every scroll event and compared with the adapter's
     * playing position.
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
            // Nothing is requested before a first non-empty page has arrived, so paging cannot
            // begin on an empty or unloaded list.
            if (dataList == null || dataList.size() <=0 || !hasMoreData)
                return;
            showLoadFooterView();
            // Raised before the request so the presenter gets the next page number. For example,
            // with pageIndex 1 the footer shows loading and page 2 is requested.
            pageIndex ++;
            presenter.requestMoreData(2,pageIndex, requestKey);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() != null) {
                updateVisiblePositions();
                // Releases the video players once the playing item leaves the visible range. For
                // example, with positions 3 to 7 visible and playingPosition 9, 9 > 7, so the
                // players are released.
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
    /**
     * The presenter is built first because the click listener and the posted runnable both call
     * it. The views must be looked up before initRefresh configures refreshLayout.
     */
    private void initView() {
        presenter = new HomeFragmentPresentImp(this, getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wei_bo_recycler_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        toastText = (TextView) rootView.findViewById(R.id.toast_msg);
        toastBackground = (RelativeLayout) rootView.findViewById(R.id.toast_bg);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention_empty_bg);
        rootView.findViewById(R.id.attention_load_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state image sends the same first-page request that the initial
                // load sends.
                presenter.pullToRefreshData(2,requestKey);
            }
        });
        initRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(HomeAttentionFragment.this.getActivity()));
        // The adapter starts with whatever dataList holds now; updateListView later replaces its
        // items through setItems.
        adapter = new WeiboHomeAdapter(dataList,getActivity(),2);
        adapter.setEnabled(false);
        // The header and footer helpers below act on recyclerView, whose adapter is this wrapper
        // around the item adapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // This vertical, non-reversed manager replaces the one set above. updateVisiblePositions
        // casts it back to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false));
        recyclerView.setAdapter(headerAdapter);
        // Posting runs the first request on the main thread after onCreateView has returned and
        // the views are in place.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.pullToRefreshData(2,requestKey);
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
                // A refresh restarts paging at page 1 and resets the footer before asking for
                // fresh data.
                pageIndex = 1;
                hasMoreData = true;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                presenter.pullToRefreshData(2,requestKey);
            }
        });
        // The spinner travels from 10dp to 75dp below the top, converted to pixels for the screen
        // density.
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(getActivity(), 10),DensityUtil.dip2px(getActivity(), 75));
    }

    /**
     * Needs a LinearLayoutManager. When no item is visible, both positions come back as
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
     * Creates a new dialog on every call. showNoNetWork and showOrangeToast dismiss only the most
     * recent one.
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
        // Posted to the same view queue as showLoadingIcon, so the spinner ends in the state of
        // whichever call came last.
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
        // Registration happens only on the first inflation, which matches the single unregister in
        // onDestroy.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_weibo_home_attention,container,false);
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
     * Because the subscription is sticky, an event posted earlier is delivered at registration. At
     * that point dataList is still null, so the event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event){
        if(event.getMsgName().equals("2") && dataList != null){
            // The event object is treated as a map with "position" and "AttentionFlag" entries,
            // and the position indexes dataList directly.
            Map<String,Integer> data = (Map<String, Integer>) event.getObject();
            Integer position = data.get("position");
            Integer change = data.get("AttentionFlag");
            // Skipped until dataList is loaded. This throws if position is out of its range.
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
        // This undoes the increment from onLoadNextPage, so a failed page is asked for again.
        if (pageIndex > 1) {
            pageIndex --;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Passes the current item count to the footer helper. onLoadNextPage calls this only after
        // checking that dataList is non-empty.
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
        // Only the most recent loading dialog is closed before the message is shown.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Fades the toast background from half to full opacity over 2000 ms. The message text is
        // visible from the start of the fade and hidden when it ends.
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
        // Runs the same two-second fade as showNoNetWork, but with a fixed text in place of a
        // passed-in message.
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
        // If either argument is null, only the empty layout is shown, and dataList and the adapter
        // keep their previous contents.
        if (dataList != null && data != null){
            weiBoBean = data;
            // The header is added only when both the banner and topic lists are non-empty. It is
            // created once and then refreshed with setData. If a later response has empty lists,
            // the existing header is left unchanged.
            if(weiBoBean.getMicroblogBannerList()!= null && weiBoBean.getMicroblogTopicEntityList() != null && weiBoBean.getMicroblogBannerList().size() !=0 && weiBoBean.getMicroblogTopicEntityList().size() !=0 ){
                if (topicHeaderView == null){
                    topicHeaderView = new TopicHeaderView(getActivity(),data,2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    topicHeaderView.setLayoutParams(params);
                    RecyclerViewUtils.setHeaderView(recyclerView,topicHeaderView);
                }else {
                    topicHeaderView.setData(data);
                }
            }
            // This runs on every update; the listener is removed first so it is registered once.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            // This is decided before the topic entry is inserted below. An empty page therefore
            // shows the empty layout even though the list then holds one entry.
            if(dataList.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // Builds an entry that carries only the topic list and places it at index 2. With 5
            // items and tipType not 1, the item at 2 is replaced, so the list keeps 5 items. With
            // tipType 1, it is inserted, giving 6 items. With 2 items or fewer, it is appended, so
            // an empty list becomes 1 item.
            WeiBoBean.MicroblogListBean microblogListBean = new WeiBoBean.MicroblogListBean();
            microblogListBean.setMicroblogTopicEntityList(data.getMicroblogTopicEntityList());
            if(dataList.size() > 2){
                if(tipType != 1) {
                    dataList.remove(2);
                }
                dataList.add(2,microblogListBean);
            }else {
                dataList.add(microblogListBean);
            }
            // The list passed in is changed in place by the insertion above and then becomes both
            // the field and the adapter's items.
            this.dataList = dataList;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
