/*
 * Shows a dance team's members in a pull-to-refresh grid, fetched from the server in pages of ten,
 * and lets team members search or open a member's home page. onCreate binds the views, setupViews
 * reads the team id and membership flag from the intent and wires the listeners, and the first
 * loadMembers call then fetches page one. Pulling down resets currentPage to 1 and replaces the
 * shared members list. Pulling up, or an idle scroll that ends on the last cell, advances the page
 * and appends the results through the adapter. The response handler tells these cases apart by the
 * grid's current mode, so the mode must be set before a request starts.
 */
package com.lannetix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.adapter.MemberAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.entivity.AllMemberData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DanceAllMemberActivity extends BaseActivity {


    private PullToRefreshGridView memberGrid;
    private MemberAdapter adapter;
    /**
     * 1-based page that loadMembers sends; it is moved before a request and moved back after a
     * failure, but never below 1.
     */
    private  int currentPage=1;
    private  int danceId;
    /**
     * Content of the most recent successful response, copied into or appended onto members.
     */
    private List<AllMemberData.DataEntity.ContentEntity> fetchedMembers;
    private AllMemberData allMemberData;
    /**
     * The list handed to MemberAdapter at construction; it is only ever cleared and refilled in
     * place, never reassigned.
     */
    private List<AllMemberData.DataEntity.ContentEntity> members=new ArrayList<AllMemberData.DataEntity.ContentEntity>();
    private LinearLayout listLayout;
    private Button searchButton;
    private EditText searchEditText;
    private LoadingDialog loadingDialog;
    private TextView backButton;
    private TextView titleText;
    private RelativeLayout searchLayout;
    /**
     * Read from the intent extra "boolean" (false when absent); gates the search bar, paging, item
     * clicks and the ten-item cap.
     */
    private boolean isMember;


    /**
     * Must run after onCreate has bound the views it dereferences, and before the first
     * loadMembers call, because it sets danceId.
     */
    private void setupViews() {

     //加载对话框
     loadingDialog=new LoadingDialog(this);
     // Stays visible until a loadMembers callback dismisses it, which happens on error, on parse
     // failure and on both status outcomes.
     loadingDialog.show();
     titleText.setText("舞队成员");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Falls back to team id 1 when the intent carries no "data" extra.
        danceId=getIntent().getIntExtra("data",1);
        isMember=getIntent().getBooleanExtra("boolean",false);
        searchLayout= (RelativeLayout) findViewById(R.id.rl_dance_search);
        // Non-members never see the search bar, so the search click path is reachable only for
        // members.
        if (!isMember){
         searchLayout.setVisibility(View.GONE);
        }
        //搜索按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
         @Override
        public void onClick(View v) {

            // An empty query only shows a prompt toast; any non-empty text, including spaces,
            // opens the search screen.
            if (!searchEditText.getText().toString().isEmpty()){

                // The search screen receives the query as "str" and the team id as "danceId".
                Intent intent=new Intent(DanceAllMemberActivity.this,DanceMemberSearchActivity.class);
                    if (!searchEditText.getText().toString().isEmpty()){
                        intent.putExtra("str",searchEditText.getText().toString());
                        intent.putExtra("danceId",danceId);
                        startActivity(intent);
                    }

            }else {
                Toast.makeText(DanceAllMemberActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
            }
        }
        });
        // When the adapter reports a change at a position, the grid redraws and scrolls to that
        // position so the edited cell stays in view.
        adapter=new MemberAdapter(this, members, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int position) {
                adapter.notifyDataSetChanged();
                memberGrid.getRefreshableView().setSelection(position);
            }
        },isMember );
        memberGrid.setAdapter(adapter);
        // BOTH allows pull-down (reload page 1) and pull-up (next page) from the same grid.
        memberGrid.setMode(PullToRefreshBase.Mode.BOTH);
        memberGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Page 1 plus a pull from the top makes the response replace the whole list rather
                // than append to it.
                currentPage=1;
                loadMembers(danceId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                    // Non-members cannot page: with ten or more shown they are told they are not
                    // on the team, with fewer that there is nothing more; either way the refresh
                    // ends with no request. Members advance the page, e.g. from 1 to 2, and load
                    // it.
                    if (!isMember&&members.size()>=10){
                        Toast.makeText(DanceAllMemberActivity.this,"您不是本舞队成员",Toast.LENGTH_SHORT).show();
                        memberGrid.onRefreshComplete();
                    }else if (!isMember&&members.size()<10){
                        Toast.makeText(DanceAllMemberActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                        memberGrid.onRefreshComplete();
                    }else {
                        currentPage++;
                        loadMembers(danceId);
                    }

            }
        });
        memberGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Auto-loads when scrolling stops with the last cell visible, e.g. 10 cells where
                // last visible position 9 equals count 10 minus 1.
                int lastVisibleIndex = absListView.getLastVisiblePosition();
                if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&lastVisibleIndex == absListView.getCount() - 1){

                    Log.e("lannetixLog","到底了！！！！！！！！！！");
                    if(!isMember&&members.size()>=10){
                        Toast.makeText(DanceAllMemberActivity.this,"您不是本舞队成员",Toast.LENGTH_SHORT).show();
                        memberGrid.onRefreshComplete();
                    }else if (!isMember&&members.size()<10){
                        Toast.makeText(DanceAllMemberActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                        memberGrid.onRefreshComplete();
                    }else {
                        // For members, forces pull-from-end and shows the refreshing state so the
                        // result is treated as an append; a successful append and onError restore
                        // BOTH.
                        memberGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        memberGrid.setRefreshing();
                    }


                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //设置GridView的点击事件
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (isMember){

                    // The clicked position indexes members directly to get the user id sent to the
                    // member's home page.
                    int  userId=members.get(i).getUserId();
                    Intent intent=new Intent(DanceAllMemberActivity.this,DanceUserHomeActivity.class);
                    intent.putExtra("fuserId",userId);
                    intent.putExtra("danceId",danceId);
                    startActivity(intent);
                }else {
                  Toast.makeText(DanceAllMemberActivity.this,"非本舞队成员,无法查看队员信息",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    /**
     * Posts danceId, currentPage and a fixed page size of 10, then on success either replaces or
     * appends the members depending on the grid's mode.
     */
    private void loadMembers(int danceId) {

        Map<String,String> params=new HashMap<String, String>();
        //舞队Id
        params.put("danceId",""+danceId);
        Log.e("lannetixLog","全部成员舞队Id"+danceId);
        //当前页数
        params.put("currentPage",""+currentPage);
        //每页条数
        params.put("pageSize",String.valueOf(10));
        //调用okhttpUtils获取数据
        HWOkHttpUtil.post("http://api.dance-app.example/"+ApiPaths.ALL_MEMBER, params, new StringCallback(){
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                // Undoes a pull-up's increment so the next pull-up asks for the same page again,
                // e.g. a failed page 2 leaves currentPage at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                memberGrid.onRefreshComplete();
                // Restores both pull directions after a scroll-triggered pull-from-end.
                memberGrid.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id) {


                Log.e("lannetixLog", "全部成员数据：" + response);
                Gson gson = new Gson();
                try {

                    // Malformed JSON is turned into null, which falls through to the final branch
                    // that only rolls back the page and ends the refresh.
                    allMemberData = gson.fromJson(response, AllMemberData.class);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    allMemberData = null;
                }

                if (allMemberData != null) {
                    // Status 0 means success; any other status shows the server's message and
                    // rolls back the page.
                    if (allMemberData.getStatus()==0){

                    if (allMemberData.getData() != null) {
                        if (allMemberData.getData().getContent() != null) {
                            fetchedMembers = allMemberData.getData().getContent();
                            if (fetchedMembers != null) {
                                //判断是上拉还是下拉
                                if (!memberGrid.getCurrentMode().showFooterLoadingLayout()) {
                                    members.clear();
                                    //不是的话是没有下拉更多功能的
                                    if (!(isMember)) {
                                        //只显示前十位成员
                                        if (fetchedMembers.size() > 10) {

                                            members.addAll(fetchedMembers.subList(0, 10));
                                        } else {
                                            members.addAll(fetchedMembers);
                                        }

                                    } else {
                                        //显示全部成员
                                        members.addAll(fetchedMembers);
                                    }
                                    memberGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    //刷新界面
                                    memberGrid.onRefreshComplete();
                                } else {
                                    //上拉时新数据插入在list后面，然后通知数据源改变，再刷新界面
                                    adapter.updateMembers(fetchedMembers);
                                    adapter.notifyDataSetChanged();
                                    memberGrid.onRefreshComplete();
                                    memberGrid.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                            }
                        }
                    }

                        // Dismissed on every status-0 response, including ones whose data or
                        // content is null.
                        loadingDialog.dismiss();
                    }else {
                        Toast.makeText(BaseApplinaction.context(),allMemberData.getMsg(),Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        // Same rollback as onError so a failed next page can be requested again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        memberGrid.onRefreshComplete();
                    }
                } else {
                    loadingDialog.dismiss();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    memberGrid.onRefreshComplete();
                }
            }
        } );
    }

    @SuppressLint("CutPasteId")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_all_member);
        this.listLayout= (LinearLayout) this.findViewById(R.id.ll_dance_all_member_list);
        this.memberGrid=(PullToRefreshGridView)this.findViewById(R.id.gv_dance_all_member);
        this.searchButton= (Button) this.findViewById(R.id.btn_dance_all_member_search);
        this.searchEditText= (EditText) this.findViewById(R.id.et_dance_all_member_search);

        this.backButton= (TextView) this.findViewById(R.id.top_toolbar_left);
        this.titleText= (TextView) this.findViewById(R.id.top_toolbar_centre);
        // Registers this screen in the application's activity list.
        BaseApplinaction.addActivity(this);
        setupViews();
        // Runs after setupViews, so danceId already holds the intent value.
        loadMembers(danceId);
    }

	@Override
	public void onPause() {
		super.onPause();
		// The analytics agent's pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
