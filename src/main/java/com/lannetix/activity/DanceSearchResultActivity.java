/*
 * Shows dance-team search results for a keyword passed in the launching intent, fetching them page
 * by page from a search endpoint into a pull-to-refresh list. onCreate binds the views, reads the
 * saved login token, wires the listeners in setupViews and fires the first request. Pulling down
 * resets to page 1, while pulling up or scrolling to the bottom advances the page, and every path
 * ends in loadDances. The response callback either replaces or extends the shared dances list and
 * rolls currentPage back on failure. It then restores both-direction pulling and hides the loading
 * dialog.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.SearchResultAdapter;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.DanceSearchData;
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

public class DanceSearchResultActivity extends BaseActivity {

    private TextView titleView;
    private TextView backView;
    private PullToRefreshListView resultList;
    private SearchResultAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so clearing or filling it here changes what
     * the list shows once the adapter is notified.
     */
    private List<DanceSearchData.DataEntity.ContentEntity> dances = new ArrayList<>();//舞队列表
    /**
     * Holds the most recently parsed page from the server.
     */
    private List<DanceSearchData.DataEntity.ContentEntity> pageResults;

    /**
     * One-based page index sent as currentPage; it is raised before a pull-up request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    private String searchKeyword;
    private String token;
    private LoadingDialog loadingDialog;

    private void setupViews() {
        // Shown before the first request and dismissed by every response and error path in
        // loadDances.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        searchKeyword = getIntent().getStringExtra("searchData");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("舞队搜索");
        // The adapter gets a callback that just refreshes the list whenever it reports a change.
        adapter = new SearchResultAdapter(this, dances, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int flag) {
                adapter.notifyDataSetChanged();
            }
        });
        resultList.setAdapter(adapter);
        // BOTH lets the user pull from either end; the scroll listener may narrow this, and
        // loadDances restores it after each request.
        resultList.setMode(PullToRefreshBase.Mode.BOTH);
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from the first page.
                currentPage = 1;
                loadDances();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if the request fails, the callback undoes this
                // increment.
                currentPage++;
                loadDances();
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DanceSearchResultActivity.this, DanceHomeActivity.class);
                // the list header takes position 0
                intent.putExtra("danceId", dances.get(position - 1).getDId());
                startActivity(intent);
            }
        });
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
                        //滚动到底部
                        if (view.getLastVisiblePosition() == view
                                .getCount() - 1) {
                            Log.e("lannetixLog", "到底了！！！！！！！！！！");
                            // When scrolling stops with the last row in view, the mode is narrowed
                            // to pull-from-end and setRefreshing triggers the same pull-up path,
                            // so reaching the bottom loads the next page without a gesture.
                            resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            resultList.setRefreshing();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void loadDances() {
        Map<String,String> params = new HashMap<>();
        params.put("token", token);
        params.put("keys", searchKeyword);
        // The page index and a fixed page size of 10 are sent as strings, because the params map
        // holds only strings.
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(10));

        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.SEARCH_DANCE, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog","搜索舞队：" + response);
                Gson gson = new Gson();
                DanceSearchData searchData = null;
                try {
                    searchData = gson.fromJson(response, DanceSearchData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON becomes a result with a non-zero status and a
                    // failure message, so it takes the same error branch as a server-reported
                    // failure.
                    searchData = new DanceSearchData();
                    searchData.setStatus(1231);
                    searchData.setMsg("搜索舞队失败");
                }
                if (searchData.getStatus() == 0){
                    if (searchData.getData() != null && searchData.getData().getContent() != null){
                        pageResults = searchData.getData().getContent();
                        if (pageResults != null) {
                            // Results replace the list only when the current mode shows no footer
                            // loading layout; in any other mode, the page is appended through the
                            // adapter instead.
                            if (!resultList.getCurrentMode().showFooterLoadingLayout()) {
                                dances.clear();
                                dances.addAll(pageResults);
                                resultList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                resultList.onRefreshComplete();
                            } else {
                                adapter.addData(pageResults);
                                adapter.notifyDataSetChanged();
                                resultList.onRefreshComplete();
                            }
                        }
                        loadingDialog.dismiss();
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                }else {
                    Toast.makeText(BaseApplinaction.context(), searchData.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    // For example, a failed request for page 3 leaves currentPage at 2, so the
                    // next pull-up requests page 3 again; page 1 is never lowered.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                // Runs after every parsed response, stopping the refresh indicator and undoing any
                // pull-from-end mode set by the scroll listener.
                resultList.onRefreshComplete();
                resultList.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure follows the same rollback and reset steps as an error status.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                if (currentPage > 1) {
                    currentPage--;
                }
                resultList.onRefreshComplete();
                resultList.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_search_result);
        /*** View初始化***/
        resultList = (PullToRefreshListView) findViewById(R.id.lv_dance_search_result);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);

        BaseApplinaction.addActivity(this);

        // The token falls back to an empty string when no login has been stored, and that empty
        // value is still sent with the request.
        SharedPreferences spf = getSharedPreferences("Userlogin", Activity.MODE_PRIVATE);
        token = spf.getString("token", "");
        // setupViews needs the views found above, and the token must be read before loadDances
        // sends it.
        setupViews();
        loadDances();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page's pause and resume to the Umeng analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
