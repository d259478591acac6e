/*
 * Fetches comments of a given type from the server, 15 rows per GET request, and reports results
 * through an OnDataFinishedListener. Each public method stores its listener in a field that the
 * shared callbacks read, so results go to whoever called most recently. A refresh always loads
 * page 1 and replaces mData, while requestMoreData loads the page number the caller passes and
 * appends it to mData. A "Code" header of "0" means success, and the body is parsed as a JSON
 * array with fastjson; any other code is reported through onError with the message decoded from
 * the headers.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.NewsCommentBean;
import com.lannetix.weibo.mvp.model.WeiBoCommentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoCommentModelImpl implements WeiBoCommentModel {

    private Context context;
    /**
     * Comments shown so far; requestMoreData appends to the list set by the latest refresh.
     */
    private List<NewsCommentBean> mData;
    private Gson gson;
    private SharedPreferences mTimer;
    private SharedPreferences.Editor timerEditor;
    private SimpleDateFormat formatter;
    /**
     * Overwritten by every pullToRefreshData and requestMoreData call; if two requests overlap,
     * both callbacks report to the listener passed last.
     */
    private OnDataFinishedListener mOnDataFinishedUIListener;
    private OnRequestListener mRequestListener;

    /**
     * Leaves context and gson unset; the callbacks parse with fastjson, so gson is not used on the
     * response path.
     */
    public WeiBoCommentModelImpl() {
    }

    public WeiBoCommentModelImpl(Context context) {
        this.context = context;
        gson = new Gson();

    }

    @Override
    public void pullToRefreshData(int type, final OnDataFinishedListener listener) {
        this.mOnDataFinishedUIListener = listener;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", "1");
        map.put("rows", "15");
        HWOkHttpUtil.get("https://service.example/microblogDetail/findReceivedOrSendComment", map, pullToRefreshListener);
    }

    private StringCallback pullToRefreshListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                List<NewsCommentBean> newsCommentBeens = JSONArray.parseArray(response, NewsCommentBean.class);
                // A null parse result becomes an empty list, so the size check and onDataFinish
                // below always receive a list.
                if (newsCommentBeens == null) {
                    newsCommentBeens = new ArrayList<>();
                }
                mData = newsCommentBeens;
                if (newsCommentBeens.size() > 0) {
                    mOnDataFinishedUIListener.getNewWeiBo(newsCommentBeens.size());
                } else {
                    // onDataFinish still runs after this, so the view also gets the empty list and
                    // can clear earlier rows.
                    mOnDataFinishedUIListener.noDataInFirstLoad("0");
                }
                mOnDataFinishedUIListener.onDataFinish(mData);
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    @Override
    public void requestMoreData(int type, int page, OnDataFinishedListener listener) {
        this.mOnDataFinishedUIListener = listener;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        // The model keeps no page counter; the caller must track it, for example sending 2 after a
        // refresh that loaded page 1.
        map.put("page", String.valueOf(page));
        map.put("rows", "15");
        HWOkHttpUtil.get("https://service.example/microblogDetail/findReceivedOrSendComment", map, requestMoreListener);

    }

    private StringCallback requestMoreListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure reports only onError and leaves mData unchanged.
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                // An empty body and an empty array are both reported as noMoreData, and mData
                // stays as it was.
                if (StringUtils.isEmpty(response)) {
                    mOnDataFinishedUIListener.noMoreData();
                    return;
                }
                List<NewsCommentBean> newsCommentBeens = JSONArray.parseArray(response, NewsCommentBean.class);
                if (newsCommentBeens == null || newsCommentBeens.size() == 0) {
                    mOnDataFinishedUIListener.noMoreData();
                } else {
                    // Appends in place, so onDataFinish receives the same list object the refresh
                    // delivered, now longer, for example 15 + 15 = 30 comments.
                    mData.addAll(newsCommentBeens);
                    mOnDataFinishedUIListener.onDataFinish(mData);
                }
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };



}
