/*
 * Shows a paged list of a dance team's works, fetched five at a time by the team id passed in the
 * intent. A user whose intent carries isRoot can also select works and delete them. Pull-down,
 * pull-up and reaching the list bottom all change page and call loadDances. Its callback replaces
 * the list for page 1, appends for later pages, and rolls page back on any failure. A long press
 * turns on the adapter's selection mode, and the chosen positions live in a set reached through a
 * static SelectableListAdapter method. Every exit from selection mode clears that set, and a
 * successful delete reloads from page 1.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.SelectableListAdapter;
import com.lannetix.config.ApiPaths;
import com.lannetix.entivity.DanceProductionCallBack;
import com.lannetix.entivity.DanceProductionData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.ShareInnerDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class DanceProductionActivity extends BaseActivity implements View.OnClickListener,CloseListener {

    private TextView backView;
    private TextView titleView;
    private PullToRefreshListView refreshList;
    private ListView listView;
    /**
     * Rows shown by the list; handed to the adapter in initView and indexed by click and selection
     * positions, so its order must match what the adapter shows.
     */
    private List<DanceProductionData.DataEntity.ContentEntity> items = new ArrayList<>();
    /**
     * Holds the content of the latest page response; reset to a new empty list at the start of
     * each request.
     */
    private List<DanceProductionData.DataEntity.ContentEntity> loadedItems;
    private LoadingDialog loadingDialog;
    private int danceId;
    private LandingPageView emptyView;
    private boolean isRoot;
    /**
     * 1-based page number sent as currentPage; raised by pull-up, reset to 1 by pull-down and
     * after a delete, lowered again when a later page fails or comes back without content.
     */
    private int page = 1;
    private SelectableListAdapter adapter;
    /**
     * Bar holding the delete and cancel buttons, visible only while selection mode is on.
     */
    public LinearLayout deleteBar;
    private Button deleteButton;
    private Button cancelButton;
    /**
     * Last count reported through onSelectionCountChanged, shown in the delete button label.
     */
    private int selectedCount = 0;
    /**
     * True while the long-press selection mode is on; the back button checks it to leave selection
     * mode instead of closing the screen.
     */
    private boolean selectionMode = false;
    private boolean refreshing = false;

    /*方法说明：初始化View实例*/
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        // A missing extra falls back to team id 1; isRoot defaults to false, which keeps the long
        // press from opening selection mode.
        danceId = getIntent().getIntExtra("danceId", 1);
        isRoot = getIntent().getBooleanExtra("isRoot", false);
        titleView.setText("舞队作品");
        backView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteBar.setVisibility(View.GONE);
        // The activity is passed both as context and as the CloseListener that the adapter reports
        // selection counts to.
        adapter = new SelectableListAdapter(this, this, items,this);
        refreshList.setAdapter(adapter);
        // BOTH allows pull-down and pull-up; the bottom-scroll handler narrows it to
        // PULL_FROM_END, and loadDances sets it back to BOTH after an appended page or a failure.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1; pull-up advances one page, and a failed pull-up
                // steps it back so the same page is requested on the next try.
                page = 1;
                refreshing = true;
                loadDances();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                refreshing = true;
                loadDances();
            }
        });
        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list stops on its last row, the refresh mode is
                // forced to pull-from-end and a refresh is triggered, so reaching the bottom loads
                // the next page without an explicit pull.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)){
                        Log.e("lannetixLog","到底了！！！！！！！！！！");
                        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        refreshList.setRefreshing();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView = refreshList.getRefreshableView();
        //长按，进入多选模式
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only isRoot users enter selection mode; returning true consumes the long press
                // either way, so no ordinary click follows it.
                if (isRoot) {
                    selectionMode = true;
                    adapter.setSelectMode(1);
                    adapter.notifyDataSetChanged();
                    deleteBar.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DanceProductionActivity.this, VideoDetailsActivity.class);
                // The click position is one higher than the index in items, so position 1 opens
                // the first work; its vid is sent as a string extra.
                intent.putExtra("vid", "" + items.get(position - 1).getVid());
                startActivity(intent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionMode = false;
                adapter.setSelectMode(0);
                adapter.notifyDataSetChanged();
                deleteBar.setVisibility(View.GONE);
                // The selected positions come from a static accessor, so the set outlives this
                // selection round and is emptied here so the next selection does not start with
                // stale picks.
                SelectableListAdapter.getSelectedPositions().clear();
            }
        });
    }

    /*方法说明：网络获取舞队作品*/
    private void loadDances() {
        // Each request always sends pageSize 5. An empty or null content list leaves the list
        // unchanged.
        refreshing = false;
        loadedItems = new ArrayList<>();
        Map<String, String> param = new HashMap<>();
        param.put("danceid", "" + danceId);
        param.put("currentPage", "" + page);
        param.put("pageSize",String.valueOf(5));
        // Each branch of the callback ends by completing the pull-to-refresh and dismissing the
        // loading dialog.
        HWOkHttpUtil.post("https://api.dancesite.example/" + ApiPaths.DANCE_PRODUCTION_LIST, param, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                DanceProductionData danceProductionData = null;
                Log.e("lannetixLog","获取舞队作品："+response);
                try {
                    danceProductionData = gson.fromJson(response, DanceProductionData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    danceProductionData = new DanceProductionData();
                    danceProductionData.setStatus(66);
                    danceProductionData.setMsg("获取舞队作品失败");
                }
                // Status 0 means success; any other status shows the message and leaves the list
                // as it was.
                if (danceProductionData.getStatus() == 0) {
                    loadedItems = danceProductionData.getData().getContent();
                    if (loadedItems != null) {
                        // When page 1 is loaded (first load, pull-down or reload after delete),
                        // the page replaces the list; otherwise it is appended. Re-setting the
                        // adapter scrolls back to the top.
                        if (page == 1) {
                            items.clear();
                            items.addAll(loadedItems);
                            refreshList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            refreshList.onRefreshComplete();
                        } else {
                            // Later pages go through the adapter's addData, and the mode returns
                            // to BOTH because the bottom-scroll handler had narrowed it.
                            adapter.addData(loadedItems);
                            adapter.notifyDataSetChanged();
                            refreshList.onRefreshComplete();
                            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        // Null content also rolls page back, e.g. a pull-up to page 3 that returns
                        // no content leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                        refreshList.onRefreshComplete();
                        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    loadingDialog.dismiss();
                } else {
                    // The message is the server's, or the fixed text set above when parsing
                    // failed.
                    Toast.makeText(BaseApplinaction.context(), danceProductionData.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    if (page > 1) {
                        page--;
                    }
                    refreshList.onRefreshComplete();
                    refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                if (page > 1) {
                    page--;
                }
                refreshList.onRefreshComplete();
                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
    }

    /*方法说明：删除舞队作品*/
    private void deleteDances(String danceProductionId) {
        // Shows the loading dialog; each response branch below dismisses it.
        showLoading();
        Map<String, String> param = new HashMap<>();
        // dvid carries one id or the comma-separated list built in onClick.
        param.put("dvid", danceProductionId);
        HWOkHttpUtil.post("https://api.dancesite.example/" + ApiPaths.DANCE_PRODUCTION_DELETE, param, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("lannetixLog","舞队作品删除："+response);
                Gson gson = new Gson();
                DanceProductionCallBack productionCallBack = null;
                try {
                    productionCallBack = gson.fromJson(response, DanceProductionCallBack.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    productionCallBack = new DanceProductionCallBack();
                    productionCallBack.setStatus(6);
                    productionCallBack.setMsg("舞队作品删除失败");
                }
                if (productionCallBack.getStatus() == 0){
                    // After a successful delete the list reloads from page 1, which replaces all
                    // rows so removed works disappear.
                    page = 1;
                    loadingDialog.show();
                    loadDances();
                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), productionCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    /*方法说明：展示LoadingDialog*/
    public void showLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // 100000 only asks for the list to be redrawn
        if (count == 100000) {
            adapter.notifyDataSetChanged();
        } else {
            // Any other value is the number of selected rows, e.g. 3 makes the button read 删除（3）.
            selectedCount = count;
            deleteButton.setText("删除（" + selectedCount + "）");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 34657 is handled, opening an in-app share dialog with the returned
        // toChatUsername and type extras (type defaults to 1); super runs for every result.
        if (34657 == resultCode){
            ShareInnerDialog shareInnerDialog = new ShareInnerDialog(this,data.getStringExtra("toChatUsername"),data.getIntExtra("type",1));
            shareInnerDialog.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                // Back first leaves selection mode and clears the selection set; only outside
                // selection mode does it close the screen.
                if (selectionMode) {
                    adapter.setSelectMode(0);
                    deleteBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    SelectableListAdapter.getSelectedPositions().clear();
                    selectionMode = false;
                } else {
                    finish();
                    ActivityUtils.finishEnd(this);
                }
                break;
            case R.id.btn_del:
                Set<Integer> positions = SelectableListAdapter.getSelectedPositions();
                // Selected positions index items directly; their DVIds are joined with commas and
                // the trailing comma removed, e.g. positions {0, 2} with DVIds 11 and 15 send
                // 11,15.
                if (positions.size() != 0) {
                    StringBuffer vids = new StringBuffer();
                    String danceProductionId = null;
                    int i = 0;
                    for (int id : positions) {
                        int danceProductionVid = items.get(id).getDVId();
                        Log.e("lannetixLog","将要删除的作品id："+danceProductionVid);
                        vids.append(danceProductionVid + ",");
                        i++;
                    }
                    vids.deleteCharAt(vids.length() - 1);
                    danceProductionId = vids.toString();
                    deleteDances(danceProductionId);
                }
                // Selection mode ends whether or not anything was selected or the request later
                // succeeds; with no selection no request is sent.
                selectionMode = false;
                adapter.setSelectMode(0);
                deleteBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                SelectableListAdapter.getSelectedPositions().clear();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_production);
        // Shown by the pull-to-refresh list whenever it has no rows.
        emptyView = new LandingPageView(BaseApplinaction.context());
        emptyView.setEmptyText("目前没有舞队作品");
        emptyView.setEmptyImage(R.mipmap.qunliao_luodiyemian);
        deleteBar = (LinearLayout) findViewById(R.id.ll_del);
        deleteButton = (Button) findViewById(R.id.btn_del);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_inspect);
        refreshList.setEmptyView(emptyView);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        // Views are looked up before initView wires them, and initView runs before loadDances
        // because the response callback uses the adapter and list settings it creates.
        initView();
        loadDances();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking is paired between onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
