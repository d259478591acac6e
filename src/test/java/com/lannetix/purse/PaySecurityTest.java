/*
 * Tests the wallet's payment-management screen for a user who already has a pay password. Before
 * each test it resolves the session user through store.user with a synthetic request, inserts a
 * wallet whose tradePwd is the MD5 of 123456, and walks home, the mine tab, the purse and the
 * manage entry using the helpers from PurseJobsTest. The checks read tradePwd, patternSwitch and
 * wechatOpenid from the wallet object handed to insert, so they depend on the store updating that
 * same instance. BackendServer.settle lets pending requests finish between steps, and the token is
 * cleared after each test.
 */
package com.lannetix.purse;

import static com.lannetix.purse.PurseJobsTest.follow;
import static com.lannetix.purse.PurseJobsTest.manage;
import static com.lannetix.purse.PurseJobsTest.mineTab;
import static com.lannetix.purse.PurseJobsTest.openPurse;
import static com.lannetix.purse.PurseJobsTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lannetix.activity.RedCreateGestureActivity;
import com.lannetix.activity.RedGestureLoginActivity;
import com.lannetix.activity.RedPackageChangePwdActivity;
import com.lannetix.activity.RedPackageForgetPasswordActivity;
import com.lannetix.activity.RedPackageSetPwdActivity;
import com.lannetix.activity.RedPaymentManagerActivity;
import com.lannetix.activity.RedPurseActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.lockpattern.widget.LockPatternView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Changing and resetting the pay password and the gesture lock and binding WeChat from the wallet's 支付管理, for a user who has a pay password. */
@RunWith(RobolectricTestRunner.class)
public class PaySecurityTest extends HomeTestBase {
    /**
     * The user behind the session token; its telephone is the number the SMS codes are stored
     * under.
     */
    private JSONObject user;
    private JSONObject wallet;
    private RedPaymentManagerActivity payment;
    private HomeActivity home;

    private static String md5(String password) {
        // Lowercasing makes the comparison independent of the case StringUtils.md5 returns.
        return StringUtils.md5(password).toLowerCase();
    }

    @Before
    public void openPaymentManager() {
        // A GET with the token as its query string and no headers or body lets store.user resolve
        // the user from the token.
        user = store.user(new backend.Req("GET", "/", null, "token=" + PublicResource.getInstance().getToken(),
                new java.util.HashMap<String, String>(), new byte[0]));
        wallet = new JSONObject();
        wallet.put("userId", user.getLongValue("userId"));
        wallet.put("tradePwd", md5("123456"));
        store.table("wallets").insert("walletId", wallet);
        // Each helper starts from the screen the previous one reached, so this order is required.
        home = mineTab(startHome());
        RedPurseActivity purse = openPurse(home);
        manage(purse, R.id.payment_manage);
        payment = follow(purse, RedPaymentManagerActivity.class);
        // This label shows the screen treats the user as already having a pay password.
        assertEquals("修改支付密码", ((TextView) payment.findViewById(R.id.change_pwd_text)).getText().toString());
    }

    @After
    public void logOut() {
        // Clears the token so the next test's login is not affected by this one.
        PublicResource.getInstance().setToken(null);
    }

    @Test
    public void changeNeedsTheOldPasswordAndTheNewOneTwice() {
        payment.findViewById(R.id.change_pwd).performClick();
        RedPackageChangePwdActivity change = follow(payment, RedPackageChangePwdActivity.class);
        GridPasswordView pwd = (GridPasswordView) change.findViewById(R.id.pswView);
        // A wrong old password shows the error toast, and the tip keeps asking for the old
        // password.
        typePassword(pwd, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入原支付密码", ((TextView) change.findViewById(R.id.tip)).getText().toString());
        typePassword(pwd, "123456");
        typePassword(pwd, "246810");
        typePassword(pwd, "135790");
        // After the old password, a second entry that differs from the first gives the mismatch
        // toast and leaves the stored hash at 123456.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("123456"), wallet.getString("tradePwd"));
        // After the mismatch the screen wants the new password twice again, not the old password.
        typePassword(pwd, "246810");
        typePassword(pwd, "246810");
        assertTrue(change.isFinishing());
        assertEquals(md5("246810"), wallet.getString("tradePwd"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() {
        payment.findViewById(R.id.forget_pwd).performClick();
        RedPackageForgetPasswordActivity forget = follow(payment, RedPackageForgetPasswordActivity.class);
        forget.findViewById(R.id.sendCode).performClick();
        BackendServer.settle();
        String code = store.sms(user.getString("telephone"));
        ((EditText) forget.findViewById(R.id.code)).setText(code.equals("0000") ? "9999" : "0000");
        forget.findViewById(R.id.confirm).performClick();
        BackendServer.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.code)).setText(code);
        forget.findViewById(R.id.confirm).performClick();
        BackendServer.settle();
        RedPackageSetPwdActivity set = follow(forget, RedPackageSetPwdActivity.class);
        GridPasswordView pwd = (GridPasswordView) set.findViewById(R.id.pswView);
        typePassword(pwd, "135790");
        typePassword(pwd, "135790");
        assertTrue(set.isFinishing());
        assertEquals(md5("135790"), wallet.getString("tradePwd"));
    }

    /** Draws a pattern through the cells (0-8, row by row) on the screen's lock view. */
    private static void draw(Activity screen, int... cells) {
        LockPatternView view = (LockPatternView) screen.findViewById(R.id.lockPatternView);
        // A 300 by 300 layout gives each cell of the 3x3 grid 100 px.
        view.layout(0, 0, 300, 300);
        for (int i = 0; i < cells.length; i++) {
            // The first cell is a press, the last a release and any between are moves; a single
            // cell would send only a press.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Touches the centre of each cell; for cell 5, column 5 % 3 = 2 and row 5 / 3 = 1, so
            // the point is (250, 150).
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + 100 * (cells[i] % 3), 50 + 100 * (cells[i] / 3), 0));
        }
        BackendServer.settle();
    }

    @Test
    public void gestureLockIsDrawnTwiceAndThenGuardsTheWallet() {
        payment.findViewById(R.id.switch_pattern).performClick();
        RedCreateGestureActivity create = follow(payment, RedCreateGestureActivity.class);
        draw(create, 0, 1, 2);
        // Three cells are rejected as too short, and the message view shows the matching string.
        assertEquals(create.getString(R.string.create_gesture_less_error), ((TextView) create.findViewById(R.id.messageTv)).getText().toString());
        draw(create, 0, 1, 2, 5, 8);
        draw(create, 0, 1, 2, 5, 8);
        assertTrue(create.isFinishing());
        // The created screen's result is passed back to the payment screen by hand, using the
        // created screen's intent and result code, so the switch gets saved.
        shadowOf(payment).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
        BackendServer.settle();
        assertTrue(wallet.getBooleanValue("patternSwitch"));

        // the wallet now opens behind the gesture check
        home.findViewById(R.id.ll_my_purse).performClick();
        BackendServer.settle();
        RedGestureLoginActivity check = follow(home, RedGestureLoginActivity.class);
        // A different pattern gives the error toast; the pattern drawn at creation opens the
        // purse.
        draw(check, 0, 3, 6, 7);
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
        draw(check, 0, 1, 2, 5, 8);
        follow(check, RedPurseActivity.class);
    }

    @Test
    public void weChatIsBoundAfterTheSmsCodeAndTheWeChatSignIn() {
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("openid", "wx-openid");
        account.put("nickname", "微信甲");
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, account);
        android.app.Dialog bind = openWeChatBinding();
        bind.findViewById(R.id.btn_dialog_yanzheng).performClick();
        BackendServer.settle();
        ((EditText) bind.findViewById(R.id.et_dialog_yanzheng)).setText(store.sms(user.getString("telephone")));
        bind.findViewById(R.id.btn_dialog_ok).performClick();
        AppDriver.run(1);
        // The binding stores the signed-in account's openid on the wallet, and the screen switches
        // to the unbind label and shows the nickname.
        assertEquals("wx-openid", wallet.getString("wechatOpenid"));
        assertEquals("解绑微信支付", ((TextView) payment.findViewById(R.id.bind_wx_text)).getText().toString());
        assertEquals("微信甲", ((TextView) payment.findViewById(R.id.wx_nickname)).getText().toString());
    }

    @Test
    public void aFailedWeChatSignInLeavesConfirmOpenSoTheBindingCanBeTriedAgain() {
        // Removes the WeChat authorization so the first confirm's sign-in fails.
        UMShareAPI.get(payment).deleteOauth(payment, SHARE_MEDIA.WEIXIN, null);
        android.app.Dialog bind = openWeChatBinding();
        BackendServer.settle();
        ((EditText) bind.findViewById(R.id.et_dialog_yanzheng)).setText(store.sms(user.getString("telephone")));
        bind.findViewById(R.id.btn_dialog_ok).performClick();
        AppDriver.run(1);
        // After the failed sign-in the confirm button stays enabled, which is what allows the
        // retry below.
        assertTrue(bind.findViewById(R.id.btn_dialog_ok).isEnabled());

        // signed in to WeChat now, the user confirms again in the same dialog
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("openid", "wx-openid");
        account.put("nickname", "微信甲");
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, account);
        bind.findViewById(R.id.btn_dialog_ok).performClick();
        AppDriver.run(1);
        assertEquals("wx-openid", wallet.getString("wechatOpenid"));
    }

    /** With WeChat installed, 绑定微信 opens the SMS-code dialog. */
    private android.app.Dialog openWeChatBinding() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package under this name in the shadow package manager, so the screen finds
        // WeChat installed.
        shadowOf(payment.getPackageManager()).installPackage(weChat);
        // Sets the same number that store.sms is later queried with.
        PublicResource.getInstance().setTelephone(user.getString("telephone"));
        payment.findViewById(R.id.binding_wx).performClick();
        // Takes the most recently shown dialog, the one the tap opened.
        android.app.Dialog bind = ShadowDialog.getLatestDialog();
        return bind;
    }
}
