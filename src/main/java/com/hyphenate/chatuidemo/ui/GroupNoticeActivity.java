/*
 * Shows a group's notices in a pull-to-refresh list, loaded from the server five rows per page.
 * Pulling down reloads page 1, and pulling up asks for the page after currentPage; every load
 * failure or empty later page moves currentPage back one. newNotice holds notice text that
 * finish() hands back to the caller. When the intent's userId matches the current username, a
 * title-bar action opens GroupPushNewNoticeActivity for a result. Any result reloads page 1 and
 * takes the returned text.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.entity.GroupNoticeEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.adapter.GroupNoticeItemAdapter;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class GroupNoticeActivity extends Activity{
    private EaseTitleBar easeTitleBar;
    private PullToRefreshListView listViewNotices;
    private GroupNoticeItemAdapter adapter;
    private ArrayList<GroupNoticeEntity.GroupNoticeListBean> notices;
    private String userId;
    private String groupId;
    private LandingPageView pageView;
    /**
     * Starts true and is cleared by the first page-1 load, so the loading dialog is shown once;
     * later loads rely on the list's own refresh indicator.
     */
    boolean isf = true;
    /**
     * Last page loaded, counted from 1; pull-up pre-increments it, and failures or empty pages
     * restore it.
     */
    int currentPage;
    /**
     * Text passed back in finish(); an empty or null value means no result is set.
     */
    private String newNotice = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        BaseApplinaction.addActivity(this);
        // Used as the list's empty view in initListView, so it must exist before that call.
        pageView = new LandingPageView(this);
        pageView.setEmptyText("没有群的公告");
        pageView.setEmptyImage(R.mipmap.qungonggao);

        listViewNotices = (PullToRefreshListView) findViewById(R.id.list_view_notices);
        initListView();
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easeTitleBar.setTitle("群公告");
        easeTitleBar.setRightText("");
        notices = (ArrayList<GroupNoticeEntity.GroupNoticeListBean>) getIntent().getSerializableExtra("notices");
        userId = getIntent().getStringExtra("userId");
        groupId=getIntent().getStringExtra("groupId");
        adapter = new GroupNoticeItemAdapter(this);
        // The request is asynchronous, so the list fills after onCreate returns.
        getNoticeFromServer(1);
        // Only a userId equal to the current username, ignoring case, gets the publish action; the
        // right text was cleared just above for everyone else.
        if(userId.equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername())){
            easeTitleBar.setRightText("新公告");
            easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushNewNotice(v);
                }
            });
        }
    }
    /**
     * Sends groupId, page and rows=5 as query parameters. Both callbacks end the pull-to-refresh
     * animation and dismiss the dialog. Example: with currentPage 2, a pull-up requests page 3; if
     * that fails, currentPage returns to 2.
     */
    private void getNoticeFromServer(final int page) {
        final LoadingDialog progressDialog = new LoadingDialog(this);
        progressDialog.setLoadText("加载中...");
        // A dialog is created on every call but shown only on the very first page-1 load;
        // dismissing an unshown one has no visible effect.
        if(page == 1 && isf){
            isf = false;
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("page",""+page);
        params.put("rows","5");
        HWOkHttpUtil.get("https://newapi.notice-host.example//group/findGroupNotice-page", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 1 leaves currentPage as it was.
                if(page != 1){
                    currentPage = page - 1;
                }
                Toast.makeText(GroupNoticeActivity.this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                listViewNotices.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                listViewNotices.onRefreshComplete();
                progressDialog.dismiss();
                // Success is judged by the response header "code" being "0", not by the HTTP
                // status; any other value shows the header-decoded message.
                if(!"0".equalsIgnoreCase(headers.get("code"))){
                    if(page != 1){
                        currentPage = page - 1;
                    }
                    Toast.makeText(GroupNoticeActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                } else {
                    GroupNoticeEntity groupNoticeEntity = JSON.parseObject(response, GroupNoticeEntity.class);
                    if(groupNoticeEntity != null){
                        notices = (ArrayList<GroupNoticeEntity.GroupNoticeListBean>) groupNoticeEntity.getGroupNoticeList();
                        // Page 1 replaces the adapter's contents and reattaches it. An empty page
                        // 1 leaves the previous list in place.
                        if(page == 1){
                            currentPage = 1;
                            if(notices != null && notices.size() != 0){
                                adapter.setObjects(notices, groupNoticeEntity);
                                listViewNotices.setAdapter(adapter);
                                // The first item of page 1 always overwrites newNotice, including
                                // text that came back from the publish screen.
                                newNotice = notices.get(0).getContent();
                            }
                        } else {

                            if(notices != null && notices.size() != 0){
                                adapter.addAll(notices);
                                // A later page only fills newNotice when nothing newer is known.
                                if(TextUtils.isEmpty(newNotice)){
                                    newNotice = notices.get(0).getContent();
                                }
                            } else {
                                currentPage = page - 1;
                                Toast.makeText(GroupNoticeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if(page != 1){
                        currentPage = page - 1;
                    }
                }

            }
        });
    }
    private void initListView(){
        // Only the pull-up footer gets these labels; the pull-down header keeps the library
        // defaults.
        ILoadingLayout proxy1 = listViewNotices.getLoadingLayoutProxy(false,true);
        proxy1.setPullLabel("玩命加载中");
        proxy1.setRefreshingLabel("玩命加载中");
        proxy1.setReleaseLabel("玩命加载中");
        listViewNotices.setEmptyView(pageView);
        // BOTH enables pull-down reload and pull-up paging.
        listViewNotices.setMode(PullToRefreshBase.Mode.BOTH);
        listViewNotices.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNoticeFromServer(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPage is advanced before the request and rolled back when the load fails
                // or returns an empty page.
                getNoticeFromServer(++currentPage);
            }
        });
    }
    /**
     * Goes through the overridden finish(), so newNotice is still returned.
     */
    public void back(View view) {
        finish();
    }
    @Override
    public void finish() {
        // The title-bar back, back(View) and the system back key all end here. The result, code
        // 30583 with newNotice in the original intent, is set only when there is text.
        if(!TextUtils.isEmpty(newNotice)){
            setResult(30583,getIntent().putExtra("newNotice",newNotice));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code. The reload is asynchronous, so a non-empty page 1
        // later replaces the newNotice set just below.
        getNoticeFromServer(1);
        if(data!=null){
            newNotice = data.getStringExtra("newNotice");
        }
    }

    public void pushNewNotice(View v){
        Intent intent = new Intent(GroupNoticeActivity.this, GroupPushNewNoticeActivity.class);
        intent.putExtra("groupId", groupId);
        // danceId is forwarded as -1 when the caller gave none; the publish screen omits it unless
        // it is positive.
        intent.putExtra("danceId", getIntent().getIntExtra("danceId", -1));
        // Request code 39321; onActivityResult does not check it.
        startActivityForResult(intent,39321);
    }

}
