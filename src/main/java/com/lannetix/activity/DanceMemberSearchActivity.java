/*
 * Shows a paged, pull-to-refresh list of the members of one dance team who match a keyword passed
 * in by the caller, and opens a member's home page when a row is tapped. onCreate finds the views,
 * initViews reads the "str" and "danceId" extras and wires up the list, then loadMembers fetches
 * page currentPage in blocks of 10. The list's current mode tells the response handler what kind
 * of load it is: a mode that shows the footer loading layout means load-more, so results are
 * appended; otherwise the list is replaced. Reaching the bottom switches the mode to PULL_FROM_END
 * and triggers a refresh, and the mode goes back to BOTH after an append or a network error.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MemberSearchAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.entivity.DanceMemberSearchData;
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

public class DanceMemberSearchActivity extends BaseActivity
{

    /**
     * 1-based page number: pull-down resets it to 1, pull-up increments it, and a failed load-more
     * steps it back so the same page is requested next time.
     */
    private int currentPage = 1;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView memberListView;
    /**
     * Content of the latest response, kept only long enough to move it into members or the
     * adapter.
     */
    private List<DanceMemberSearchData.DataEntity.ContentEntity> searchResults;
    private MemberSearchAdapter memberAdapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled on a fresh load, and load-more
     * pages go through memberAdapter.addData.
     */
    private List<DanceMemberSearchData.DataEntity.ContentEntity> members = new ArrayList<>();
    /**
     * Taken from the "str" extra and sent unchanged as the str parameter.
     */
    private String searchKeyword;
    private int danceId;
    private TextView backView;
    private TextView titleView;

    /**
     * Has to run before loadMembers, because the response handler uses loadingDialog,
     * memberAdapter and the list mode set here.
     */
    private void initViews()
    {
        loadingDialog = new LoadingDialog(this);
        // Stays up until the first response or error dismisses it.
        loadingDialog.show();
        searchKeyword = getIntent().getStringExtra("str");
        danceId = getIntent().getIntExtra("danceId",-1);
        // When the adapter reports a change at a position, the list is redrawn and scrolled to
        // that row.
        memberAdapter = new MemberSearchAdapter(this, members, new OnDataChangedListener()
        {
            @Override
            public void onDataChanged(int position)
            {
                memberAdapter.notifyDataSetChanged();
                memberListView.getRefreshableView().setSelection(position);
            }
        });
        memberListView.setAdapter(memberAdapter);
        // BOTH turns on pull-down to reload page 1 and pull-up to fetch the next page.
        memberListView.setMode(PullToRefreshBase.Mode.BOTH);
        memberListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadMembers();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                loadMembers();
            }
        });
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Item positions run one ahead of indexes in members, so tapping position 1 opens
                // members.get(0).
                int fuserId = members.get(i-1).getUserId();
                Intent intent = new Intent(DanceMemberSearchActivity.this,DanceUserHomeActivity.class);
                intent.putExtra("fuserId",fuserId);
                intent.putExtra("danceId",danceId);
                startActivity(intent);
            }
        });

        memberListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i)
            {
                    // When scrolling stops with the last row visible, the mode is narrowed to
                    // PULL_FROM_END so setRefreshing runs the pull-up path; the response handler
                    // then sees the footer mode and appends.
                    if (i == SCROLL_STATE_IDLE){
                        //判断是滚动到底部
                        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                            //加载更多功能的代码
                            Log.e("appLog","到底了！！！！！！！！！！");
                            memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            memberListView.setRefreshing();
                        }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2)
            {

            }
        });

        backView.setLeft(R.mipmap.back);

        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        titleView.setText("成员搜索");

    }



    /**
     * 加载舞队成员搜索结果
     */
    private void loadMembers()
    {
        // Sends keyword, team id and page, with pageSize fixed at 10; for example currentPage 3
        // asks for the third block of ten members.
        Map<String,String> map = new HashMap<>();
        map.put("str",searchKeyword);
        map.put("danceId",""+danceId);
        map.put("currentPage",""+currentPage);
        map.put("pageSize", "10");
        HWOkHttpUtil.post("http://api.squaredance.example/" + ApiPaths.DANCE_MEMBER_SEARCH, map, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                // Only a load-more moved currentPage forward, so only that case is undone; a
                // failed pull-up from page 2 to 3 puts it back to 2.
                if (memberListView.getCurrentMode().showFooterLoadingLayout()) {
                    currentPage--;
                }
                memberListView.onRefreshComplete();
                // Restores both pull directions after the bottom-of-list trigger narrowed them to
                // PULL_FROM_END.
                memberListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id)
            {
                Gson gson = new Gson();
                Log.e("appLog","舞队成员搜索："+response);
                DanceMemberSearchData danceMemberSearchData = gson.fromJson(response,DanceMemberSearchData.class);
                if(danceMemberSearchData.getStatus() == 0)
                {
                    if(danceMemberSearchData.getData().getContent() != null)
                    {
                        searchResults = danceMemberSearchData.getData().getContent();
                        if (searchResults != null)
                        {
                            // Without the footer layout this was the first load or a pull-down, so
                            // the old rows are dropped and replaced.
                            if(!memberListView.getCurrentMode().showFooterLoadingLayout())
                            {
                                members.clear();
                                members.addAll(searchResults);
                                memberListView.setAdapter(memberAdapter);
                                memberAdapter.notifyDataSetChanged();
                                memberListView.onRefreshComplete();
                            }else
                            {
                                // Load-more appends the new page through the adapter and then
                                // restores BOTH mode.
                                memberAdapter.addData(searchResults);
                                memberAdapter.notifyDataSetChanged();
                                memberListView.onRefreshComplete();
                                memberListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        loadingDialog.dismiss();
                    }else
                    {
                        // Null content is treated as no matching member: a toast is shown and a
                        // load-more page number is stepped back.
                        Toast.makeText(BaseApplinaction.context(),"查询的成员不存在",Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        if (memberListView.getCurrentMode().showFooterLoadingLayout()) {
                            currentPage--;
                        }
                        memberListView.onRefreshComplete();
                    }

                }else
                {
                    // Non-zero status shows the server's message and rolls back a load-more page
                    // the same way.
                    Toast.makeText(BaseApplinaction.context(),danceMemberSearchData.getMsg(),Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    if (memberListView.getCurrentMode().showFooterLoadingLayout()) {
                        currentPage--;
                    }
                    memberListView.onRefreshComplete();
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_member_search);
        // The views must be found before initViews, which wires them up.
        memberListView = (PullToRefreshListView) findViewById(R.id.lv_member_search);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        initViews();
        // The first load runs in the BOTH mode set by initViews, so its rows replace the empty
        // list instead of being appended.
        loadMembers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can time this screen.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
