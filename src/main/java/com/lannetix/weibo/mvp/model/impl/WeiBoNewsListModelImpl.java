/*
 * Loads a paged reminder list by POST and keeps the accumulated list in mData for the view.
 * pullToRefreshData always asks for page "0", replaces mData and stores the returned offset in
 * page. requestMoreData sends that offset back and appends the next batch to the same list, so
 * both calls share mData and page. Each request method overwrites the listener field, so callbacks
 * report to whichever caller registered last.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoNewsMineBean;
import com.lannetix.weibo.mvp.model.WeiBoNewsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoNewsListModelImpl implements WeiBoNewsModel {

    private OnDataFinishedListener mOnDataFinishedUIListener;
    private Context context;
    /**
     * This is the one list passed to onDataFinish. Load-more appends to it in place, so the view
     * receives the same growing list instance.
     */
    private List<WeiBoBean.MicroblogListBean> mData;
    /**
     * Written by both callbacks from getOffset() and read only by requestMoreData.
     */
    private String page;

    public WeiBoNewsListModelImpl(){}
    public WeiBoNewsListModelImpl(Context context){
        this.context=context;

    }


    @Override
    public void pullToRefreshData(OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String,String> map = new HashMap<>();
        map.put("page","0");
        map.put("rows","20");
        HWOkHttpUtil.post("https://api.sample.example/remind/selectRemind", map, pullToRefreshListener);
    }

    @Override
    public void requestMoreData(OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String,String> map = new HashMap<>();
        // page holds the offset from the last response, so requestMoreData must follow a successful
        // pullToRefreshData; before that page is null and page.equals throws.
        map.put("page",page);
        map.put("rows","20");
        // an offset of "0" means there is nothing more to load
        if(page.equals("0")){
            mOnDataFinishedUIListener.noMoreData();
        }else {
            HWOkHttpUtil.post("https://api.sample.example/remind/selectRemind", map, requestMoreListener);
        }

    }

    /**
     * Refresh callback. On header Code "0" the parsed list replaces mData, even when empty. It
     * then calls either getNewWeiBo with the batch size or noDataInFirstLoad, and calls
     * onDataFinish in both cases.
     */
    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                WeiBoNewsMineBean gsonBean = JSONArray.parseObject(response, WeiBoNewsMineBean.class);
                mData=gsonBean.getList();
                page=gsonBean.getOffset();
                if (mData.size() > 0) {
                    // A batch of 20 items gives getNewWeiBo(20).
                    mOnDataFinishedUIListener.getNewWeiBo(gsonBean.getList().size());
                } else {
                    mOnDataFinishedUIListener.noDataInFirstLoad("暂时没有微博更新哟");
                }
                mOnDataFinishedUIListener.onDataFinish(mData);

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };

    /**
     * Load-more callback. An empty body, a null bean or an empty list all end in noMoreData and
     * leave page unchanged, so a later requestMoreData sends the same offset again.
     */
    private StringCallback requestMoreListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                if (!StringUtils.isEmpty(response)){
                    WeiBoNewsMineBean gsonBean = JSONArray.parseObject(response, WeiBoNewsMineBean.class);
                    if (gsonBean != null && gsonBean.getList().size() != 0) {
                        // page advances only when items were actually appended.
                        mData.addAll(gsonBean.getList());
                        page=gsonBean.getOffset();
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
}
