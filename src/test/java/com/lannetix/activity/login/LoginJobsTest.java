/*
 * Runs each account journey from the app's launcher through the real screens against
 * BackendServer. The journeys are registering, phone and SMS-code login, resetting and changing a
 * password, and binding a WeChat account. Each test starts from chooser(), which steps through the
 * start screen and the first-run guide. Each click that sends a request is followed by
 * BackendServer.settle so the assertions see the result. next() reads the intent the current
 * screen started and builds that activity from it, so state passes from screen to screen the way
 * the app passes it. After each test the WeChat authorization and the token are cleared, so no
 * login carries over.
 */
package com.lannetix.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.lannetix.activity.GuideActivity;
import com.lannetix.activity.SetPasswordActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * Register, phone login, WeChat binding and passwords through the real screens against the backend stand-in,
 * each from the program's start: StartActivity, the guide of a first run, the login chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Reassigned before each test to BackendServer.store(), the Store that the app's requests read
     * and write.
     */
    private Store store;

    @Before
    public void pointAtStandIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
    }

    @After
    public void signOut() {
        // Removes the WeChat authorization and empties the token, so a later test starts signed
        // out.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).deleteOauth(null, SHARE_MEDIA.WEIXIN, null);
        PublicResource.getInstance().setToken("");
    }

    @Test
    public void registerRefusesABadPhoneThenOpensAnAccountAndGoesHome() {
        Activity choose = chooser();
        choose.findViewById(R.id.tv_regster).performClick();
        EditPhoneActivity edit = next(choose, EditPhoneActivity.class);

        TextView nextButton = (TextView) edit.findViewById(R.id.tv_next);
        // The next button stays unclickable until the phone field holds enough characters. Here
        // neither the empty field nor the seven-digit entry turns it on.
        assertFalse(nextButton.isClickable());          // empty phone
        type(edit, R.id.edit_phone, "1380013");
        assertFalse(nextButton.isClickable());          // short phone
        // Eleven digits enable the button, but a number starting with 2 is refused with a toast
        // and no request.
        type(edit, R.id.edit_phone, "23800138000");
        nextButton.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.edit_phone, "13800138000");
        nextButton.performClick();
        // A valid number still needs the privacy checkbox ticked before anything is sent.
        assertEquals("请同意用户隐私协议！", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.check).performClick();
        nextButton.performClick();
        BackendServer.settle();
        JSONObject user = store.userByPhone("13800138000");
        // The first password the server gave here equals the phone's last six digits: 13800138000
        // gives "138000".
        assertEquals("138000", user.getString("pwd"));
        RegsterOkActivity ok = next(edit, RegsterOkActivity.class);
        // The success screen shows that password wrapped in Chinese quotation marks.
        assertEquals("“138000”", text(ok, R.id.pass));
        assertEquals(user.getString("userId"), EMClient.getInstance().getCurrentUser());
        ok.findViewById(R.id.tv_ok).performClick();
        assertStarted(ok, HomeActivity.class);

        // the same phone again is refused with the server's message
        EditPhoneActivity again = Robolectric.setupActivity(EditPhoneActivity.class);
        // The second visit skips the chooser, so the only refusal left is the server's
        // duplicate-phone message.
        type(again, R.id.edit_phone, "13800138000");
        again.findViewById(R.id.check).performClick();
        again.findViewById(R.id.tv_next).performClick();
        BackendServer.settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginRefusesAWrongPasswordAndLandsOnHome() {
        // The user is seeded with a nickname equal to the phone, which is why the "mine" tab later
        // shows the number.
        JSONObject user = user("13900139000", "secret1");
        LoginPhoneActivity login = openPhoneLogin();
        login.findViewById(R.id.tv_ok).performClick();
        // Tapping OK with both fields empty is refused in the app itself, before any request,
        // which is why no settle is needed.
        assertEquals("您还没有填写用户名或密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_phone, "13900139000");
        type(login, R.id.edit_pass, "wrong12");
        login.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.edit_pass, "secret1");
        login.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        // Resolving the app's stored token through the Store proves the session belongs to the
        // seeded user.
        assertEquals(user.getLongValue("userId"), store.user(tokenRequest()).getLongValue("userId"));
        assertEquals(user.getString("userId"), EMClient.getInstance().getCurrentUser());
        // home shows the signed-in user on its "mine" tab
        HomeActivity home = next(login, HomeActivity.class);
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        assertEquals("13900139000", text(home, R.id.tv_mine_my_name));
    }

    @Test
    public void smsCodeLoginRefusesAWrongCode() {
        JSONObject user = user("13700137000", "secret1");
        LoginPhoneActivity login = openPhoneLogin();
        // Switches the screen from password login to SMS-code login, so the code field and the
        // send-code button are used.
        login.findViewById(R.id.tv_login_way).performClick();
        type(login, R.id.edit_phone, "13700137000");
        login.findViewById(R.id.code).performClick();
        BackendServer.settle();
        // Reads the code the backend recorded for this phone when the send-code button was tapped.
        String code = store.sms("13700137000");

        // A code one off from the real one must be refused before the real code is tried.
        type(login, R.id.edit_code, wrong(code));
        login.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_code, code);
        login.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        assertStarted(login, HomeActivity.class);
        assertEquals(user.getLongValue("userId"), store.user(tokenRequest()).getLongValue("userId"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeThenChangedInSettings() {
        JSONObject user = user("13600136000", "oldpass");
        LoginPhoneActivity login = openPhoneLogin();
        login.findViewById(R.id.tv_forget).performClick();
        EditPhoneActivity edit = next(login, EditPhoneActivity.class);
        type(edit, R.id.edit_phone, "13600136000");
        // No checkbox is ticked in the forgotten-password flow, and the next screen is the code
        // entry screen.
        edit.findViewById(R.id.tv_next).performClick();
        BackendServer.settle();
        RegsterCodeActivity codeScreen = next(edit, RegsterCodeActivity.class);

        String code = store.sms("13600136000");
        // The code goes into four single-digit boxes. The request fires once the boxes are filled,
        // with no button tap, so settle follows directly.
        typeCode(codeScreen, wrong(code));
        BackendServer.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        typeCode(codeScreen, code);
        BackendServer.settle();
        ForgetPasswordActivity reset = next(codeScreen, ForgetPasswordActivity.class);
        // 返回 and the title on one bar at the top
        Rect back = onScreen(reset.findViewById(R.id.top_toolbar_left)), title = onScreen(shown(reset, "设置新密码"));
        // The check requires the back button and the title to share one top bar. Both bottoms must
        // be within 48 px of the top, the title must overlap the button vertically, and the title
        // must start to the right of it.
        assertTrue(back + " " + title, back.bottom <= 48 && title.bottom <= 48 && title.top < back.bottom && title.left > back.right);

        type(reset, R.id.edit_pass_one, "newpass1");
        type(reset, R.id.edit_pass_two, "newpass2");
        reset.findViewById(R.id.tv_ok).performClick();
        // A mismatch is reported in the screen's own tv text rather than a toast, and no request
        // is made.
        assertEquals("两次密码不一致！", text(reset, R.id.tv));
        type(reset, R.id.edit_pass_two, "newpass1");
        reset.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        // user is the row object that insert returned, so it shows the password the server stored
        // after the reset.
        assertEquals("newpass1", user.getString("pwd"));
        // logged in with the new password; home's "mine" tab -> settings -> password
        HomeActivity home = next(reset, HomeActivity.class);
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        home.findViewById(R.id.ll_my_setting).performClick();
        // Home's "mine" tab leads to the settings screen, and its password row opens
        // SetPasswordActivity.
        Activity mySettings = next(home, com.lannetix.activity.MySettingActivity.class);
        mySettings.findViewById(R.id.ly_set_password).performClick();
        SetPasswordActivity settings = next(mySettings, SetPasswordActivity.class);
        BackendServer.settle();
        type(settings, R.id.et_change_pwd_old, "wrongold");
        type(settings, R.id.et_change_pwd_new, "changed1");
        type(settings, R.id.et_change_pwd_new2, "changed1");
        settings.findViewById(R.id.tv_change_pwd_ci).performClick();
        BackendServer.settle();
        // A wrong old password is refused by the server, and the stored password stays "newpass1".
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_change_pwd_old, "newpass1");
        settings.findViewById(R.id.tv_change_pwd_ci).performClick();
        BackendServer.settle();
        assertEquals("changed1", user.getString("pwd"));
        // After a successful change the app signs out to the login chooser.
        assertStarted(settings, LoginChooseActivity.class);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // texts take their real width
    public void wechatUserBindsAPhoneThenGoesHome() {
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("access_token", "wx-token-1");
        account.put("openid", "wx-openid-1");
        account.put("nickname", "舞友");
        account.put("sex", "2");
        // Registers the WeChat account that the share SDK reports when the WeChat login button is
        // tapped.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, account);
        Activity choose = chooser();
        // the first visit's hint lies whole on the screen, on one line, at the 微信登录 button
        TextView hint = (TextView) shown(choose, "点这里，用微信一键登录");
        Rect at = onScreen(hint), wxButton = onScreen(choose.findViewById(R.id.tv_login_wx));
        int width = hint.getRootView().getWidth();
        // The hint must fit inside the root view and be wider than eight times its text size,
        // which is taken as lying on one line: at a 40 px size it has to exceed 320 px.
        assertTrue(at.toString(), new Rect(0, 0, width, hint.getRootView().getHeight()).contains(at) && at.width() > 8 * hint.getTextSize());
        // The hint must overlap the horizontal band running from 8 px above the WeChat button to 8
        // px below it.
        assertTrue(at + " " + wxButton, Rect.intersects(at, new Rect(0, wxButton.top - 8, width, wxButton.bottom + 8)));
        choose.findViewById(R.id.tv_login_wx).performClick();
        BackendServer.settle();
        // no account holds the openid yet: the chooser asks for a phone
        LoginWXActivity wx = next(choose, LoginWXActivity.class);
        assertEquals("舞友", text(wx, R.id.name));
        type(wx, R.id.edit_phone, "13500135000");
        wx.findViewById(R.id.code).performClick();
        BackendServer.settle();
        String code = store.sms("13500135000");
        type(wx, R.id.edit_code, wrong(code));
        wx.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(wx, R.id.edit_code, code);
        wx.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        JSONObject user = store.userByPhone("13500135000");
        // The new account found by phone carries the WeChat openid, which proves the binding.
        assertEquals("wx-openid-1", user.getString("openid"));
        // a new account: the dialog shows its first password, OK goes home
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Like phone registration, the new account's first password is the last six digits of the
        // phone, shown in quotes in a dialog.
        assertEquals("“135000”", ((TextView) dialog.findViewById(R.id.pass)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        assertStarted(wx, HomeActivity.class);
        assertEquals(user.getString("userId"), EMClient.getInstance().getCurrentUser());

        // signed out, the bound WeChat account goes straight home the next time
        PublicResource.getInstance().setToken("");
        // The second login tests that a bound openid skips the phone step.
        Activity again = chooser();
        again.findViewById(R.id.tv_login_wx).performClick();
        BackendServer.settle();
        assertStarted(again, HomeActivity.class);
        assertEquals(user.getLongValue("userId"), store.user(tokenRequest()).getLongValue("userId"));
    }

    /** Starts the program as a new user: StartActivity, the guide (first run), then the login chooser. */
    private static Activity chooser() {
        // Starts the app at its launcher and lets the start screen run before reading the first
        // screen it opened.
        Activity start = AppDriver.start();
        AppDriver.run(1);
        Activity next = AppDriver.next(start);
        // The guide appears only on a first run, so it is stepped through only when it shows up.
        if (next instanceof GuideActivity) {
            next = AppDriver.next(AppDriver.leaveGuide(next));
        }
        // Every test relies on reaching the chooser, so any other screen fails here.
        assertEquals(LoginChooseActivity.class, next.getClass());
        return next;
    }

    private LoginPhoneActivity openPhoneLogin() {
        Activity choose = chooser();
        choose.findViewById(R.id.tv_login_phone).performClick();
        return next(choose, LoginPhoneActivity.class);
    }

    /**
     * Seeds a user whose nickname is its phone and whose score is zero. insert returns the row
     * object with userId filled in.
     */
    private JSONObject user(String phone, String pwd) {
        JSONObject u = new JSONObject(true);
        u.put("telephone", phone);
        u.put("pwd", pwd);
        u.put("nickname", phone);
        u.put("currScore", 0);
        return store.users().insert("userId", u);
    }

    /** A request carrying the token the app stored, to ask the stand-in whose session it is. */
    private static backend.Req tokenRequest() {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("token", PublicResource.getInstance().getToken());
        // This request carries the token as a header, whereas LoginActivityTest passed it in the
        // query string.
        return new backend.Req("GET", "/", "", null, headers, new byte[0]);
    }

    /** The view showing the text, laid out on the screen. */
    private static View shown(Activity a, String text) {
        // Lets layout settle before searching. found.get(0) throws, failing the test, when no view
        // shows the text.
        AppDriver.run(0.1);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Builds the view's bounds in screen coordinates from its on-screen origin and its
        // measured size.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String wrong(String code) {
        // Adds one and wraps within four digits, so the result always differs from the code:
        // "0042" becomes "0043" and "9999" becomes "0000". This assumes the code is numeric.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void typeCode(Activity a, String code) {
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four};
        for (int i = 0; i < 4; i++) {
            // Puts one character into each box in order, so the code needs at least four
            // characters.
            type(a, ids[i], code.substring(i, i + 1));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        // Consumes the next started intent, so a later next() or assertStarted call sees the
        // intent after it.
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Asserts the class first, then builds the activity from the app's own intent so its
        // extras arrive.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }
}
