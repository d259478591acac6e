/*
 * Shows the server's paged notice list in a pull-to-refresh list that can be pulled from the top
 * or the bottom. onCreate reads the stored login token and user id, builds the views and requests
 * page 1. Each page request posts the token, currentPage and a fixed page size of 10. A successful
 * reply replaces the rows when the pull came from the top and appends them when it came from the
 * bottom, and it also tells the server the notices were read. Tapping a row opens
 * ShowDetailsActivity for that notice.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import com.lannetix.adapter.NoticeAdapter;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.SysNotice;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表的Activity
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, backButton, rightButton;
    private PullToRefreshListView listView;

    private NoticeAdapter noticeAdapter;

    /**
     * fetchedNotices holds only the rows of the latest reply; notices is the list handed to the
     * adapter and read by the row click handler.
     */
    private ArrayList<SysNotice.DataEntity> fetchedNotices = new ArrayList<>();
    private ArrayList<SysNotice.DataEntity> notices = new ArrayList<>();

    /**
     * One-based page number sent with each request. A pull from the bottom raises it before the
     * request, and a failed or empty bottom pull lowers it again.
     */
    private int currentPage = 1;

    private String token;

    private LoadingDialog loadingDialog;

    /**
     * Stays -1 when no user id was saved at login, and is passed on to the detail screen as text.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        BaseApplinaction.addActivity(this);

        SharedPreferences userPs = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = userPs.getString("token", "");
        userId = userPs.getInt("userId", -1);

        initViews();
        // initViews must run first, because the request callbacks use listView, noticeAdapter and
        // loadingDialog.
        loadNotices();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.top_toolbar_centre);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        rightButton = (TextView) findViewById(R.id.top_toolbar_right);
        listView = (PullToRefreshListView) findViewById(R.id.lv_show_message);

        //添加返回按钮图片
        Drawable backDra = getResources().getDrawable(R.mipmap.back);
        // setCompoundDrawables uses the bounds already set on the drawable, so without this the
        // back icon would have zero size and not show.
        backDra.setBounds(0, 0, backDra.getMinimumWidth(), backDra.getMinimumHeight());

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        titleText.setText("消息列表");

        backButton.setCompoundDrawables(backDra, null, null, null);
        backButton.setCompoundDrawablePadding(2);

        loadingDialog = new LoadingDialog(this);

        noticeAdapter = new NoticeAdapter(this, notices);

        listView.setAdapter(noticeAdapter);
        //设置可以上拉刷新，下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pulling from the top resets to page 1 so the list is rebuilt; pulling from the bottom
        // asks for the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadNotices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage += 1;
                loadNotices();
            }
        });

        //listview的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent showDetailInt = new Intent(MessageActivity.this, ShowDetailsActivity.class);
                //显示内容的id
                showDetailInt.putExtra("showId", "" + notices.get(position - 1).getJoinUser());
                showDetailInt.putExtra("userId", "" + userId);
                startActivity(showDetailInt);

            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, the mode is narrowed to the
                // bottom end and a refresh is started, so reaching the end loads more like a pull
                // from the bottom; finishRefresh restores both ends afterwards.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    Log.e("appLog", "到底了！！！！！！！！！！");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 下载数据
     */
    private void loadNotices() {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        //当前是第几页
        params.put("currentPage", "" + currentPage);
        //每页显示多少条数据
        params.put("pageSize", "10");
        // Posts to the base URL plus the list path. The reply comes back through onResponse, which
        // passes it to handleResponse.
        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.MESSAGE_LIST,
                params,
                new StringCallback() {
                    public void handleResponse(String response, int id) {

                        Log.e("appLog", "秀场消息列表的数据==" + response);
                        Gson gson = new Gson();

                        // If Gson cannot parse the reply, a notice object with status 1000 and an
                        // empty msg is built, so the failure goes through the non-zero status
                        // branch below.
                        SysNotice sysNotice = null;
                        try {
                            sysNotice = gson.fromJson(response, SysNotice.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            //检查json数据出错
                            sysNotice = new SysNotice();
                            sysNotice.setStatus(1000);
                            sysNotice.setMsg("");
                        }
                        try {
                            String msg = sysNotice.getMsg();
                            //请求成功的代码
                            if (sysNotice.getStatus() == 0) {

                                // Runs on every reply with status 0, before checking whether the
                                // page has any rows.
                                markNoticesRead();

                                fetchedNotices = sysNotice.getData();
                                if (fetchedNotices != null && fetchedNotices.size() > 0) {
                                    // The direction of the pull decides the branch: a top pull
                                    // clears notices and refills it with this page, while a bottom
                                    // pull adds the rows through the adapter's addData.
                                    if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                        //先清除
                                        notices.clear();
                                        //后添加
                                        notices.addAll(fetchedNotices);

                                        noticeAdapter.notifyDataSetChanged();
                                        //数据下载完成后，关闭下拉刷新和上拉记载
                                        finishRefresh();
                                        loadingDialog.dismiss();
                                    } else {
                                        noticeAdapter.addData(fetchedNotices);
                                        noticeAdapter.notifyDataSetChanged();
                                        //数据下载完成后，关闭下拉刷新和上拉记载
                                        finishRefresh();
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    // An empty page from a bottom pull means there is nothing
                                    // more, so the page number is stepped back. For example, page
                                    // 3 becomes 4 on the pull, the server returns no rows, and it
                                    // returns to 3, so the next pull asks for page 4 again.
                                    if (listView.getCurrentMode().showFooterLoadingLayout() && currentPage > 1) {
                                        currentPage -= 1;
                                    }
                                    //数据下载完成后，关闭下拉刷新和上拉记载
                                    finishRefresh();
                                    loadingDialog.dismiss();
                                    // Shows the server's own message, such as why the page was
                                    // empty.
                                    Toast.makeText(BaseApplinaction.context(),msg,Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Same page rollback as for an empty page. For a reply that could
                                // not be parsed, msg is empty, so the toast has no text.
                                if (listView.getCurrentMode().showFooterLoadingLayout() && currentPage > 1) {
                                    currentPage -= 1;
                                }
                                finishRefresh();
                                Toast.makeText(BaseApplinaction.context(),msg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置1", Toast.LENGTH_SHORT).show();
                        // A network failure on a bottom pull also restores the previous page
                        // number, so retrying asks for the same page.
                        if (listView.getCurrentMode().showFooterLoadingLayout() && currentPage > 1) {
                            currentPage -= 1;
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }
                });

    }

    private void finishRefresh() {
        // Stops the refresh indicator and puts the mode back to both ends, undoing the bottom-only
        // mode set by the scroll listener.
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 将消息标记为已读
     */
    private void markNoticesRead() {
        // Asks the server to mark notices as read, sending the token and fixed sysnoticId and flag
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("sysnoticId","-1");
        params.put("flag", "show");
        params.put("token", "" + token);

        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.MESSAGE_READ,
                params,
                new StringCallback() {
                    public void handleResponse(String response, int id) {

                        Log.e("appLog", "读取消息数据==" + response);

                        try {
                            // If the reply is not JSON or has no msg or status field, the
                            // exception is only printed and the shared unread count is left as it
                            // was.
                            JSONObject data = new JSONObject(response);

                            String msg = data.getString("msg");
                            int status = data.getInt("status");
                            if (status == 0) {
                                // Clears the app-wide unread notice count once the server confirms
                                // the notices were read.
                                BaseApplinaction.showMessageNum = 0;
                            } else {
                                Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                        // Closes the loading dialog even though the page request may have
                        // succeeded.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case. The right button is also wired to this listener, but
        // its clicks do nothing.
        switch (v.getId()) {
            //返回按钮
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the Umeng analytics session with the activity. onResume below resumes it, so the
        // two calls stay paired across the lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
