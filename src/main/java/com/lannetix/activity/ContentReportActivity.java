/*
 * Shows eight fixed reason texts in a two-column grid through ReportAdapter, under a title built
 * from the reported user's name. On submit it reads the adapter's checked positions. If none is
 * checked it shows a hint; otherwise submitReport builds one entry per checked position and posts
 * the whole ReportBean as JSON in one request. Success is read from the "code" response header:
 * "0" shows a confirmation and closes the screen, and anything else shows the message decoded from
 * the headers. A network error shows a connection-failure toast.
 */
package com.lannetix.activity;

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
import com.lannetix.weibo.adapter.ReportAdapter;
import com.lannetix.weibo.bean.ReportBean;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Reports a post or a comment: extras "type" (what is reported), "objId" (its id), "reportUserName"
 * and "reportUserId" (its author). One report entry per ticked reason, sent as WeiBoReportActivity does.
 */
public class ContentReportActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.weibo_follow_back)
    TextView backButton;
    @Bind(R.id.base_RecyclerView)
    RecyclerView reasonRecycler;
    @Bind(R.id.tv_report_ok)
    TextView submitButton;
    @Bind(R.id.tv_title)
    TextView titleText;

    private ReportAdapter reasonAdapter;
    /**
     * Order matters: a position in this list gives both the entry's content and its type (position
     * + 1).
     */
    private List<String> reasons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_report);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reasons = new ArrayList<>();
        reasons.add("垃圾营销");
        reasons.add("不实信息");
        reasons.add("有害信息");
        reasons.add("违反信息");
        reasons.add("淫秽色情");
        reasons.add("人身攻击");
        reasons.add("抄袭我的内容");
        reasons.add("违规有奖活动");
        // The adapter gets the same list, so its checked positions index straight into reasons.
        reasonAdapter = new ReportAdapter(this, reasons);
        reasonRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        reasonRecycler.setAdapter(reasonAdapter);
        // If the extra is missing, string concatenation adds the text "null" to the title.
        titleText.setText("举报" + getIntent().getStringExtra("reportUserName"));
    }

    /**
     * "12" gives 12; non-numeric text or a missing extra (null) throws NumberFormatException and
     * gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submitReport(List<Integer> selected) {
        List<ReportBean.ReportListBean> reportList = new ArrayList<>();
        // One entry per checked position: positions [0, 3] give two entries with types 1 and 4 and
        // the matching reason texts.
        for (int position : selected) {
            ReportBean.ReportListBean item = new ReportBean.ReportListBean();
            // The same intent extras are read and parsed on each pass, so every entry carries the
            // same reported ids.
            item.setBeReportedId(toInt(getIntent().getStringExtra("objId")));
            item.setBeReportedType(toInt(getIntent().getStringExtra("type")));
            item.setBeReportedUserId(toInt(getIntent().getStringExtra("reportUserId")));
            item.setContent(reasons.get(position));
            // The reporter is the current user from PublicResource.
            item.setReportUserId(PublicResource.getInstance().getUserId());
            item.setType(position + 1);
            reportList.add(item);
        }
        ReportBean reportBean = new ReportBean();
        reportBean.setReportList(reportList);
        // All entries go in one JSON body; the result comes back only through the callback below.
        HWOkHttpUtil.postJSON("https://api.service.example/microblog/blogRreports", JSON.toJSONString(reportBean), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Success is decided by this header, not by the response body.
                String code = headers.get("code");
                if ("0".equals(code)) {
                    ToastUtil.showShort(ContentReportActivity.this, "已反馈");
                    finish();
                } else {
                    // Prefixing "" makes sure a String is shown even if the decoded message is
                    // null.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weibo_follow_back:
                finish();
                break;
            case R.id.tv_report_ok:
                List<Integer> selected = reasonAdapter.getCheckedPositions();
                // An empty selection sends nothing and only shows the hint.
                if (selected.size() > 0) {
                    submitReport(selected);
                } else {
                    ToastUtil.showLong(this, "请选择举报标签");
                }
                break;
        }
    }
}
