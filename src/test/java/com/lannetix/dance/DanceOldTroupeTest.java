package com.lannetix.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.fragment.TroopsFragment;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Issue 18, jobs 39 and 55: the older troops tab (nearby troupes by distance, a troupe's home). */
@RunWith(RobolectricTestRunner.class)
public class DanceOldTroupeTest {
    private Application app;
    private Store store;
    private JSONObject me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        for (String table : new String[]{"dances", "areas"}) {
            for (JSONObject row : store.table(table).all()) {
                store.table(table).remove(row.getLongValue(table.equals("dances") ? "did" : "pId"));
            }
        }
        me = user("舞友");
        String token = store.login(me);
        PublicResource.getInstance().setToken(token);
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit()
                .putString("token", token).putInt("userId", me.getIntValue("userId")).commit();
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    private JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        user.put("telephone", "137" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        return store.users().insert("userId", user);
    }

    private JSONObject troupe(String name, double lat, double lng, JSONObject captain) {
        JSONObject dance = new JSONObject();
        dance.put("name", name);
        dance.put("lat", lat);
        dance.put("lng", lng);
        dance.put("createUserId", captain.getLongValue("userId"));
        dance.put("createTime", String.valueOf(System.currentTimeMillis()));
        dance.put("numberNo", 1);
        store.table("dances").insert("did", dance);
        JSONObject member = new JSONObject();
        member.put("dId", dance.getIntValue("did"));
        member.put("uId", captain.getLongValue("userId"));
        member.put("type", 2);
        member.put("applyStatus", 2);
        store.table("danceMembers").insert("dMId", member);
        return dance;
    }

    /** The troops tab in its activity. */
    private FragmentActivity openTroopsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TroopsFragment()).commitNow();
        BackendServer.settle();
        return host;
    }

    private static List<String> rows(ListView list, int nameId, int distId) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(nameId)).getText() + (distId == 0 ? "" : " " + ((TextView) row.findViewById(distId)).getText()));
        }
        return out;
    }

    /** Job 39/55: the troops tab lists the troupes nearest first, measured from the device's location. */
    @Test
    public void troopsTabListsNearbyTroupesNearestFirst() {
        JSONObject captain = user("队长");
        troupe("北京舞队", 39.9042, 116.4074, captain);
        troupe("隔壁舞队", 31.2310, 121.4740, captain);
        troupe("浦东舞队", 31.2300, 121.5400, captain);
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.2304").putString("longitude", "121.4737").commit();

        FragmentActivity host = openTroopsTab();

        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_dance_troops)).getRefreshableView();
        List<String> shown = rows(list, R.id.tv_nearby_dance_name, R.id.tv_nearby_dance_dist);
        assertEquals(3, shown.size());
        assertEquals("隔壁舞队 73m", shown.get(0));
        assertEquals("浦东舞队 6.3km", shown.get(1));
        assertEquals("北京舞队 1067.3km", shown.get(2));
    }

    /** Without a location of the device or the account the server refuses the nearby list. */
    @Test
    public void nearbyWithoutLocationIsRefused() {
        troupe("隔壁舞队", 31.2310, 121.4740, user("队长"));
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit().clear().commit();

        openTroopsTab();

        assertEquals("无法获取您的位置", ShadowToast.getTextOfLatestToast());
    }

    /** Job 39: a troupe of the list opens its home, which shows it; following it counts one more fan. */
    @Test
    public void troupeHomeShowsTroupeAndFollows() {
        JSONObject captain = user("王队长");
        JSONObject dance = troupe("隔壁舞队", 31.2310, 121.4740, captain);
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.2304").putString("longitude", "121.4737").commit();
        FragmentActivity host = openTroopsTab();
        PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.lv_dance_troops);
        ListView inner = list.getRefreshableView();
        int first = inner.getHeaderViewsCount();
        inner.performItemClick(inner.getAdapter().getView(first, null, inner), first, first);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DanceHomeActivity.class.getName(), next.getComponent().getClassName());
        DanceHomeActivity home = Robolectric.buildActivity(DanceHomeActivity.class, next).setup().get();
        BackendServer.settle();
        assertEquals("隔壁舞队", ((TextView) home.findViewById(R.id.tv_dance_home_name)).getText().toString());
        assertEquals("王队长", ((TextView) home.findViewById(R.id.tv_dance_home_captain_name)).getText().toString());
        assertEquals("1人", ((TextView) home.findViewById(R.id.tv_dance_home_member)).getText().toString());

        home.findViewById(R.id.btn_dance_home_attention).performClick();
        BackendServer.settle();
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_dance_home_fans)).getText().toString());
        assertEquals(1, store.table("dances").get(dance.getLongValue("did")).getIntValue("attentionNo"));
    }

}
