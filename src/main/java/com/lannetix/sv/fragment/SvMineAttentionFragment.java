/*
 * Shows a two-column, paged grid of short-video entries fetched from find-index with type 3, with
 * a header of followed users on top when that list is not empty. onCreateView sets up the grid and
 * calls initView, which requests the followed users. Both the success and the error callback of
 * that request reset offset and call findFollow, so the first page always loads after it. offset
 * counts pages: onRefresh sets it to zero, onLoadMore raises it, and a failed load-more lowers it
 * again. A sticky EventBus event can replace the list and offset so the grid picks up where the
 * player left off, and itemClick hands the same list, URL, type and offset to SvPlayActivity.
 */
package com.lannetix.sv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.adapter.FindAdapter;
import com.lannetix.sv.adapter.SvMineFAdapter;
import com.lannetix.sv.entity.FindFollowUserEmtity;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.activity.WeiBoNewFollowActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 短视频个人中心关注页面
 */

public class SvMineAttentionFragment extends BaseFragment implements SchoolRecyclerView.LoadingListener, SvMineFAdapter.ItemClick

{

    /**
     * The root view is inflated once and reused on later onCreateView calls.
     */
    private View fragment_svmineattention;
    private SchoolRecyclerView rv_RecyclerView;
    private LinearLayout ll_nowork;
    /**
     * This is a page index, not an item offset: page 2 asks the server for items starting at 20.
     */
    private int offset = 0;
    private SvMineFAdapter svminefadapter;
    /**
     * The adapter and SvPlayActivity share this list; it is null until the first page or a
     * matching event sets it.
     */
    private List<SvMineFragmentEntity> articles;
    private LoadingDialog loadingDialog;
    /**
     * It goes false once the header has been added, so a later followed-users response does not
     * add the header a second time.
     */
    private boolean is_header = true;
    private View fragment_top;
    private RelativeLayout relativeLayout;
    private ImageView mArrow;
    private RecyclerView horizontal_recyclerview;


    /**
     * 请求数据
     */
    private void findFollow() {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset * 10));
        params.put("limit", "10");
        params.put("type", "3");
        HWOkHttpUtil.get("https://api.shortvideo.example/short-video/find-index", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("我的关注 失败 ", id + "  " + e.toString());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed load-more moves offset back one page, so the next onLoadMore asks for
                // the same page again. For example, offset 1 fails, drops to 0, and the next
                // load-more tries 1 again.
                if (offset > 0) {
                    offset--;
                    rv_RecyclerView.loadMoreComplete();
                } else {
                    rv_RecyclerView.refreshComplete();
                    // The empty view replaces the grid only when a first-page failure leaves no
                    // data; any list already shown stays visible.
                    if (articles == null || articles.size() == 0) {
                        ll_nowork.setVisibility(View.VISIBLE);
                        rv_RecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("我的关注", response);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The first page replaces the whole list; the adapter is created on the first
                // non-empty page and updated after that.
                if (offset == 0) {
                    articles = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                    ll_nowork.setVisibility((articles == null || articles.size() == 0) ? View.VISIBLE : View.GONE);
                    rv_RecyclerView.setVisibility((articles == null || articles.size() == 0) ? View.GONE : View.VISIBLE);
                    if (articles != null && articles.size() != 0) {
                        if (svminefadapter == null) {
                            svminefadapter = new SvMineFAdapter(getActivity(), articles, SvMineAttentionFragment.this, 3);
                            rv_RecyclerView.setAdapter(svminefadapter);
                        } else {
                            svminefadapter.onNotifyDataSetChanged(articles);
                        }
                        rv_RecyclerView.refreshComplete();
                    }
                } else {
                    // For later pages, a null or empty result marks the end of the list through
                    // setNoMore; otherwise the results are appended.
                    List<SvMineFragmentEntity> date = (JSONArray.parseArray(response, SvMineFragmentEntity.class));
                    if (date == null || JSONArray.parseArray(response, SvMineFragmentEntity.class).size() == 0) {
                        rv_RecyclerView.setNoMore(true);
                    } else {
                        rv_RecyclerView.loadMoreComplete();
                        // Appending relies on articles already being set by the first page or by
                        // an event.
                        articles.addAll(JSONArray.parseArray(response, SvMineFragmentEntity.class));
                        svminefadapter.onNotifyDataSetChanged(articles);
                    }
                }
            }
        });
    }

    private void initView() {
        fragment_top = View.inflate(getActivity(), R.layout.fragment_top, null);
        relativeLayout = (RelativeLayout) fragment_top.findViewById(R.id.relativeLayout);
        horizontal_recyclerview = (RecyclerView) fragment_top.findViewById(R.id.horizontal_recyclerview);
        mArrow = (ImageView) fragment_top.findViewById(R.id.arrow);
        // The header's list of followed users scrolls horizontally.
        horizontal_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        /**
         * 点击箭头
         */
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WeiBoNewFollowActivity.newIntent(getActivity(), PublicResource.getInstance().getUserId(), "gz"));
            }
        });
        // Page loading starts only after the followed-users request finishes, because findFollow
        // is called from its callbacks.
        find_follow_user();


    }

    //关注的人
    public void find_follow_user() {

        Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.get("https://api.shortvideo.example/short-video/find-follow-user", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed followed-users request still loads the grid from page 0, just without
                // the header.
                offset = 0;
                findFollow();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {

                List<FindFollowUserEmtity> data = JSONArray.parseArray(response, FindFollowUserEmtity.class);
                // The header is added only when followed users exist, yet the adapter below is set
                // even when data is null or empty.
                if (data != null && data.size() != 0 && is_header) {
                    is_header = !is_header;
                    rv_RecyclerView.addHeaderView(fragment_top);
                }
                horizontal_recyclerview.setAdapter(new FindAdapter(getActivity(), data));
                // The grid always starts from page 0 once this request returns.
                offset = 0;
                findFollow();
            }
        });

    }

    @Override
    public void itemClick(int itemId, int position) {
        // The player gets the current offset so it can page on from the same point of the same
        // list.
        SvPlayActivity.StartActivity(getActivity(), articles, itemId, "https://api.shortvideo.example/short-video/find-index", "3", offset);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (fragment_svmineattention == null) {
            fragment_svmineattention = View.inflate(getActivity(), R.layout.fragment_svmineattention, null);
        }
        // Registers only once, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ll_nowork = (LinearLayout) fragment_svmineattention.findViewById(R.id.ll_nowork);
        rv_RecyclerView = (SchoolRecyclerView) fragment_svmineattention.findViewById(R.id.rv_RecyclerView);
        rv_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_RecyclerView.setLoadingListener(this);
        rv_RecyclerView.setRefreshProgressStyle(22);
        // This runs on every onCreateView, so each call inflates a new header view and sends the
        // followed-users request again.
        initView();
        return fragment_svmineattention;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It unregisters only here, which matches the single registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is delivered when
     * this fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SvMessageEntity svMessageEntity) {
        // Only events for this list, type "3" with the find-index URL, are applied; other lists'
        // events are ignored.
        if (svMessageEntity.getArticles() != null && svMessageEntity.getType() != null && svMessageEntity.getType().equals("3") && svMessageEntity.getUrl().equals("https://api.shortvideo.example/short-video/find-index")) {
            articles = svMessageEntity.getArticles();
            int position = svMessageEntity.getPosition();
            offset = svMessageEntity.getOffset();//当前已经下拉到offeset
            // An event that arrives before the first page has created the adapter only updates
            // the fields.
            if (svminefadapter != null) {
                svminefadapter.onNotifyDataSetChanged(articles);
                UiUtils.scrollToPosition(rv_RecyclerView, position);
            }
        }
    }


    @Override
    public void onRefresh() {
        // A refresh restarts from page 0, and the first-page branch then replaces the list.
        offset = 0;
        findFollow();
    }


    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; findFollow lowers it again if the request
        // fails.
        offset++;
        findFollow();
    }
}
