/*
 * Lists a dance team's pending join requests and its members. Both come from the same paged
 * endpoint, with applyStatus 1 for requests and 2 for members, as one page of up to 100 rows. Join
 * requests load only for member types 2 and 3; everyone else sees the member list alone. The
 * public showTransferPopup and transferLeadership replace a chosen vice leader through two ordered
 * role-change requests, then reload both lists.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.DanceJoinAdapter;
import com.lannetix.adapter.DanceMemberAdapter;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.entity.JoinDanceFindAll;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.danceview.DanceVicePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 舞队成员：入队申请（队长、副队长审核）和成员列表
 */
public class DanceMemberActivity extends BaseActivity implements View.OnClickListener {

    private ListView joinList, memberList;
    private TextView joinTitle;
    private List<JoinDanceFindAll.DataBean> joins = new ArrayList<>();
    private List<DanceMemberByDanceId.DataBean> members = new ArrayList<>();
    private DanceJoinAdapter joinAdapter;
    private DanceMemberAdapter memberAdapter;
    private DanceVicePopWindow vicePopWindow;
    /**
     * The user id waiting to be appointed, kept from showTransferPopup until transferLeadership
     * runs.
     */
    private int pendingUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_member);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("舞队成员");
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.tv_dance_member_search).setOnClickListener(this);
        joinTitle = (TextView) findViewById(R.id.tv_dance_member_join_title);
        joinList = (ListView) findViewById(R.id.lv_dance_member_join);
        memberList = (ListView) findViewById(R.id.lv_dance_member);
        joinAdapter = new DanceJoinAdapter(this, joins);
        memberAdapter = new DanceMemberAdapter(this, members, this);
        joinList.setAdapter(joinAdapter);
        memberList.setAdapter(memberAdapter);
        reload();
    }

    /**
     * 重新加载入队申请和成员
     */
    public void reload() {
        int memberType = PublicResource.getInstance().getMemberType();
        // For any other member type no join request is made and both join views are hidden.
        if (memberType == 2 || memberType == 3) {
            loadJoins();
        } else {
            joinTitle.setVisibility(View.GONE);
            joinList.setVisibility(View.GONE);
        }
        loadMembers();
    }

    private Map<String, String> pageParams(int applyStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", PublicResource.getInstance().getDanceId() + "");
        params.put("applyStatus", applyStatus + "");
        // Always page 1 with 100 rows, so a team with more than 100 records shows only the first
        // 100.
        params.put("page", "1");
        params.put("rows", "100");
        return params;
    }

    private void loadJoins() {
        HWOkHttpUtil.get("https://api.dance-app.example/dance-member/find-page", pageParams(1), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    JoinDanceFindAll data = JSON.parseObject(response, JoinDanceFindAll.class);
                    // Cleared and refilled in place because the adapters hold these same list
                    // objects; assigning a new list would leave the adapters showing the old data.
                    joins.clear();
                    if (data.getData() != null) {
                        joins.addAll(data.getData());
                    }
                    // The pending request count is stored in PublicResource as the join number.
                    PublicResource.getInstance().setJoinNum(joins.size());
                    joinAdapter.notifyDataSetChanged();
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

    private void loadMembers() {
        HWOkHttpUtil.get("https://api.dance-app.example/dance-member/find-page", pageParams(2), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceMemberByDanceId data = JSON.parseObject(response, DanceMemberByDanceId.class);
                    members.clear();
                    if (data.getData() != null) {
                        members.addAll(data.getData());
                    }
                    memberAdapter.notifyDataSetChanged();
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
        // A new popup is built on each call from the current vice list, with this activity passed
        // to it.
        vicePopWindow = new DanceVicePopWindow(this, vices, this);
        vicePopWindow.showAtLocation(findViewById(R.id.ll_dance_member), Gravity.CENTER, 0, 0);
    }

    /**
     * 取消所选副队长，再任命新的副队长
     */
    public void transferLeadership() {
        vicePopWindow.dismiss();
        // Type 4 goes first, for the vice picked in the popup. Only if it succeeds is type 3 sent
        // for pendingUserId, and only after that succeeds are the lists reloaded. A failure at
        // either step stops the chain with a toast, and a vice removed in the first step is not
        // restored.
        changeRole(4, DanceVicePopWindow.ChooseWhich, new Runnable() {
            @Override
            public void run() {
                changeRole(3, pendingUserId, new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        });
    }

    /**
     * Posts one role change and runs next only when the header code is "0"; an error or any other
     * code only shows a toast.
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
            case R.id.tv_dance_member_search:
                ActivityUtils.startActivity(this, DanceMemberSearchActivity.class);
                break;
        }
    }
}
