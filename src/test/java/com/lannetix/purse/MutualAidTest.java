package com.lannetix.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.moments.MomentsActivity;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mutualaid.H5CallBackForWXEntity;
import com.lannetix.mutualaid.MutualAidMoneyWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/** Mutual aid: the fund's page opened from a shared moment, and what the app tells the page. */
@RunWith(RobolectricTestRunner.class)
public class MutualAidTest extends HomeTestBase {

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
        clear("moments", "sId");
        clear("featureClasses", "id");
    }

    @Test
    public void sharedFundOpensWithTheTokenAndTheBridgeAnswersTheUser() {
        String token = PublicResource.getInstance().getToken();
        JSONObject label = new JSONObject();
        label.put("c_id", 1);
        label.put("remark", "秀场");
        store.table("featureClasses").insert("id", label);
        JSONObject moment = new JSONObject();
        moment.put("userId", 1);
        moment.put("content", "一起互助");
        moment.put("shareFlag", 1);
        moment.put("sourceType", 15);
        moment.put("shareSourcetitle", "互助基金");
        moment.put("shareSourceurl", "http://aid.example/#/index");
        moment.put("createTime", System.currentTimeMillis());
        store.table("moments").insert("sId", moment);

        // home's feature grid > 秀场 (the moments) > the shared fund
        HomeActivity home = startHome();
        GridView grid = (GridView) ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0);
        LabelGridAdapter labels = (LabelGridAdapter) grid.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (labels.getLabel(i).getC_id() == 1) {
                labels.getView(i, null, grid).performClick();
            }
        }
        MomentsActivity feed = PurseJobsTest.follow(home, MomentsActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View share = list.getChildAt(i).findViewById(R.id.moments_share_item_layout);
            if (share != null && share.getVisibility() == View.VISIBLE) {
                share.performClick();
            }
        }
        MutualAidMoneyWeb aid = PurseJobsTest.follow(feed, MutualAidMoneyWeb.class);
        WebView web = (WebView) aid.findViewById(R.id.webView);
        assertEquals("http://aid.example/#/index?&token=" + token + "&tag=1", shadowOf(web).getLastLoadedUrl());

        // the page asks for the user (its message queue, as the bridge script hands it over)
        JSONObject ask = new JSONObject();
        ask.put("handlerName", "getUserInfoFromApp");
        ask.put("callbackId", "cb1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray(java.util.Collections.singletonList(ask)));
        String answer = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(0).getResponseData();
        assertEquals(token, JSON.parseObject(answer).getString("token"));

        // the page pays 10 through WeChat: the order is stored; WeChat's answer (user back unpaid, -2) reaches the page
        JSONObject pay = new JSONObject();
        pay.put("handlerName", "weixinPayByApp");
        pay.put("callbackId", "cb2");
        pay.put("data", "{\"money\":10,\"remark\":\"互助\",\"donation\":\"3\"}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray(java.util.Collections.singletonList(pay)));
        BackendServer.settle();
        JSONObject order = store.table("aidOrders").first(o -> o.getLongValue("userId") == userId);
        assertEquals("10.0", order.getString("money"));
        EventBus.getDefault().post(new H5CallBackForWXEntity(-2, order.getString("prepayId")));
        String payAnswer = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(1).getResponseData();
        assertEquals(-2, JSON.parseObject(payAnswer).getIntValue("status"));
        assertEquals(false, order.getBooleanValue("paid"));
    }

    /** A shared guarantee page (an address holding "huzhu") tops up through WeChat: the order is stored, and WeChat's "back unpaid" reaches the page. */
    @Test
    public void aSharedGuaranteeTopUpIsOrderedAndHearsBackUnpaid() {
        WebView web = (WebView) openShared("http://aid.example/#/huzhu/guarantee").findViewById(R.id.webView);
        JSONObject pay = new JSONObject();
        pay.put("handlerName", "guaranteePayByApp");
        pay.put("callbackId", "cb1");
        pay.put("data", "{\"money\":20,\"uid\":\"7\"}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray(java.util.Collections.singletonList(pay)));
        BackendServer.settle();
        JSONObject order = store.table("aidOrders").first(o -> o.getLongValue("userId") == userId);
        assertEquals("20.0 7", order.getString("money") + " " + order.getString("guaranteeId"));
        EventBus.getDefault().post(new H5CallBackForWXEntity(-2, order.getString("prepayId")));
        String payAnswer = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(0).getResponseData();
        assertEquals(-2, JSON.parseObject(payAnswer).getIntValue("status"));
        assertFalse(order.getBooleanValue("paid"));
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** Home's feature grid > 秀场 (the moments) > the page that the one stored moment shares. */
    private MutualAidMoneyWeb openShared(String url) {
        store.table("featureClasses").insert("id", new JSONObject().fluentPut("c_id", 1).fluentPut("remark", "秀场"));
        JSONObject moment = new JSONObject();
        moment.put("userId", 1);
        moment.put("shareFlag", 1);
        moment.put("sourceType", 15);
        moment.put("shareSourcetitle", "互助担保");
        moment.put("shareSourceurl", url);
        moment.put("createTime", System.currentTimeMillis());
        store.table("moments").insert("sId", moment);
        HomeActivity home = startHome();
        GridView grid = (GridView) ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((LabelGridAdapter) grid.getAdapter()).getLabel(i).getC_id() == 1) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        MomentsActivity feed = PurseJobsTest.follow(home, MomentsActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View share = list.getChildAt(i).findViewById(R.id.moments_share_item_layout);
            if (share != null && share.getVisibility() == View.VISIBLE) {
                share.performClick();
            }
        }
        return PurseJobsTest.follow(feed, MutualAidMoneyWeb.class);
    }
}
