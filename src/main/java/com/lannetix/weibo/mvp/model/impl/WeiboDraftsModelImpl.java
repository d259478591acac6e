/*
 * Fetches and deletes the user's draft posts through HWOkHttpUtil and reports results to listeners
 * supplied by the presenter. Each public call stores its listener (and, for deletes, the list
 * position) in a field, then sends a request whose reply reaches one of three shared
 * StringCallback fields that read those stored values. A reply counts as successful only when its
 * "Code" header equals "0"; otherwise the text from DecodeUtil.getMessage(headers) goes to the
 * listener's error method. Each call overwrites the stored fields, so a reply goes to whichever
 * listener was stored most recently.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.DraftsBean;
import com.lannetix.weibo.mvp.model.WeiboDraftsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiboDraftsModelImpl implements WeiboDraftsModel {
    private Context context;
    private final Gson gson;
    private WeiboDraftsModel.OnDataFinishedListener mOnDataFinishedListener;
    private WeiboDraftsModel.OnDeleteDataListener mOnDeleteDataListener;
    /**
     * Position in the caller's list of the draft being deleted; it is echoed back unchanged to
     * onDeleteSuccess so the view can remove that row.
     */
    private int position;

    public WeiboDraftsModelImpl(Context context) {
        this.context = context;
        this.gson= new Gson();
    }

    @Override
    public void deleteData(int id,WeiboDraftsModel.OnDeleteDataListener onDeleteDataListener,int position) {
        this.mOnDeleteDataListener=onDeleteDataListener;
        // Both fields are stored before the request because deleteMoreCallBack reads them when the
        // reply arrives; the id itself only goes into the draftId query parameter.
        this.position=position;
        HWOkHttpUtil.delete( "https://micro.example//microblog/deleteDraftBlogs?draftId="+id,null, deleteMoreCallBack);
    }

    @Override
    public void pullToRefreshData(WeiboDraftsModel.OnDataFinishedListener onDataFinishedListener) {
        //请求网络
        this.mOnDataFinishedListener = onDataFinishedListener;
        Map<String, String> params = new HashMap<String, String>();
        // A refresh always asks for page 1 with 15 rows, so it restarts the list from its first
        // page.
        params.put("page", 1 + "");
        params.put("rows", 15 + "");
        HWOkHttpUtil.get("https://micro.example//microblog/findUserByDraftList", params, pullToRefreshCallBack);
    }

    @Override
    public void requestMoreData(int page, WeiboDraftsModel.OnDataFinishedListener onDataFinishedListener) {
        //请求网络
        this.mOnDataFinishedListener = onDataFinishedListener;
        Map<String, String> params = new HashMap<String, String>();
        // Unlike refresh, the caller picks the page: page 3 sends page=3 and rows=15, and the
        // reply is routed to requestMoreCallBack.
        params.put("page", String.valueOf(page));
        params.put("rows", 15 + "");
        HWOkHttpUtil.get("https://micro.example//microblog/findUserByDraftList", params, requestMoreCallBack);
    }

    private StringCallback pullToRefreshCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedListener.onError("刷新失败");
        }

        @Override
        public void onResponse( String s, int i,Headers headers) {
            // Success is judged by the Code header, not the HTTP status; comparing from the
            // literal side means a missing header (null) falls into the error branch instead of
            // throwing.
            if ("0".equals(headers.get("Code"))) {
                //请求正确
                if (!StringUtils.isEmpty(s)) {
                    // The parsed data list is passed on as is, even when it is null or empty;
                    // refresh does not treat that as the end of data.
                    DraftsBean draftsBean = gson.fromJson(s, DraftsBean.class);
                    List<DraftsBean.DataBean> list = draftsBean.getData();
                    mOnDataFinishedListener.onDataFinish(list);
                }
            } else {
                mOnDataFinishedListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    private StringCallback requestMoreCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedListener.onError("加载失败");
        }

        @Override
        public void onResponse(String s, int i,Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                //请求正确
                if (!StringUtils.isEmpty(s)) {
                    DraftsBean draftsBean = gson.fromJson(s, DraftsBean.class);
                    List<DraftsBean.DataBean> list = draftsBean.getData();
                    // Load-more treats a null or empty page, and also an empty body below, as the
                    // end of the list, so the presenter can show its end footer.
                    if (list == null || list.size() == 0) {
                        mOnDataFinishedListener.noMoreData();
                    } else {
                        mOnDataFinishedListener.onMoreData(list);
                    }
                } else {
                    mOnDataFinishedListener.noMoreData();
                }
            } else {
                mOnDataFinishedListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
    private StringCallback deleteMoreCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDeleteDataListener.onDeleteError("删除失败");
        }

        @Override
        public void onResponse(String s, int i,Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // Only the stored position is reported back; the response body is not read.
                mOnDeleteDataListener.onDeleteSuccess(position);
            } else {
                mOnDeleteDataListener.onDeleteError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
}
