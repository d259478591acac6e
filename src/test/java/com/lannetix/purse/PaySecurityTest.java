package com.lannetix.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lannetix.activity.RedPackageChangePwdActivity;
import com.lannetix.activity.RedPackageSetPwdActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;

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

/** Setting and changing the pay password through its screens. */
@RunWith(RobolectricTestRunner.class)
public class PaySecurityTest {
    private Store store;
    private JSONObject user;

    @Before
    public void logIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        user = new JSONObject();
        user.put("telephone", "137" + System.nanoTime() % 100000000L);
        user.put("nickname", "甲");
        store.users().insert("userId", user);
        PublicResource.getInstance().setToken(store.login(user));
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    private String storedPassword() {
        JSONObject w = store.table("wallets").first(r -> r.getLongValue("userId") == user.getLongValue("userId"));
        return w == null ? null : w.getString("tradePwd");
    }

    private static void type(GridPasswordView view, String password) {
        ((EditText) view.getChildAt(0)).setText(password);
        BackendServer.settle();
    }

    @Test
    public void payPasswordIsSetTwiceTypedAndChangedOnlyWithTheOldOne() {
        RedPackageSetPwdActivity set = Robolectric.buildActivity(RedPackageSetPwdActivity.class).setup().get();
        GridPasswordView pwd = (GridPasswordView) set.findViewById(R.id.pswView);
        type(pwd, "123456");
        type(pwd, "654321");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, storedPassword());
        type(pwd, "123456");
        type(pwd, "123456");
        assertTrue(set.isFinishing());
        assertEquals(StringUtils.md5("123456").toLowerCase(), storedPassword());

        RedPackageChangePwdActivity change = Robolectric.buildActivity(RedPackageChangePwdActivity.class).setup().get();
        pwd = (GridPasswordView) change.findViewById(R.id.pswView);
        type(pwd, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入原支付密码", ((TextView) change.findViewById(R.id.tip)).getText().toString());
        type(pwd, "123456");
        type(pwd, "246810");
        type(pwd, "246810");
        assertTrue(change.isFinishing());
        assertEquals(StringUtils.md5("246810").toLowerCase(), storedPassword());
        assertFalse(storedPassword().equals(StringUtils.md5("123456").toLowerCase()));
    }
}
