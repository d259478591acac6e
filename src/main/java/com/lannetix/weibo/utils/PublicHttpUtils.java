/*
 * Sends a report against a comment: it wraps one report entry in a ReportBean, posts it as JSON
 * and tells the user the result with a toast.
 */
package com.lannetix.weibo.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 微博公用请求
 */
public class PublicHttpUtils {

    /**
     * 举报评论
     */
    public static void ReportMessage(final Context context, CommentBean comment, String content, int type) {
        ReportBean reportBean = new ReportBean();
        List<ReportBean.ReportListBean> reportList = new ArrayList<>();
        ReportBean.ReportListBean reportListBean = new ReportBean.ReportListBean();
        // The entry names the comment, its author and the current user from PublicResource as
        // reporter; content and type come from the caller, while beReportedType is always 2 here.
        reportListBean.setBeReportedId(comment.getId());
        reportListBean.setBeReportedType(2);
        reportListBean.setBeReportedUserId(comment.getUserId());
        reportListBean.setContent(content);
        reportListBean.setReportUserId(PublicResource.getInstance().getUserId());
        reportListBean.setType(type);
        reportList.add(reportListBean);
        reportBean.setReportList(reportList);
        HWOkHttpUtil.postJSON("https://api.service.example/microblog/blogRreports", JSON.toJSONString(reportBean), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(context, "网络连接失败，请检查设置");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // Success is a "code" header equal to "0"; any other code shows the message
                // decoded from the headers, and a network failure shows a connection error.
                if (code != null && code.equals("0")) {
                    ToastUtil.showShort(context, "已反馈");
                } else {
                    ToastUtil.showShort(context, "" + DecodeUtil.getMessage(headers));
                }
            }
        });
    }
}
