/*
 * Drives the shake and blessing box screens from HomeActivity against the test backend's Store.
 * Each test sets up rows first, then checks both what the screens show and what the store holds
 * afterwards. A shake is fired by sending one accelerometer event to the shadow SensorManager's
 * listeners. Animation frames are held back by pausing the choreographer, and unpause turns them
 * on again after each test. AppDriver opens the next started activity, taps views and runs the
 * clock; me() returns the most recently stored user, whose score the tests compare before and
 * after.
 */
package com.lannetix.bottle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.blessing.MyBoxRecordActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import backend.BackendServer;

/** A shake and the blessing box, from home against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndBoxTest extends HomeTestBase {

    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    /** 摇一摇 on the home grid, and a shake that finds 8 points. */
    private void storeShakeFeatureAndEightPoints() {
        // Only this feature is kept in featureClasses, so cell 0 of the home grid opens the shake;
        // the prize row gives 8 points.
        JSONObject feature = new JSONObject();
        feature.put("c_id", 6);
        feature.put("remark", "摇一摇");
        clear("featureClasses", "id");
        store.table("featureClasses").insert("id", feature);
        JSONObject prize = new JSONObject();
        prize.put("resultType", "1");
        prize.put("scoreNumber", 8);
        store.table("shakePrizes").insert("id", prize);
    }

    private JSONObject me() {
        return store.users().all().get(store.users().size() - 1);
    }

    @Test
    public void aShakeAnswersWithThePointsTheStandInFoundAndAClaimedRedPacketGoesIntoTheWallet() {
        storeShakeFeatureAndEightPoints();
        // A red packet of 1.5, stored after the points prize; the test expects the second shake to
        // draw it.
        JSONObject red = new JSONObject();
        red.put("resultType", "4");
        red.put("redPackageNumber", "1.5");
        store.table("shakePrizes").insert("id", red);
        int before = me().getIntValue("currScore");

        HomeActivity home = startHome();
        // Paused after home has started, so only the shake screen's animation waits on the clock.
        ShadowChoreographer.setPaused(true);
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(ShakeSensorActivity.class, AppDriver.nextIntentClass(home));
        Activity shake = AppDriver.next(home);

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A reading of 20 on x beside gravity's 9.8 on z; the same event is sent for every shake.
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppDriver.run(0.5);
        // the two halves of the picture slide apart and back (drawn frames) before the result is fetched
        ShadowChoreographer.setPaused(false);
        AppDriver.run(3);

        assertEquals(View.VISIBLE, shake.findViewById(R.id.fl_shake_integr).getVisibility());
        assertEquals("8", ((TextView) shake.findViewById(R.id.tv_shake_ingr)).getText().toString());
        // The backend added the 8 points to the user's stored score.
        assertEquals(before + 8, me().getIntValue("currScore"));

        // the next shake finds the red packet: 開 claims it and 查看红包 shows it in 我的钱包
        AppDriver.tap(shake.findViewById(R.id.iv_shake_gb));
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppDriver.run(3.5);
        AppDriver.tap(shake.findViewById(R.id.shake_Red_kai));
        AppDriver.tap(shake.findViewById(R.id.shake_Check_Red));
        Activity purse = AppDriver.next(shake);
        // The stored 1.5 shows with two decimals.
        assertEquals("1.50", ((TextView) purse.findViewById(R.id.money)).getText().toString());
    }

    /** A shake while the network is down fails; once it is back, the next shake still gets its result. */
    @Test
    public void aShakeAfterOneThatFailedOnTheNetworkGetsItsResult() {
        storeShakeFeatureAndEightPoints();

        HomeActivity home = startHome();
        PublicResource.getInstance().setGuideShake(false);   // the shake guide was seen before
        ShadowChoreographer.setPaused(true);
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        grid.getAdapter().getView(0, null, grid).performClick();
        Activity shake = AppDriver.next(home);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20f, 0f, 9.8f}).build();
        // The backend address is kept under fuwuqi in the ServerUrl preferences and is saved here
        // so it can be put back.
        SharedPreferences server = app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        String address = server.getString("fuwuqi", null);

        // Port 1 on the loopback address, where the request fails to connect.
        server.edit().putString("fuwuqi", "http://127.0.0.1:1/").commit();
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppDriver.run(0.5);
        ShadowChoreographer.setPaused(false);
        AppDriver.run(3);
        assertEquals("网络连接异常，请检查网络", ShadowToast.getTextOfLatestToast());

        server.edit().putString("fuwuqi", address).commit();
        // The same event after the address is restored; its result shows the failed shake left the
        // screen able to shake again.
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppDriver.run(3.5);
        assertEquals(View.VISIBLE, shake.findViewById(R.id.fl_shake_integr).getVisibility());
        assertEquals("8", ((TextView) shake.findViewById(R.id.tv_shake_ingr)).getText().toString());
        clear("shakes", "shakeId");   // a shake this recent would match the next test's user
    }

    @Test
    public void anOpenedBoxIsRecordedAndListed() {
        // A box for me worth 10 points, with the text the prize dialog should show.
        JSONObject box = new JSONObject();
        box.put("userId", me().getLongValue("userId"));
        box.put("type", 2);
        box.put("scoreNumber", 10);
        box.put("describes", "恭喜获得10积分");
        store.table("luckBoxes").insert("id", box);
        int before = me().getIntValue("currScore");

        HomeActivity home = startHome();
        // rl_jifu opens the blessing box screen.
        home.findViewById(R.id.rl_jifu).performClick();
        Activity boxes = AppDriver.next(home);
        AppDriver.run(0.5);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) boxes.findViewById(R.id.blessing_box_recycler);
        // the last row's 活动规则 icon opens the rules page
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.action_rule));
        android.webkit.WebView rules = (android.webkit.WebView) AppDriver.next(boxes).findViewById(R.id.webView);
        assertEquals(true, shadowOf(rules).getLastLoadedUrl().endsWith("/setBless/focacciaRules/res.html"));
        // Opening the only box shows its describes text in the prize dialog; closing the dialog
        // leaves the list empty.
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.open_box));
        AppDriver.run(0.5);
        android.app.Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得10积分", ((TextView) prize.findViewById(R.id.open_box_describes)).getText().toString());
        AppDriver.tap(prize.findViewById(R.id.open_box_close));
        assertEquals(false, prize.isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
        View none = boxes.findViewById(R.id.none_box);
        assertEquals(View.VISIBLE, none.getVisibility());
        // with no box left the screen's own 活动规则 (below 没有福盒, not a row's) shows, its word on its picture
        android.view.ViewGroup screen = (android.view.ViewGroup) none.getParent();
        android.widget.ImageView rule = (android.widget.ImageView) screen.getChildAt(screen.indexOfChild(none) + 1);
        assertEquals(R.id.action_rule, rule.getId());
        assertEquals(View.VISIBLE, rule.getVisibility());
        assertEquals(R.mipmap.box_action_rule_text, shadowOf(rule.getDrawable()).getCreatedFromResId());
        // The opened box is recorded as a luckAwards row for me, and its 10 points are added to
        // the score.
        assertEquals("恭喜获得10积分", store.table("luckAwards").first(a -> a.getLongValue("userId") == me().getLongValue("userId")).getString("describes"));
        assertEquals(before + 10, me().getIntValue("currScore"));

        // The toolbar's right view opens my records, where the award text should show.
        boxes.findViewById(R.id.blessing_box_toolbar_right).performClick();
        Activity records = AppDriver.next(boxes);
        AppDriver.run(0.5);
        assertEquals(true, AppDriver.texts(records).contains("恭喜获得10积分"));
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** My box records fit on one page: scrolling to their end starts no loading that never ends. */
    @Test
    public void theEndOfTheLastPageOfBoxRecordsShowsNoLoading() {
        // A single award, so the records fit on one page.
        JSONObject award = new JSONObject();
        award.put("userId", me().getLongValue("userId"));
        award.put("type", 2);
        award.put("describes", "恭喜获得10积分");
        store.table("luckAwards").insert("id", award);

        HomeActivity home = startHome();
        home.findViewById(R.id.rl_jifu).performClick();
        Activity boxes = AppDriver.next(home);
        boxes.findViewById(R.id.blessing_box_toolbar_right).performClick();
        MyBoxRecordActivity records = (MyBoxRecordActivity) AppDriver.next(boxes);
        AppDriver.run(0.5);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) records.findViewById(R.id.box__record_recycler);
        // The scroll listener is called directly with SCROLL_STATE_IDLE, as when the list stops at
        // its end.
        records.scrollListener.onScrollStateChanged(list, android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
        AppDriver.run(0.5);
        // With no next page, no 正在加载... row may appear.
        assertEquals(false, AppDriver.texts(records).contains("正在加载..."));
    }

    @Test
    public void myBlessingCardsAreListedAndTheFiveComposeFiveBlessings() {
        // One opened box plus five award rows of type 6, one card for each cardType from 1 to 5.
        JSONObject box = new JSONObject();
        box.put("userId", me().getLongValue("userId"));
        box.put("opened", true);
        store.table("luckBoxes").insert("id", box);
        for (int type = 1; type <= 5; type++) {
            JSONObject card = new JSONObject();
            card.put("userId", me().getLongValue("userId"));
            card.put("type", 6);
            card.put("cardType", String.valueOf(type));
            card.put("describes", "获得一张福卡");
            store.table("luckAwards").insert("id", card);
        }

        HomeActivity home = startHome();
        home.findViewById(R.id.rl_jifu).performClick();
        Activity boxes = AppDriver.next(home);
        boxes.findViewById(R.id.blessing_box_toolbar_right).performClick();
        Activity records = AppDriver.next(boxes);
        AppDriver.run(0.5);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) records.findViewById(R.id.box__record_recycler);
        AppDriver.tap(list.getChildAt(0).findViewById(R.id.look_my_award));
        Activity cards = AppDriver.next(records);
        AppDriver.run(0.5);
        // tv_cai counts the cards of its kind, which is one.
        assertEquals("1", ((TextView) cards.findViewById(R.id.tv_cai_unread_msg_number)).getText().toString());
        assertEquals("已收集5张福卡", ((TextView) cards.findViewById(R.id.tv_statics)).getText().toString());

        // rl_x_wufu opens the compose dialog, and img_btn composes.
        AppDriver.tap(cards.findViewById(R.id.rl_x_wufu));
        // the five cards show on the dialog before composing
        assertEquals(true, ((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_cai)).getDrawable() != null);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_btn));
        // Seven seconds let the compose animation finish.
        AppDriver.run(7);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_wufu_unread_msg_number).getVisibility());
        assertEquals(true, AppDriver.texts(cards).contains("五福已集齐"));
        // composing took one card of each kind
        assertEquals("1", ((TextView) cards.findViewById(R.id.tv_wufu_unread_msg_number)).getText().toString());
        assertEquals("0", ((TextView) cards.findViewById(R.id.tv_fu_unread_msg_number)).getText().toString());
        assertEquals(View.GONE, cards.findViewById(R.id.tv_cai_unread_msg_number).getVisibility());
        assertEquals("已收集0张福卡", ((TextView) cards.findViewById(R.id.tv_statics)).getText().toString());
    }
}
