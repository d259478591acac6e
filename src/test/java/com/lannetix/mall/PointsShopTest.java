/*
 * Drives the points-shop screens under Robolectric against an in-process BackendServer, and checks
 * both what the screens show and what the Store records. Before each test, stock() empties the
 * shop tables and seeds a logged-in user with 500 points, one 200-point goods item and a default
 * address; logOut() clears the token afterwards. The helpers chain the screens: toConfirmation
 * walks from the home grid through the details screen to the confirmation screen, exchange adds
 * the SMS-code dialog and ends on GoodsWXActivity, and open checks each started intent's target
 * before building it. Every click that reaches the backend is followed by BackendServer.settle()
 * before the screen or the store is read.
 */
package com.lannetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.ConvertHomeActivity;
import com.lannetix.activity.ConvertOrderDetailsActivity;
import com.lannetix.activity.GoodsDetailsActivity;
import com.lannetix.activity.GoodsOkActivity;
import com.lannetix.activity.GoodsVerifyActivity;
import com.lannetix.activity.GoodsWXActivity;
import com.lannetix.activity.MyCouponsActivity;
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
import backend.PointsShopRoutes;
import backend.Store;

/** The older points shop; a goods item is exchanged for points with an SMS code, its order asks for a refund. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

    private Store store;
    /**
     * The seeded user; tests assert its currScore and read its userId through this same reference
     * after the screens have acted.
     */
    private JSONObject user;
    /**
     * The single plain goods item, so it is always cell 0 of the home grid; the tests read its
     * generated sid and remove fields from it after insertion.
     */
    private JSONObject goods;

    @Before
    public void stock() {
        // Must run before store() is fetched, so that the store and routes belong to the current
        // test application.
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        // Clearing these tables makes "the first row" in each test unambiguous, because left-over
        // orders or tickets would break the get(0) and count assertions.
        for (String table : new String[]{"shopGoods", "shopOrders", "shopAddresses", "refundReasons", "shopTickets"}) {
            for (JSONObject row : store.table(table).all()) {
                // Tickets are keyed by "did" and every other table by "sid", so the ternary picks
                // the column whose value remove expects.
                store.table(table).remove(row.getLongValue(table.equals("shopTickets") ? "did" : "sid"));
            }
        }
        user = new JSONObject();
        // The suffix is always 8 digits (10000000 plus a remainder below 90000000), which gives an
        // 11-character number that differs between runs.
        user.put("telephone", "139" + (10000000 + System.nanoTime() % 90000000L));
        user.put("nickname", "舞友");
        // 500 points covers the 200-point price; after one exchange the tests expect 300.
        user.put("currScore", 500);
        store.users().insert("userId", user);
        String token = store.login(user);
        // The token goes both to PublicResource and to the "Userlogin" preferences, because the
        // screens can read the login from either place.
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
        // The confirmation screen joins address and remark with no separator, which gives the
        // asserted address text.
        address.put("remark", "东门");
        // isDefault 1 makes this the address that the confirmation screen fills in without any
        // user choice.
        address.put("isDefault", 1);
        store.table("shopAddresses").insert("sid", address);
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken("");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails fast if a click started some other screen, rather than building the wrong activity
        // from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() only queues the screen's backend requests; settle() delivers the replies so the
        // views are filled before the caller reads them.
        BackendServer.settle();
        return activity;
    }

    private GoodsVerifyActivity toConfirmation() {
        // The "num" extra carries the points balance that the header shows, here 500.
        ConvertHomeActivity home = Robolectric.buildActivity(ConvertHomeActivity.class, new Intent().putExtra("num", 500)).setup().get();
        BackendServer.settle();
        assertEquals("我的积分：500", ((TextView) home.findViewById(R.id.tv_jf)).getText().toString());
        GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.gv_convert_integral)).getRefreshableView();
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("广场舞扇子", ((TextView) cell.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("200积分", ((TextView) cell.findViewById(R.id.tv_goods_price)).getText().toString());
        // Item id and position 0 select the seeded goods, and the resulting start request is then
        // collected from the home shadow.
        grid.performItemClick(cell, 0, 0);

        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("广场舞扇子", ((TextView) detail.findViewById(R.id.top_toolbar_centre)).getText().toString());
        TextView exchange = (TextView) detail.findViewById(R.id.tv_ok);
        assertEquals("立即兑换", exchange.getText().toString());
        exchange.performClick();

        GoodsVerifyActivity confirm = open(GoodsVerifyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("收货人：王阿姨", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("收货地址：人民公园东门", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
        // tv_num1 shows the user's points balance, not the price.
        assertEquals("500", ((TextView) confirm.findViewById(R.id.tv_num1)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        // Confirming opens the verification dialog that exchange() and aWrongCodeExchangesNothing
        // pick up as the latest dialog.
        BackendServer.settle();
        return confirm;
    }

    private GoodsWXActivity exchange() {
        GoodsVerifyActivity confirm = toConfirmation();
        Dialog verify = ShadowDialog.getLatestDialog();
        // The code must be requested first so that the store has one issued for the phone; the
        // next step reads it back through store.sms.
        verify.findViewById(R.id.tv_dialog_send).performClick();
        BackendServer.settle();
        ((EditText) verify.findViewById(R.id.et_dialog_yanzheng)).setText(store.sms(user.getString("telephone")));
        verify.findViewById(R.id.tv_dialog_ok).performClick();
        BackendServer.settle();
        // Only a correct code reaches the postage-payment screen, which is why the start request
        // is read from the confirmation shadow.
        return open(GoodsWXActivity.class, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void exchangeGoodsForPointsWithTheCodeSentToThePhone() {
        GoodsWXActivity pay = exchange();
        // Postage stored as 10.0 is shown with two decimals.
        assertEquals("运费：10.00元", ((TextView) pay.findViewById(R.id.tv1)).getText().toString());
        assertEquals("消耗积分：200积分", ((TextView) pay.findViewById(R.id.tv2)).getText().toString());
        // 500 points minus the 200-point price leaves 300, so the points are deducted at exchange
        // time and not after postage is paid.
        assertEquals(300, user.getIntValue("currScore"));
        JSONObject order = store.table("shopOrders").all().get(0);
        assertEquals("王阿姨", order.getString("name"));
        // Status 0 is the state of a freshly created order; the refund test later expects 7.
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void aPaidExchangeAsksForARefundWithAListedReason() throws Exception {
        JSONObject reason = new JSONObject();
        reason.put("reason", "不想要了");
        // The reason must exist before the refund dialog loads its list, because the test selects
        // row 0.
        store.table("refundReasons").insert("sid", reason);
        exchange();
        JSONObject order = store.table("shopOrders").all().get(0);
        // WeChat's servers report the postage paid
        PointsShopRoutes.paid(order.getLongValue("sid"));

        // The "pay" tag opens the success screen in its post-payment form, whose tv_next leads to
        // the order details.
        GoodsOkActivity ok = Robolectric.buildActivity(GoodsOkActivity.class, new Intent().putExtra("tag", "pay")).setup().get();
        ok.findViewById(R.id.tv_next).performClick();
        ConvertOrderDetailsActivity detail = open(ConvertOrderDetailsActivity.class, shadowOf(ok).getNextStartedActivity());
        assertEquals("订单号：" + order.getString("orderNo"), ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("200", ((TextView) detail.findViewById(R.id.tv_order_integral)).getText().toString());
        // The refund button shows only once the order is paid, which is why paid() is called
        // above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund).getVisibility());

        detail.findViewById(R.id.tv_refund).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) refund.findViewById(R.id.lv);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        refund.findViewById(R.id.ok).performClick();
        BackendServer.settle();
        // The assertions read the order object fetched before the refund, so the refund request
        // must update that stored row; the chosen reason text lands in the "season" field.
        assertEquals(7, order.getIntValue("status"));
        assertEquals("不想要了", order.getString("season"));
        assertEquals("[]", BackendServer.misses().toString());
        assertTrue(detail.isFinishing());
    }

    /** A goods without a description still opens; a discount goods whose sale starts later can't be bought yet. */
    @Test
    public void aGoodsOpensWithoutADescriptionAndADiscountWaitsForItsStart() {
        // Removed after insertion, so the stored goods has no description when the details screen
        // opens.
        goods.remove("details");
        JSONObject discount = new JSONObject();
        discount.put("goodsName", "舞蹈鞋");
        discount.put("title", "软底舞蹈鞋");
        discount.put("type", 2);
        discount.put("discountPrice", 59.9);
        discount.put("times", 3600);
        discount.put("status", 0);
        store.table("shopGoods").insert("sid", discount);

        ConvertHomeActivity home = Robolectric.buildActivity(ConvertHomeActivity.class, new Intent().putExtra("num", 500)).setup().get();
        BackendServer.settle();
        GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.gv_convert_integral)).getRefreshableView();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("立即兑换", ((TextView) detail.findViewById(R.id.tv_ok)).getText().toString());

        // Switching to the discount tab reloads the grid with only type-2 goods, so cell 0 becomes
        // the shoe item.
        home.findViewById(R.id.tv_convert_discount).performClick();
        BackendServer.settle();
        grid = ((PullToRefreshGridView) home.findViewById(R.id.gv_convert_integral)).getRefreshableView();
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("舞蹈鞋", ((TextView) cell.findViewById(R.id.tv_goods_name)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        GoodsDetailsActivity sale = open(GoodsDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertFalse(sale.findViewById(R.id.tv_ok).isEnabled());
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
        // A rejected code must leave no order behind and all 500 points untouched.
        assertTrue(store.table("shopOrders").all().isEmpty());
        assertEquals(500, user.getIntValue("currScore"));
    }

    private void ticket(int status) {
        JSONObject ticket = new JSONObject();
        ticket.put("uid", user.getLongValue("userId"));
        ticket.put("goodsid", goods.getIntValue("sid"));
        ticket.put("price", 20);
        ticket.put("endTime", "2099-12-31 00:00:00");
        // Status 1 counts under unused and status 2 under used, as the tab labels in the coupon
        // test show.
        ticket.put("status", status);
        store.table("shopTickets").insert("did", ticket);
    }

    @Test
    public void anUnusedCouponIsDeletedInEditMode() {
        ticket(1);
        ticket(1);
        ticket(2);
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        BackendServer.settle();
        assertEquals("未使用(2)", ((TextView) coupons.findViewById(R.id.future)).getText().toString());
        assertEquals("已使用(1)", ((TextView) coupons.findViewById(R.id.used)).getText().toString());
        // Fragment 0 is the unused tab, the one the delete button acts on.
        View unused = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = ((PullToRefreshListView) unused.findViewById(R.id.lv)).getRefreshableView();
        // The pull-to-refresh list adds a header, so the wrapped adapter is needed to count only
        // ticket rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());

        coupons.findViewById(R.id.tv_edit).performClick();
        BackendServer.settle();
        ((CheckBox) rows.getView(0, null, list).findViewById(R.id.cb_change)).setChecked(true);
        // Before this click, edit mode has been entered and the first row's checkbox has been set,
        // so exactly one unused ticket is selected for deletion.
        unused.findViewById(R.id.tv_delete).performClick();
        BackendServer.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getCount());
        assertEquals("未使用(1)", ((TextView) coupons.findViewById(R.id.future)).getText().toString());
        // Three tickets minus one deleted leaves two in the store: the remaining unused ticket and
        // the used one.
        assertEquals(2, store.table("shopTickets").where(t -> t.getLongValue("uid") == user.getLongValue("userId")).size());
    }
}
