package com.lannetix.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lannetix.activity.RedPackageSendGroup;
import com.lannetix.activity.RedPackageSetPwdActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.activity.RedRechargeActivity;
import com.lannetix.activity.RedRecordActivity;
import com.lannetix.dialog.RedPackageGrabDialog;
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

import java.util.List;

import backend.BackendServer;
import backend.PurseRoutes;
import backend.Store;

/** The wallet, pay security and red packets through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurseJobsTest {
    private Store store;

    @Before
    public void pointAtStandIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    private JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        user.put("telephone", "139" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        store.users().insert("userId", user);
        return user;
    }

    private void logIn(JSONObject user) {
        PublicResource.getInstance().setToken(store.login(user));
        PreferenceManager.getInstance().setCurrentUserName(user.getString("userId"));
    }

    private long balance(JSONObject user) {
        JSONObject w = store.table("wallets").first(r -> r.getLongValue("userId") == user.getLongValue("userId"));
        return w == null ? 0 : w.getLongValue("balance");
    }

    private static void typePassword(GridPasswordView view, String password) {
        ((EditText) view.getChildAt(0)).setText(password);
        BackendServer.settle();
    }

    /** Types an amount on the top-up screen and pays; returns the WeChat order it opened. */
    private JSONObject topUp(JSONObject user, String yuan) {
        RedRechargeActivity recharge = Robolectric.buildActivity(RedRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.money)).setText(yuan);
        recharge.findViewById(R.id.recharge).performClick();
        BackendServer.settle();
        List<JSONObject> orders = store.table("wxOrders").where(o -> o.getLongValue("userId") == user.getLongValue("userId"));
        return orders.get(orders.size() - 1);
    }

    private void setPayPassword(String password) {
        RedPackageSetPwdActivity setPwd = Robolectric.buildActivity(RedPackageSetPwdActivity.class).setup().get();
        GridPasswordView pwd = (GridPasswordView) setPwd.findViewById(R.id.pswView);
        typePassword(pwd, password);
        typePassword(pwd, password);
        assertTrue(setPwd.isFinishing());
    }

    /** Opens the packet the way its chat row does (after the open call) and grabs it; returns the money shown. */
    private void grab(String redPackageId, JSONObject sender) {
        Bundle bundle = new Bundle();
        bundle.putString("redPackageId", redPackageId);
        bundle.putString("redPackageType", "3");
        bundle.putString("nickname", sender.getString("nickname"));
        bundle.putString("hopeStr", "恭喜发财，大吉大利！");
        bundle.putBoolean("isHas", true);
        bundle.putString("userId", sender.getString("userId"));
        bundle.putString("conversationId", "g1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackageGrabDialog dialog = new RedPackageGrabDialog(host, bundle);
        dialog.show();
        dialog.findViewById(R.id.apart).performClick();
        BackendServer.settle();
    }

    @Test
    public void topUpWithoutPaymentLeavesTheBalance() {
        JSONObject a = user("甲");
        logIn(a);
        JSONObject order = topUp(a, "20");
        assertEquals(2000, order.getLongValue("money"));
        assertFalse(order.getBooleanValue("paid"));

        RedPurseActivity purse = Robolectric.buildActivity(RedPurseActivity.class).setup().get();
        BackendServer.settle();
        assertEquals("0.00", ((TextView) purse.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void luckyGroupPacketIsPaidWithThePayPasswordAndSplitsTheTotal() {
        JSONObject a = user("甲");
        JSONObject b = user("乙");
        JSONObject c = user("丙");
        logIn(a);
        // top-up that the WeChat server reports paid (the test's own call)
        PurseRoutes.wechatPaid(topUp(a, "10").getString("prepayId"));
        RedPurseActivity purse = Robolectric.buildActivity(RedPurseActivity.class).setup().get();
        BackendServer.settle();
        assertEquals("10.00", ((TextView) purse.findViewById(R.id.money)).getText().toString());

        setPayPassword("123456");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackageSendGroup.class)
                .putExtra("username", "g1").putExtra("groupCount", 3);
        RedPackageSendGroup send = Robolectric.buildActivity(RedPackageSendGroup.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.red_package_count)).setText("3");
        ((EditText) send.findViewById(R.id.red_package_money)).setText("6");
        send.findViewById(R.id.red_package_send).performClick();
        BackendServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay).performClick();
        BackendServer.settle();

        // a wrong pay password is refused and nothing is paid
        Dialog pwdDialog = ShadowDialog.getLatestDialog();
        typePassword((GridPasswordView) pwdDialog.findViewById(R.id.pswView), "111111");
        assertEquals(1000, balance(a));
        assertFalse(send.isFinishing());

        pwdDialog.show();
        typePassword((GridPasswordView) pwdDialog.findViewById(R.id.pswView), "123456");
        assertTrue(send.isFinishing());
        Intent result = shadowOf(send).getResultIntent();
        assertEquals(39303, shadowOf(send).getResultCode());
        assertEquals("3", result.getStringExtra("redType"));
        int redPackageId = result.getIntExtra("redPackageId", -1);
        assertEquals(400, balance(a));

        // two members and the sender grab the three parts; nobody grabs twice
        logIn(b);
        grab(String.valueOf(redPackageId), a);
        logIn(c);
        grab(String.valueOf(redPackageId), a);
        grab(String.valueOf(redPackageId), a);
        assertEquals("你已经领过这个红包了", ShadowToast.getTextOfLatestToast());
        logIn(a);
        grab(String.valueOf(redPackageId), a);
        long got = balance(b) + balance(c) + (balance(a) - 400);
        assertEquals(600, got);
        assertTrue(balance(b) > 0 && balance(c) > 0 && balance(a) > 400);

        // the statement lists the top-up, the packet and the grab
        RedRecordActivity record = Robolectric.buildActivity(RedRecordActivity.class).setup().get();
        BackendServer.settle();
        RecyclerView list = (RecyclerView) ((ViewGroup) record.findViewById(R.id.recyclerView));
        assertNotNull(list.getAdapter());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
