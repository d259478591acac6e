/*
 * Opens LoginActivity under Robolectric after seeding one user into BackendServer's Store. A wrong
 * password must produce the error toast and no navigation. The right password must then open
 * HomeActivity, save the user id and token in the "Userlogin" preferences, create a session the
 * Store recognises and sign the chat client in.
 */
package com.lannetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The older login screen (ApiPaths.login, convention B) works when opened: a wrong password is refused, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void refusesAWrongPasswordThenLogsInAndOpensTheHome() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        Store store = BackendServer.store();
        // The true flag makes fastjson keep field order. insert fills in userId on this same
        // object, and the later assertions read it back from there.
        JSONObject user = new JSONObject(true);
        user.put("telephone", "13300133000");
        user.put("pwd", "secret1");
        user.put("nickname", "老舞友");
        store.users().insert("userId", user);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_edit_phone, "13300133000");
        type(login, R.id.login_pwss, "wrong12");
        login.findViewById(R.id.login_next).performClick();
        // Settling after each click lets the request that the click started finish before the
        // assertions run.
        BackendServer.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the refused login started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.login_pwss, "secret1");
        login.findViewById(R.id.login_next).performClick();
        BackendServer.settle();
        assertEquals("com.lannetix.activity.home.HomeActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Mode 0 is MODE_PRIVATE. The activity is expected to have written userId and token under
        // this preferences name.
        SharedPreferences saved = login.getSharedPreferences("Userlogin", 0);
        assertEquals(user.getIntValue("userId"), saved.getInt("userId", 0));
        // The saved token goes in the query string as "token=…", and store.user resolves it to the
        // session's user.
        JSONObject session = store.user(new backend.Req("GET", "/", "", "token=" + saved.getString("token", ""),
                new java.util.HashMap<String, String>(), new byte[0]));
        assertEquals(user.getLongValue("userId"), session.getLongValue("userId"));
        // The chat client's current user name is the account's userId as a string.
        assertEquals(user.getString("userId"), EMClient.getInstance().getCurrentUser());
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
