/*
 * Drives the wallet and red-packet screens through Robolectric, from the home or mine tab, while
 * the shared `store` tables and `BackendServer` answer the app's requests. Helpers either follow
 * the app's own navigation (`follow`, `openPurse`, `manage`, `messages`, `chatOf`) or build a
 * screen or dialog directly (`grab`, direct intents). After each action that sends a request,
 * `BackendServer.settle()` runs before anything is asserted. Amounts are checked twice: as yuan
 * text on screen, and as whole fen in the `wallets` and `wxOrders` rows. `logOut` clears the token
 * after each test, and `logIn` or `messages` set the user again when a test changes who is acting.
 */
package com.lannetix.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lannetix.activity.PurseRecordActivity;
import com.lannetix.activity.RedPackageGettedActivity;
import com.lannetix.activity.RedPackageMoneyMyRecordActivity;
import com.lannetix.activity.RedPackageSendGroup;
import com.lannetix.activity.RedPackageSendSingle;
import com.lannetix.activity.RedPackageSetPwdActivity;
import com.lannetix.activity.RedPaymentManagerActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.activity.RedRechargeActivity;
import com.lannetix.activity.RedRecordActivity;
import com.lannetix.activity.RedWithdrawalsActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.dialog.RedPackageGrabDialog;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.PurseRoutes;

/** The wallet, pay security and red packets from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurseJobsTest extends HomeTestBase {

    @After
    public void logOut() {
        // Runs after every test, so a token set by `logIn` or `messages` never carries into the
        // next test.
        PublicResource.getInstance().setToken(null);
    }

    /**
     * Takes the activity that `from` started and builds it from that same intent, so its extras
     * arrive as they would in the app. Robolectric's `getNextStartedActivity` removes the intent
     * from the queue and returns null when nothing was started. In that case `next.getComponent()`
     * throws, so the tap that should open a screen must come first. The settle after `setup()`
     * lets the new screen's first requests finish before the caller reads it.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        BackendServer.settle();
        return activity;
    }

    /** The logged-in user's wallet, as the mine tab opens it. */
    static RedPurseActivity openPurse(HomeActivity home) {
        // Only works while the mine tab is showing; callers pass the result of `mineTab` or a home
        // that has already shown that tab.
        home.findViewById(R.id.ll_my_purse).performClick();
        BackendServer.settle();
        return follow(home, RedPurseActivity.class);
    }

    static HomeActivity mineTab(HomeActivity home) {
        // The mine tab's views, such as `ll_my_purse`, are reached through `home` after this tap,
        // so `openPurse` must come after it.
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        return home;
    }

    /** The wallet's manage menu (钱包管理), one of its entries tapped. */
    static void manage(RedPurseActivity purse, int entry) {
        // The menu shows as a dialog, and `getLatestDialog` is read right after the tap so `entry`
        // is looked up in that menu and not in an older dialog.
        purse.findViewById(R.id.right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    static void typePassword(GridPasswordView view, String password) {
        ((EditText) view.getChildAt(0)).setText(password);
        BackendServer.settle();
    }

    /** Taps the six boxes of the shown pay password dialog, whole on the screen and big enough for a finger, and types the password. */
    static void typePassword(Dialog dialog, String password) {
        // Sizes are in pixels and the minimums are scaled by density. At density 3.0 the boxes
        // need at least 720×132 px and must lie fully inside the screen's width and height. The
        // assert message shows the measured size and position when it fails.
        View boxes = dialog.findViewById(R.id.pswView);
        int[] at = new int[2];
        boxes.getLocationOnScreen(at);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertTrue(boxes.getWidth() + "x" + boxes.getHeight() + " at " + at[0] + "," + at[1], boxes.getWidth() >= 240 * screen.density
                && boxes.getHeight() >= 44 * screen.density && at[0] >= 0 && at[1] >= 0
                && at[0] + boxes.getWidth() <= screen.widthPixels && at[1] + boxes.getHeight() <= screen.heightPixels);
        // The tap must leave an `EditText` inside the boxes focused; otherwise `findFocus` returns
        // null or the cast fails on the next line.
        AppDriver.tap(boxes);
        ((EditText) boxes.findFocus()).setText(password);
        BackendServer.settle();
    }

    /**
     * Asks the store for the user its request resolves, passing `token=` plus the current token as
     * the fourth argument with empty headers and body. The result therefore follows whoever
     * `logIn` or `messages` last set.
     */
    private JSONObject me() {
        return store.user(new backend.Req("GET", "/", null, "token=" + PublicResource.getInstance().getToken(),
                new java.util.HashMap<String, String>(), new byte[0]));
    }

    private JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        // `System.nanoTime() % 100000000L` gives up to eight digits after the "139" prefix, so
        // users created one after another in a test get different telephone values.
        user.put("telephone", "139" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        // `insert` fills `userId` on this same object; `logIn`, `wallet` and the intents read it
        // back from here.
        store.users().insert("userId", user);
        return user;
    }

    /**
     * Sets both the HTTP token and the chat user name, so server calls and chat screens act as the
     * same user.
     */
    private void logIn(JSONObject user) {
        PublicResource.getInstance().setToken(store.login(user));
        PreferenceManager.getInstance().setCurrentUserName(user.getString("userId"));
    }

    /** Stores the user's wallet with the pay password 123456. */
    private JSONObject wallet(JSONObject user, long balance) {
        // The `wallets` row holds the balance in fen: 10000 shows as 100.00 on the wallet screen.
        JSONObject wallet = new JSONObject();
        wallet.put("userId", user.getLongValue("userId"));
        wallet.put("balance", balance);
        // The stored hash is the lowercase MD5 of "123456", so typing 123456 matches and 111111 is
        // refused.
        wallet.put("tradePwd", StringUtils.md5("123456").toLowerCase());
        // The returned row is the object the tests later read `balance` from, so server-side
        // debits show on it directly.
        return store.table("wallets").insert("walletId", wallet);
    }

    private long balance(JSONObject user) {
        // A user with no `wallets` row reads as 0. That is how a sender who paid by WeChat ends at
        // 0 and a refused grabber stays at 0.
        JSONObject w = store.table("wallets").first(r -> r.getLongValue("userId") == user.getLongValue("userId"));
        return w == null ? 0 : w.getLongValue("balance");
    }

    /** Taps 充值 on the wallet, types an amount and pays; returns the WeChat order it opened. */
    private JSONObject topUp(RedPurseActivity purse, String yuan) {
        // `R.id.recharge` here is the wallet's button; the same id on the top-up screen is its pay
        // button, tapped below.
        purse.findViewById(R.id.recharge).performClick();
        RedRechargeActivity recharge = follow(purse, RedRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.money)).setText(yuan);
        recharge.findViewById(R.id.recharge).performClick();
        BackendServer.settle();
        // `me()` picks the user by the current token, so the order returned is the one just
        // created for the acting user.
        long userId = me().getLongValue("userId");
        // Takes the last matching order as the newest. With no matching order, `orders.get(-1)`
        // throws `IndexOutOfBoundsException`.
        List<JSONObject> orders = store.table("wxOrders").where(o -> o.getLongValue("userId") == userId);
        return orders.get(orders.size() - 1);
    }

    private static String shownBalance(RedPurseActivity purse) {
        return ((TextView) purse.findViewById(R.id.money)).getText().toString();
    }

    /** Opens the packet the way its chat row does (after the open call) and grabs it; returns the dialog's host. */
    private Activity grab(String redPackageId, String type, JSONObject sender) {
        // These extras match what the chat row passes when it opens the dialog. `isHas` is true,
        // so the dialog goes straight to its 拆 button.
        Bundle bundle = new Bundle();
        bundle.putString("redPackageId", redPackageId);
        bundle.putString("redPackageType", type);
        bundle.putString("nickname", sender.getString("nickname"));
        bundle.putString("hopeStr", "恭喜发财，大吉大利！");
        bundle.putBoolean("isHas", true);
        bundle.putString("userId", sender.getString("userId"));
        bundle.putString("conversationId", "g1");
        // A bare activity only gives the dialog a window; the grab result is read from the store,
        // not from this host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackageGrabDialog dialog = new RedPackageGrabDialog(host, bundle);
        dialog.show();
        dialog.findViewById(R.id.apart).performClick();
        BackendServer.settle();
        return host;
    }

    @Test
    public void topUpWithoutPaymentLeavesTheBalance() {
        HomeActivity home = mineTab(startHome());
        JSONObject order = topUp(openPurse(home), "20");
        // 20 yuan becomes 2000 fen in the order, and no money reaches the wallet until the order
        // is paid.
        assertEquals(2000, order.getLongValue("money"));
        assertFalse(order.getBooleanValue("paid"));
        // The wallet is opened again, so the balance shown comes from a fresh load after the
        // unpaid order.
        assertEquals("0.00", shownBalance(openPurse(home)));
    }

    @Test
    public void withdrawalToTheBoundWeChatNeedsThePayPassword() {
        // 10000 fen is the 100.00 asserted below. Putting `wechatOpenid` on the returned row after
        // `insert` binds the account, because that object is the stored row.
        JSONObject wallet = wallet(me(), 10000L);
        wallet.put("wechatOpenid", "wx-openid");
        RedPurseActivity purse = openPurse(mineTab(startHome()));
        assertEquals("100.00", shownBalance(purse));
        // the balance reads on the header below the title bar, 充值 and 提现 are buttons beside each other
        AppDriver.run(0.1);
        View money = purse.findViewById(R.id.money), recharge = purse.findViewById(R.id.recharge);
        // Sizes are in pixels: the top-up button must be wider than 100 and at least 48 tall, and
        // the balance row must start below the title bar.
        assertTrue(((View) money.getParent()).getTop() >= purse.findViewById(R.id.title_bar).getBottom() && money.getWidth() > 0 && recharge.getWidth() > 100 && recharge.getHeight() >= 48);
        assertEquals(recharge.getTop(), purse.findViewById(R.id.withdrawals).getTop());
        assertEquals(recharge.getWidth(), purse.findViewById(R.id.withdrawals).getWidth());
        purse.findViewById(R.id.withdrawals).performClick();
        RedWithdrawalsActivity withdraw = follow(purse, RedWithdrawalsActivity.class);
        // 提现 is off while the amount is empty (or cleared again), on from 50
        View send = withdraw.findViewById(R.id.withdrawals);
        EditText amount = (EditText) withdraw.findViewById(R.id.money);
        assertFalse(send.isEnabled());
        // Typing and then clearing shows that the button's state follows the text both ways, not
        // only the first entry.
        amount.setText("60");
        amount.setText("");
        assertFalse(send.isEnabled());
        amount.setText("60");
        assertTrue(send.isEnabled());
        // 60 yuan is at least the 50 minimum, so the tap reaches the server and the pay password
        // dialog opens.
        AppDriver.tap(send);
        BackendServer.settle();
        Dialog pwdDialog = ShadowDialog.getLatestDialog();
        typePassword(pwdDialog, "111111");
        // The wrong password leaves the 10000 fen untouched.
        assertEquals(10000, wallet.getLongValue("balance"));
        // 支付密码错误 > 重试
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        // Types into the held dialog's `GridPasswordView` directly, without the size check of the
        // other overload.
        typePassword((GridPasswordView) pwdDialog.findViewById(R.id.pswView), "123456");
        assertTrue(withdraw.isFinishing());
        // 10000 − 60 yuan (6000 fen) leaves 4000.
        assertEquals(4000, wallet.getLongValue("balance"));
    }

    /** Starts the app as the user (the one before logged out) and opens the messages tab, which logs it into chat. */
    private HomeActivity messages(JSONObject user) {
        // The chat logout and `DemoHelper.reset()` drop the previous user's chat session. The user
        // name must be set before `AppDriver.start()` so the new launch logs into chat as this
        // user.
        EMClient.getInstance().logout(true);
        DemoHelper.getInstance().reset();
        PreferenceManager.getInstance().setCurrentUserName(user.getString("userId"));
        AppDriver.fresh();
        PublicResource.getInstance().setToken(store.login(user));
        Activity start = AppDriver.start();
        AppDriver.run(1);
        // The launch screen opens home after the one-second run; the cast fails if it opened
        // anything else.
        HomeActivity home = (HomeActivity) AppDriver.next(start);
        home.findViewById(R.id.ll_home_news).performClick();
        AppDriver.run(1);
        return home;
    }

    private static Activity click(Activity from, ListView list, int position) {
        // Builds the row view at `position` and passes the position as both position and id. The
        // item listener sees what a tap would give it, and the screen it starts is returned.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppDriver.next(from);
    }

    /** Taps the last row of the chat (the packet) and, if it is not yet grabbed, 拆 on the dialog that opens. */
    private static void tapPacket(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        // The packet is the last row because it was the newest message sent; `bubble` is the tap
        // target inside that row.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.bubble).performClick();
        AppDriver.run(1);
        // A grabbed packet opens its details directly and no grab dialog appears, so 拆 is only
        // tapped when the latest dialog is a grab dialog.
        if (ShadowDialog.getLatestDialog() instanceof RedPackageGrabDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.apart).performClick();
            AppDriver.run(1);
        }
    }

    /** The member starts the app and opens the group's chat from its messages. */
    private Activity chatOf(JSONObject member) {
        // Position 0 of the conversation list is the group chat, the only conversation these
        // members have.
        return click(messages(member), NewsFragment.instance.conversationListFragment.conversationListView, 0);
    }

    @Test
    public void luckyGroupPacketIsPaidWithThePayPasswordAndSplitsTheTotal() throws Exception {
        // `a` is the user the test starts logged in as; `b` and `c` are new users with no wallets.
        JSONObject a = me();
        JSONObject b = user("乙");
        JSONObject c = user("丙");
        // Each friend starts the app as themselves and accepts `a`, so both appear in `a`'s friend
        // list when the group is created.
        for (JSONObject member : new JSONObject[]{b, c}) {     // friends of a on the IM server (the chat jobs show the screens)
            messages(member);
            EMClient.getInstance().contactManager().acceptInvitation(a.getString("userId"));
        }
        HomeActivity home = messages(a);
        RedPurseActivity purse = openPurse(mineTab(home));
        // a top-up that the WeChat server reports paid (the test's own call)
        PurseRoutes.wechatPaid(topUp(purse, "10").getString("prepayId"));
        purse = openPurse(home);
        assertEquals("10.00", shownBalance(purse));

        // 钱包管理 > 支付管理 > 设置支付密码
        manage(purse, R.id.payment_manage);
        RedPaymentManagerActivity payment = follow(purse, RedPaymentManagerActivity.class);
        // The label reads 设置支付密码 because `a` has no pay password yet; this test never calls
        // `wallet()`.
        assertEquals("设置支付密码", ((TextView) payment.findViewById(R.id.change_pwd_text)).getText().toString());
        payment.findViewById(R.id.change_pwd).performClick();
        RedPackageSetPwdActivity setPwd = follow(payment, RedPackageSetPwdActivity.class);
        GridPasswordView pwd = (GridPasswordView) setPwd.findViewById(R.id.pswView);
        // The same six digits are typed twice, once to enter and once to confirm, before the
        // screen closes.
        typePassword(pwd, "123456");
        typePassword(pwd, "123456");
        assertTrue(setPwd.isFinishing());

        // 发起群聊 with both friends: the groups screen opens, and the group's chat from it
        home.findViewById(R.id.ll_home_news).performClick();
        home.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.create_group).performClick();
        // The intent is peeked, not taken, so `AppDriver.next(home)` can still open the picker,
        // and the same intent is handed back with the result below.
        Intent pickIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity pick = AppDriver.next(home);
        ListView friendList = (ListView) pick.findViewById(R.id.list);
        for (int i = 0; i < 2; i++) {
            friendList.performItemClick(friendList.getAdapter().getView(i, null, friendList), i, i);
        }
        pick.findViewById(R.id.right_layout).performClick();
        AppDriver.run(1);
        // Home receives the picker's result code, and that result is what opens the groups screen.
        shadowOf(home).receiveResult(pickIntent, shadowOf(pick).getResultCode(), null);
        Activity groups = AppDriver.next(home);
        Activity chat = click(groups, (ListView) groups.findViewById(R.id.list), 0);

        // 红包 opens the group packet screen for the group's three members
        chat.findViewById(R.id.btn_red_packet).performClick();
        // Kept so the packet screen's result can be routed back to the chat later, as the
        // framework would after the screen finishes.
        Intent sendIntent = shadowOf(chat).peekNextStartedActivityForResult().intent;
        RedPackageSendGroup send = follow(chat, RedPackageSendGroup.class);
        // 本群共3人 counts the group's members: `a`, `b` and `c`.
        assertTrue(AppDriver.texts(send).contains("本群共3人"));
        ((EditText) send.findViewById(R.id.red_package_count)).setText("3");
        ((EditText) send.findViewById(R.id.red_package_money)).setText("6");
        send.findViewById(R.id.red_package_send).performClick();
        BackendServer.settle();
        // `purse_pay` chooses paying from the wallet balance, which opens the pay password dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay).performClick();
        BackendServer.settle();

        // a wrong pay password is refused and nothing is paid
        Dialog pwdDialog = ShadowDialog.getLatestDialog();
        typePassword(pwdDialog, "111111");
        // 1000 fen is still there after the refused password, and the send screen stays open.
        assertEquals(1000, balance(a));
        assertFalse(send.isFinishing());

        // The same password dialog is shown again before the correct password is typed into its
        // boxes.
        pwdDialog.show();
        typePassword((GridPasswordView) pwdDialog.findViewById(R.id.pswView), "123456");
        assertTrue(send.isFinishing());
        // 1000 − 600 leaves 400.
        assertEquals(400, balance(a));
        // the chat sends the packet as a red packet row, and the sender grabs a part of it too
        shadowOf(chat).receiveResult(sendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        tapPacket(chat);
        // `a` grabs one of the three parts, so the balance goes above the 400 left after paying.
        assertTrue(balance(a) > 400);

        // 钱包管理 > 交易记录 lists the top-up, the packet and the grab
        manage(purse, R.id.purse_record);
        RedRecordActivity record = follow(purse, RedRecordActivity.class);
        RecyclerView list = (RecyclerView) record.findViewById(R.id.recyclerView);
        // Three records: the top-up, the sent packet and `a`'s grab.
        assertEquals(3, list.getAdapter().getItemCount());
        // 筛选 > 红包 keeps the packet and the grab, and opens the way to my packets: one received, one sent
        record.findViewById(R.id.right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_red).performClick();
        BackendServer.settle();
        // The 红包 filter drops the top-up and leaves the packet and the grab.
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // On this screen `change_pwd` is the entry to my packets list.
        record.findViewById(R.id.change_pwd).performClick();
        RedPackageMoneyMyRecordActivity mine = follow(record, RedPackageMoneyMyRecordActivity.class);
        RecyclerView packets = (RecyclerView) mine.findViewById(R.id.lucky_money_recycler);
        // Measured and laid out at 1080×5000 so the RecyclerView creates its row views; without it
        // `getChildAt(0)` is null.
        packets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        packets.layout(0, 0, 1080, 5000);
        assertEquals(2, packets.getAdapter().getItemCount());
        assertEquals("1", ((TextView) packets.getChildAt(0).findViewById(R.id.lucky_money_head_count)).getText().toString());

        // the older statement (nothing opens it) lists them under a month label, and its filter keeps the packets
        PurseRecordActivity older = Robolectric.buildActivity(PurseRecordActivity.class).setup().get();
        BackendServer.settle();
        // Four rows: the three records plus the month label row.
        assertEquals(4, rows(older));
        older.findViewById(R.id.right_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_red_package).performClick();
        // After the packet filter, the two packet records and the month label remain.
        assertEquals(3, rows(older));

        // the two members grab the other parts by tapping the row in their chat; a second tap only shows the details
        Activity chatOfB = chatOf(b);
        tapPacket(chatOfB);
        TextView got = (TextView) AppDriver.next(chatOfB).findViewById(R.id.tips3);
        // The details screen shows `b`'s grab in yuan with two decimals; a grab of 237 fen reads
        // "2.37".
        assertEquals(String.format("%.2f", balance(b) / 100.0), got.getText().toString());
        Activity chatOfC = chatOf(c);
        tapPacket(chatOfC);
        // Recorded before the second tap, so it can be compared after that tap.
        long grabbed = balance(c);
        // Takes the details screen the first grab opened, so the next check sees only the second
        // tap's screen.
        AppDriver.next(chatOfC);
        tapPacket(chatOfC);
        assertEquals(RedPackageGettedActivity.class, AppDriver.nextIntentClass(chatOfC));
        assertEquals(grabbed, balance(c));
        assertTrue(balance(b) > 0 && grabbed > 0);
        // `balance(a) − 400` is `a`'s own grab, so the three grabs together equal the 600 fen that
        // was sent.
        assertEquals(600, balance(b) + balance(c) + balance(a) - 400);
    }

    private static int rows(PurseRecordActivity statement) {
        // The `PullToRefreshListView` wraps a `ListView`; header and footer views are removed from
        // the count so only data rows remain.
        ListView list = ((PullToRefreshListView) statement.findViewById(R.id.list)).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void normalGroupPacketPaidByWeChatGivesEachTheSameAmount() {
        JSONObject a = me();
        JSONObject b = user("乙");
        JSONObject c = user("丙");
        PreferenceManager.getInstance().setCurrentUserName(a.getString("userId"));
        HomeActivity home = startHome();
        // Builds the group packet screen directly for group "g1" with three members, as the chat
        // would start it.
        Intent intent = new Intent(home, RedPackageSendGroup.class).putExtra("username", "g1").putExtra("groupCount", 3);
        ActivityController<RedPackageSendGroup> controller = Robolectric.buildActivity(RedPackageSendGroup.class, intent).setup();
        RedPackageSendGroup send = controller.get();
        // 当前为拼手气红包，改为普通红包: the money is then what each one gets
        TextView type = (TextView) send.findViewById(R.id.red_package_type);
        ((Spanned) type.getText()).getSpans(0, type.length(), ClickableSpan.class)[0].onClick(type);
        ((EditText) send.findViewById(R.id.red_package_count)).setText("2");
        ((EditText) send.findViewById(R.id.red_package_money)).setText("1.5");
        send.findViewById(R.id.red_package_send).performClick();
        BackendServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay).performClick();
        BackendServer.settle();
        long userId = a.getLongValue("userId");
        List<JSONObject> orders = store.table("wxOrders").where(o -> o.getLongValue("userId") == userId);
        JSONObject order = orders.get(orders.size() - 1);
        // Two people at 1.5 yuan each make a WeChat order of 300 fen.
        assertEquals(300, order.getLongValue("money"));

        // back from WeChat unpaid, the screen stays; paid, it sends the packet
        controller.pause().stop().restart().start().resume();
        AppDriver.run(1);
        assertFalse(send.isFinishing());
        PurseRoutes.wechatPaid(order.getString("prepayId"));
        // After the order is marked paid, the same return sends the packet and finishes the
        // screen.
        controller.pause().stop().restart().start().resume();
        AppDriver.run(1);
        assertTrue(send.isFinishing());
        assertEquals("2", shadowOf(send).getResultIntent().getStringExtra("redType"));
        // The id comes back as an int extra; −1 is only the default when the extra is absent.
        String redPackageId = String.valueOf(shadowOf(send).getResultIntent().getIntExtra("redPackageId", -1));

        logIn(b);
        grab(redPackageId, "2", a);
        logIn(c);
        grab(redPackageId, "2", a);
        // Each grab of the normal packet gives exactly 150 fen. `a` paid by WeChat and has no
        // wallet, so `a` reads 0.
        assertEquals(150, balance(b));
        assertEquals(150, balance(c));
        assertEquals(0, balance(a));
    }

    @Test
    public void singlePacketIsCappedAndOnlyItsReceiverGrabsIt() {
        JSONObject a = me();
        JSONObject b = user("乙");
        JSONObject c = user("丙");
        // 50000 fen gives ample room, so only the 200 yuan cap can refuse the first amount.
        JSONObject wallet = wallet(a, 50000L);
        PreferenceManager.getInstance().setCurrentUserName(a.getString("userId"));
        HomeActivity home = startHome();
        Intent intent = new Intent(home, RedPackageSendSingle.class).putExtra("username", b.getString("userId"));
        RedPackageSendSingle send = Robolectric.buildActivity(RedPackageSendSingle.class, intent).setup().get();
        EditText money = (EditText) send.findViewById(R.id.red_package_money);
        money.setText("200.01");
        send.findViewById(R.id.red_package_send).performClick();
        // 200.01 yuan is refused on the screen with the cap message before any request is sent.
        assertEquals("单个红包金额不可超过200元", ShadowToast.getTextOfLatestToast());
        money.setText("8.8");
        send.findViewById(R.id.red_package_send).performClick();
        BackendServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay).performClick();
        BackendServer.settle();
        typePassword(ShadowDialog.getLatestDialog(), "123456");
        assertTrue(send.isFinishing());
        assertEquals("1", shadowOf(send).getResultIntent().getStringExtra("redType"));
        String redPackageId = String.valueOf(shadowOf(send).getResultIntent().getIntExtra("redPackageId", -1));
        // 8.8 yuan is 880 fen, debited from the 50000.
        assertEquals(50000 - 880, wallet.getLongValue("balance"));

        logIn(c);
        grab(redPackageId, "1", a);
        // `c` is not the packet's receiver: the server refuses the grab and nothing is credited.
        assertEquals("这个红包不是发给你的", ShadowToast.getTextOfLatestToast());
        assertEquals(0, balance(c));
        logIn(b);
        grab(redPackageId, "1", a);
        assertEquals(880, balance(b));
    }

    @Test
    public void yuanAmountsGoToTheServerInWholeFen() {
        JSONObject a = me();
        JSONObject b = user("乙");
        JSONObject wallet = wallet(a, 1000L);
        PreferenceManager.getInstance().setCurrentUserName(a.getString("userId"));
        HomeActivity home = mineTab(startHome());
        // 1.15 yuan is 115 fen, not the 114.99... that the double product gives
        assertEquals(115, topUp(openPurse(home), "1.15").getLongValue("money"));
        Intent intent = new Intent(home, RedPackageSendSingle.class).putExtra("username", b.getString("userId"));
        RedPackageSendSingle send = Robolectric.buildActivity(RedPackageSendSingle.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.red_package_money)).setText("0.29");
        send.findViewById(R.id.red_package_send).performClick();
        BackendServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.purse_pay).performClick();
        BackendServer.settle();
        typePassword(ShadowDialog.getLatestDialog(), "123456");
        assertTrue(send.isFinishing());
        // 0.29 × 100 as a double is 28.999999999999996, yet exactly 29 fen leaves the wallet: 1000
        // − 29 = 971.
        assertEquals(1000 - 29, wallet.getLongValue("balance"));
    }

    @Test
    public void aLoneDecimalPointLeavesThePacketUnsent() {
        JSONObject b = user("乙");
        HomeActivity home = startHome();
        Intent intent = new Intent(home, RedPackageSendSingle.class).putExtra("username", b.getString("userId"));
        RedPackageSendSingle send = Robolectric.buildActivity(RedPackageSendSingle.class, intent).setup().get();
        EditText money = (EditText) send.findViewById(R.id.red_package_money);
        money.setText("1.");
        // "1." counts as a usable amount, so sending is on.
        assertTrue(send.findViewById(R.id.red_package_send).isEnabled());
        // the 1 is deleted, and "." stays in the field
        money.getText().delete(0, 1);
        assertEquals(".", money.getText().toString());
        // 发送 is off, so a tap does not reach it
        assertFalse(send.findViewById(R.id.red_package_send).isEnabled());
    }

    @Test
    public void anAmountPastedWithTwoPointsIsRefusedAndTheTopUpAsksForAnAmount() {
        RedPurseActivity purse = openPurse(mineTab(startHome()));
        purse.findViewById(R.id.recharge).performClick();
        RedRechargeActivity recharge = follow(purse, RedRechargeActivity.class);
        EditText money = (EditText) recharge.findViewById(R.id.money);
        ((android.content.ClipboardManager) recharge.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("amount", "1.2.3"));
        // Pastes through the field's context-menu path, so the field's own input handling sees
        // "1.2.3".
        money.onTextContextMenuItem(android.R.id.paste);
        assertEquals("", money.getText().toString());
        recharge.findViewById(R.id.recharge).performClick();
        // With the field empty, the top-up is refused on the screen and asks for an amount.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }
}
