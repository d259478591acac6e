/*
 * Backs two independent paged lists, liked-by users and followed-account messages, each fetched by
 * GET with 20 rows per page. For each list, a refresh asks for page "1" and replaces the held list
 * (mData or mMessageData). Load-more sends a caller-supplied page index and appends to that list,
 * reporting through onDataFinish or onDataMessageFinish respectively. All four request methods
 * write the same listener field, so the last caller receives whichever response arrives next. A
 * header Code of "0" marks success; any other value, or a network failure, goes to onError.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.PraiseListBean;
import com.lannetix.weibo.bean.WeiBoMessageListBean;
import com.lannetix.weibo.mvp.model.WeiBoPriseListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoPraisListModelImpl implements WeiBoPriseListModel {

    private OnDataFinishedListener mOnDataFinishedUIListener;

    private OnRequestListener mRequestListener;
    private Context context;
    private Gson gson;
    /**
     * Users for the like list. It is created by a like-list refresh and grown by
     * requestMoreListener.
     */
    List<PraiseListBean.DataBean> mData;
    /**
     * Messages for the follow list. They are held apart from mData so the two lists page and
     * refresh independently.
     */
    List<WeiBoMessageListBean> mMessageData;

    public WeiBoPraisListModelImpl(){}

    public WeiBoPraisListModelImpl(Context context){
        this.context=context;
        gson = new Gson();
    }

    @Override
    public void pullToRefreshData(OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String, String> map = new HashMap();
        map.put("page","1");
        map.put("rows","20");
        HWOkHttpUtil.get("https://api.sample.example/microblog/findUserByLikeList", map, pullToRefreshListener);
    }

    @Override
    public void pullToRefreshMessageData(OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String, String> map = new HashMap();
        map.put("page","1");
        map.put("rows","20");
        HWOkHttpUtil.get("https://api.sample.example/microblogDetail/findAttentList", map, pullToRefreshMessageListener);
    }

    /**
     * The model keeps no page counter; index is sent as given, so index 2 becomes page=2, and the
     * caller decides which page comes next.
     */
    @Override
    public void requestMoreData(int index, OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String, String> map = new HashMap();
        map.put("page",String.valueOf(index));
        map.put("rows","20");
        HWOkHttpUtil.get("https://api.sample.example/microblog/findUserByLikeList", map, requestMoreListener);
    }


    @Override
    public void requestMoreMessageData(int index, OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String, String> map = new HashMap();
        map.put("page",String.valueOf(index));
        map.put("rows","20");
        HWOkHttpUtil.get("https://api.sample.example/microblogDetail/findAttentList", map, requestMoreMessageListener);
    }

    /**
     * Load-more for the like list. An empty body, or a null or empty data list, reports noMoreData
     * rather than an error and leaves mData as it was.
     */
    private StringCallback requestMoreListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            // The literal is the receiver of equals, so a missing Code header simply fails the
            // check instead of throwing.
            if ("0".equals(headers.get("Code"))) {
                if (!StringUtils.isEmpty(response)){
                    PraiseListBean gsonBean = JSONArray.parseObject(response, PraiseListBean.class);
                    List<PraiseListBean.DataBean> data = gsonBean.getData();
                    if (data != null && data.size() != 0) {
                        // mData must have been filled by a refresh first; load-more before any
                        // refresh throws here.
                        mData.addAll(data);
                        mOnDataFinishedUIListener.onDataFinish(mData);
                    } else {
                        mOnDataFinishedUIListener.noMoreData();
                    }
                }else {
                    mOnDataFinishedUIListener.noMoreData();
                }

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };
    /**
     * Refresh for the like list. It reports getNewWeiBo with the item count, or noDataInFirstLoad
     * with "0" when empty, and then calls onDataFinish in both cases.
     */
    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                PraiseListBean gsonBean = JSONArray.parseObject(response, PraiseListBean.class);
                // A refresh replaces the whole list, so earlier pages are dropped; a null bean or
                // data list becomes an empty list.
                mData = gsonBean != null ? gsonBean.getData() : null;
                if (mData == null) {
                    mData = new ArrayList<PraiseListBean.DataBean>();
                }
                if (mData.size() > 0) {
                    // A first page of 20 users gives getNewWeiBo(20).
                    mOnDataFinishedUIListener.getNewWeiBo(mData.size());
                } else {
                    mOnDataFinishedUIListener.noDataInFirstLoad("0");
                }
                // Passes the list now held in mData.
                mOnDataFinishedUIListener.onDataFinish(mData);

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };

    /**
     * Load-more for the message list. The body is a bare JSON array, parsed straight into
     * WeiBoMessageListBean items and appended to mMessageData. That list must already have been
     * created by a message refresh.
     */
    private StringCallback requestMoreMessageListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                if (!StringUtils.isEmpty(response)){
                    List<WeiBoMessageListBean> gsonBean = JSONArray.parseArray(response, WeiBoMessageListBean.class);
                    if (gsonBean != null && gsonBean.size() != 0) {
                        mMessageData.addAll(gsonBean);
                        mOnDataFinishedUIListener.onDataMessageFinish(mMessageData);
                    } else {
                        // An empty array means the previous page was the last one.
                        mOnDataFinishedUIListener.noMoreData();
                    }
                }else {
                    mOnDataFinishedUIListener.noMoreData();
                }

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };
    /**
     * Refresh for the message list. Unlike the like list, its body is a JSON array rather than a
     * wrapper bean, so parseArray is used.
     */
    private StringCallback pullToRefreshMessageListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // A response that parses to null is treated as an empty list.
                List<WeiBoMessageListBean> gsonBean = JSONArray.parseArray(response, WeiBoMessageListBean.class);
                mMessageData=gsonBean;
                if (mMessageData == null) {
                    mMessageData = new ArrayList<WeiBoMessageListBean>();
                }
                if (mMessageData.size() > 0) {
                    // The count passed is the number of messages on this first page, at most the
                    // 20 rows requested if the server honours rows.
                    mOnDataFinishedUIListener.getNewWeiBo(mMessageData.size());
                } else {
                    mOnDataFinishedUIListener.noDataInFirstLoad("0");
                }
                // This runs for both empty and non-empty results, so the view always receives a
                // non-null list it can bind.
                mOnDataFinishedUIListener.onDataMessageFinish(mMessageData);

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };

}
