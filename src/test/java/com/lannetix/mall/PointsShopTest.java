package com.lannetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.activity.ConvertHomeActivity;
import com.lannetix.activity.GoodsDetailsActivity;
import com.lannetix.activity.GoodsVerifyActivity;
import com.lannetix.activity.GoodsWXActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Job 45: the older points shop; a goods item is exchanged for points with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

    private Store store;
    private JSONObject user;
    private JSONObject goods;

    @Before
    public void stock() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        for (String table : new String[]{"shopGoods", "shopOrders", "shopAddresses"}) {
            for (JSONObject row : store.table(table).all()) {
                store.table(table).remove(row.getLongValue("sid"));
            }
        }
        user = new JSONObject();
        user.put("telephone", "139" + (10000000 + System.nanoTime() % 90000000L));
        user.put("nickname", "舞友");
        user.put("currScore", 500);
        store.users().insert("userId", user);
        String token = store.login(user);
        PublicResource.getInstance().setToken(token);
        RuntimeEnvironment.getApplication().getSharedPreferences("Userlogin", 0).edit()
                .putString("token", token).putString("telephone", user.getString("telephone"))
                .putInt("userId", user.getIntValue("userId")).commit();
        goods = new JSONObject();
        goods.put("goodsName", "广场舞扇子");
        goods.put("title", "红色双面扇");
        goods.put("type", 1);
        goods.put("price", 200);
        goods.put("postage", 10.0);
        goods.put("details", "<p>扇子</p>");
        goods.put("status", 0);
        store.table("shopGoods").insert("sid", goods);
        JSONObject address = new JSONObject();
        address.put("uid", user.getLongValue("userId"));
        address.put("name", "王阿姨");
        address.put("telphone", "13800000000");
        address.put("address", "人民公园");
        address.put("remark", "东门");
        address.put("isDefault", 1);
        store.table("shopAddresses").insert("sid", address);
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken("");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        BackendServer.settle();
        return activity;
    }

    private GoodsVerifyActivity toConfirmation() {
        ConvertHomeActivity home = Robolectric.buildActivity(ConvertHomeActivity.class, new Intent().putExtra("num", 500)).setup().get();
        BackendServer.settle();
        assertEquals("我的积分：500", ((TextView) home.findViewById(R.id.tv_jf)).getText().toString());
        GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.gv_convert_integral)).getRefreshableView();
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("广场舞扇子", ((TextView) cell.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("200积分", ((TextView) cell.findViewById(R.id.tv_goods_price)).getText().toString());
        grid.performItemClick(cell, 0, 0);

        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("广场舞扇子", ((TextView) detail.findViewById(R.id.top_toolbar_centre)).getText().toString());
        TextView exchange = (TextView) detail.findViewById(R.id.tv_ok);
        assertEquals("立即兑换", exchange.getText().toString());
        exchange.performClick();

        GoodsVerifyActivity confirm = open(GoodsVerifyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("收货人：王阿姨", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("收货地址：人民公园东门", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("500", ((TextView) confirm.findViewById(R.id.tv_num1)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        return confirm;
    }

    @Test
    public void exchangeGoodsForPointsWithTheCodeSentToThePhone() {
        GoodsVerifyActivity confirm = toConfirmation();
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.tv_dialog_send).performClick();
        BackendServer.settle();
        ((EditText) verify.findViewById(R.id.et_dialog_yanzheng)).setText(store.sms(user.getString("telephone")));
        verify.findViewById(R.id.tv_dialog_ok).performClick();
        BackendServer.settle();

        GoodsWXActivity pay = open(GoodsWXActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertEquals("运费：10.00元", ((TextView) pay.findViewById(R.id.tv1)).getText().toString());
        assertEquals("消耗积分：200积分", ((TextView) pay.findViewById(R.id.tv2)).getText().toString());
        assertEquals(300, user.getIntValue("currScore"));
        JSONObject order = store.table("shopOrders").all().get(0);
        assertEquals("王阿姨", order.getString("name"));
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void aWrongCodeExchangesNothing() {
        GoodsVerifyActivity confirm = toConfirmation();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_dialog_yanzheng)).setText("0000x");
        verify.findViewById(R.id.tv_dialog_ok).performClick();
        BackendServer.settle();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(store.table("shopOrders").all().isEmpty());
        assertEquals(500, user.getIntValue("currScore"));
    }
}
