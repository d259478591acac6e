/*
 * Loads data for the school recommend page and pushes it to a SchoolListView. loadRecommend
 * fetches the top recommendation, shows it, and only then loads page 1 of the tab through
 * loadSchoolList. loadSchoolList pages in steps of 10 behind a shared loading dialog. delete posts
 * a dislike for one list item and, on success, removes that item from the caller's list and
 * refreshes the adapter. A reply counts as success only when its code header is "0".
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.adapter.EntityAdapter;
import com.lannetix.school.callback.SchoolListView;
import com.lannetix.school.entity.SchoolListEntity;
import com.lannetix.school.view.dialog.SchoolDelDialog;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 *@Description: 更新学苑推荐页面
 **/

public class RecommendPresenter {
    private Context context;
    private SchoolListView view;

    public RecommendPresenter(Context context, SchoolListView view){
        this.context = context;
        this.view = view;
    }
    public void loadRecommend(final int tabId) {
        // The error handler is empty, so a failed request leaves the view unchanged and the list
        // is never loaded.
        HWOkHttpUtil.get("https://api.school.example/new-school/find-recommend-top", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleResponse(String response, int id, Headers headers) {
                Log.e("推荐", response);
                // OkHttp's Headers.get ignores case, so "Code" here and "code" below read the same
                // header.
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    Gson gson = new Gson();
                    SchoolListEntity entity = gson.fromJson(response, SchoolListEntity.class);
                    view.showSchool(entity);
                    // The list for the tab is loaded only after a successful recommend reply.
                    loadSchoolList(tabId,1);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    //刷新列表
    private LoadingDialog dialog ;
    public void loadSchoolList(final int tabId, int page) {
        // One dialog is created lazily and reused by every call. If requests overlap, the first
        // reply to arrive dismisses it for all of them.
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("tabId", String.valueOf(tabId));
        // Pages start at 1: page 1 gives offset 0, and page 3 gives offset 20, with 10 items each.
        params.put("offset", String.valueOf((page - 1) * 10));
        params.put("limit", String.valueOf(10));
        params.put("Token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://api.school.example/new-school/find-by-tab", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On a network error the view switches to its empty state.
                view.showEmpty();
                Log.e("学苑列表" + tabId, "失败");
            }

            public void handleResponse(String response, int id, Headers headers) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String code = headers.get("code");
                // A non-zero code closes the dialog but leaves the view as it was.
                if ("0".equalsIgnoreCase(code)) {
                    Log.e("学苑列表" + tabId, response.toString());
                    // A null parse result is skipped so the view is not handed null.
                    List<SchoolListEntity> entities = com.alibaba.fastjson.JSONArray.parseArray(response, SchoolListEntity.class);
                    if (entities != null) {
                        view.showSchools(entities);
                    }
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * position must be a valid index into resultParse now, and it is used again to remove the item
     * when the reply arrives.
     */
    public void delete(int type, final int position, final List<SchoolListEntity> resultParse, final EntityAdapter adapter, final SchoolDelDialog delDialog) {
        Log.e("删除的id ",String.valueOf(resultParse.get(position).getSid()));
        Map<String, String> params = new HashMap<>();
        params.put("sid", String.valueOf(resultParse.get(position).getSid()));
        params.put("type", String.valueOf(type));
        HWOkHttpUtil.post("https://api.school.example/school-dislike/save", params, new StringCallback() {

            // On a network error nothing happens, and delDialog stays open.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleResponse(String response, int id, Headers headers) {
                Log.e("删除 接口 " + position, response.toString());
                Log.e("删除 接口 " + position, DecodeUtil.getMessage(headers));
                Log.e("删除  headers", headers.toString());
                // Only a "0" code removes the item and refreshes the adapter; any other code shows
                // the server message from the headers.
                if ("0".equals(headers.get("Code"))) {
                    resultParse.remove(position);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShortToast(context, "将减少此类文章推荐");
                } else {
                    ToastUtil.showShortToast(context, DecodeUtil.getMessage(headers));
                }
                // The delete dialog closes after any reply, successful or not.
                delDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }
}
