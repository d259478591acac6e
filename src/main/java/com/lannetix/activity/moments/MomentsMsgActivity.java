/*
 * Shows a paged list of moments system notices fetched over HTTP, ten rows per page. onCreate
 * reads the user id and token from PublicResource, builds the views, then requests page 1.
 * Pull-down resets page to 1 and reloads, while pull-up or reaching the bottom increments page and
 * loads more. The response handler uses the list's current refresh mode to choose between
 * appending the batch and replacing the shared messages list the adapter shows. It rolls page back
 * when a load-more fails or is empty.
 */
package com.lannetix.activity.moments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MomentsMsgAdapter;
import com.lannetix.entity.moments.MomentsMsgBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MomentsMsgActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView, leftView, rightView;
    private PullToRefreshListView messageListView;
    private MomentsMsgAdapter adapter;
    private int userId;
    private String token;
    private LoadingDialog loadingDialog;

    /**
     * Holds the most recently parsed batch and is replaced on every successful response.
     */
    private List<MomentsMsgBean> loadedMessages = new ArrayList<>();
    /**
     * The list handed to the adapter; a refresh clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<MomentsMsgBean> messages = new ArrayList<>();

    /**
     * One-based page number sent with each request. Pull-up increments it before loading, and
     * failures roll it back: if page 3 comes back empty, page returns to 2, so the next pull-up
     * asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        BaseApplinaction.addActivity(this);
        token = PublicResource.getInstance().getToken();
        userId = PublicResource.getInstance().getUserId();
        initViews();
        // Runs after initViews because the callback uses messageListView, adapter and
        // loadingDialog.
        loadMessages();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        leftView = (TextView) findViewById(R.id.top_toolbar_left);
        rightView = (TextView) findViewById(R.id.top_toolbar_right);
        messageListView = (PullToRefreshListView) findViewById(R.id.lv_show_message);

        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first or the back icon would not appear.
        Drawable drawable = getResources().getDrawable(R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        titleView.setText("消息列表");
        leftView.setCompoundDrawables(drawable, null, null, null);
        leftView.setCompoundDrawablePadding(2);
        loadingDialog = new LoadingDialog(this);
        adapter = new MomentsMsgAdapter(this, messages);
        messageListView.setAdapter(adapter);
        // BOTH enables pull-down refresh at the top and pull-up load-more at the bottom.
        messageListView.setMode(PullToRefreshBase.Mode.BOTH);
        messageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadMessages();
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MomentsMsgActivity.this, MomentsDetailsActivity.class);
                // The wrapped ListView counts the refresh header as row 0, so the clicked position
                // is shifted by one to index messages; both extras are sent as strings.
                intent.putExtra("showId", (messages.get(position - 1).getJoinUser()) + "");
                intent.putExtra("userId", (userId) + "");
                startActivity(intent);
            }
        });
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("lannetixLog","到底了！！！！！！！！！！");
                        // Switching to PULL_FROM_END before setRefreshing makes this refresh run
                        // from the footer, so the response handler treats it as a load-more and
                        // appends.
                        messageListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        messageListView.setRefreshing();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void loadMessages(){
        Map<String, String > map = new HashMap<>();
        map.put("page", page+"");
        // Each page asks for a fixed 10 rows.
        map.put("rows", 10+"");
        HWOkHttpUtil.get("https://api.moments.example/FriendsCircleShow/friendCircleGetSysNotice", map, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // A Code header of "0" marks success; any other code ends the refresh and shows a toast.
                if ("0".equals(headers.get("Code"))) {
                    // Any successful response resets the moments count to 0 and the avatar to an
                    // empty string, even when no rows come back.
                    PublicResource.getInstance().setMomentsNumber(0);
                    PublicResource.getInstance().setMomentsAvatar("");
                    // The parse can yield null or an empty list, and the next check treats both as
                    // "no messages".
                    loadedMessages = JSONArray.parseArray(response, MomentsMsgBean.class);
                    if (loadedMessages != null && loadedMessages.size() > 0) {
                        // A mode that shows the footer means the request was a load-more, so the
                        // batch is added through the adapter. Otherwise it was the first load or a
                        // pull-down, so the list is replaced.
                        if (messageListView.getCurrentMode().showFooterLoadingLayout()) {
                            adapter.addMessages(loadedMessages);
                            adapter.notifyDataSetChanged();
                            //停止刷新
                            messageListView.onRefreshComplete();
                            //停止加载动画
                            loadingDialog.dismiss();
                        } else {
                            messages.clear();
                            messages.addAll(loadedMessages);
                            adapter.notifyDataSetChanged();
                            //停止刷新
                            messageListView.onRefreshComplete();
                            //停止加载动画
                            loadingDialog.dismiss();
                        }
                    } else {
                        // An empty load-more undoes the page increment so the same page is
                        // requested next time.
                        if (messageListView.getCurrentMode().showFooterLoadingLayout()) page--;
                        messageListView.onRefreshComplete();
                        //停止加载动画
                        loadingDialog.dismiss();
                        Toast.makeText(BaseApplinaction.context(), "没有消息", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Same rollback when the server answers with a non-zero Code.
                    if (messageListView.getCurrentMode().showFooterLoadingLayout()) page--;
                    messageListView.onRefreshComplete();
                    //停止加载动画
                    loadingDialog.dismiss();
                    Toast.makeText(BaseApplinaction.context(), "网络连接失败，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request, a load-more also gives back its page increment.
                if (messageListView.getCurrentMode().showFooterLoadingLayout()) {
                    page--;
                }
                messageListView.onRefreshComplete();
                //停止加载动画
                loadingDialog.dismiss();
                // Restores BOTH after a bottom-triggered PULL_FROM_END load so both gestures work
                // again.
                messageListView.setMode(PullToRefreshBase.Mode.BOTH);
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The handler runs before the mode is reset, so its footer check still sees the
                // mode the request was made in.
                handleResponse((String) response, id, headers);
                messageListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left toolbar button acts, closing the screen; clicks on the right view
            // reach the default branch and do nothing.
            case R.id.top_toolbar_left:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
