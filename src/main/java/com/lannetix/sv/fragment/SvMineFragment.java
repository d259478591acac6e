/*
 * Shows the signed-in user's own short videos ("type" 2 from the find-index endpoint) in a
 * two-column grid, fetched 10 at a time. A page index is kept in offset: pull-to-refresh resets it
 * and reloads, and load-more advances it and appends. On the first page, a background count of the
 * draft folder decides whether a draft entry sits at grid index 0. That entry is taken off before
 * the list goes to the player, and put back when a sticky SvMessageEntity returns an updated list
 * and scroll position.
 */
package com.lannetix.sv.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseFragment;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.activity.SvDraftActivity;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.adapter.SvMineFAdapter;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SvMineFragment  extends BaseFragment implements SchoolRecyclerView.LoadingListener,SvMineFAdapter.ItemClick{
    private View fragment_svmine;
    private LinearLayout ll_nowork;
    private SchoolRecyclerView rv_RecycleView;
    private SvMineFAdapter svminefadapter;
    private List<SvMineFragmentEntity>articles_list;
    /**
     * Zero-based page index; initView sends offset*10 as the row offset, so page 3 asks for rows
     * from 30 with limit 10.
     */
    private int offset=0;//页数
    /**
     * Draft-count entry shown at grid index 0; it is non-null only when the last getData found
     * drafts, and itemClick and onEventMainThread use it to know index 0 is not a server item.
     */
    private   SvMineFragmentEntity svMineFragmentEntity;
    /**
     * Runs for page 0 only: counts the drafts off the main thread, then on the main thread
     * prepends a draft entry and either builds the adapter or hands it the new list.
     */
    private void getData(final List<SvMineFragmentEntity>articles){
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                File file = new File(SvDraftActivity.DRAFTDIR);
                if(file != null && file.exists() && file.isDirectory()){
                    // Counts every entry in the folder, files and subfolders alike; a missing
                    // folder or a path that is not a folder gives 0.
                    return file.listFiles().length;
                }
                return 0;
            }
            @Override
            protected void onPostExecute(Integer aLong) {
                // Zero drafts means no leading entry, and svMineFragmentEntity is cleared.
                if(aLong!=0){
                    svMineFragmentEntity=new SvMineFragmentEntity();
                    svMineFragmentEntity.setNum(String.valueOf(aLong));
                    articles.add(0,svMineFragmentEntity);
                }else{
                    svMineFragmentEntity=null;
                }
                if (svminefadapter==null){
                    // First load with an empty list shows the no-work placeholder and returns
                    // without building an adapter or ending the refresh.
                    ll_nowork.setVisibility(articles == null || articles.size() == 0 ? View.VISIBLE:View.GONE);
                    rv_RecycleView.setVisibility(articles == null || articles.size() == 0 ? View.GONE:View.VISIBLE);
                    if(articles == null || articles.size() == 0){
                        return;
                    }
                    svminefadapter=new SvMineFAdapter(getActivity(),articles,SvMineFragment.this,1);
                    rv_RecycleView.setAdapter(svminefadapter);
                }else{
                    articles_list=articles;
                    svminefadapter.onNotifyDataSetChanged(articles_list);
                }
                rv_RecycleView.refreshComplete();
            }
        }.execute();
    }
    //初始化触点和布局
    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        if (fragment_svmine==null){
            fragment_svmine=View.inflate(getActivity(), R.layout.fragment_svmine,null);
        }
        // Registers on the first onCreateView only; unregisters in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ll_nowork =  fragment_svmine.findViewById(R.id.ll_nowork);
        rv_RecycleView = fragment_svmine.findViewById(R.id.rv_RecycleView);
        TextView tv_text=fragment_svmine.findViewById(R.id.tv_text);
        tv_text.setText("你没有作品,快去拍摄吧!");
        rv_RecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_RecycleView.setLoadingListener(this);
        rv_RecycleView.setRefreshProgressStyle(22);
        // Each new view starts again from page 0.
        offset=0;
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

        if(svMessageEntity.getArticles()!=null&&svMessageEntity.getType()!=null){
            // Only "my" results from this endpoint are taken; the recommend tab handles type "1"
            // from the same event.
            if(svMessageEntity.getType().equals("2")&&svMessageEntity.getUrl().equals("https://api.shortvideo.example/short-video/find-index")){
                List<SvMineFragmentEntity>articles=svMessageEntity.getArticles();
                int position = svMessageEntity.getPosition();//获取位置
                offset= svMessageEntity.getOffset();
                // The draft entry is put back at index 0 while drafts exist, matching the shape
                // getData builds; itemClick takes it off before the list leaves this fragment.
                if(svMineFragmentEntity!=null){
                    articles.add(0,svMineFragmentEntity);
                }
                articles_list=articles;
                if(svminefadapter!=null){
                    svminefadapter.onNotifyDataSetChanged(articles_list);
                    UiUtils.scrollToPosition(rv_RecycleView,position);
                }
            }
        }
    }

    @Override
    public void itemClick(int position, int type) {
        // With a draft entry at index 0, it is removed and the position shifted down so the player
        // gets server items only; tapping grid slot 3 maps to list index 2.
        if(svMineFragmentEntity!=null){
            articles_list.remove(0);
            position--;
        }
        SvPlayActivity.StartActivity(getActivity(),articles_list,position,"https://api.shortvideo.example/short-video/find-index","2",offset);
    }

    @Override
    public void onRefresh() {
        offset=0;
        initView();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching; onError steps it back if the request fails.
        offset++;
        initView();
    }
    public void setOffset(int offset) {
        this.offset = offset;
    }
    public void initView() {
        Map<String,String>map=new HashMap();
        map.put("offset",String.valueOf(offset*10));
        map.put("limit","10");
        map.put("type","2");//1:为显示推荐数据 2：为显示我的
        HWOkHttpUtil.get("https://api.shortvideo.example/short-video/find-index",map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers allHeaders) {
                Log.e("我的视频",response);
                // Page 0 replaces the whole list; a null parse becomes an empty list so getData
                // can still prepend a draft entry.
                if(offset == 0){
                    articles_list = JSONArray.parseArray(response,SvMineFragmentEntity.class);
                    if(articles_list == null){
                        articles_list = new ArrayList<>();
                    }
                    getData(articles_list );
                }else  if(JSONArray.parseArray(response,SvMineFragmentEntity.class)!=null&&JSONArray.parseArray(response,SvMineFragmentEntity.class).size()!=0){
                    rv_RecycleView.loadMoreComplete();
                    articles_list.addAll(JSONArray.parseArray(response,SvMineFragmentEntity.class));
                    svminefadapter.onNotifyDataSetChanged(articles_list);
                }else{
                    rv_RecycleView.setNoMore(true);
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("我的视频 失败 ",id+"  "+e.toString());
                // A failed later page undoes the increment from onLoadMore, so the next pull asks
                // for the same page again; a failed first page shows the placeholder instead of
                // the grid.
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
