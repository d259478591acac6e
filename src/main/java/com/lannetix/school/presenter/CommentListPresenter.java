/*
 * Loads a school's comments page by page, deletes single comments, and posts comments or replies,
 * sending each result to a SchoolCommentsView. Requests go out asynchronously through
 * HWOkHttpUtil. For deletes and posts, success is read from the "Code" response header ("0"), and
 * DecodeUtil supplies the message for a toast. Paging is left to the caller, which passes the page
 * index. The only state kept between calls is the school id and a loading dialog that is created
 * on the first post and then reused.
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.entity.SchoolComments;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.callback.SchoolCommentsView;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CommentListPresenter {
    private Context context;
    private SchoolCommentsView listener;
    private String schoolId;
    private LoadingDialog dialog;

    public CommentListPresenter(Context context, SchoolCommentsView listener, String schoolId) {
        this.context = context;
        this.listener = listener;
        this.schoolId = schoolId;
    }

    /**
     * The page index is sent as it is, with 10 rows per page and rCount fixed at 5. Unlike the
     * detail presenter, no timestamp is sent, so results reflect the server state at the time of
     * each request.
     */
    public void loadComments(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("rCount", "5");
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        HWOkHttpUtil.get("https://api.school.example/school-comment/find-page", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("评论", response);
                // The body is parsed with fastjson as a JSON array. A null result becomes an empty
                // list, so showComments never receives null and the view can treat an empty page
                // as the end of the list.
                List<SchoolComments> list = JSONArray.parseArray(response, SchoolComments.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                listener.showComments(list);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void deleteComment(final int scId, final int position, final SchoolAdapter adapter, final List datas) {
        String url = "https://api.school.example/school-comment/delete?sCId=" + scId;
        // Not sent; the id travels in the query string
        Map<String, String> params = new HashMap<>();
        params.put("sCId", String.valueOf(scId));
        HWOkHttpUtil.delete(url, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("删除评论", response);
                // Any code other than "0" shows the server message and returns early, so the view
                // is only notified after a confirmed delete.
                if (!"0".equals(headers.get("Code"))) {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                listener.onCommentDeleted(datas, position, adapter);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * The dialog is shown before the request and is dismissed whether the response succeeds or the
     * request fails.
     */
    public void postComment(String content, final int rId, int pid) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("rId", String.valueOf(rId));
        params.put("pId", String.valueOf(pid));
        params.put("content", content);
        HWOkHttpUtil.post("https://api.school.example/school-comment/comment", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                Log.e("发送评论 ", response);
                Log.e("发送评论 headers", code + "   " + DecodeUtil.getMessage(headers));

                // Only Code "0" tells the view to refresh. The toast with the server message is
                // shown in both cases.
                if ("0".equals(code)) {
                    listener.onCommentPosted();
                }
                Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(context, "评论发表失败");
                dialog.dismiss();
            }
        });
    }
}
