/*
 * Sends the follow, unfollow and fans-list requests for one user and turns each reply into calls
 * on an OnDataFinishedListener. Every public method stores the listener it receives in one shared
 * field and hands a prebuilt StringCallback to HWOkHttpUtil. The callback reads that field only
 * when the reply arrives, so a reply goes to whichever listener was passed most recently. Success
 * is judged only by a Code response header equal to "0". Other codes become onError with a message
 * built from the headers by DecodeUtil, and transport failures become onError with a fixed
 * connection-failure text.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.model.WeiBoFansModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoFansModelImpl implements WeiBoFansModel {
    private List<FollowBean.Follow> mData;
    private Context context;
    private Gson gson ;
    /**
     * Overwritten by every public method and read by all four callbacks at response time; the
     * callbacks keep no listener of their own.
     */
    private OnDataFinishedListener mOnDataFinishedUIListener;
    private OnRequestListener mRequestListener;

    public WeiBoFansModelImpl(Context context) {
        this.context = context;
        gson = new Gson();
    }
    @Override
    public void FollowToUserid(String fuserId, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String, String> map = new HashMap<String, String>();
        // The target id goes into the parameter map here, whereas UnFollowToUserid appends it to
        // the URL and posts an empty map.
        map.put("fuserId", fuserId);

        HWOkHttpUtil.post("https://blog.example/microblogDetail/attentionUser", map, followListener);
    }
    @Override
    public void UnFollowToUserid(String fuserId, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        HashMap map = new HashMap();
        // The id is concatenated into the query string exactly as given; the empty map adds no
        // parameters.
        HWOkHttpUtil.post("https://blog.example/microblogDetail/delAttentionUser?fuserId="+fuserId, map,unfollowListener);
    }

    @Override
    public void pullToRefreshData(String HeUserId,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        map.put("heUserId",HeUserId);
        // A refresh always asks for page 1 with 15 rows, and requestMoreData uses the same 15 so
        // page numbers line up; if the server pages by rows, page 2 covers items 16 to 30.
        map.put("page","1");
        map.put("rows","15");

        HWOkHttpUtil.get("https://blog.example/microblog/findUserIdFansList", map, pullToRefreshListener);
    }

    @Override
    public void requestMoreData(String HeUserId, int page, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        map.put("heUserId",HeUserId);
        // The caller supplies the page, for example 2 for the first batch after a refresh.
        map.put("page",String.valueOf(page));
        map.put("rows","15");

        HWOkHttpUtil.get("https://blog.example/microblog/findUserIdFansList", map, requestMoreListener);
    }

    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            // The outcome is read from the Code header, not from the body; a missing header gives
            // null, which fails the equals and takes the error branch.
            if ("0".equals(headers.get("Code"))) {
                if (!StringUtils.isEmpty(response)) {
                    // The whole body is parsed as one FollowBean object, whereas the follow model
                    // parses a bare JSON array.
                    FollowBean bean = gson.fromJson(response, FollowBean.class);
                    mOnDataFinishedUIListener.onDataFinish(bean);
                }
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
                // An empty body with Code 0 marks the end of the fans list: the listener gets
                // noMoreData and then onFooter.
                if(!StringUtils.isEmpty(response)){
                    FollowBean bean = gson.fromJson(response, FollowBean.class);
                    mOnDataFinishedUIListener.onMoreData(bean);
                }else{
                    mOnDataFinishedUIListener.noMoreData();
                    mOnDataFinishedUIListener.onFooter();
                }
            }else{
                mOnDataFinishedUIListener.onError(""+ DecodeUtil.getMessage(headers));
                // onFooter follows onError so the load-more footer is reset after a server error;
                // the transport-error path above does not call it.
                mOnDataFinishedUIListener.onFooter();
            }
        }
    };
    private StringCallback followListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // Only the header is checked; the body is ignored and a fixed success text is
                // passed on.
                mOnDataFinishedUIListener.onFollow("关注成功");
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
    private StringCallback unfollowListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                // As with following, success depends only on the Code header and the body is not
                // read.
                mOnDataFinishedUIListener.onUnFollow("解除关注成功");
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
}
