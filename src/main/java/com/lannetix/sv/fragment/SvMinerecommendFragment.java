/*
 * Shows recommended short videos ("type" 1 from the find-index endpoint) in a two-column grid,
 * fetched 10 at a time. The page index in offset is reset by pull-to-refresh and advanced by
 * load-more. Page 0 replaces the list, and later pages are appended. A tap sends the list,
 * position and page index to the player. A sticky SvMessageEntity of type "1" then brings back a
 * list and position that replace the grid and scroll it.
 */
package com.lannetix.sv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.adapter.SvMineFAdapter;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SvMinerecommendFragment extends BaseFragment implements SchoolRecyclerView.LoadingListener,SvMineFAdapter.ItemClick{
    private View fragment_svmine;
    private LinearLayout ll_nowork;
    private SchoolRecyclerView rv_RecycleView;
    private SvMineFAdapter svminefadapter;
    /**
     * List the adapter shows; replaced on page 0 and by player events, appended to on later pages.
     */
    private List<SvMineFragmentEntity>articles;
    /**
     * Zero-based page index, sent as offset*10 rows.
     */
    private int offset=0;//页数
    //初始化触点和布局
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragment_svmine==null){
            fragment_svmine=View.inflate(getActivity(), R.layout.fragment_svmine,null);
        }
        // Registers on the first onCreateView only; unregisters in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ll_nowork =  fragment_svmine.findViewById(R.id.ll_nowork);
        rv_RecycleView = fragment_svmine.findViewById(R.id.rv_RecycleView);
        rv_RecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_RecycleView.setLoadingListener(this);
        rv_RecycleView.setRefreshProgressStyle(22);
        initView();
        return fragment_svmine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接受eventbus传过来的数据。
    @Subscribe(threadMode = ThreadMode.MainThread ,sticky = true)
    public void onEventMainThread(SvMessageEntity svMessageEntity) {
        // Type "1" marks recommend results; the mine tab handles type "2" from the same endpoint.
        if(svMessageEntity.getArticles()!=null&&svMessageEntity.getType()!=null){
            // An event that arrives before the first page has created the adapter (a sticky one
            // left by an earlier page) is ignored.
            if(svminefadapter!=null&&svMessageEntity.getType().equals("1")&&svMessageEntity.getUrl().equals("https://api.shortvideo.example/short-video/find-index")){
                List<SvMineFragmentEntity>articles=svMessageEntity.getArticles();
                int position = svMessageEntity.getPosition();//获取位置
                offset= svMessageEntity.getOffset();
                // The local variable shadows the field, so "this." is needed to store it.
                this.articles=articles;
                svminefadapter.onNotifyDataSetChanged(articles);
                // Scrolls to the position the event carries.
                UiUtils.scrollToPosition(rv_RecycleView,position);
            }
        }
    }

    @Override
    public void itemClick(int position, int type) {

        // There is no leading draft entry here, so the tapped position indexes the list directly.
        SvPlayActivity.StartActivity(getActivity(),articles,position,"https://api.shortvideo.example/short-video/find-index","1",offset);
    }

    @Override
    public void onRefresh() {
        offset=0;
        initView();
    }

    @Override
    public void onLoadMore() {
        offset++;
        initView();
    }

    public  void initView() {
        Map<String,String>map=new HashMap();
        // Page index to row offset: page 2 sends offset 20 with limit 10.
        map.put("offset",String.valueOf(offset*10));
        map.put("limit","10");
        map.put("type","1");//1:为显示推荐数据 2：为显示我的
        HWOkHttpUtil.get("https://api.shortvideo.example/short-video/find-index",map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers allHeaders) {
                Log.e("我的推荐",response);
                // Page 0 replaces the list; a null or empty result shows the placeholder and
                // returns before the adapter is touched or the refresh is ended.
                if(offset == 0){
                    articles = JSONArray.parseArray(response,SvMineFragmentEntity.class);
                    ll_nowork.setVisibility(articles == null || articles.size() == 0 ? View.VISIBLE:View.GONE);
                    rv_RecycleView.setVisibility(articles == null || articles.size() == 0 ? View.GONE:View.VISIBLE);
                    if(articles == null || articles.size() == 0){
                        return;
                    }
                    // The adapter is built once, from the first non-empty page; later refreshes
                    // pass the new list to it.
                    if (svminefadapter==null){
                        svminefadapter=new SvMineFAdapter(getActivity(),articles,SvMinerecommendFragment.this,1);
                        rv_RecycleView.setAdapter(svminefadapter);
                    }else{
                        svminefadapter.onNotifyDataSetChanged(articles);
                    }
                    rv_RecycleView.refreshComplete();
                }else  if(JSONArray.parseArray(response,SvMineFragmentEntity.class)!=null&&JSONArray.parseArray(response,SvMineFragmentEntity.class).size()!=0){
                    rv_RecycleView.loadMoreComplete();
                    articles.addAll(JSONArray.parseArray(response,SvMineFragmentEntity.class));
                    svminefadapter.onNotifyDataSetChanged(articles);
                }else{
                    // An empty or unparsable later page tells the list there is nothing more to
                    // load.
                    rv_RecycleView.setNoMore(true);
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed later page steps the page index back and keeps the grid; a failed first
                // page hides the grid behind the placeholder.
                Log.e("我的视频 失败 ",id+"  "+e.toString());
                if(offset > 0){
                    offset--;
                    rv_RecycleView.loadMoreComplete();
                    return;
                }
                ll_nowork.setVisibility(View.VISIBLE);
                rv_RecycleView.setVisibility(View.GONE);
            }
        });
    }
}
