package com.lannetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.activity.OrderConfirmActivity;
import com.lannetix.mall.adapter.AdvSortAdapter;
import com.lannetix.message.activity.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MallRoutes;

/** Jobs 27, 28 and 30 from the program's start: browse the mall, cart, confirm, pay, orders, message center. */
@RunWith(RobolectricTestRunner.class)
public class MallPurchaseTest extends HomeTestBase {

    private JSONObject product;
    private long userId;
    private HomeActivity home;

    /** A product on the shelf in a home section, the user's address, and the home feature that opens the mall (c_id 8). */
    private void stock() {
        userId = store.users().all().get(store.users().size() - 1).getLongValue("userId");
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
        clear("featureClasses", "id");
        JSONObject mall = new JSONObject();
        mall.put("c_id", 8);
        mall.put("name", "mall");
        mall.put("remark", "商城");
        store.table("featureClasses").insert("id", mall);
    }

    /** Starts the app, lands on home and taps the mall feature. */
    private MallHomeActivity openMall() {
        home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        ((LabelGridAdapter) grid.getAdapter()).getView(0, null, grid).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MallHomeActivity.class.getName(), intent.getComponent().getClassName());
        MallHomeActivity mall = Robolectric.buildActivity(MallHomeActivity.class, intent).setup().get();
        BackendServer.settle();
        return mall;
    }

    @Test
    public void theMallHomeShowsAStoredProductAndOpensItsPage() {
        stock();
        MallHomeActivity mall = openMall();
        ListView sections = (ListView) mall.findViewById(R.id.lv_mall_home);
        View section = sections.getAdapter().getView(0, null, sections);
        RecyclerView grid = (RecyclerView) section.findViewById(R.id.recyclerview);
        AdvSortAdapter goods = (AdvSortAdapter) grid.getAdapter();
        RecyclerView.ViewHolder cell = goods.onCreateViewHolder(grid, 0);
        goods.onBindViewHolder(cell, 0);
        assertEquals("广场舞扇子", ((TextView) cell.itemView.findViewById(R.id.grid_name)).getText().toString());
        cell.itemView.findViewById(R.id.rl).performClick();
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, url.contains("p_detail.html") && url.endsWith("&id=" + product.getLongValue("productId")));
    }

    @Test
    public void twoFromTheCartStayUnpaidUntilPaidThenListAsPaidWithTheOrdersMessage() {
        stock();
        // the H5 detail page put one in the cart; in the mall's cart tab "+" makes it two
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("productId", product.getLongValue("productId"));
        row.put("number", 1);
        store.table("cart").insert("shoppingCarId", row);
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_cart).performClick();
        BackendServer.settle();
        ListView cart = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mall.findViewById(R.id.lv_cart)).getRefreshableView();
        View item = cart.getAdapter().getView(1, null, cart);
        assertEquals("广场舞扇子", ((TextView) item.findViewById(R.id.tv_cart_name)).getText().toString());
        item.findViewById(R.id.tv_add).performClick();
        BackendServer.settle();
        assertEquals(2, row.getIntValue("number"));

        // select all and check out: the confirmation shows the address and two of it
        mall.findViewById(R.id.all_chekbox).performClick();
        mall.findViewById(R.id.tv_checkout).performClick();
        BackendServer.settle();
        Intent confirmIntent = shadowOf(mall).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
        assertEquals("王阿姨", ((TextView) confirm.findViewById(R.id.tv_recipients)).getText().toString());
        assertEquals("2", ((TextView) confirm.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("39.80", ((TextView) confirm.findViewById(R.id.tv_money_total)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_m_submit).performClick();
        BackendServer.settle();
        JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId);
        assertEquals(1, order.getIntValue("status"));
        assertEquals(2, order.getJSONArray("orderProducts").getJSONObject(0).getIntValue("productNum"));

        // WeChat pay never pays by itself; the test's own call stands for the user paying
        assertEquals(1, order.getIntValue("status"));
        MallRoutes.paid(order.getString("merchantNo"));
        assertEquals(2, order.getIntValue("status"));

        // the orders to receive list it as paid
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        RecyclerView list = findShown(mall.getWindow().getDecorView(), R.id.recycler_view);
        assertNotNull(list);
        RecyclerView.ViewHolder orderRow = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(orderRow, 0);
        assertEquals("待收货", ((TextView) orderRow.itemView.findViewById(R.id.tv_action_tip)).getText().toString());

        // home's message button opens the message center, which lists the order's messages
        home.findViewById(R.id.tv_message).performClick();
        Intent center = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), center.getComponent().getClassName());
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class, center).setup().get();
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
