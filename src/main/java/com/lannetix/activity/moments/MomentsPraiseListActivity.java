/*
 * Shows the users who liked one moment as a paged vertical list, with the moment id read from the
 * launching intent's "momentsId" extra. onCreate wires up the list and requests page 1. After
 * that, the scroll listener asks for each following page when the footer is reached. The callback
 * in loadLikeList merges the rows into the shared likeList, adjusts the page counter and sets the
 * footer state. PraiseAdapter reads likeList directly, so the callback calls notifyDataSetChanged
 * after each change to it.
 */
package com.lannetix.activity.moments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.entity.moments.LikeListBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.widght.EndlessRecyclerOnScrollListener;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 圈子点赞列表界面
 */
public class MomentsPraiseListActivity extends BaseActivity {

    private RecyclerView recyclerView;//列表
    private PraiseAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    /**
     * Rows shown by PraiseAdapter. It stays null until the first successful response assigns it,
     * and later pages are appended to it.
     */
    private List<LikeListBean> likeList;
    /**
     * 1-based page number sent with each request. It is raised before a next-page request and
     * lowered again when that request fails or returns no rows, so the next scroll asks for the
     * same page again.
     */
    private int page=1;
    /**
     * Checked together with a non-empty list before another page is loaded.
     */
    private boolean hasMore=true;

    /**
     * 监听页脚
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置页脚加载状态
            if(likeList!=null&&likeList.size()>0&&hasMore){
                RecyclerViewStateUtils.setFooterViewState(MomentsPraiseListActivity.this, recyclerView, likeList.size(), LoadingFooter.State.Loading, null);
                // The counter is raised before the request so loadLikeList sends the new page
                // number; the callback lowers it again on failure.
                page++;
                loadLikeList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };


    /**
     * 获取圈子点赞列表
     */
    private void loadLikeList(){
        // Each request asks for 20 rows of the current page for the moment passed as the
        // "momentsId" extra. The same 20 is used below to detect the last page.
        Map<String,String> params=new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("rows","20");
        params.put("showId",getIntent().getStringExtra("momentsId"));

        HWOkHttpUtil.get("https://api.moments.example/FriendsCircle-ShowLike/FriendsCircleLikeList", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Success is signalled by a "Code" response header equal to "0", not by the body.
                // On success the body is parsed as a JSON array of like entries.
                if("0".equals(headers.get("Code"))){
                    List<LikeListBean> list= JSONArray.parseArray(response,LikeListBean.class);
                    // Page 1 replaces the list and later pages append to it. An empty later page
                    // rolls the counter back so that page is requested again on the next scroll.
                    if(page==1){
                        likeList=list;
                    }else {
                        likeList.addAll(list);
                        if(list.isEmpty()) page--;
                    }

                    // A short page marks the end. For example, page 3 returning 7 rows appends
                    // them and switches the footer to TheEnd, while a full 20-row page leaves it
                    // Normal so scrolling can load more.
                    if(list.size()<20){
                        RecyclerViewStateUtils.setFooterViewState(recyclerView,LoadingFooter.State.TheEnd);
                    }else {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView,LoadingFooter.State.Normal);
                    }
                    adapter.notifyDataSetChanged();
                }else if(page>1){
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView,LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MomentsPraiseListActivity.this,"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
                // Same rollback as a rejected response: after the connection-error toast, only
                // next-page failures touch the counter and the footer.
                if(page>1){
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView,LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Delegates to handleResponse, which expects the raw body as a String.
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_praise_list);
        recyclerView=(RecyclerView) findViewById(R.id.moments_praise_list);
        TextView titleView=(TextView) findViewById(R.id.top_toolbar_centre);
        titleView.setText("点赞");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter=new PraiseAdapter();
        headerFooterAdapter=new HeaderAndFooterRecyclerViewAdapter(adapter);
        // The plain adapter is wrapped in the header/footer adapter, and the wrapper is what the
        // RecyclerView holds. This gives the list the footer whose state the loading code
        // switches.
        recyclerView.setAdapter(headerFooterAdapter);
        //加载数据
        loadLikeList();

        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 点赞列表适配器
     */
    class PraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            // Reports zero rows while likeList is still null, that is, before the first successful
            // load.
            return likeList!=null&&likeList.size()>0?likeList.size():0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PraiseViewHolder viewHolder=(PraiseViewHolder) holder;
            GlideDisPlay.display(viewHolder.avatarView,likeList.get(position).getPicUrl());
            viewHolder.nameView.setText(likeList.get(position).getNickName());
            // A row with an empty level name shows no level text.
            if(!StringUtils.isEmpty(likeList.get(position).getLevelName())){
                viewHolder.levelView.setText(likeList.get(position).getLevelName());
            }else {
                // The text is cleared explicitly because holders are recycled and would otherwise
                // keep the previous row's level text.
                viewHolder.levelView.setText("");
            }

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MomentsPraiseListActivity.this,MomentsPersonalActivity.class);
                    // position is captured when the row is bound. The user id is narrowed to int
                    // for the profile screen's "userId" extra.
                    intent.putExtra("userId",(int) likeList.get(position).getUserId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PraiseViewHolder(LayoutInflater.from(MomentsPraiseListActivity.this).inflate(R.layout.moments_praiselist_item,null));
        }

        class PraiseViewHolder extends RecyclerView.ViewHolder{
            private RelativeLayout itemLayout;
            private ImageView avatarView;
            private TextView nameView;
            private TextView levelView;

            public PraiseViewHolder(View itemView) {
                super(itemView);
                itemLayout=(RelativeLayout) itemView.findViewById(R.id.moments_praise_item_layout);
                avatarView=(ImageView) itemView.findViewById(R.id.moments_praise_item_avatar);
                nameView=(TextView) itemView.findViewById(R.id.moments_praise_item_name);
                levelView=(TextView)itemView.findViewById(R.id.moments_praise_item_level);
            }
        }
    }
}
