/*
 * Loads, page by page, the list a user follows or the mutual list, searches followed users by
 * text, and sends follow and unfollow requests. Each public method stores its listener in one
 * shared field and passes a prebuilt StringCallback to HWOkHttpUtil, so a reply goes to the
 * listener supplied most recently. Refresh and load-more for both the plain and the mutual list
 * share the same two callbacks and differ only in endpoint and page. Every list body is parsed as
 * a bare JSON array of FollowBean.Follow. A Code header of "0" means success; any other code
 * becomes onError with the message DecodeUtil builds from the headers.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.model.WeiBoFollowModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoFollowModelImpl implements WeiBoFollowModel{
   private List<FollowBean.Follow> mData;
    private Context context;
    private Gson gson ;
    /**
     * Replaced by every public method; all five callbacks read it when a reply arrives rather than
     * capturing it per request.
     */
    private OnDataFinishedListener mOnDataFinishedUIListener;
    private OnRequestListener mRequestListener;

    public WeiBoFollowModelImpl(Context context) {
        this.context = context;
        gson = new Gson();
    }
    @Override
    public void FollowToUserid(String fuserId, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String, String> map = new HashMap<String, String>();
        // The id travels in the parameter map here, while UnFollowToUserid appends it to the URL
        // and posts an empty map.
        map.put("fuserId", fuserId);

        HWOkHttpUtil.post("https://blog.example/microblogDetail/attentionUser", map, followListener);
    }

    @Override
    public void SearchListData(String content,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String, String> map = new HashMap<String, String>();
        // Search results arrive through onDataFinish, the same callback a refresh uses, so the
        // listener cannot tell search results from a refreshed list.
        map.put("content", content);

        HWOkHttpUtil.get("https://blog.example//microblogDetail/searchAttentUser", map, searchListener);
    }
    @Override
    public void UnFollowToUserid(String fuserId, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        HashMap map = new HashMap();
        // The id is concatenated into the query string as given; the posted map is empty.
        HWOkHttpUtil.post("https://blog.example/microblogDetail/delAttentionUser?fuserId="+fuserId, map,unfollowListener);
    }
    @Override
    public void pullMutualToRefreshData(String fuserId,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        // Page 1 with 20 rows, whereas the fans model uses 15, so the two lists page differently.
        map.put("page","1");
        map.put("rows","20");
        map.put("fuserId",fuserId);

        // The mutual refresh reuses pullToRefreshListener, so its results reach the listener
        // through the same onDataFinish call as the plain list.
        HWOkHttpUtil.get("https://blog.example//microblogDetail/findMicroblogAttentionEachOther", map, pullToRefreshListener);
    }
    @Override
    public void pullToRefreshData(String fuserId,OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        map.put("page","1");
        map.put("rows","20");
        map.put("fuserId",fuserId);

        HWOkHttpUtil.get("https://blog.example/microblogDetail/findMicroblogAttention", map, pullToRefreshListener);
    }

    @Override
    public void requestMoreData(String fuserId,int page, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        // The row count must stay at 20 to match the refresh; if the server pages by rows, page 3
        // covers items 41 to 60.
        map.put("page",String.valueOf(page));
        map.put("rows","20");
        map.put("fuserId",fuserId);

        HWOkHttpUtil.get("https://blog.example/microblogDetail/findMicroblogAttention", map, requestMoreListener);
    }
    @Override
    public void requestMutualMoreData(String fuserId,int page, OnDataFinishedListener mOnDataFinishedUIListener) {
        this.mOnDataFinishedUIListener = mOnDataFinishedUIListener;
        Map<String,String> map = new HashMap<String, String>();

        map.put("page",String.valueOf(page));
        map.put("rows","20");
        map.put("fuserId",fuserId);

        // Mutual load-more shares requestMoreListener with the plain list, so the end-of-list and
        // footer handling is the same for both.
        HWOkHttpUtil.get("https://blog.example//microblogDetail/findMicroblogAttentionEachOther", map, requestMoreListener);
    }


    private StringCallback pullToRefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                if (!StringUtils.isEmpty(response)) {

                    // The TypeToken keeps the generic element type so Gson builds
                    // FollowBean.Follow objects instead of generic maps; the body must be a JSON
                    // array, not the object the fans model expects.
                    Type type = new TypeToken<ArrayList<FollowBean.Follow>>(){}.getType();
                    List<FollowBean.Follow> list =gson.fromJson(response,type);

                    // The parsed list is passed on whole; this callback does not merge it with
                    // anything held earlier.
                    mOnDataFinishedUIListener.onDataFinish(list);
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
            // Unlike the refresh and search callbacks, a transport failure here also calls
            // onFooter so the load-more footer is reset.
            mOnDataFinishedUIListener.onFooter();
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if("0".equals(headers.get("Code"))){
                // An empty body with Code 0 is treated as the end of the list, as in the fans
                // model.
                if(!StringUtils.isEmpty(response)){
                    Type type = new TypeToken<ArrayList<FollowBean.Follow>>(){}.getType();
                    List<FollowBean.Follow> list =gson.fromJson(response,type);
                    // A body of [] parses to an empty list and is handled like an empty body:
                    // noMoreData and then onFooter.
                    if (list.size()!=0) {
                        mOnDataFinishedUIListener.onMoreData(list);
                    }else{
                        mOnDataFinishedUIListener.noMoreData();
                        mOnDataFinishedUIListener.onFooter();
                    }
                }else{
                    mOnDataFinishedUIListener.noMoreData();
                    mOnDataFinishedUIListener.onFooter();
                }
            }else{
                mOnDataFinishedUIListener.onError(""+DecodeUtil.getMessage(headers));
                // Server errors also reset the footer after reporting the header message.
                mOnDataFinishedUIListener.onFooter();
            }
        }
    };

    private StringCallback searchListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mOnDataFinishedUIListener.onError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {
            if ("0".equals(headers.get("Code"))) {
                Type type = new TypeToken<ArrayList<FollowBean.Follow>>(){}.getType();
                if (!StringUtils.isEmpty(response)) {
                    // Search replies use the same bare-array format as the lists and are delivered
                    // through onDataFinish.
                    List<FollowBean.Follow> list =gson.fromJson(response,type);
                    mOnDataFinishedUIListener.onDataFinish(list);
                }
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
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
                // Only the Code header decides success; the body is ignored and a fixed success
                // text goes to onFollow.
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
                // Success is judged from the header alone, and onUnFollow receives a fixed text.
                mOnDataFinishedUIListener.onUnFollow("解除关注成功");
            } else {
                mOnDataFinishedUIListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };
}
