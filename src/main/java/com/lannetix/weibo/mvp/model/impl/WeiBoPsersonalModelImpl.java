/*
 * Loads another user's home page, their microblogs plus a header record, in pages of 20 by GET,
 * and changes the remark for a followed user by POST. Both page requests send the user id and a
 * time read from the "refresh_time" preference. Each successful refresh overwrites that time with
 * the current local time, and "0" is sent until one is stored. A refresh replaces mData and also
 * delivers the header data, while load-more appends to mData, so a refresh must succeed first. All
 * three request methods overwrite the one listener field.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.bean.WeiBoPersonalBean;
import com.lannetix.weibo.mvp.model.WeiBoPersonalModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoPsersonalModelImpl implements WeiBoPersonalModel {
    private OnDataFinishedListener mOnDataFinishedUIListener;
    private onDataFollowListener mOnDataFollowListenter;
    private Context context;
    private List<WeiBoBean.MicroblogListBean> mData;
    /**
     * App-private preferences file "timer"; it holds only the last refresh time under
     * refresh_time.
     */
    private SharedPreferences mTimer;
    /**
     * Created once in the constructor and reused for every write of refresh_time.
     */
    private SharedPreferences.Editor timerEditor;
    /**
     * Formats 24-hour time to the second, using the device's default time zone and locale.
     */
    private SimpleDateFormat formatter;

    public WeiBoPsersonalModelImpl(Context context) {
        this.context = context;
        mTimer = context.getSharedPreferences("timer", Context.MODE_PRIVATE);
        timerEditor = mTimer.edit();
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public void pullToRefreshData(int userId, OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        String refre_time = mTimer.getString("refresh_time", "");
        Map<String, String> map = new HashMap<>();
        // A missing preference returns the "" default and, like an empty stored value, is sent as
        // time "0".
        if (!StringUtils.isEmpty(refre_time)) {
            map.put("time", String.valueOf(refre_time));
        } else {
            map.put("time", "0");
        }
        map.put("page", "1");
        map.put("rows", "20");
        map.put("fuserId", userId + "");
        HWOkHttpUtil.get("https://api.sample.example/microblogDetail/findHomePage", map, pullToRefreshListener);
    }

    @Override
    public void requestMoreData(int userId, int index, OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        String refre_time = mTimer.getString("refresh_time", "");
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(refre_time)) {
            map.put("time", String.valueOf(refre_time));
        } else {
            map.put("time", "0");
        }
        // index is sent unchanged; the model keeps no page counter of its own.
        map.put("page", String.valueOf(index));
        map.put("rows", "20");
        map.put("fuserId", userId + "");
        HWOkHttpUtil.get("https://api.sample.example/microblogDetail/findHomePage", map, requestMoreListener);
    }

    @Override
    public void modifyRemarks(int userId, String beUserRemark, OnDataFinishedListener mListener) {
        this.mOnDataFinishedUIListener = mListener;
        Map<String, String> map = new HashMap<>();
        map.put("followUserId", String.valueOf(userId));
        // The remark text is sent as given; the response body is never read, only the Code header.
        map.put("beUserRemark", beUserRemark);
        HWOkHttpUtil.post("https://api.sample.example/microblog/modifyUserRemarks", map, modifyremarksListener);
    }

    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // remember when the list was last refreshed; sent as "time" with later requests
                String date = formatter.format(new Date(System.currentTimeMillis()));
                // commit writes synchronously. It runs before the body is parsed, so the time is
                // saved even when the list comes back empty.
                timerEditor.putString("refresh_time", date).commit();
                WeiBoPersonalBean gsonBean = JSONArray.parseObject(response, WeiBoPersonalBean.class);
                mData = gsonBean != null ? gsonBean.getMicroblog() : null;
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                if (mData.size() > 0) {
                    mOnDataFinishedUIListener.getNewWeiBo(mData.size());
                } else {
                    mOnDataFinishedUIListener.noDataInFirstLoad("他暂时没有微博发布哟");
                }
                mOnDataFinishedUIListener.onDataFinish(mData);
                // Header data goes out only when the body parsed; a null bean still yields an
                // empty list but no onHeaderData call.
                if (gsonBean != null) {
                    mOnDataFinishedUIListener.onHeaderData(gsonBean.getMicroblogUserDetail());
                }

            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };

    /**
     * Load-more. An empty body, a null bean, or a null or empty microblog list ends in noMoreData.
     * refresh_time is not touched here, so every later page sends the time from the last refresh.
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
                    WeiBoPersonalBean gsonBean = JSONArray.parseObject(response, WeiBoPersonalBean.class);
                    if (gsonBean != null && gsonBean.getMicroblog() != null && gsonBean.getMicroblog().size() != 0) {
                        mData.addAll(gsonBean.getMicroblog());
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

    private StringCallback modifyremarksListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("修改失败，请稍候再试");
            Log.e("devlog", "网络请求失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            Log.e("devlog", "网络请求成功");
            if ("0".equals(headers.get("Code"))) {
                // Success is reported through noDataInFirstLoad with a confirmation text; no list
                // is changed and onDataFinish is not called.
                mOnDataFinishedUIListener.noDataInFirstLoad("修改成功");
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));

            }
        }
    };
}
