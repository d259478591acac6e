/*
 * Loads the paged microblog feed for a region type and province and keeps the accumulated list
 * between pages. A refresh sends the location, a reference time, the province, the type, page 1
 * and 20 rows. On success it saves the current time in the timer SharedPreferences as
 * refresh_time, which both request methods later send as their time parameter. Load-more sends the
 * same fields with a page chosen by the caller and appends the new items to the list the refresh
 * stored in mData. onDataFinish receives mode 1 for a refresh and mode 2 for load-more. Bodies are
 * parsed with fastjson into WeiBoBean, and a Code header of "0" means success.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.LocationUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.model.WeiBoListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoListModelImpl implements WeiBoListModel {
    /**
     * Holds the list from the latest refresh; load-more appends to this same list, so it grows
     * across pages until the next refresh replaces it.
     */
    private List<WeiBoBean.MicroblogListBean> mData;
    private Context context;
    /**
     * Stores refresh_time, the formatted time of the last successful refresh.
     */
    private SharedPreferences mTimer;
    private SharedPreferences.Editor timerEditor;
    public WeiBoListModelImpl(){}
    private OnDataFinishedListener mOnDataFinishedUIListener;
    private OnRequestListener mRequestListener;
    /**
     * One pattern, yyyy-MM-dd HH:mm:ss, is used both to write refresh_time and to build the
     * fallback time, so the server always gets the time in the same format.
     */
    private SimpleDateFormat formatter;
    /**
     * Set only by pullToRefreshData; its callback reads it to choose the type 4 handling.
     */
    private int mCitytype;
    public WeiBoListModelImpl(Context context){
        this.context = context;

        mTimer = context.getSharedPreferences("timer",Context.MODE_PRIVATE);  //获取SharedPreferences对象
        timerEditor = mTimer.edit();
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    public void pullToRefreshData(int mCityType,String proName,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mCitytype = mCityType;
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        // An empty value means no refresh has succeeded yet, and the current time is sent instead.
        String sharedTime = mTimer.getString("refresh_time","");
        Map<String,String> map = new HashMap<String, String>();

        // If either coordinate is empty a location lookup is started, but the coordinates are read
        // from PublicResource right after, so they hold whatever it stores at that moment.
        if(StringUtils.isEmpty(PublicResource.getInstance().getLongitude())||StringUtils.isEmpty(PublicResource.getInstance().getLatitude())){
            LocationUtil.getSingleton().getLocation(context);
        }
        map.put("lng",PublicResource.getInstance().getLongitude());
        map.put("lat",PublicResource.getInstance().getLatitude());
        if(!sharedTime.equals("")){
            map.put("time", String.valueOf(sharedTime));
        }else{
            map.put("time", formatter.format(new Date(System.currentTimeMillis())));
        }
        // A null or empty province falls back to a fixed default name on refresh; requestMoreData
        // leaves proName out in that case.
        if(proName!=null&&!proName.equals("")){
            map.put("proName", proName);
        }else{
            map.put("proName","北京市");
        }
        // The type is sent as text and also kept in mCitytype, because the callback treats type 4
        // differently.
        map.put("type", String.valueOf(mCityType));
        map.put("page","1");
        map.put("rows","20");

        HWOkHttpUtil.get("https://blog.example/microblogDetail/findMicroblogList", map, pullToRefreshListener);
    }

    @Override
    public void requestMoreData(int cityType,int page, String proName,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        String sharedTime = mTimer.getString("refresh_time","");
        Map<String,String> map = new HashMap<String, String>();

        if(StringUtils.isEmpty(PublicResource.getInstance().getLongitude())||StringUtils.isEmpty(PublicResource.getInstance().getLatitude())){
            LocationUtil.getSingleton().getLocation(context);
        }
        map.put("lng",PublicResource.getInstance().getLongitude());
        map.put("lat",PublicResource.getInstance().getLatitude());
        if(!sharedTime.equals("")){
            map.put("time", String.valueOf(sharedTime));
        }else{
            map.put("time", formatter.format(new Date(System.currentTimeMillis())));
        }
        if(proName!=null&&!proName.equals("")){
            map.put("proName", proName);
        }
        map.put("type", String.valueOf(cityType));
        // The page comes from the caller, and the 20 rows match the refresh so the pages do not
        // overlap.
        map.put("page",String.valueOf(page));
        map.put("rows","20");

        HWOkHttpUtil.get("https://blog.example/microblogDetail/findMicroblogList", map, requestMoreListener);
    }

    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // refresh_time is written only after a Code 0 reply, so a failed refresh keeps the
                // previous reference time; commit writes it before returning.
                String nowTime = formatter.format(new Date(System.currentTimeMillis()));
                timerEditor.putString("refresh_time",nowTime).commit();//提交

                // fastjson's parseObject, reached here through the JSONArray class, parses the
                // body as a single WeiBoBean object.
                WeiBoBean bean = JSONArray.parseObject(response,WeiBoBean.class);
                // With no parsed bean, onDataFinish still runs with a null bean and the list from
                // the previous refresh, which is null before the first one.
                if(bean==null){
                    mOnDataFinishedUIListener.onDataFinish(mData,bean,1);
                }else {
                    mData = bean.getMicroblogList();
                    // For type 4, an empty list reports a region-empty message through
                    // noDataInFirstLoad and skips onDataFinish. Other types always reach
                    // onDataFinish, after getNewWeiBo if the new count is positive or after a
                    // no-new-items message otherwise. For example, type 2 with a count of 0 gives
                    // noDataInFirstLoad and then onDataFinish.
                    if(mCitytype==4) {
                        if(mData==null||mData.size()==0) {
                            mOnDataFinishedUIListener.noDataInFirstLoad("该地区暂时无内容，为您推荐以下内容！");
                        } else {
                            mOnDataFinishedUIListener.getNewWeiBo(bean.getRefreshMicroblogNum());
                            mOnDataFinishedUIListener.onDataFinish(mData, bean, 1);
                        }
                    }else{
                        if (bean.getRefreshMicroblogNum()>0){
                            mOnDataFinishedUIListener.getNewWeiBo(bean.getRefreshMicroblogNum());
                        }else{
                            mOnDataFinishedUIListener.noDataInFirstLoad("没有新的微博");
                        }
                        mOnDataFinishedUIListener.onDataFinish(mData,bean,1);
                    }
                }
            }else if("1503".equals(headers.get("Code"))){
                // Code 1503 gets a fixed account-disabled message instead of the one DecodeUtil
                // builds from the headers.
                mOnDataFinishedUIListener.onError("微博帐号已被禁用");
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
    private StringCallback requestMoreListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if("0".equals(headers.get("Code"))){
                if(!StringUtils.isEmpty(response)){
                    WeiBoBean bean = JSONArray.parseObject(response,WeiBoBean.class);
                    // A null bean, a null list or an empty list ends paging with noMoreData;
                    // unlike the follow model, no onFooter call is made.
                    if (bean == null||bean.getMicroblogList()==null||bean.getMicroblogList().size()==0) {
                        mOnDataFinishedUIListener.noMoreData();
                    }else{
                        // New items are appended to the refreshed list, and the whole accumulated
                        // list goes out with mode 2; for example, 20 items from the refresh plus
                        // 20 from page 2 are delivered as 40.
                        mData.addAll(bean.getMicroblogList());
                        mOnDataFinishedUIListener.onDataFinish(mData,bean,2);
                    }
                }else{
                    mOnDataFinishedUIListener.noMoreData();
                }
            }else{
                mOnDataFinishedUIListener.onError(""+DecodeUtil.getMessage(headers));
            }
        }
    };
}
