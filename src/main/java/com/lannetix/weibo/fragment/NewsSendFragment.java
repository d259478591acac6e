/*
 * Lists NewsCommentBean rows in a pull-to-refresh RecyclerView with endless paging, acting as the
 * view for NewsCommentPresentImp and passing 2 as the type on every request. initView only wires
 * the views and adapters; the first load comes from onResume, and the swipe gesture and the scroll
 * listener drive later requests. The presenter replies through updateListView, the footer methods
 * and showNoNetWork. pageNumber and hasMore are shared between the listener and those callbacks:
 * the page is raised before each next-page request and lowered on failure but never below 1, and
 * hasMore is cleared at the end footer.
 */
package com.lannetix.weibo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.adapter.NewsCommentAdapter;
import com.lannetix.weibo.bean.NewsCommentBean;
import com.lannetix.weibo.mvp.presenter.impl.NewsCommentPresentImp;
import com.lannetix.weibo.mvp.view.NewsCommentView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import java.util.List;

public class NewsSendFragment extends Fragment implements NewsCommentView {
    public View rootView;
    /**
     * Page last requested; starts at 1 and goes back to 1 on each refresh and resume.
     */
    private int pageNumber = 1;
    /**
     * Cleared by showEndFooterView so the scroll listener stops requesting pages; set again on
     * refresh and resume.
     */
    private boolean hasMore = true;
    private NewsCommentAdapter adapter;
    /**
     * The headerAndFooter recycler view adapter.
     */
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    private List<NewsCommentBean> commentList;
    private NewsCommentPresentImp presenter;
    private LinearLayout emptyView;

    /**
     * Starts no request, so the list stays empty until onResume asks for page 1. The second
     * setLayoutManager call replaces the first.
     */
    private void initView() {
        presenter = new NewsCommentPresentImp(this, getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wei_bo_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_fabu_at_empty_bg);
        initRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsCommentAdapter(getActivity());
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(wrapperAdapter);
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
                // Resets paging and clears the footer before asking for page 1 of type 2, so an
                // earlier end or error footer does not stay on screen.
                pageNumber = 1;
                hasMore = true;
                hideFooterView();
                presenter.pullToRefreshData(2);
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 75));
    }

    /**
     * 上拉加载更多
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Pages further only once a list with rows exists and the end has not been reached.
            // Example: pageNumber 2 becomes 3, the loading footer shows, and page 3 of type 2 is
            // requested.
            if (commentList != null && commentList.size() > 0 && hasMore) {
                showLoadFooterView();
                pageNumber++;
                presenter.requestMoreData(2, pageNumber);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated anew each time the view is created; the data then arrives through the onResume
        // that follows.
        rootView = inflater.inflate(R.layout.fragment_wei_bo_comment_received, container, false);
        initView();
        return rootView;
    }

    @Override
    public void scrollToTop(boolean smooth) {

    }

    @Override
    public void hideLoadingIcon() {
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

    @Override
    public void showOrangeToast(int commendCount) {

    }

    @Override
    public void showNoNetWork(String msg) {
        // Any text other than "0" is toasted; in either case the empty view replaces the list
        // until updateListView receives rows.
        if (!msg.equals("0")) {
            ToastUtil.showShort(getActivity(), msg);
        }
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideRecyclerView() {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void showEndFooterView() {
        // Clearing hasMore here stops further next-page requests until the next refresh or resume.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        // The guard keeps pageNumber at 1 or above: if page 3 fails it drops to 2, so 3 is asked
        // again, while a failure at pageNumber 1 leaves it at 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void showLoadFooterView() {
        // Needs commentList to be non-null; onLoadNextPage checks this first.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, commentList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void updateListView(List<NewsCommentBean> commentList) {
        // The listener is re-attached on every update, so it is registered only once.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // An empty list leaves visibility as it is, so an empty view shown by showNoNetWork stays
        // up.
        if (commentList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Kept so that onLoadNextPage and showLoadFooterView can read its size.
        this.commentList = commentList;
        adapter.setItems(commentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume loads page 1, resetting pageNumber and hasMore.
        pageNumber = 1;
        hasMore = true;
        hideFooterView();
        presenter.pullToRefreshData(2);
    }
}
