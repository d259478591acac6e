package com.lannetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.activity.OrderConfirmActivity;
import com.lannetix.mall.adapter.AdvSortAdapter;
import com.lannetix.message.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendServer;
import backend.Store;

/** Jobs 27, 28 and 30: browse the mall, cart, confirm, pay (only through WeChat's notification), orders, message center. */
@RunWith(RobolectricTestRunner.class)
public class MallPurchaseTest {

    private Store store;
    private JSONObject product;
    private long userId;

    @Before
    public void logIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("telephone", "139" + System.nanoTime() % 100000000L);
        user.put("nickName", "舞友");
        store.users().insert("userId", user);
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(store.login(user));
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken("");
    }

    private void stock() {
        PublicResource.getInstance().setGuideOrderConfirm(false);
        PublicResource.getInstance().setGuideOrder(false);
        product = new JSONObject();
        product.put("productName", "广场舞扇子");
        product.put("payType", 2);
        product.put("defaultPrice", 1990);
        product.put("defaultScore", 0);
        product.put("inventory", 10);
        product.put("inShelves", 1);
        product.put("classCode", 1);
        product.put("schemeName", "红色");
        store.table("products").insert("productId", product);
        JSONObject sort = new JSONObject();
        sort.put("code", 1);
        sort.put("name", "道具");
        store.table("mallSorts").insert("id", sort);
        JSONObject address = new JSONObject();
        address.put("userId", userId);
        address.put("consigneeName", "王阿姨");
        address.put("consigneeTel", "13800000000");
        address.put("detaileAddress", "人民公园东门");
        store.table("mallAddresses").insert("id", address);
    }

    @Test
    public void buyTwoFromTheCartStaysUnpaidUntilWeChatNotifies() throws Exception {
        stock();
        // the mall home lists the stored product; tapping it opens its detail page
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        BackendServer.settle();
        ListView sections = (ListView) home.findViewById(R.id.lv_mall_home);
        View section = sections.getAdapter().getView(0, null, sections);
        RecyclerView grid = (RecyclerView) section.findViewById(R.id.recyclerview);
        AdvSortAdapter goods = (AdvSortAdapter) grid.getAdapter();
        RecyclerView.ViewHolder cell = goods.onCreateViewHolder(grid, 0);
        goods.onBindViewHolder(cell, 0);
        assertEquals("广场舞扇子", ((TextView) cell.itemView.findViewById(R.id.grid_name)).getText().toString());
        cell.itemView.findViewById(R.id.rl).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, url.contains("p_detail.html") && url.endsWith("&id=" + product.getLongValue("productId")));

        // the H5 detail page puts it in the cart; in the cart "+" makes it two
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("productId", product.getLongValue("productId"));
        row.put("number", 1);
        store.table("cart").insert("shoppingCarId", row);
        MallHomeActivity cartHome = Robolectric.buildActivity(MallHomeActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        BackendServer.settle();
        ListView cart = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cartHome.findViewById(R.id.lv_cart)).getRefreshableView();
        View item = cart.getAdapter().getView(1, null, cart);
        assertEquals("广场舞扇子", ((TextView) item.findViewById(R.id.tv_cart_name)).getText().toString());
        item.findViewById(R.id.tv_add).performClick();
        BackendServer.settle();
        assertEquals(2, row.getIntValue("number"));

        // select all and check out: the confirmation shows the address and two of it
        cartHome.findViewById(R.id.all_chekbox).performClick();
        cartHome.findViewById(R.id.tv_checkout).performClick();
        BackendServer.settle();
        Intent confirmIntent = shadowOf(cartHome).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
        assertEquals("王阿姨", ((TextView) confirm.findViewById(R.id.tv_recipients)).getText().toString());
        assertEquals("2", ((TextView) confirm.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("39.80", ((TextView) confirm.findViewById(R.id.tv_money_total)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        org.robolectric.shadows.ShadowApplication.getInstance().getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_m_submit).performClick();
        BackendServer.settle();
        JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId);
        assertEquals(1, order.getIntValue("status"));
        assertEquals(2, order.getJSONArray("orderProducts").getJSONObject(0).getIntValue("productNum"));

        // nothing pays it until WeChat's servers say the user paid
        assertEquals(1, order.getIntValue("status"));
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + "order/pay/wx-notify").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("payId=" + order.getString("merchantNo")).getBytes("UTF-8"));
        }
        assertEquals("0", c.getHeaderField("code"));
        assertEquals(2, order.getIntValue("status"));

        // the orders to receive list it as paid
        MallHomeActivity orders = Robolectric.buildActivity(MallHomeActivity.class,
                new Intent().putExtra("position", 3).putExtra("subPosition", 2)).setup().get();
        BackendServer.settle();
        RecyclerView list = findShown(orders.getWindow().getDecorView(), R.id.recycler_view);
        assertNotNull(list);
        RecyclerView.ViewHolder orderRow = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(orderRow, 0);
        assertEquals("待收货", ((TextView) orderRow.itemView.findViewById(R.id.tv_action_tip)).getText().toString());

        // the message center lists the order's messages
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        BackendServer.settle();
        RecyclerView msgList = (RecyclerView) messages.findViewById(R.id.recycler_view);
        assertEquals(2, msgList.getAdapter().getItemCount());
    }

    /** The shown RecyclerView with the id (the order pager keeps its neighbours alive). */
    private static RecyclerView findShown(View view, int id) {
        if (view.getId() == id && view.isShown() && view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
