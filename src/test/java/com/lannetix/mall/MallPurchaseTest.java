/*
 * Robolectric tests that buy from the mall screen by screen. Each starts from the home screen and
 * its mall feature, and keeps orders, wallets, points and messages in the BackendServer store.
 * stock() clears the mall tables and seeds one product, its sort, the buyer's address and the mall
 * feature; openMall() then starts home and taps that feature. Orders are placed either through the
 * screens or by dispatching the two purchase requests directly (placedOrder). MallRoutes.paid
 * marks an order paid where the screens cannot complete a payment. Navigation is followed by
 * building the activity named in the next started intent (open), and list rows are read by binding
 * fresh holders or views from their adapters.
 */
package com.lannetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.ActivityCustomerServiceBinding;
import com.lannetix.mall.activity.CustomerServiceActivity;
import com.lannetix.mall.activity.EvaluateActivity;
import com.lannetix.mall.activity.EvaluateDetailActivity;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.activity.OrderConfirmActivity;
import com.lannetix.mall.activity.PushCustomerServiceActivity;
import com.lannetix.mall.activity.PushEvaluateActivity;
import com.lannetix.message.activity.MessageCenterActivity;
import com.lannetix.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import backend.MallRoutes;
import backend.Req;

/** From the program's start: browse the mall, cart, confirm, pay, orders, evaluation, after-sales, message center. */
@RunWith(RobolectricTestRunner.class)
public class MallPurchaseTest extends HomeTestBase {

    /**
     * The product seeded by stock(). Tests change its fields after the insert, and the next order
     * placed uses the new values.
     */
    private JSONObject product;
    private JSONObject address;
    /**
     * The buyer's id, taken in stock() from the last row of the users table.
     */
    private long userId;
    /**
     * The home activity opened last, by openMall() or by a test; the points test goes back to it
     * for 我的积分.
     */
    private HomeActivity home;
    /**
     * The wallet inserted by unpaidOrder(); its balance is read after paying from change.
     */
    private JSONObject wallet;
    /**
     * The order placed by unpaidOrder(); its status and totalScore are read after payment.
     */
    private JSONObject unpaid;

    /** A product on the shelf in a home section, the user's address, and the home feature that opens the mall (c_id 8). */
    private void stock() {
        // The last user in the table is taken as the buyer; every seeded row below and each order
        // lookup use this id.
        userId = store.users().all().get(store.users().size() - 1).getLongValue("userId");
        // The order and order-confirm guides are switched off before any screen opens.
        PublicResource.getInstance().setGuideOrderConfirm(false);
        PublicResource.getInstance().setGuideOrder(false);
        // Earlier tests' rows are cleared, each table by its key field, so lookups such as the
        // user's first order find only this test's rows.
        clear("products", "productId");
        clear("cart", "shoppingCarId");
        for (String table : new String[]{"mallSorts", "mallAddresses", "mallOrders", "messages", "evaluations", "afterServiceOrders"}) {
            clear(table, "id");
        }
        product = new JSONObject();
        product.put("productName", "广场舞扇子");
        // Prices are in cents, so 1990 shows as 19.90. inventory 10 caps the pieces that can be
        // bought; the orders-tab test raises it.
        product.put("payType", 2);
        product.put("defaultPrice", 1990);
        product.put("defaultScore", 0);
        product.put("inventory", 10);
        product.put("inShelves", 1);
        // classCode 1 ties the product to the sort with code 1 inserted next.
        product.put("classCode", 1);
        product.put("schemeName", "红色");
        store.table("products").insert("productId", product);
        JSONObject sort = new JSONObject();
        sort.put("code", 1);
        sort.put("name", "道具");
        store.table("mallSorts").insert("id", sort);
        address = new JSONObject();
        address.put("userId", userId);
        address.put("consigneeName", "王阿姨");
        address.put("consigneeTel", "13800000000");
        address.put("detaileAddress", "人民公园东门");
        store.table("mallAddresses").insert("id", address);
        // After this clear, the mall is the only feature, so it is the first cell of the home grid
        // that openMall taps.
        clear("featureClasses", "id");
        JSONObject mall = new JSONObject();
        mall.put("c_id", 8);
        mall.put("name", "mall");
        mall.put("remark", "商城");
        store.table("featureClasses").insert("id", mall);
    }

    /** One of the product bought (to pay) through the stand-in's own calls (the purchase test goes through the screens). */
    private JSONObject placedOrder() throws Exception {
        // Both requests carry the token as a form parameter. rightAwayBuy creates the order, and
        // rightAwayOrder attaches the address and leaves the order to be paid.
        String auth = "token=" + PublicResource.getInstance().getToken();
        BackendServer.dispatch(new Req("POST", "direct/rightAwayBuy", null, auth + "&productId=" + product.getLongValue("productId"), new HashMap<>(), new byte[0]));
        // Takes the user's first order, so it relies on stock() having cleared the orders
        // beforehand.
        JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId);
        BackendServer.dispatch(new Req("POST", "direct/rightAwayOrder", null, auth + "&orderId=" + order.getLongValue("id")
                + "&addressId=" + address.getLongValue("id"), new HashMap<>(), new byte[0]));
        return order;
    }

    private JSONObject paidOrder() throws Exception {
        JSONObject order = placedOrder();
        // MallRoutes.paid marks the order paid by its merchantNo, moving its status from 1 to 2,
        // as the cart test checks.
        MallRoutes.paid(order.getString("merchantNo"));
        return order;
    }

    /** The wallet with the balance (cents) and pay password 123456; the user's points; the order of the product at
     *  cents and points, to pay; the mall's orders tab. */
    private MallHomeActivity unpaidOrder(long balance, int cents, int score, int points) throws Exception {
        // Worked example: unpaidOrder(5000, 1990, 0, 0) gives 50.00 in change and a 19.90 order,
        // leaving 3010 cents after paying. unpaidOrder(0, 0, 300, 100) gives an order of 300
        // points to a user who holds only 100.
        stock();
        product.put("defaultPrice", cents);
        product.put("defaultScore", score);
        store.users().get(userId).put("currScore", points);
        wallet = new JSONObject();
        wallet.put("userId", userId);
        wallet.put("balance", balance);
        // The pay password is stored hashed with StringUtils.md5 and lowercased, which is the form
        // the payment compares against.
        wallet.put("tradePwd", StringUtils.md5("123456").toLowerCase());
        store.table("wallets").insert("walletId", wallet);
        unpaid = placedOrder();
        MallHomeActivity mall = openMall();
        // The mine tab lists the orders, with the unpaid order as the only one.
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        return mall;
    }

    /** The order's 立即支付, then 零钱 and the pay password typed. */
    private void payFromChange(MallHomeActivity mall, String password) {
        // The order of steps matters: pay opens the chooser, 零钱 (purse_pay) opens the password
        // dialog, and then the password is typed.
        tapPay(mall);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay));
        BackendServer.settle();
        typePassword(password);
    }

    /** The first order's 立即支付 (立即兑换 for one with points; one of points only goes straight to the pay password). */
    private void tapPay(MallHomeActivity mall) {
        View pay = firstOrder(mall).findViewById(R.id.tv_pay);
        // totalScore is filled in on the order object that placedOrder returned.
        assertEquals(unpaid.getIntValue("totalScore") > 0 ? "立即兑换" : "立即支付", ((TextView) pay).getText().toString());
        pay.performClick();
        BackendServer.settle();
    }

    /** Taps the six boxes of the pay password dialog, seen whole on the screen, and types the password. */
    private static void typePassword(String password) {
        // The boxes must be at least 200 by 40 pixels and lie wholly within the screen height, so
        // the tap lands on a view the user can see.
        View boxes = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        int[] at = new int[2];
        boxes.getLocationOnScreen(at);
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        assertTrue(boxes.getWidth() + "x" + boxes.getHeight() + " at " + at[1], boxes.getWidth() > 200 && boxes.getHeight() > 40
                && at[1] >= 0 && at[1] + boxes.getHeight() <= screen);
        // The tap gives focus to an EditText inside the boxes, and the whole password is then set
        // on it in one step.
        AppDriver.tap(boxes);
        ((EditText) boxes.findFocus()).setText(password);
        BackendServer.settle();
    }

    /** Starts the app, lands on home and taps the mall feature. */
    private MallHomeActivity openMall() {
        home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // The feature grid is page 0 of the pager. If the pager has no child yet, instantiateItem
        // builds that page so its grid exists. Cell 0 is the mall feature, since stock() left only
        // that one; its view is built from the adapter and clicked.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        ((LabelGridAdapter) grid.getAdapter()).getView(0, null, grid).performClick();
        return open(MallHomeActivity.class, home);
    }

    /**
     * Fails unless the next intent started by from names type. It then builds that activity,
     * settles its requests and returns it.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        BackendServer.settle();
        return activity;
    }

    /**
     * Reads from the window's decor view, so a view anywhere in the window is found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first row of the list on the pager page the user sees. */
    private static View firstRow(FragmentActivity activity) {
        // Pagers keep neighbouring fragments attached, so the page is chosen by its user-visible
        // hint and must have a view holding the list lv. Returns null when no page qualifies.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.lv) != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.lv);
                return list.getAdapter().getView(0, null, list);
            }
        }
        return null;
    }

    /** The first order of the order page the user sees. */
    private static View firstOrder(MallHomeActivity mall) {
        RecyclerView list = findShown(mall.getWindow().getDecorView(), R.id.recycler_view);
        assertNotNull(list);
        // A fresh holder of view type 0 is bound to position 0, so the row can be read without
        // scrolling or layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    @Test
    public void theMallHomeShowsAStoredProductAndOpensItsPage() {
        stock();
        for (String name : new String[]{"舞蹈鞋", "练功服", "扇穗"}) {
            // Each clone keeps every field of the seeded product, including price and sort, and
            // changes only the name, so all four goods fall in one section.
            JSONObject more = (JSONObject) product.clone();
            more.put("productName", name);
            store.table("products").insert("productId", more);
        }
        MallHomeActivity mall = openMall();
        ListView sections = (ListView) mall.findViewById(R.id.lv_mall_home);
        RecyclerView grid = (RecyclerView) sections.getChildAt(0).findViewById(R.id.recyclerview);
        // the section shows all four of its goods (two rows) and its 查看更多, not only its first row
        assertEquals(5, grid.getChildCount());
        View last = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("扇穗", text(last, R.id.grid_name));
        // The last good must lie within the grid's height and have a height of its own, which
        // shows the second row is really laid out.
        assertTrue(last.getBottom() <= grid.getHeight() && last.getHeight() > 0);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("广场舞扇子", text(cell, R.id.grid_name));
        // 1990 cents shows as 19.90.
        assertEquals("19.90", text(cell, R.id.tv_money));
        AppDriver.tap(cell.findViewById(R.id.rl));
        GoodsDetailActivity page = open(GoodsDetailActivity.class, mall);
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // The detail is an H5 page loaded in a WebView, with the product id at the end of its URL.
        assertTrue(url, url.contains("p_detail.html") && url.endsWith("&id=" + product.getLongValue("productId")));
        assertEquals("[]", BackendServer.misses().toString());
    }

    @Test
    public void twoFromTheCartStayUnpaidUntilPaidThenListAsPaid() throws Exception {
        stock();
        // the H5 detail page put one in the cart; in the mall's cart tab, all selected, "+" twice makes it three
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("productId", product.getLongValue("productId"));
        row.put("number", 1);
        store.table("cart").insert("shoppingCarId", row);
        JSONObject wallet = new JSONObject();
        wallet.put("userId", userId);
        // A wallet with a stored pay password and no balance field; this test stops at the
        // password dialog.
        wallet.put("tradePwd", "e10adc3949ba59abbe56e057f20f883e");
        store.table("wallets").insert("walletId", wallet);
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_cart).performClick();
        BackendServer.settle();
        ListView cart = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mall.findViewById(R.id.lv_cart)).getRefreshableView();
        // Adapter position 1 holds the product row in this cart list.
        View item = cart.getAdapter().getView(1, null, cart);
        assertEquals("广场舞扇子", text(item, R.id.tv_cart_name));
        // All rows are selected before the + taps, so the total counts them.
        mall.findViewById(R.id.all_chekbox).performClick();
        for (int tap = 0; tap < 2; tap++) {
            // The row view is rebuilt for each tap so the click uses the adapter's current data,
            // and each request settles before the next tap.
            cart.getAdapter().getView(1, null, cart).findViewById(R.id.tv_add).performClick();
            BackendServer.settle();
        }
        // row is the stored cart row, updated in place by each request: 1 + 2 = 3.
        assertEquals(3, row.getIntValue("number"));
        assertEquals("3", text(cart.getAdapter().getView(1, null, cart), R.id.tv_number));
        // 3 × 19.90 = 59.70.
        assertEquals("59.70", text(mall, R.id.tv_rmb));

        // check out: the confirmation shows the address and three of it
        mall.findViewById(R.id.tv_checkout).performClick();
        BackendServer.settle();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, mall);
        assertEquals("王阿姨", text(confirm, R.id.tv_recipients));
        assertEquals("3", text(confirm, R.id.tv_count));
        assertEquals("59.70", text(confirm, R.id.tv_money_total));
        String shown = String.join(" ", AppDriver.texts(confirm));
        assertTrue(shown, shown.contains("收货人： 王阿姨 电话： 13800000000") && shown.contains("商品金额 ：¥ 59.70 元") && shown.contains("实付款：¥ 59.70 元"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppDriver.run(0.5);
        Thread.sleep(600); // a second tap within half a second (of real time) counts as a double tap
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup names the consignee before the order is submitted.
        assertEquals("王阿姨 确定 取消", text(pop, R.id.tv_name) + " " + text(pop, R.id.tv_m_submit) + " " + text(pop, R.id.tv_m_cancel));
        AppDriver.tap(pop.findViewById(R.id.tv_m_submit));
        BackendServer.settle();
        JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId);
        // The order carries the cart's quantity of 3.
        assertEquals(3, order.getJSONArray("orderProducts").getJSONObject(0).getIntValue("productNum"));

        // the pay chooser offers 零钱: choosing it asks for the pay password of 59.70 in change
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay));
        BackendServer.settle();
        Dialog password = ShadowDialog.getLatestDialog();
        // The password dialog names the change purse and the amount 59.70.
        assertEquals("零钱", text(password.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("59.70", text(password.getWindow().getDecorView(), R.id.count));

        // WeChat pay never pays by itself; the test's own call stands for the user paying
        assertEquals(1, order.getIntValue("status"));
        MallRoutes.paid(order.getString("merchantNo"));
        assertEquals(2, order.getIntValue("status"));

        // the orders to receive list it as paid
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        // Once paid, the order is listed with the 待收货 tip.
        assertEquals("待收货", text(firstOrder(mall), R.id.tv_action_tip));
    }

    /** 25 orders: the orders tab lists 20, a pull-up the other 5; shown again after another tab, it lists none twice. */
    @Test
    public void ordersTabShownAgainAfterLoadingMoreListsNoOrderTwice() throws Exception {
        stock();
        // Orders of 1 to 25 pieces need 325 pieces in all, far above the seeded inventory of 10.
        product.put("inventory", 1000);
        String auth = "token=" + PublicResource.getInstance().getToken();
        for (int num = 1; num <= 25; num++) {
            BackendServer.dispatch(new Req("POST", "direct/rightAwayBuy", null, auth + "&productId=" + product.getLongValue("productId")
                    + "&num=" + num, new HashMap<>(), new byte[0]));
            // Each new order still has status 0 until rightAwayOrder runs, so it is the one
            // picked, not an earlier order.
            JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId && o.getIntValue("status") == 0);
            BackendServer.dispatch(new Req("POST", "direct/rightAwayOrder", null, auth + "&orderId=" + order.getLongValue("id")
                    + "&addressId=" + address.getLongValue("id"), new HashMap<>(), new byte[0]));
        }
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        RecyclerView list = findShown(mall.getWindow().getDecorView(), R.id.recycler_view);
        // The first page holds 20 orders. Loading more is then started on the list's
        // BGARefreshLayout parent, as a pull-up would do.
        assertEquals(20, list.getAdapter().getItemCount());
        ((BGARefreshLayout) list.getParent()).beginLoadingMore();
        BackendServer.settle();
        assertEquals(25, list.getAdapter().getItemCount());
        // Switching to the rl_paying tab and back to rl_all shows the list again after the
        // load-more.
        mall.findViewById(R.id.rl_paying).performClick();
        BackendServer.settle();
        mall.findViewById(R.id.rl_all).performClick();
        BackendServer.settle();
        // each order was bought in its own number of pieces
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            shown.add(text(row.itemView, R.id.tv_count));
        }
        // Every order has a distinct piece count, so as many distinct counts as rows means no
        // order is listed twice: 25 rows give 25 counts.
        assertEquals(list.getAdapter().getItemCount(), shown.size());
    }

    @Test
    public void fourGoodsFromTheCartAreOrderedAndLeaveTheCart() throws Exception {
        stock();
        for (String name : new String[]{"舞蹈鞋", "练功服", "扇穗"}) {
            JSONObject more = (JSONObject) product.clone();
            more.put("productName", name);
            store.table("products").insert("productId", more);
        }
        // All four products, the seeded one and its three clones, each go into the cart once.
        for (JSONObject good : store.table("products").all()) {
            JSONObject row = new JSONObject();
            row.put("userId", userId);
            row.put("productId", good.getLongValue("productId"));
            row.put("number", 1);
            store.table("cart").insert("shoppingCarId", row);
        }
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_cart).performClick();
        BackendServer.settle();
        mall.findViewById(R.id.all_chekbox).performClick();
        mall.findViewById(R.id.tv_checkout).performClick();
        BackendServer.settle();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, mall);
        // all four rows are laid out in the scrolling content; 提交订单 stays on the screen below it
        assertEquals(4, ((ListView) confirm.findViewById(R.id.lv_mul_shop)).getChildCount());
        AppDriver.tap(confirm.findViewById(R.id.tv_confirm));
        Thread.sleep(600); // a second tap within half a second (of real time) counts as a double tap
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_m_submit));
        BackendServer.settle();
        JSONObject order = store.table("mallOrders").first(o -> o.getLongValue("userId") == userId);
        assertEquals(1, order.getIntValue("status"));
        assertEquals(4, order.getJSONArray("orderProducts").size());
        // back in the cart (its tab shown again), the ordered goods are gone
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        mall.findViewById(R.id.tv_mall_tab_cart).performClick();
        BackendServer.settle();
        // The cart table itself is empty after ordering, not just the screen.
        assertEquals(0, store.table("cart").size());
        assertTrue(AppDriver.texts(mall).contains("购物车还是空的"));
    }

    @Test
    public void aReceivedOrderIsEvaluatedAndAsksForAfterSales() throws Exception {
        stock();
        // A paid order has status 2. Its tv_pay button here confirms receipt, and confirming the
        // dialog moves the order to status 3.
        JSONObject order = paidOrder();
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        firstOrder(mall).findViewById(R.id.tv_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        BackendServer.settle();
        assertEquals(3, order.getIntValue("status"));

        // receiving opens the evaluations: one line waits for its stars and words
        EvaluateActivity evaluate = open(EvaluateActivity.class, mall);
        View line = firstRow(evaluate);
        assertEquals("广场舞扇子", text(line, R.id.tv_title));
        line.findViewById(R.id.tv_evaluate).performClick();
        PushEvaluateActivity push = open(PushEvaluateActivity.class, evaluate);
        View stars = push.findViewById(R.id.starBar);
        // A touch one pixel in from the bar's right end gives the full 5 stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        ((EditText) push.findViewById(R.id.intelligence_edit)).setText("扇面结实，颜色好看");
        // right_layout submits the evaluation.
        push.findViewById(R.id.right_layout).performClick();
        BackendServer.settle();
        assertEquals(5, store.table("evaluations").all().get(0).getIntValue("star"));
        AppDriver.tap(evaluate.findViewById(R.id.rl_evaluated));
        // The evaluated records are page 1 of the pager.
        assertEquals(1, ((ViewPager) evaluate.findViewById(R.id.view_pager)).getCurrentItem());
        firstRow(evaluate).findViewById(R.id.tv_evaluate).performClick();
        BackendServer.settle();
        EvaluateDetailActivity detail = open(EvaluateDetailActivity.class, evaluate);
        assertEquals("扇面结实，颜色好看", text(detail, R.id.friends_circle_body_item_content));
        // Times show as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(detail, R.id.tv_time), text(detail, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // after-sales from the orders page: the line is applied for and shows in the records
        AppDriver.tap(mall.findViewById(R.id.rl_service));
        CustomerServiceActivity service = open(CustomerServiceActivity.class, mall);
        String placed = text(firstRow(service), R.id.tv_message);
        assertTrue(placed, placed.matches("下单时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        firstRow(service).findViewById(R.id.tv_apply).performClick();
        PushCustomerServiceActivity apply = open(PushCustomerServiceActivity.class, service);
        ((ViewGroup) apply.findViewById(R.id.labels)).getChildAt(0).performClick();
        ((EditText) apply.findViewById(R.id.intelligence_edit)).setText("扇骨断了");
        apply.findViewById(R.id.tv_commit).performClick();
        BackendServer.settle();
        // The first label is the reason 商品质量问题; it is stored with the typed words, joined by a
        // space.
        assertEquals("商品质量问题 扇骨断了", store.table("afterServiceOrders").all().get(0).getString("questionInfo"));
        AppDriver.tap(service.findViewById(R.id.rl_recode));
        assertEquals(1, ((ViewPager) service.findViewById(R.id.view_pager)).getCurrentItem());
        View record = firstRow(service);
        assertEquals("广场舞扇子", text(record, R.id.tv_title));
        // A new application shows as 处理中.
        assertEquals("处理中", text(record, R.id.tv_apply_status));
    }

    /** After-sales' two badges are bound, each on its own tab. */
    @Test
    public void theAfterSalesBadgesSitOnTheirTabs() {
        stock();
        MallHomeActivity mall = openMall();
        mall.findViewById(R.id.tv_mall_tab_mine).performClick();
        BackendServer.settle();
        AppDriver.tap(mall.findViewById(R.id.rl_service));
        CustomerServiceActivity service = open(CustomerServiceActivity.class, mall);
        // The binding is fetched from the first child of the content view, the root the data
        // binding inflated.
        ActivityCustomerServiceBinding binding = DataBindingUtil.getBinding(((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0));
        binding.unreadMsgNumber.setText("1");
        // unreadMsgNumber must sit inside rlService and unreadMsgNumber1 inside rlRecode.
        assertEquals(binding.rlService, binding.unreadMsgNumber.getParent());
        assertEquals(binding.rlRecode, binding.unreadMsgNumber1.getParent());
    }

    @Test
    public void theMessageCenterListsTheOrdersMessages() throws Exception {
        stock();
        JSONObject order = paidOrder();
        home = startHome();
        home.findViewById(R.id.tv_message).performClick();
        MessageCenterActivity messages = open(MessageCenterActivity.class, home);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        // One paid order yields two rows in the message center.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Row 0 is bound with its own view type, and its content names the order number.
        assertTrue(text(row.itemView, R.id.tv_content).contains(order.getString("orderNo")));
    }

    @Test
    public void aMessageCenterRowOpensItsMessage() throws Exception {
        stock();
        JSONObject order = paidOrder();
        home = startHome();
        AppDriver.tap(home.findViewById(R.id.tv_message));
        MessageCenterActivity messages = open(MessageCenterActivity.class, home);
        View row = ((RecyclerView) messages.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // The first message is the payment notice, 订单已付款.
        assertEquals("订单已付款", text(row, R.id.tv_title));
        AppDriver.tap(row.findViewById(R.id.ll_content));
        // The message opens the mall home on the orders, where the order waits to be received.
        MallHomeActivity orders = open(MallHomeActivity.class, messages);
        assertEquals("待收货", text(firstOrder(orders), R.id.tv_action_tip));
    }

    @Test
    public void anOrderIsPaidFromChange() throws Exception {
        MallHomeActivity mall = unpaidOrder(5000, 1990, 0, 0);
        View row = findShown(mall.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView;
        assertTrue("取消订单 and 立即支付 stand apart", row.findViewById(R.id.tv_cancel).getRight() < row.findViewById(R.id.tv_pay).getLeft());
        tapPay(mall);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay));
        BackendServer.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A change payment shows the amount (count) and hides the points tip (tip1); the points
        // test checks the reverse.
        assertTrue(dialog.findViewById(R.id.count).isShown() && !dialog.findViewById(R.id.tip1).isShown());
        typePassword("123456");
        // 5000 − 1990 = 3010 cents left.
        assertEquals(5000 - 1990, wallet.getLongValue("balance"));
        assertEquals(2, unpaid.getIntValue("status"));
        AppDriver.run(1); // the list reloads half a second after the payment
        assertEquals("待收货", text(firstOrder(mall), R.id.tv_action_tip));
        assertEquals("[]", BackendServer.misses().toString());
    }

    @Test
    public void tooLittleChangeIsRefusedAndAWrongPasswordAsksToRetry() throws Exception {
        MallHomeActivity mall = unpaidOrder(1000, 1990, 0, 0);
        payFromChange(mall, "123456");
        // 1000 cents is less than 1990, so the payment is refused and neither the balance nor the
        // status changes.
        assertEquals("零钱余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, wallet.getLongValue("balance"));
        assertEquals(1, unpaid.getIntValue("status"));
        // A wrong password brings a dialog with a 重试 button.
        payFromChange(mall, "111111");
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("密码错误，请重新输入", text(retry.getWindow().getDecorView(), R.id.my_alert_message));
        assertEquals("重试", text(retry.getWindow().getDecorView(), R.id.my_dialog_queren));
        assertEquals("[]", BackendServer.misses().toString());
    }

    @Test
    public void aPointsOrderIsRefusedWithTooFewPointsThenPaidWithThem() throws Exception {
        MallHomeActivity mall = unpaidOrder(0, 0, 300, 100);
        tapPay(mall);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 300 points are asked for, and tip1 reads 积分.
        assertEquals("300 积分", text(dialog, R.id.inter) + " " + text(dialog, R.id.tip1));
        assertTrue(dialog.findViewById(R.id.tip1).isShown() && !dialog.findViewById(R.id.count).isShown());
        typePassword("123456");
        // 100 points held is less than the 300 needed.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        JSONObject user = store.users().get(userId);
        assertEquals(100, user.getIntValue("currScore"));
        assertEquals(1, unpaid.getIntValue("status"));
        // With 500 points, a wrong password asks to retry and the correct one pays: 500 − 300 =
        // 200.
        user.put("currScore", 500);
        tapPay(mall);
        typePassword("111111");
        assertEquals("重试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.my_dialog_queren));
        tapPay(mall);
        typePassword("123456");
        assertEquals(200, user.getIntValue("currScore"));
        assertEquals(2, unpaid.getIntValue("status"));
        // The spending is logged as −300, with the order number in its matter name.
        JSONObject log = store.table("scoreLogs").first(l -> l.getLongValue("userId") == userId && l.getIntValue("score") == -300);
        assertEquals("商城订单" + unpaid.getString("orderNo"), log.getString("matterName"));
        // 我的积分: the day's sign-in is today's gain; the spent points are not
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        home.findViewById(R.id.ll_my_integral).performClick();
        Activity points = open(MyIntegralActivity.class, home);
        // Worked: the 200 points left after paying plus the 5 earned by the day's sign-in give
        // 205.
        assertEquals("205 5", text(points, R.id.tv_code) + " " + text(points, R.id.ftv_daycode));
        assertEquals("[]", BackendServer.misses().toString());
    }

    @Test
    public void anOrderOfPointsAndChangeTakesBoth() throws Exception {
        // The order costs 1990 cents and 300 points; the user has 5000 cents and 500 points.
        MallHomeActivity mall = unpaidOrder(5000, 1990, 300, 500);
        payFromChange(mall, "123456");
        // Both are taken in one payment, leaving 3010 cents and 200 points.
        assertEquals(5000 - 1990, wallet.getLongValue("balance"));
        assertEquals(200, store.users().get(userId).getIntValue("currScore"));
        assertEquals(2, unpaid.getIntValue("status"));
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** The shown RecyclerView with the id (the order pager keeps its neighbours alive). */
    private static RecyclerView findShown(View view, int id) {
        // A view matches only if it has the id, is shown, is a RecyclerView and holds at least one
        // item. An empty shown list is skipped, so an empty order page gives null.
        if (view.getId() == id && view.isShown() && view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        // Otherwise the children are searched depth first, in order, and the first match is
        // returned.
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
