/*
 * Loads one comment thread page by page, deletes comments, and posts replies, reporting each
 * result to an AtlasCommentView. All three operations run asynchronously through HWOkHttpUtil, and
 * the server's verdict is read from the "Code" response header, where "0" means success;
 * DecodeUtil turns the headers into a user-facing message. The maxTime field is shared across
 * successive loadComments calls, so that later pages are fetched against the same timestamp as the
 * first page. The loading dialog is created on the first post and reused for every later post.
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.callback.AtlasCommentView;
import com.lannetix.school.entity.AtlasAllEntity;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CommentDetailPresenter {
    private Context context;
    private AtlasCommentView listener;
    private LoadingDialog dialog;
    private String scId;
    private String schoolId;
    /**
     * Zero until the first load. After that it holds the timestamp of the most recent first-page
     * request.
     */
    private long maxTime;

    public CommentDetailPresenter(Context context, AtlasCommentView listener, String scId, String schoolId) {
        this.context = context;
        this.listener = listener;
        this.scId = scId;
        this.schoolId = schoolId;
    }

    /**
     * Pages hold 10 items each, and the page index is turned into an offset. For example, page 0
     * gives offset 0 and page 3 gives offset 30.
     */
    public void loadComments(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("scid", scId);
        params.put("limit", "10");
        params.put("offset", String.valueOf(page * 10));
        // Sets the query time to the current time on the first page, so every page of this load is
        // fetched against the moment of the first request.
        if (page == 0 || maxTime == 0) {
            maxTime = System.currentTimeMillis();
        }
        params.put("maxTime", String.valueOf(maxTime));
        HWOkHttpUtil.get("https://api.school.example/new-school/comment/detail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("评论详情", response);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The whole body is parsed with Gson into one AtlasAllEntity, which is passed to
                // the view without a null check.
                AtlasAllEntity entity = gson.fromJson(response, AtlasAllEntity.class);
                listener.showCommentDetail(entity);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("评论详情" + id, e.toString());
            }
        });
    }

    /**
     * The int scId parameter shadows the String field scId, so the URL uses the argument rather
     * than the thread id given to the constructor.
     */
    public void deleteComment(final int scId, final int position, final SchoolAdapter adapter, final List datas) {
        String url = "https://api.school.example/school-comment/delete?sCId=" + scId;
        // Not sent; the id travels in the query string
        Map<String, String> params = new HashMap<>();
        params.put("sCId", String.valueOf(scId));
        HWOkHttpUtil.delete(url, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("删除评论", response);
                // The presenter never changes datas or adapter itself. On success it hands them
                // back with the row position, and the view removes the row.
                if ("0".equals(headers.get("Code"))) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    listener.onCommentDeleted(datas, position, adapter);
                } else {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * The schoolId from the constructor is sent along with rId, pid and the text, unchanged. The
     * dialog is shown before the request and is dismissed on both the response path and the error
     * path.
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

                // Only Code "0" notifies the view, but the server's message is shown as a toast in
                // every case.
                if ("0".equals(code)) {
                    listener.onCommentPosted();
                }
                Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The request could not complete, so a fixed failure toast is shown instead of a
                // server message.
                ToastUtil.showShortToast(context, "评论发表失败");
                dialog.dismiss();
            }
        });
    }
}
