/*
 * Checks the fund page that a shared moment opens, and the answers the app gives that page through
 * its JavaScript bridge. openShared stores a feature class and a shared moment, starts home, and
 * taps its way to the MutualAidMoneyWeb screen. call hands a page message to the WebView client
 * the way the bridge script does, then reads the app's reply from the bridge's startup messages.
 * The tests check the loaded address, the stored order rows and the payment status that reaches
 * the page after a WeChat result is posted on the EventBus.
 */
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

    /**
     * Resets the token and empties the two tables that openShared inserts into, so the next test's
     * openShared finds a single moment and a single 秀场 class.
     */
    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
        clear("moments", "sId");
        clear("featureClasses", "id");
    }

    @Test
    public void sharedFundOpensWithTheTokenAndTheBridgeAnswersTheUser() {
        // The token is read before the page opens so the expected address can be built from it.
        String token = PublicResource.getInstance().getToken();
        WebView web = (WebView) openShared("http://aid.example/#/index").findViewById(R.id.webView);
        assertEquals("http://aid.example/#/index?&token=" + token + "&tag=1", shadowOf(web).getLastLoadedUrl());

        // the page asks for the user (its message queue, as the bridge script hands it over)
        String answer = call(web, "getUserInfoFromApp", null, 0);
        assertEquals(token, JSON.parseObject(answer).getString("token"));

        // the page pays 10 through WeChat: the order is stored; WeChat's answer (user back unpaid, -2) reaches the page
        call(web, "weixinPayByApp", "{\"money\":10,\"remark\":\"互助\",\"donation\":\"3\"}", -1);
        // This is the order row of the current user that the weixinPayByApp call created; its
        // prepayId is used below to address WeChat's answer.
        JSONObject order = store.table("aidOrders").first(o -> o.getLongValue("userId") == userId);
        // The page sent the integer 10, and the store holds it as the decimal text "10.0".
        assertEquals("10.0", order.getString("money"));
        // The app learns the payment outcome from this event; -2 together with the order's
        // prepayId ties the result to this order.
        EventBus.getDefault().post(new H5CallBackForWXEntity(-2, order.getString("prepayId")));
        // Index 1 is read because index 0 already holds the answer to getUserInfoFromApp.
        String payAnswer = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(1).getResponseData();
        assertEquals(-2, JSON.parseObject(payAnswer).getIntValue("status"));
        assertEquals(false, order.getBooleanValue("paid"));
    }

    /** A shared guarantee page (an address holding "huzhu") tops up through WeChat: the order is stored, and WeChat's "back unpaid" reaches the page. */
    @Test
    public void aSharedPageOnAnotherHostOpensWithoutTheToken() {
        // On a host other than aid.example the address gets token=0 where the user's token would
        // be, and the same tag=1.
        WebView web = (WebView) openShared("http://fund.other.example/#/index").findViewById(R.id.webView);
        assertEquals("http://fund.other.example/#/index?&token=0&tag=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSharedGuaranteeTopUpIsOrderedAndHearsBackUnpaid() {
        // This address holds "huzhu", the guarantee path.
        WebView web = (WebView) openShared("http://aid.example/#/huzhu/guarantee").findViewById(R.id.webView);
        call(web, "guaranteePayByApp", "{\"money\":20,\"uid\":\"7\"}", -1);
        JSONObject order = store.table("aidOrders").first(o -> o.getLongValue("userId") == userId);
        // Both the amount and the uid sent by the page must land on the order, as "20.0" and
        // guaranteeId 7.
        assertEquals("20.0 7", order.getString("money") + " " + order.getString("guaranteeId"));
        EventBus.getDefault().post(new H5CallBackForWXEntity(-2, order.getString("prepayId")));
        // This web view has answered no earlier call, so WeChat's answer is the first startup
        // message.
        String payAnswer = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(0).getResponseData();
        assertEquals(-2, JSON.parseObject(payAnswer).getIntValue("status"));
        assertFalse(order.getBooleanValue("paid"));
        assertEquals("[]", BackendServer.misses().toString());
    }

    /**
     * Hands the page's call to the app through the bridge's message queue, as the bridge script does; returns the
     * answer at the given index of the bridge's startup messages, or null for -1.
     */
    private static String call(WebView web, String handler, String data, int answer) {
        // Builds the message shape that the bridge script queues: handler name, a callback id
        // derived from it, and the raw data string (null when the handler takes none).
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.put("callbackId", "cb" + handler);
        message.put("data", data);
        // The queue signal comes first; it makes the bridge ask for the queue and register the
        // _fetchQueue callback that the next address is matched to.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // Delivers the queue as a one-element JSON array after the _fetchQueue prefix, which the
        // bridge dispatches to the named handler.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray(java.util.Collections.singletonList(message)));
        BackendServer.settle();
        // The app's replies pile up in the startup message list in call order, so the caller picks
        // its answer by index; -1 skips reading for calls whose answer comes later.
        return answer < 0 ? null : ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage().get(answer).getResponseData();
    }

    /** Home's feature grid > 秀场 (the moments) > the page that the one stored moment shares. */
    private MutualAidMoneyWeb openShared(String url) {
        // c_id 1 marks the 秀场 cell that the loop below taps.
        store.table("featureClasses").insert("id", new JSONObject().fluentPut("c_id", 1).fluentPut("remark", "秀场"));
        JSONObject moment = new JSONObject();
        moment.put("userId", 1);
        moment.put("shareFlag", 1);
        // shareFlag 1 together with sourceType 15 is the shared-page kind of moment whose share
        // box opens the fund screen.
        moment.put("sourceType", 15);
        moment.put("shareSourcetitle", "互助担保");
        moment.put("shareSourceurl", url);
        moment.put("createTime", System.currentTimeMillis());
        store.table("moments").insert("sId", moment);
        HomeActivity home = startHome();
        // The feature grid is the first page of home's ViewPager.
        GridView grid = (GridView) ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0);
        // Every cell whose label has c_id 1 is clicked; with one such class stored that is a
        // single tap.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((LabelGridAdapter) grid.getAdapter()).getLabel(i).getC_id() == 1) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        MomentsActivity feed = PurseJobsTest.follow(home, MomentsActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        // Without a measure and layout the RecyclerView has no child rows to search; the height of
        // 20000 makes room for every stored moment.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View share = list.getChildAt(i).findViewById(R.id.moments_share_item_layout);
            // Only rows showing a share box are clicked, so plain moments are passed over.
            if (share != null && share.getVisibility() == View.VISIBLE) {
                share.performClick();
            }
        }
        return PurseJobsTest.follow(feed, MutualAidMoneyWeb.class);
    }
}
