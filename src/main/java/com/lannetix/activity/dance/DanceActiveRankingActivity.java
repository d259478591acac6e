/*
 * Shows a paged ranking of dance teams by activity, with the current team's own rank in a header
 * area above a pull-to-refresh list. loadRanking requests ten entries for the shared page counter,
 * fills the header from the response's me part, and either replaces or appends rows depending on
 * the refresh direction. A pull-down resets to page 1, while a pull-up or scrolling to the end
 * moves to the next page. Every response ends in finishRefresh, which rolls back a failed page-up,
 * completes the refresh and restores pulling from both ends.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.DanceRankingAdapter;
import com.lannetix.entity.DanceActiveRankingDateBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class DanceActiveRankingActivity extends BaseActivity {

    private TextView backView,titleView,rankView,nameView,cityView,scaleView,activeView;
    private ImageView iconView;
    private PullToRefreshListView listView;
    private DanceRankingAdapter adapter;

    /**
     * Page number starting at 1, shared by the refresh listeners, loadRanking and finishRefresh.
     */
    private int page =1;
    /**
     * Holds the rows of the most recently loaded page.
     */
    private List<DanceActiveRankingDateBean.AllBean> fetchedList;
    /**
     * Backing list handed to the adapter. The replace path refills it, and item clicks index into
     * it.
     */
    private List<DanceActiveRankingDateBean.AllBean> rankingList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_active_ranking);

        initView();
        loadRanking();
    }

    private void initView(){
        titleView=(TextView)findViewById(R.id.top_toolbar_centre);
        titleView.setText("舞队活跃排行");
        backView=(TextView)findViewById(R.id.top_toolbar_left);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rankView=(TextView)findViewById(R.id.tv_drank_ranking);
        nameView=(TextView)findViewById(R.id.tv_drank_name);
        cityView=(TextView)findViewById(R.id.tv_drank_city);
        scaleView=(TextView)findViewById(R.id.tv_drank_scale);
        activeView=(TextView)findViewById(R.id.tv_drank_active);
        iconView=(ImageView)findViewById(R.id.iv_drank_icon);
        listView=(PullToRefreshListView)findViewById(R.id.lv_dank_list);

        // The adapter is built over rankingList, so clearing and refilling that list changes what
        // is displayed.
        adapter=new DanceRankingAdapter(this,rankingList);
        listView.setAdapter(adapter);
        // BOTH allows pulling from either end. The scroll listener narrows this for an automatic
        // load, and finishRefresh restores it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                page=1;
                loadRanking();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page is incremented before the request and is rolled back on failure, so
                // the next pull asks for the same page again.
                page++;
                loadRanking();
            }
        });
        //拉动到最后显示上拉加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, the mode narrows to
                // pull-from-end and a refresh starts. That reaches onPullUpToRefresh and loads the
                // next page without a manual pull.
                if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition()== (view.getCount()-1)){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pull-to-refresh list counts its header row as position 0, so i-1 is used as
                // the index into rankingList. The team id from that row is passed to
                // OtherDanceHomeActivity.
                ActivityUtils.startActivityForIntData(DanceActiveRankingActivity.this,OtherDanceHomeActivity.class,rankingList.get(i-1).getDanceId());
            }
        });
    }

    private void loadRanking(){

        Map<String,String> params=new HashMap<>();
        params.put("danceId",""+ PublicResource.getInstance().getDanceId());
        // begin and end are inclusive offsets covering ten rows. Page 1 requests 0 to 9, and page
        // 3 requests 20 to 29.
        params.put("begin",""+(page-1)*10);
        params.put("end",""+(page*10-1));
        Log.e("danceLog","begin:"+(page-1)*10+"   end:"+(page*10-1));

        HWOkHttpUtil.get("https://newapi.squaredance.example/dance-active/find-dance-all", params, new StringCallback() {
            @Override
            public void onResponse(String data, int requestId, Headers headers) {
                Log.e("danceLog","所有舞队活跃："+data);
                if ("0".equals(headers.get("code"))){

                    DanceActiveRankingDateBean fetched=JSON.parseObject(data,DanceActiveRankingDateBean.class);
                    // Header fields are filled only for the parts of me that are present.
                    if (fetched.getMe()!=null){

                        DanceActiveRankingDateBean.MeBean me=fetched.getMe();
                        if (me.getDance()!=null){

                            if (me.getDance().getImgUrl()!=null){GlideDisPlay.display(iconView,me.getDance().getImgUrl().toString());}
                            rankView.setText(""+me.getPm());
                            if (me.getDance().getName()!=null){nameView.setText(me.getDance().getName().toString());}
                            if (me.getDance().getCity()!=null){cityView.setText(me.getDance().getCity().toString());}
                            if (me.getGrade()!=null){scaleView.setText(me.getGrade().getName().toString());}
                            activeView.setText(""+me.getIntegral());

                        }
                    }
                    if (fetched.getAll()!=null){
                        fetchedList=fetched.getAll();
                        if (fetchedList!=null){

                            // Checking the current refresh direction separates a pull-up from a
                            // pull-down or the first load. A pull-down or first load replaces the
                            // rows and sets the adapter again, while a pull-up appends through the
                            // adapter.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()){

                                rankingList.clear();
                                rankingList.addAll(fetchedList);

                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                finishRefresh(false);

                            }else {

                                adapter.appendItems(fetchedList);
                                adapter.notifyDataSetChanged();
                                // An empty appended page counts as a failure, so the page is
                                // rolled back. For example, if page 3 comes back with no rows,
                                // page returns to 2.
                                finishRefresh(fetchedList.isEmpty());
                            }
                        }
                    }else {
                        // A response that has no all list is treated as a failed load.
                        finishRefresh(true);
                    }

                }else {

                    Toast.makeText(BaseApplinaction.context, ""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                    finishRefresh(true);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(BaseApplinaction.context,"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                finishRefresh(true);
            }
        });
    }

    /**
     * Called once at the end of every response path. It rolls page back only for a failed pull-up,
     * because a pull-down has already reset page to 1. It then ends the refresh animation and
     * restores BOTH after the scroll listener's narrowing.
     */
    private void finishRefresh(boolean failed){
        if (failed&&listView.getCurrentMode().showFooterLoadingLayout()){
            page--;
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
