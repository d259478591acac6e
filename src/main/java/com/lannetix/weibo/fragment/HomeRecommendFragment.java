/*
 * Shows a pull-to-refresh list of microblog posts with an optional topic header, endless paging
 * and inline video, acting as the view half of a presenter. initView builds the presenter and
 * adapters and posts the first refresh. After that, the swipe gesture and the empty-state button
 * ask for page 1, and scrolling to the end asks for the next page. The presenter answers through
 * updateListView, the footer methods and the toast methods, which share pageNumber, hasMore,
 * recommendType and category with the listeners. An EventBus subscription writes follow flags into
 * the current list.
 */
package com.lannetix.weibo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lannetix.weibo.utils.ToastUtil;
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

public class HomeRecommendFragment extends Fragment implements HomeFragmentView {
    public View rootView;
    /**
     * Page last requested; onLoadNextPage raises it before asking, and the end and error footer
     * callbacks lower it again so the same page is requested next time.
     */
    private int pageNumber=1;
    private boolean hasMore = true;
    /**
     * Positions of the first and last visible rows, refreshed by updateVisiblePositions on each
     * scroll and compared with the playing video's position.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;
    private WeiboHomeAdapter adapter;
    /** The headerAndFooter recycler view adapter. */
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    private List<WeiBoBean.MicroblogListBean> microblogList;
    private LinearLayout emptyView;
    private WeiBoBean weiBoBean;
    private TopicHeaderView headerView;
    /**
     * The category.
     */
    private String category;
    /**
     * The sub category.
     */
    private String subCategory;
    /**
     * 下拉刷新时传给presenter的推荐类型
     */
    public int recommendType;
    /**
     * The loading dialog.
     */
    private LoadingDialog loadingDialog;
    public HomeFragmentPresent presenter;

    /**
     * Must run after rootView is inflated, since every lookup goes through it. The presenter is
     * created before any listener can call it, and the adapter is attached before the posted first
     * refresh runs. The dialog shown here is dismissed in showOrangeToast or showNoNetWork.
     */
    private void initView() {
        loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.setLoadText("正在加载中");
        loadingDialog.show();
        presenter=new HomeFragmentPresentImp(this,getActivity());
        recyclerView= (RecyclerView) rootView.findViewById(R.id.wei_bo_recycler_view);
        swipeRefreshLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        toastMsg= (TextView) rootView.findViewById(R.id.toast_msg);
        toastBg= (RelativeLayout) rootView.findViewById(R.id.toast_bg);
        emptyView= (LinearLayout) rootView.findViewById(R.id.ll_recommend_empty_bg);
        rootView.findViewById(R.id.recommend_load_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pullToRefreshData(recommendType,category);
            }
        });
        initRefresh();
        // microblogList is still null at this point; the real list reaches the adapter later
        // through setItems in updateListView.
        adapter=new WeiboHomeAdapter(microblogList,getActivity(),0);
        adapter.setEnabled(true);
        // The RecyclerView sees only the wrapper, so header and footer rows set through
        // RecyclerViewUtils and RecyclerViewStateUtils sit around the inner adapter's posts.
        wrapperAdapter=new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(wrapperAdapter);
        // Posting defers the first request until the refresh layout is attached; the type is set
        // to 4, the same value a manual pull uses.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                recommendType = 4;
                presenter.pullToRefreshData(recommendType,category);
            }
        });

    }

    private void initRefresh() {
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always starts over: type back to 4, page 1, paging re-enabled and the
                // footer cleared before the request, so a fallback type set in showNoNetWork lasts
                // only until the next pull.
                recommendType = 4;
                pageNumber = 1;
                hasMore=true;
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                presenter.pullToRefreshData(recommendType,category);
            }
        });
        // Places the spinner so it travels from 10 dp to 75 dp from the top, converted to pixels
        // for the screen's density.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(getActivity(),10),DensityUtil.dip2px(getActivity(),75));
    }
    /**
     * 上拉加载更多
     * */
    public EndlessRecyclerOnScrollListener scrollListener=new EndlessRecyclerOnScrollListener(){
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Pages further only once a list with rows exists and hasMore is set. Example: with
            // pageNumber at 1, the footer turns to loading, pageNumber becomes 2, and page 2 is
            // requested with the current type and category.
            if(microblogList!=null&&microblogList.size()>0&&hasMore){
                showLoadFooterView();
                pageNumber++;
                presenter.requestMoreData(recommendType,pageNumber,category);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(recyclerView.getLayoutManager()!=null){
                updateVisiblePositions();
                //播放中的条目仍在可视区域内时不释放视频
                if(WeiboHomeAdapter.playingPosition>=firstVisiblePosition&&WeiboHomeAdapter.playingPosition<=lastVisiblePosition){
                }else{
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        }
    };
    //计算当前可见位置
    private void updateVisiblePositions() {
        // The cast relies on the LinearLayoutManager set in initView.
        LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisiblePosition=layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition=layoutManager.findLastVisibleItemPosition();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so the registration and initView
        // run once per fragment instance, pairing with the unregister in onDestroy.
        if(rootView==null){
             rootView=inflater.inflate(R.layout.fragment_weibo_home_recommend,container,false);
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

    @Override
    public void scrollToTop(boolean smooth) {

    }

    /**
     * Builds a new dialog on each call and replaces the reference, so only the latest dialog can
     * be dismissed through the field.
     */
    public void showLoading() {
        loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.setLoadText("正在加载中");
        loadingDialog.show();
    }

    public void setParams(String category, String subCategory) {
        this.category=category;
        this.subCategory=subCategory;
    }

    @Override
    public void hideLoadingIcon() {
        // Posted like showLoadingIcon, so the hide is queued behind any show still waiting on the
        // message queue.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingIcon() {
        //通过post在布局完成后再显示刷新动画
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private TextView toastMsg;
    private RelativeLayout toastBg;
    @Override
    public void showOrangeToast(int commendCount) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        Animation animation = new AlphaAnimation(0.5f, 1);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastMsg.setVisibility(View.VISIBLE);
                toastMsg.setText("为您推荐了新的微博");
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                toastMsg.setVisibility(View.GONE);
            }
        });
        toastBg.startAnimation(animation);
    }

    @Override
    public void showNoNetWork(String msg) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // This message toasts and finishes the hosting activity; the method still goes on to run
        // the banner animation below.
        if(msg.equals("微博帐号已被禁用")){
            ToastUtil.showLong(getActivity(), "微博帐号已被禁用");
            getActivity().finish();
        }
        // This message switches the type to 1 and asks for data again after 50 ms through a
        // Handler on the current thread's Looper; the banner still shows the message.
        if(msg.equals("该地区暂时无内容，为您推荐以下内容！")){
            recommendType=1;
            // 延迟加载数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.pullToRefreshData(recommendType,category);
                }
            }, 50);
        }
        // Same two-second fade as showOrangeToast, but it shows msg instead of the fixed text.
        Animation animation = new AlphaAnimation(0.5f, 1);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastMsg.setVisibility(View.VISIBLE);
                toastMsg.setText(msg);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                toastMsg.setVisibility(View.GONE);
            }
        });
        toastBg.startAnimation(animation);
    }

    @Override
    public void hideRecyclerView() {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void showEndFooterView() {
        // An empty later page is asked for again next time rather than skipped.
        if (pageNumber > 1) {
            pageNumber--;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        // Undoes the increment made by onLoadNextPage so the failed page is asked for again.
        // Example: page 3 fails, pageNumber drops to 2, and the next scroll to the end requests 3
        // again.
        pageNumber--;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Needs microblogList to be non-null; onLoadNextPage checks this before calling.
        RecyclerViewStateUtils.setFooterViewState(getActivity(),recyclerView, microblogList.size(), LoadingFooter.State.Loading, null);
    }
    @Override
    public void updateListView(List<WeiBoBean.MicroblogListBean> microblogList, WeiBoBean weiBoBean, int pageIndex) {
        // If the list or the bean is null, the empty view is shown and the current rows and header
        // stay as they are.
        if(microblogList!=null&&weiBoBean!=null){
            this.weiBoBean=weiBoBean;
            // The header is created only when both the banner list and the topic list are
            // non-empty; after that it is refreshed with setData. If either list is empty, an
            // existing header keeps its old data.
            if(this.weiBoBean.getMicroblogBannerList()!=null&&this.weiBoBean.getMicroblogTopicEntityList()!=null){
                if(this.weiBoBean.getMicroblogBannerList().size()!=0&&this.weiBoBean.getMicroblogTopicEntityList().size()!=0){
                    if(headerView==null){
                        headerView = new TopicHeaderView(getActivity(), weiBoBean,1);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        headerView.setLayoutParams(layoutParams);

                        RecyclerViewUtils.setHeaderView(recyclerView, headerView);
                    }else{
                        headerView.setData(weiBoBean);
                    }
                }
            }

            // Removing before adding keeps exactly one registration of the scroll listener,
            // however often updates arrive.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            if(microblogList.size()>0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
            // A row carrying only the topic list is spliced into the posts. Example: page 1 with
            // five posts puts it at index 2, giving six rows with posts 3 to 5 moved down one
            // place. For other pages the element at index 2 is removed first, so if it is the row
            // from an earlier call it is replaced rather than doubled. With two posts or fewer,
            // the row is appended at the end.
            WeiBoBean.MicroblogListBean microblogListBean=new WeiBoBean.MicroblogListBean();
            microblogListBean.setMicroblogTopicEntityList(weiBoBean.getMicroblogTopicEntityList());
            if(microblogList.size()>2){
                if(pageIndex!=1){
                    microblogList.remove(2);
                }
                microblogList.add(2, microblogListBean);
            }else{
                microblogList.add(microblogListBean);
            }
            this.microblogList=microblogList;
            adapter.setItems(microblogList);
            adapter.notifyDataSetChanged();
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 0--》关注标志
     * @param event
     */
    @Subscribe(sticky=true,threadMode= ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event){
        // Sticky events are handled on the main thread. Only the name "0" is handled, and only
        // once a list exists. The map's position indexes microblogList directly, and the flag is
        // written into that row before the list is handed back to the adapter.
        if (event.getMsgName().equals("0")&&microblogList!=null){
            Map map= (Map) event.getObject();
            Integer integer= (Integer) map.get("position");
            Integer attentionFlag= (Integer) map.get("AttentionFlag");
            microblogList.get(integer).setAttentionFlag(attentionFlag);
            adapter.setItems(microblogList);
        }
    }
}
