/*
 * Lets the user report a post or a comment by ticking one or more of eight fixed reasons, then
 * sends them all in one JSON request. newIntent packs the target's ids, type, text and author
 * nickname as extras, and initViews reads them back to build the title and a short preview. On
 * submit, each position checked in ReportAdapter becomes one report entry, and a success code
 * closes the screen.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Bind;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.adapter.ReportAdapter;
import com.lannetix.weibo.bean.ReportBean;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoReportActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.weibo_follow_back)
    TextView backButton;
    @Bind(R.id.base_RecyclerView)
    RecyclerView reasonRecycler;
    @Bind(R.id.tv_report_ok)
    TextView submitButton;
    @Bind(R.id.tv_title)
    TextView titleText;
    @Bind(R.id.tv_content)
    TextView contentText;

    public ReportAdapter reasonAdapter;
    private List<String> reasons;
    public String nickname;
    public Integer beReportedId;
    public Integer beReportedType;
    public Integer beReportedUserId;
    public String content;
    public Integer reportUserId;

    private List<Integer> selectedReasons;

    public static String EXTRA_NICKNAME = "nickname";
    public static String EXTRA_BE_REPORTED_ID = "beReportedId";
    public static String EXTRA_BE_REPORTED_TYPE = "beReportedType";
    public static String EXTRA_BE_REPORTED_USER_ID = "beReportedUserId";
    public static String EXTRA_CONTENT = "content";

    /**
     * Builds the launching intent; initViews reads each id back with getIntExtra, which gives 0
     * when an extra is missing.
     */
    public static Intent newIntent(Context context, Integer beReportedId, Integer beReportedType, Integer beReportedUserId, String content, String nickname) {
        Intent intent = new Intent(context, WeiBoReportActivity.class);
        intent.putExtra(WeiBoReportActivity.EXTRA_BE_REPORTED_ID, beReportedId);
        intent.putExtra(WeiBoReportActivity.EXTRA_BE_REPORTED_TYPE, beReportedType);
        intent.putExtra(WeiBoReportActivity.EXTRA_BE_REPORTED_USER_ID, beReportedUserId);
        intent.putExtra(WeiBoReportActivity.EXTRA_CONTENT, content);
        intent.putExtra(WeiBoReportActivity.EXTRA_NICKNAME, nickname);
        return intent;
    }

    private void initViews() {
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        beReportedId = getIntent().getIntExtra(EXTRA_BE_REPORTED_ID, 0);
        beReportedType = getIntent().getIntExtra(EXTRA_BE_REPORTED_TYPE, 0);
        beReportedUserId = getIntent().getIntExtra(EXTRA_BE_REPORTED_USER_ID, 0);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        // The id held by PublicResource is sent with every entry as the reporting user.
        reportUserId = PublicResource.getInstance().getUserId();
        // A beReportedType of 1 titles the screen as a report on a blog post; any other type
        // titles it as a report on a comment.
        String title = (beReportedType == 1) ? "举报" + nickname + "的微博" : "举报" + nickname + "的评论";
        // The preview keeps at most the first 8 characters, so a 20-character text shows only its
        // first 8.
        String contentStr = (content.length() > 8) ? content.substring(0, 8) : content;
        // The highlight runs from index 2 to 2 plus the nickname length, which covers exactly the
        // nickname because the title opens with two characters. For a 3-character nickname the
        // range is 2 to 5.
        titleText.setText(StringUtils.getHighLightText(title, getResources().getColor(R.color.le8dff), 2, 2 + nickname.length()));
        contentText.setText(contentStr);
    }

    private void postReport(String params) {

        // The body is posted as JSON. A code header of "0" toasts and closes the screen. Any other
        // code toasts the message decoded from the headers and keeps the screen open so the user
        // can try again.
        HWOkHttpUtil.postJSON("https://api.service.example/microblog/blogRreports", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),
                        "网络连接失败，请检查设置",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                onSuccess((String) response, id, headers);
            }

            public void onSuccess(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    ToastUtil.showShort(WeiBoReportActivity.this, "已反馈");
                    finish();
                } else {
                    Toast.makeText(BaseApplinaction.context(),
                            "" + DecodeUtil.getMessage(headers),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_report);
        // initReasonList runs before initViews; besides building the reason grid, it attaches the
        // click listeners to the back and submit buttons.
        initReasonList();
        initViews();
    }

    private void initReasonList() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reasons = new ArrayList<>();
        // Each reason's index is part of what is sent: submitReport uses the index to fetch the
        // text and sends the index plus one as the report type, so reordering this list changes
        // the types.
        reasons.add(0, "垃圾营销");
        reasons.add(1, "不实信息");
        reasons.add(2, "有害信息");
        reasons.add(3, "违反信息");
        reasons.add(4, "淫秽色情");
        reasons.add(5, "人身攻击");
        reasons.add(6, "抄袭我的内容");
        reasons.add(7, "违规有奖活动");
        reasonAdapter = new ReportAdapter(this, reasons);
        // Reasons are laid out two per row.
        reasonRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        reasonRecycler.setAdapter(reasonAdapter);
    }


    private void submitReport() {
        List<ReportBean.ReportListBean> reportList = new ArrayList<>();
        ReportBean reportBean = new ReportBean();
        // One entry is built per checked position, and every entry carries the same target and
        // reporter. For example, checking positions 0 and 5 sends two entries, with types 1 and 6
        // and the texts at those indexes.
        for (int i = 0; i < selectedReasons.size(); i++) {
            ReportBean.ReportListBean reportListBean = new ReportBean.ReportListBean();
            reportListBean.setBeReportedId(beReportedId);
            reportListBean.setBeReportedType(beReportedType);
            reportListBean.setBeReportedUserId(beReportedUserId);
            reportListBean.setContent(reasons.get(selectedReasons.get(i)));
            reportListBean.setReportUserId(reportUserId);
            reportListBean.setType(selectedReasons.get(i) + 1);
            reportList.add(reportListBean);
        }
        reportBean.setReportList(reportList);
        postReport(JSON.toJSONString(reportBean));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_follow_back:
                finish();
                break;
            case R.id.tv_report_ok:
                // The checked positions are read again on each tap; an empty selection shows a
                // prompt instead of sending anything.
                selectedReasons = reasonAdapter.getCheckedPositions();
                if (selectedReasons.size() > 0) {
                    submitReport();
                } else {
                    ToastUtil.showLong(this, "请选择举报标签");
                }
                break;
            default:
                break;
        }
    }
}
