/*
 * Each test opens the register screen with askForCode, which points the app at BackendServer,
 * types the phone number and taps 获取验证码. The test then reads the code the backend sent from its
 * store with store.sms. fillIn types the password twice and the code, then ticks the agreement.
 * BackendServer.settle is called after each tap that makes a request, so the reply is handled
 * before the next assertion.
 */
package com.lannetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Store;

/** The oldest register screen (xUtils, /app/reg/*) works when opened: a wrong code is refused, the right one registers. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    @Test
    public void registersWithTheSmsCodeAndRefusesAWrongOne() {
        // Each test uses its own phone number so that their codes and users don't mix.
        RegisteredActivity reg = askForCode("13200132000");
        Store store = BackendServer.store();
        String code = store.sms("13200132000");

        // Picks a code that surely differs from the one sent: "0001" if the real code is "0000",
        // otherwise "0000".
        fillIn(reg, code.equals("0000") ? "0001" : "0000");
        reg.findViewById(R.id.register_submit).performClick();
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());

        // Only the code is retyped; fillIn isn't called again because a second tap on the checkbox
        // would untick it.
        type(reg, R.id.register_et_yanzhengma, code);
        reg.findViewById(R.id.register_submit).performClick();
        BackendServer.settle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The stored user's pwd shows the password reached the backend as typed.
        assertEquals("abc123", store.userByPhone("13200132000").getString("pwd"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registersWithTheResentCode() {
        RegisteredActivity reg = askForCode("13200132001");
        // Moves the main looper 61 seconds ahead so the code button can be tapped again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        reg.findViewById(R.id.register_ll_yanzhengma).performClick();
        BackendServer.settle();

        // store.sms now gives the resent code.
        fillIn(reg, BackendServer.store().sms("13200132001"));
        reg.findViewById(R.id.register_submit).performClick();
        BackendServer.settle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** The register screen with the phone typed and 获取验证码 tapped. */
    private static RegisteredActivity askForCode(String phone) {
        // Must come before the activity is created so that its requests go to the test backend.
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        RegisteredActivity reg = Robolectric.setupActivity(RegisteredActivity.class);
        type(reg, R.id.register_et_phone, phone);
        reg.findViewById(R.id.register_ll_yanzhengma).performClick();
        BackendServer.settle();
        return reg;
    }

    /** Password twice, the code, and the agreement ticked. */
    private static void fillIn(RegisteredActivity reg, String code) {
        type(reg, R.id.register_et_password, "abc123");
        type(reg, R.id.register_tv_passwords, "abc123");
        type(reg, R.id.register_et_yanzhengma, code);
        reg.findViewById(R.id.register_cb).performClick();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
