/*
 * Searches the current dance team's members by keyword and lets the user give a vice-captain place
 * to a chosen member when both vice-captain places are taken. resetAndReload sends the trimmed
 * keyword with the team id from PublicResource. It refills the shared members list and redraws the
 * adapter, and it is also the last step after a role change. showTransferPopup stores the target
 * user in pendingUserId and opens the popup. transferCaptain must come after it: it dismisses that
 * popup and chains two changeRole requests, and the second starts only when the first succeeds.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.DanceMemberAdapter2;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.entity.DanceMemberSearchData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.danceview.DanceVicePopWindowBySearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 搜索舞队成员（昵称）
 */
public class DanceMemberSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    /**
     * Backing list handed to the adapter in onCreate; it is cleared and refilled on each
     * successful search.
     */
    private List<DanceMemberSearchData.DataBean> members = new ArrayList<>();
    private DanceMemberAdapter2 adapter;
    private DanceVicePopWindowBySearch vicePopWindow;
    /**
     * User to be promoted once a vice captain is removed. showTransferPopup sets it and
     * transferCaptain's nested callback reads it, so the callback uses the value from the latest
     * popup.
     */
    private int pendingUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_member_search);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("搜索成员");
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.tv_dmember_search).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_dmember_search);
        adapter = new DanceMemberAdapter2(this, members, this);
        ((ListView) findViewById(R.id.lv_dmember_search)).setAdapter(adapter);
    }

    /**
     * 清空结果并重新搜索
     */
    public void resetAndReload() {
        String keyword = searchEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("danceId", PublicResource.getInstance().getDanceId() + "");
        // applyStatus is fixed at "2" for every search. Only page 1 with up to 100 rows is
        // requested, and no later page is ever fetched.
        params.put("applyStatus", "2");
        params.put("keyword", keyword);
        params.put("page", "1");
        params.put("rows", "100");
        // The filter is set before the request is sent, so the adapter holds the new keyword even
        // if the request then fails.
        adapter.setFilter(keyword);
        HWOkHttpUtil.get("https://api.dance-app.example/dance-member/find-page", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is signalled by a "code" header equal to "0", not by the body. Any other
                // value shows the message DecodeUtil builds from the headers.
                if ("0".equals(headers.get("code"))) {
                    DanceMemberSearchData data = JSON.parseObject(response, DanceMemberSearchData.class);
                    // Old results are dropped before new ones are added. A null data array
                    // therefore leaves the list empty, and the not-found toast follows.
                    members.clear();
                    if (data.getData() != null) {
                        adapter.addMembers(data.getData());
                    }
                    if (members.isEmpty()) {
                        Toast.makeText(BaseApplinaction.context, "没有找到该成员", Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 舞队已有两个副队长：选择其中一位让给userId
     */
    public void showTransferPopup(List<DanceMemberByDanceId.DataBean> vices, String nickname, int userId) {
        pendingUserId = userId;
        vicePopWindow = new DanceVicePopWindowBySearch(this, vices, this);
        vicePopWindow.showAtLocation(findViewById(R.id.ll_dance_member_search), Gravity.CENTER, 0, 0);
    }

    /**
     * 取消所选副队长，再任命新的副队长
     */
    public void transferCaptain() {
        vicePopWindow.dismiss();
        // The vice captain picked in the popup, held in the static ChooseWhich field, is sent
        // first with type 4. The promotion of pendingUserId (type 3) is sent only after that
        // request reports code "0". The list reloads only after both succeed, and a failure at
        // either step shows a toast and stops the chain.
        changeRole(4, DanceVicePopWindowBySearch.ChooseWhich, new Runnable() {
            @Override
            public void run() {
                changeRole(3, pendingUserId, new Runnable() {
                    @Override
                    public void run() {
                        resetAndReload();
                    }
                });
            }
        });
    }

    /**
     * Posts one role change for the current team: type selects the change and to is the target
     * user id. next runs only on code "0"; an error or a non-zero code ends with a toast and never
     * calls next.
     */
    private void changeRole(int type, int to, final Runnable next) {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", PublicResource.getInstance().getDanceId() + "");
        params.put("to", to + "");
        params.put("type", type + "");
        HWOkHttpUtil.post("https://api.dance-app.example/dance-member/transfer", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    next.run();
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            // The search button does not reject an empty keyword; an empty string is sent as the
            // keyword.
            case R.id.tv_dmember_search:
                resetAndReload();
                break;
        }
    }
}
