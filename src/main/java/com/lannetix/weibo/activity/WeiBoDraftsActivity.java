/*
 * Lists the user's saved drafts with pull-to-refresh, page-by-page loading at the bottom, an edit
 * mode and deletion after a long click. The activity passes itself to DraftsPresentImpl as the
 * DraftsActivityView and asks it for data through pullToRefreshData, requestMoreData and
 * deleteData. The view callbacks refill or extend the list, switch the footer between loading,
 * error, normal and end, and toggle the refresh spinner. Items are wrapped in DraftsObject before
 * they reach DraftsAdapter, which sits inside a footer-capable adapter. Tapping a draft hands it
 * to an editor chosen by its publish type and topic.
 */
package com.lannetix.weibo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.adapter.DraftsAdapter;
import com.lannetix.weibo.bean.DraftsBean;
import com.lannetix.weibo.custom.DraftsObject;
import com.lannetix.weibo.custom.MessageEvent;
import com.lannetix.weibo.mvp.presenter.impl.DraftsPresentImpl;
import com.lannetix.weibo.mvp.view.DraftsActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;
import com.hyphenate.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
 *
 */
public class WeiBoDraftsActivity extends BaseActivity implements View.OnClickListener, DraftsActivityView, DraftsAdapter.OnDraftClickListener {

    @Bind(R.id.weibo_drafts_toolbar_left)
    private ImageView toolbarLeftButton;
    @Bind(R.id.weibo_drafts_toolbar_right)
    private TextView toolbarRightButton;
    @Bind(R.id.drafts_swipe_refresh_widget)
    private SwipeRefreshLayout refreshLayout;
    @Bind(R.id.drafts_recyclerView)
    private RecyclerView draftsRecyclerView;
    @Bind(R.id.drafts_rl)
    private RelativeLayout draftsLayout;
    @Bind(R.id.ll_drafts_empty_bg)
    private LinearLayout emptyBgLayout;
    private DraftsAdapter draftsAdapter;    //草稿箱列表adapter
    private DraftsPresentImpl presenter;
    /**
     * Login token, read once in initData and put into the web-editor URL for drafts of publish
     * type 3.
     */
    private String token;
    private int editMode = 0;   //编辑模式标志，0--正常，1--编辑模式
    /**
     * Rows currently shown, set only by updateListview; it stays null until the first refresh that
     * returns drafts, which is also when the scroll listener is attached.
     */
    private ArrayList<DraftsObject> drafts;
    /**
     * Gate for bottom loading: showEndFooterView sets it false, and a refresh that replaces a
     * shown list sets it true again.
     */
    private boolean hasMoreData = true;
    /**
     * Last page asked for; a refresh resets it to 1 and a failed next page steps it back.
     */
    private int pageNumber = 1;
    private HeaderAndFooterRecyclerViewAdapter footerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo_drafts);
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        token = PublicResource.getInstance().getToken();
        toolbarLeftButton.setOnClickListener(this);
        toolbarRightButton.setOnClickListener(this);
        presenter = new DraftsPresentImpl(this, this);
        initSwipeRefresh();
        initRecyclerView();
        // Runs only after the presenter, refresh widget and adapter exist, because the view
        // callbacks below use the widget and the adapter.
        presenter.pullToRefreshData();
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.pullToRefreshData();
            }
        });
        refreshLayout.setProgressViewOffset(false, DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 75)); //指定下拉的起始和结束位置
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        draftsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        draftsAdapter = new DraftsAdapter(this, this);
        // Wrapping the drafts adapter gives the list a footer slot; showErrorFooterView reads that
        // footer back through getFooterView.
        footerAdapter = new HeaderAndFooterRecyclerViewAdapter(draftsAdapter);
        draftsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        draftsRecyclerView.setAdapter(footerAdapter);
    }

    /**
     * 滑动到RecyclerView底部自动加载数据
     */
    public EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // With nothing shown there is no next page to ask for, so no request is made.
            if (drafts == null || drafts.size() == 0) return;

            // Example: after a 15-item first page, reaching the bottom shows the loading footer
            // and asks for page 2.
            if (hasMoreData) {
                showLoadFooterView();
                // The page is increased before the request; a failed request steps it back.
                pageNumber++;
                presenter.requestMoreData(pageNumber);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 当切换到编辑模式时，显示所有条目的多选框
     */
    private void toggleEditMode() {
        // Mode 1 shows the bottom bar and makes the adapter show its checkboxes; the same value
        // goes to setSelectMode, so the toolbar text, the bar and the adapter stay in step.
        if (editMode == 0) {
            toolbarRightButton.setText("完成");
            draftsLayout.setVisibility(View.VISIBLE);
            draftsAdapter.setSelectMode(1);
            editMode = 1;
        } else {
            toolbarRightButton.setText("编辑");
            draftsLayout.setVisibility(View.GONE);
            draftsAdapter.setSelectMode(0);
            editMode = 0;
        }
    }

    /**
     * 下拉刷新显示加载图标
     */
    @Override
    public void showLoadingIcon() {
        // View.post queues the change on the UI thread's message queue, so it runs after the
        // current pass rather than immediately.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 隐藏加载图标
     */
    @Override
    public void hideLoadingIcon() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 网络错误
     */
    @Override
    public void showErrorFooterView() {
        dismissLoadingDialog();
        ToastUtil.showShort(this, "网络连接失败");
        // Only a failed next page (its footer still loading) steps the page back, so the same page
        // is asked for again; a failed refresh leaves it.
        if (footerAdapter.getFooterView() instanceof LoadingFooter
                && ((LoadingFooter) footerAdapter.getFooterView()).getState() == LoadingFooter.State.Loading) {
            pageNumber--;
        }
        RecyclerViewStateUtils.setFooterViewState(draftsRecyclerView, LoadingFooter.State.NetWorkError);
    }

    /**
     * 显示加载更多
     */
    @Override
    public void showLoadFooterView() {
        // Uses drafts.size() as the item count, so drafts must be non-null; in this class it is
        // reached only from the scroll listener after its null check.
        RecyclerViewStateUtils.setFooterViewState(this, draftsRecyclerView, drafts.size(), LoadingFooter.State.Loading, null);
    }

    /**
     * 隐藏底部
     */
    @Override
    public void hideFooterView() {
        RecyclerViewStateUtils.setFooterViewState(draftsRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * 没有更多数据
     */
    @Override
    public void showEndFooterView() {
        // Stops the scroll listener from asking for more pages until a refresh sets the flag
        // again.
        hasMoreData = false;
        RecyclerViewStateUtils.setFooterViewState(draftsRecyclerView, LoadingFooter.State.TheEnd);
    }

    /**
     * 添加更多列表
     *
     * @param drafts
     */
    @Override
    public void addMoreListView(List<DraftsBean.DataBean> drafts) {
        if (drafts == null || drafts.size() == 0) {
            return;
        }
        // Each server item is wrapped in a DraftsObject marked checked before it reaches the
        // adapter.
        ArrayList<DraftsObject> datas = new ArrayList<>();
        if (drafts.size() != 0) {
            for (int i = 0; i < drafts.size(); i++) {
                DraftsObject draftsItem = new DraftsObject();
                draftsItem.setChecked(true);
                draftsItem.setmDrafts(drafts.get(i));
                datas.add(draftsItem);
            }
        }
        // 15 is a full page: exactly 15 items means more may follow, and fewer means this was the
        // last page. Example: 15 items are appended and bottom loading stays on; 9 items are
        // appended and the end footer is shown.
        if (drafts.size() == 15) {
            draftsAdapter.addDrafts(datas);
        } else {
            draftsAdapter.addDrafts(datas);
            showEndFooterView();
        }

    }

    /**
     * 更新列表
     *
     * @param drafts
     */
    @Override
    public void updateListview(List<DraftsBean.DataBean> drafts) {
        dismissLoadingDialog();

        // Only a list that is already shown gets reset; on the first load these fields still hold
        // their initial values.
        if (this.drafts != null) {
            this.drafts.clear();
            hasMoreData = true; //为true表示有更多数据，每次更新页面后应该重新标记为有更多数据
            hideFooterView();
            pageNumber = 1; //重置为第一页
        }

        // A first page under 15 items is already the whole list, so the end footer goes up at
        // once. Example: 7 drafts give 7 rows and the end footer; 15 keep bottom loading on.
        if (drafts.size() < 15) {
            hasMoreData = false;
            showEndFooterView();
        }

        if (drafts == null || drafts.size() == 0) {
            // Passes the previous list, cleared above, or null if nothing was ever shown, then
            // shows the empty background.
            draftsAdapter.setDrafts(this.drafts);
            emptyBgLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The scroll listener is removed and added again on every refresh that has data, so it is registered once.
        draftsRecyclerView.removeOnScrollListener(endlessScrollListener);
        draftsRecyclerView.addOnScrollListener(endlessScrollListener);
        ArrayList<DraftsObject> datas = new ArrayList<>();
        for (int i = 0; i < drafts.size(); i++) {
            DraftsObject draftsItem = new DraftsObject();
            draftsItem.setChecked(true);
            draftsItem.setmDrafts(drafts.get(i));
            datas.add(draftsItem);
        }
        // The new list replaces the field instead of refilling it, so later click and delete
        // positions index into this list.
        this.drafts = datas;
        draftsAdapter.setDrafts(this.drafts);
        emptyBgLayout.setVisibility(View.GONE);
    }

    /**
     * 删除列表数据
     */
    @Override
    public void deleteData(int position) {
        // position must be the index in drafts; the item is removed here first, and the adapter is
        // then told which row to refresh.
        drafts.remove(position);
        draftsAdapter.refresh(position);

        ToastUtil.showLong(this, "删除成功");
    }

    /**
     * @param v 各个控件的点击事件
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.weibo_drafts_toolbar_left:    //返回按钮
                finish();

                break;
            case R.id.weibo_drafts_toolbar_right:   //编辑按钮
                toggleEditMode();

                break;
        }
    }

    /**
     * 草稿具体条目的点击事件，发布类型为3的草稿在网页中编辑
     *
     * @param position
     */
    @Override
    public void onDraftClick(int position) {
        DraftsBean.DataBean mDrafts = drafts.get(position).getmDrafts(); //获取对应position草稿箱对象
        // Type 3 drafts open in a web page with the token and draft id in the query string; this
        // activity stays open underneath.
        if (mDrafts.getPublishType() == 3){
            Intent intent = new Intent(this, AdEventsActivity.class).putExtra("webUrl",
                    "https://h5.site.example/newWeb/micro-blog3/page/edit.html?token=" + token + "&draftId=" + mDrafts.getDraftId()).putExtra("flag", 1);
            startActivity(intent);
        }else {
            // A draft counts as topic-bound only with both a non-null title and a non-zero topic
            // id; any other draft opens the plain editor.
            if (mDrafts.getTopicTitle() != null && mDrafts.getTopicId() != 0) { //带话题的草稿
                Intent intent = new Intent(this, WeiboComplieTopicActivity.class);
                intent.putExtra("source", "drafts");
                intent.putExtra("flag", "drafts");//标志，表示内容的传递方式
                // A sticky post keeps the event in EventBus, so the editor can still receive the
                // draft when it registers after this activity has finished.
                EventBus.getDefault().postSticky(new MessageEvent("drafts", mDrafts));
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, WeiboCompileActivity.class);
                intent.putExtra("source", "drafts");
                intent.putExtra("flag", "drafts");//标志，表示内容的传递方式
                EventBus.getDefault().postSticky(new MessageEvent("drafts", mDrafts));
                startActivity(intent);
                finish();//跳转之前，把当前的Activity结束掉
            }
        }

    }

    /**
     * 删除草稿的点击事件
     *
     * @param position
     * @param draftId
     */
    @Override
    public void onDraftLongClick(final int position, final int draftId) {
        // Nothing is deleted until the user confirms; the negative button has no listener and only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除草稿？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.deleteData(draftId, position);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
