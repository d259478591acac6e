/*
 * Robolectric test of the stars list. It seeds BackendServer's store with an area tree and users,
 * opens StarActivity, and checks that only the star of one county is listed. It then checks that
 * tapping that star's follow control writes a follows row and shows a toast. logIn empties the
 * areas table, creates the acting user and stores its token in PublicResource and in the Userlogin
 * preferences; logOut sets the token back to null.
 */
package com.lannetix.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.StarActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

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

/** The stars ("联盟之星") list. */
@RunWith(RobolectricTestRunner.class)
public class DanceStarsTest {
    private Application app;
    private Store store;
    /**
     * The logged-in user; the follows assertion matches on its id.
     */
    private JSONObject me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        // Empties the areas table so the tree built in the test is the only one the screen can
        // read.
        for (JSONObject row : store.table("areas").all()) {
            store.table("areas").remove(row.getLongValue("pId"));
        }
        me = user("舞友");
        String token = store.login(me);
        PublicResource.getInstance().setToken(token);
        // commit writes synchronously, so the token and id are in the preferences before any
        // activity is built.
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit()
                .putString("token", token).putInt("userId", me.getIntValue("userId")).commit();
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    private JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        // The phone number comes from the nanosecond clock modulo 10^8; for example 1234567891234
        // gives 67891234 and so 13667891234. Leading zeros are dropped, so a result can be shorter
        // than 11 digits.
        user.put("telephone", "136" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        return store.users().insert("userId", user);
    }

    /** The stars of the chosen county are listed, and one is followed from the list. */
    @Test
    public void starsOfTheCountyAreListedAndFollowed() {
        // A city under a top-level area of the same name, with two districts under the city.
        int city = area("上海市", area("上海市", 0));
        int huangpu = area("黄浦区", city);
        int xuhui = area("徐汇区", city);
        JSONObject star = user("舞星");
        star.put("star", true);
        star.put("areaId", huangpu);
        star.put("sex", 2);
        // A star in the other district, who must not appear in the list.
        JSONObject elsewhere = user("别区舞星");
        elsewhere.put("star", true);
        elsewhere.put("areaId", xuhui);
        elsewhere.put("sex", 2);
        // A non-star in the same district, who must not appear either.
        user("普通舞友").put("areaId", huangpu);

        StarActivity stars = Robolectric.buildActivity(StarActivity.class).setup().get();
        BackendServer.settle();

        ListView list = ((PullToRefreshListView) stars.findViewById(R.id.ll_stars_wudui)).getRefreshableView();
        // Counts only data rows by subtracting the header and footer views wrapped around the
        // adapter; one means both other users were filtered out.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // getView at the first position after the headers builds the row without needing a layout
        // pass.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("舞星", ((TextView) row.findViewById(R.id.star_username)).getText().toString());
        TextView follow = (TextView) row.findViewById(R.id.star_guanzhu);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        BackendServer.settle();
        // A follows row links the follower's userId to the followed user's fuserId.
        assertNotNull(store.table("follows").first(f -> f.getLongValue("userId") == me.getLongValue("userId")
                && f.getLongValue("fuserId") == star.getLongValue("userId")));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    private int area(String name, int parentId) {
        JSONObject a = new JSONObject();
        a.put("name", name);
        a.put("parentId", parentId);
        // Returns the pId the store assigned, for use as a parentId or areaId.
        return store.table("areas").insert("pId", a).getIntValue("pId");
    }
}
