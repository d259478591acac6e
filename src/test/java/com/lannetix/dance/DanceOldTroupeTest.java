/*
 * Robolectric tests that drive the older troupe screens, the oldest "wudui" and mine screens, and
 * nearby people against data held in the BackendServer store. Before each test, logIn clears the
 * troupe and area tables, creates a fresh user, logs it in and stores its token where the screens
 * read it. Each test seeds rows through the helpers (users, troupes with their captain as member,
 * areas), builds a screen with Robolectric and calls BackendServer.settle() so the screen's
 * requests are answered. It then reads the views or the store. Navigation is checked by taking the
 * next started intent and building the activity it names, as follow does. Distances are measured
 * either from the "Location" preferences or from the shadow LocationManager.
 */
package com.lannetix.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.AreasActivity;
import com.lannetix.activity.DanceAwardActivity;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.DanceProductionActivity;
import com.lannetix.activity.DanceQrcodeActivity;
import com.lannetix.activity.DanceUserHomeActivity;
import com.lannetix.activity.DissolveDanceActivity;
import com.lannetix.activity.MineActivity;
import com.lannetix.activity.MineFragment;
import com.lannetix.activity.NearbyActivity;
import com.lannetix.activity.ShowActivity;
import com.lannetix.activity.WuduiHomeActivity;
import com.lannetix.activity.WuduiXiangxiActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.home.fragment.MessageFragment;
import com.lannetix.fragment.DanceFragment;
import com.lannetix.fragment.TroopsFragment;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.BaseApplinaction;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The older troops tab (nearby troupes by distance, a troupe's home), the oldest "wudui" screens, nearby people. */
@RunWith(RobolectricTestRunner.class)
public class DanceOldTroupeTest {
    /**
     * The Robolectric application; every preference write and every screen in these tests goes
     * through it.
     */
    private Application app;
    /**
     * The BackendServer's data; rows inserted here are what the screens receive once
     * BackendServer.settle() runs.
     */
    private Store store;
    /**
     * The logged-in user, created fresh for each test by logIn.
     */
    private JSONObject me;

    /**
     * Runs before each test. The app is pointed at BackendServer before the store is read. The
     * token is written both to PublicResource and to the "Userlogin" preferences, so screens
     * reading either one find the same login.
     */
    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        // Troupes and areas left by earlier tests are removed, so lists and counts here see only
        // this test's rows; each table is keyed by its own id field, "did" for dances and "pId"
        // for areas.
        for (String table : new String[]{"dances", "areas"}) {
            for (JSONObject row : store.table(table).all()) {
                store.table(table).remove(row.getLongValue(table.equals("dances") ? "did" : "pId"));
            }
        }
        me = user("舞友");
        // store.login issues the token that the screens' requests must carry.
        String token = store.login(me);
        PublicResource.getInstance().setToken(token);
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit()
                .putString("token", token).putInt("userId", me.getIntValue("userId")).commit();
    }

    /**
     * Clears the token, so the next test is logged out until its own logIn runs.
     */
    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    /**
     * Inserts a user with the nickname and returns the stored row, whose "userId" is filled in by
     * the insert.
     */
    private JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        // The phone number is built from System.nanoTime(), so users created within one test get
        // different numbers.
        user.put("telephone", "137" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        return store.users().insert("userId", user);
    }

    /**
     * Inserts a troupe at the given coordinates and enrolls its captain. A fresh troupe therefore
     * counts one member (numberNo 1), which the home screen shows as "1人".
     */
    private JSONObject troupe(String name, double lat, double lng, JSONObject captain) {
        JSONObject dance = new JSONObject();
        dance.put("name", name);
        dance.put("lat", lat);
        dance.put("lng", lng);
        dance.put("createUserId", captain.getLongValue("userId"));
        dance.put("createTime", String.valueOf(System.currentTimeMillis()));
        dance.put("numberNo", 1);
        // The insert writes "did" into this same object; the member row below and the callers read
        // it back from here.
        store.table("dances").insert("did", dance);
        JSONObject member = new JSONObject();
        member.put("dId", dance.getIntValue("did"));
        member.put("uId", captain.getLongValue("userId"));
        // Type 2 with applyStatus 2 marks the captain as an accepted member; the application test
        // uses type 4 with applyStatus 1 for a pending applicant.
        member.put("type", 2);
        member.put("applyStatus", 2);
        store.table("danceMembers").insert("dMId", member);
        return dance;
    }

    /** The troops tab in its activity. */
    private FragmentActivity openTroopsTab() {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it at once, so its
        // requests are queued before settle answers them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TroopsFragment()).commitNow();
        BackendServer.settle();
        return host;
    }

    /**
     * Returns one string per data row, skipping header and footer positions: the name text,
     * followed by a space and the distance text unless distId is 0. For example, with one header,
     * no footer and three troupes, the adapter count is 4 and positions 1 to 3 are read.
     */
    private static List<String> rows(ListView list, int nameId, int distId) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built fresh from the adapter, so rows that are not laid out on screen
            // are read too.
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(nameId)).getText() + (distId == 0 ? "" : " " + ((TextView) row.findViewById(distId)).getText()));
        }
        return out;
    }

    /** The troops tab lists the troupes nearest first, measured from the device's location. */
    @Test
    public void troopsTabListsNearbyTroupesNearestFirst() {
        // Three troupes by one captain at increasing distance from the device at 31.2304,
        // 121.4737: about 73 m, 6.3 km and 1067.3 km.
        JSONObject captain = user("队长");
        troupe("北京舞队", 39.9042, 116.4074, captain);
        troupe("隔壁舞队", 31.2310, 121.4740, captain);
        troupe("浦东舞队", 31.2300, 121.5400, captain);
        // The tab reads the device position from the "Location" preferences, stored as strings.
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.2304").putString("longitude", "121.4737").commit();

        FragmentActivity host = openTroopsTab();

        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_dance_troops)).getRefreshableView();
        List<String> shown = rows(list, R.id.tv_nearby_dance_name, R.id.tv_nearby_dance_dist);
        assertEquals(3, shown.size());
        // The expected texts show metres under a kilometre and kilometres with one decimal above
        // it.
        assertEquals("隔壁舞队 73m", shown.get(0));
        assertEquals("浦东舞队 6.3km", shown.get(1));
        assertEquals("北京舞队 1067.3km", shown.get(2));
    }

    /** Without a location of the device or the account the server refuses the nearby list. */
    @Test
    public void nearbyWithoutLocationIsRefused() {
        troupe("隔壁舞队", 31.2310, 121.4740, user("队长"));
        // With the "Location" preferences emptied and the account holding no lat/lng, there is no
        // position to send.
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit().clear().commit();

        openTroopsTab();

        // The refusal shows as a toast, not as an empty list.
        assertEquals("无法获取您的位置", ShadowToast.getTextOfLatestToast());
    }

    /** A troupe of the list opens its home, which shows it; following it counts one more fan. */
    @Test
    public void troupeHomeShowsTroupeAndFollows() {
        JSONObject captain = user("王队长");
        JSONObject dance = troupe("隔壁舞队", 31.2310, 121.4740, captain);
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.2304").putString("longitude", "121.4737").commit();
        FragmentActivity host = openTroopsTab();
        PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.lv_dance_troops);
        ListView inner = list.getRefreshableView();
        // The first troupe sits just after the list's header rows, so its adapter position equals
        // the header count.
        int first = inner.getHeaderViewsCount();
        // performItemClick needs a view, so one is built from the adapter; the position and the id
        // are both the adapter position.
        inner.performItemClick(inner.getAdapter().getView(first, null, inner), first, first);

        // The click only starts an intent; building DanceHomeActivity from that intent checks the
        // extras the list passes.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DanceHomeActivity.class.getName(), next.getComponent().getClassName());
        DanceHomeActivity home = Robolectric.buildActivity(DanceHomeActivity.class, next).setup().get();
        BackendServer.settle();
        assertEquals("隔壁舞队", ((TextView) home.findViewById(R.id.tv_dance_home_name)).getText().toString());
        assertEquals("王队长", ((TextView) home.findViewById(R.id.tv_dance_home_captain_name)).getText().toString());
        // "1人" comes from the numberNo of 1 set in troupe.
        assertEquals("1人", ((TextView) home.findViewById(R.id.tv_dance_home_member)).getText().toString());

        // Following sends a request; after settle, both the fans count on screen and attentionNo
        // in the store read 1.
        home.findViewById(R.id.btn_dance_home_attention).performClick();
        BackendServer.settle();
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_dance_home_fans)).getText().toString());
        assertEquals(1, store.table("dances").get(dance.getLongValue("did")).getIntValue("attentionNo"));
    }

    /** A member's troupe home opens the troupe's works, its QR code, its rewards and another member's page. */
    @Test
    public void troupeHomeOpensWorksQrcodeRewardsAndAMembersPage() {
        // Here the logged-in user is the captain, and joined marks it as a member of the troupe.
        JSONObject dance = troupe("晨光舞队", 31.2310, 121.4740, me);
        int did = dance.getIntValue("did");
        joined(me, dance);
        JSONObject ali = user("阿丽");
        ali.put("picUrl", BackendServer.url() + "files/ali.png");     // the home shows members with a picture
        JSONObject member = new JSONObject();
        member.put("dId", did);
        member.put("uId", ali.getLongValue("userId"));
        // Ali joins as an accepted member of type 4, giving the home a second member to show.
        member.put("type", 4);
        member.put("applyStatus", 2);
        store.table("danceMembers").insert("dMId", member);
        JSONObject video = new JSONObject();
        video.put("name", "扇子舞");
        // The video belongs to the troupe through danceId, and the works screen lists it by name.
        video.put("danceId", did);
        store.table("videos").insert("vId", video);
        JSONObject award = new JSONObject();
        award.put("name", "舞队音箱");
        award.put("upperLimit", 100);
        // The reward row is not tied to any troupe; the rewards screen lists it by name.
        store.table("danceAwards").insert("wid", award);
        DanceHomeActivity home = Robolectric.buildActivity(DanceHomeActivity.class, new Intent(app, DanceHomeActivity.class).putExtra("danceId", did)).setup().get();
        BackendServer.settle();

        // Each tap below is checked by following the started intent and reading the texts of the
        // screen it opens.
        AppDriver.tap(home.findViewById(R.id.ll_dance_home_production));
        assertTrue(AppDriver.texts(follow(home, DanceProductionActivity.class)).contains("扇子舞"));
        home.findViewById(R.id.ll_dance_home_qrcode).performClick();
        assertTrue(AppDriver.texts(follow(home, DanceQrcodeActivity.class)).contains("晨光舞队"));
        home.findViewById(R.id.ll_dance_home_award).performClick();
        assertTrue(AppDriver.texts(follow(home, DanceAwardActivity.class)).contains("舞队音箱"));
        home.findViewById(R.id.iv_dance_home_member_icon_02).performClick();
        List<String> shown = AppDriver.texts(follow(home, DanceUserHomeActivity.class));
        assertTrue(shown.toString(), shown.contains("阿丽"));
        // An empty list means BackendServer recorded no misses for any request made during the
        // test.
        assertEquals("[]", BackendServer.misses().toString());
    }

    /**
     * The captain dissolves the troupe from its home and lands on the home screen; then the older show
     * (opened with the plain intent of its caller, HWLMlFragment's 秀场) asks a user without a troupe to
     * join one before posting, and 快速加入 lands on the home screen too.
     */
    @Test
    public void dissolvingAndTheOlderShowsQuickJoinLandOnTheHomeScreen() {
        // The logged-in user is both captain and member, which the dissolve button needs.
        JSONObject dance = troupe("夕阳红舞队", 31.2310, 121.4740, me);
        joined(me, dance);
        DanceHomeActivity home = Robolectric.buildActivity(DanceHomeActivity.class, new Intent(app, DanceHomeActivity.class).putExtra("danceId", dance.getIntValue("did"))).setup().get();
        BackendServer.settle();
        AppDriver.tap(home.findViewById(R.id.btn_dance_home_dissolve));
        // The first dialog confirms dissolving before the reason screen opens.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren));
        DissolveDanceActivity dissolve = follow(home, DissolveDanceActivity.class);
        ((EditText) dissolve.findViewById(R.id.et_dissolve)).setText("大家搬家了");
        AppDriver.tap(dissolve.findViewById(R.id.btn_dissolve_ok));
        // After the reason is sent, the next dialog's my_dialog_quxiao button is tapped, and it
        // still lands on HomeActivity.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_quxiao));
        follow(dissolve, HomeActivity.class);
        // Once dissolved, the troupe row is gone from the store.
        assertNull(store.table("dances").get(dance.getLongValue("did")));

        // A showSettings row with judge 1 and BaseApplinaction.isValidToken are set before the
        // show screen is built, and AppDriver.run(1) is called before the tap.
        store.table("showSettings").insert("id", new JSONObject().fluentPut("judge", 1));
        BaseApplinaction.isValidToken = true;
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, new Intent(app, ShowActivity.class)).setup().get();
        AppDriver.run(1);
        AppDriver.tap(show.findViewById(R.id.top_toolbar_right));
        Dialog ask = ShadowDialog.getLatestDialog();
        // After dissolving, the user is left without a troupe, so the post button asks them to
        // join one first.
        assertEquals("您还没有创建或加入舞队，无法使用该功能", text(ask.getWindow().getDecorView(), R.id.my_alert_message));
        AppDriver.tap(ask.findViewById(R.id.my_dialog_queren));
        follow(show, HomeActivity.class);
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** The oldest screens read the token from the "token" preferences. */
    private FragmentActivity host(Fragment fragment) {
        // Copies the current login token into the "token" preferences before the fragment is
        // attached, so the token is present when the fragment starts.
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", PublicResource.getInstance().getToken()).commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BackendServer.settle();
        return host;
    }

    /**
     * Fails unless the next intent started by from names type. It then builds that activity from
     * the intent, settles its requests and returns it.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        BackendServer.settle();
        return activity;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Marks the user object as an accepted member of the troupe by setting danceId, danceVerify 2
     * and memberType 2 on it.
     */
    private static void joined(JSONObject user, JSONObject dance) {
        user.put("danceId", dance.getIntValue("did"));
        user.put("danceVerify", 2);
        user.put("memberType", 2);
    }

    /** The troupe tab shows one nearby list, however many identity answers (on its start and on each resume) it gets. */
    @Test
    public void troupeTabShowsOneNearbyList() {
        FragmentActivity tab = host(new DanceFragment());
        // One child in fl_dance_bottom means the nearby list was added once, not once per identity
        // answer.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.fl_dance_bottom)).getChildCount());
    }

    /** The troupe tab left before the server answers its identity check, then its create check: the answers find no tab and the app goes on. */
    @Test
    public void troupeTabLeftBeforeItsAnswers() {
        // The first tab is removed before settle, so its identity answer arrives after the tab has
        // left.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DanceFragment tab = new DanceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        BackendServer.settle();

        // A second tab gets its identity answer. The create tap then sends the create check, and
        // the tab is removed before that answer is settled.
        tab = new DanceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        BackendServer.settle();
        tab.getView().findViewById(R.id.ll_dance_createdance).performClick();
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        BackendServer.settle();
        // No screen is started by an answer that reaches a removed tab.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The oldest mine tab's "my troupe" shows the caller's troupe; its details open the troupe's home. */
    @Test
    public void oldMineTroupeOpensTroupeHome() {
        // The logged-in user captains and belongs to a one-member troupe.
        joined(me, troupe("夕阳红舞队", 31.2310, 121.4740, me));
        FragmentActivity tab = host(new MineFragment());
        // fragment_mine_btn3 opens MineActivity on its "my troupe" page, titled 我的舞队.
        tab.findViewById(R.id.fragment_mine_btn3).performClick();
        MineActivity mine = follow(tab, MineActivity.class);
        View screen = mine.getWindow().getDecorView();
        assertEquals("我的舞队", text(screen, R.id.title_text));
        assertEquals("夕阳红舞队", text(screen, R.id.mywudui_tv_name));
        // The member count of 1 comes from the troupe's numberNo.
        assertEquals("1", text(screen, R.id.mywudui_tv_num));

        mine.findViewById(R.id.mywudui_ly_xiangqing).performClick();
        WuduiHomeActivity home = follow(mine, WuduiHomeActivity.class);
        assertEquals("夕阳红舞队", text(home.getWindow().getDecorView(), R.id.tv_dance_home_name));
    }

    /** "My attention" lists the people I follow, then the troupes; cancelling one drops the follow. */
    @Test
    public void oldMineAttentionListsAndCancels() {
        JSONObject friend = user("舞友小李");
        // A follows row makes me follow the friend: userId is the follower and fuserId the user
        // followed.
        JSONObject follow = new JSONObject();
        follow.put("userId", me.getLongValue("userId"));
        follow.put("fuserId", friend.getLongValue("userId"));
        store.table("follows").insert("id", follow);
        JSONObject dance = troupe("隔壁舞队", 31.2310, 121.4740, user("王队长"));
        // A danceAttentions row makes me a fan of the troupe. The troupe's attentionNo is set to
        // match, so cancelling can bring it back to 0.
        JSONObject fan = new JSONObject();
        fan.put("dId", dance.getIntValue("did"));
        fan.put("uId", me.getLongValue("userId"));
        store.table("danceAttentions").insert("id", fan);
        dance.put("attentionNo", 1);

        FragmentActivity tab = host(new MineFragment());
        tab.findViewById(R.id.fragment_mine_btn4).performClick();
        MineActivity mine = follow(tab, MineActivity.class);
        ListView people = (ListView) mine.findViewById(R.id.attention_people_listview);
        assertEquals(1, people.getAdapter().getCount());
        assertEquals("舞友小李", text(people.getAdapter().getView(0, null, people), R.id.attention_people_tv_name));

        // The troupes page loads on its own tap, hence the settle before it is read.
        mine.findViewById(R.id.myattention_ll_wudui).performClick();
        BackendServer.settle();
        ListView troupes = (ListView) mine.findViewById(R.id.attention_wudui_listview);
        View row = troupes.getAdapter().getView(0, null, troupes);
        assertEquals("隔壁舞队", text(row, R.id.attention_wudui_tv_name));
        // Cancelling removes my danceAttentions row and lowers the troupe's attentionNo from 1 to
        // 0; the row also leaves the list.
        row.findViewById(R.id.attention_wudui_tv_cancle).performClick();
        BackendServer.settle();
        assertEquals(0, troupes.getAdapter().getCount());
        assertEquals(0, store.table("danceAttentions").where(a -> a.getLongValue("uId") == me.getLongValue("userId")).size());
        assertEquals(0, store.table("dances").get(dance.getLongValue("did")).getIntValue("attentionNo"));
    }

    /** The captain's troupe messages list an application; agreeing makes the applicant a member. */
    @Test
    public void oldTroupeMessagesApproveApplication() {
        JSONObject dance = troupe("夕阳红舞队", 31.2310, 121.4740, me);
        joined(me, dance);
        JSONObject fan = user("舞友小张");
        JSONObject apply = new JSONObject();
        apply.put("dId", dance.getIntValue("did"));
        apply.put("uId", fan.getLongValue("userId"));
        apply.put("type", 4);
        apply.put("applyStatus", 1);
        apply.put("createTime", String.valueOf(System.currentTimeMillis()));
        long id = store.table("danceMembers").insert("dMId", apply).getLongValue("dMId");

        FragmentActivity host = host(new MessageFragment());
        // message_ll_wudui switches the message fragment to troupe messages, which loads the
        // applications.
        host.findViewById(R.id.message_ll_wudui).performClick();
        BackendServer.settle();
        ListView list = (ListView) host.findViewById(R.id.message_content);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("舞友小张", text(row, R.id.message_wudui_tv_name));
        // Agreeing sets the application's applyStatus to 2, drops it from the list and sets the
        // applicant's danceId to the troupe.
        row.findViewById(R.id.message_wudui_tv_yes).performClick();
        BackendServer.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(2, store.table("danceMembers").get(id).getIntValue("applyStatus"));
        assertEquals(dance.getIntValue("did"), store.users().get(fan.getLongValue("userId")).getIntValue("danceId"));
    }

    /** Choosing a county in the oldest area picker lists that county's troupes. */
    @Test
    public void areaPickerListsCountysTroupes() {
        // A province, its city and two counties, linked by parentId; the province has parent 0.
        int pro = area("湖北", 0);
        int city = area("武汉", pro);
        int hongshan = area("洪山区", city);
        int jiangxia = area("江夏区", city);
        // areaId is put on the returned troupe row after the insert; the county choice below
        // selects troupes by it.
        troupe("洪山舞队", 30.50, 114.34, user("队长")).put("areaId", hongshan);
        troupe("江夏舞队", 30.37, 114.32, user("队长")).put("areaId", jiangxia);
        // A device location is stored before the picker opens.
        app.getSharedPreferences("Location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.51").putString("longitude", "114.35").commit();

        AreasActivity areas = Robolectric.buildActivity(AreasActivity.class).setup().get();
        BackendServer.settle();
        // Picks the first entry of the province, city and county lists in turn, settling after
        // each so the next list is loaded: 湖北, then 武汉, then 洪山区.
        for (int list : new int[]{R.id.area_listview_pro, R.id.area_listview_city, R.id.area_listview_county}) {
            ListView choices = (ListView) areas.findViewById(list);
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
            BackendServer.settle();
        }
        WuduiXiangxiActivity troupes = follow(areas, WuduiXiangxiActivity.class);
        ListView list = ((PullToRefreshListView) troupes.findViewById(R.id.lv_dance_nearby)).getRefreshableView();
        // Only the troupe in 洪山区 is listed, not the one in 江夏区; distId 0 reads the names only.
        assertEquals(Arrays.asList("洪山舞队"), rows(list, R.id.tv_nearby_dance_name, 0));
    }

    /**
     * Inserts an area under parentId and returns its generated pId, which child areas and troupes
     * refer to.
     */
    private int area(String name, int parentId) {
        JSONObject a = new JSONObject();
        a.put("name", name);
        a.put("parentId", parentId);
        return store.table("areas").insert("pId", a).getIntValue("pId");
    }

    /**
     * Nearby people lists the users with a location, nearest first, measured from the device's location; the filter
     * (the title bar's right icon) then shows only women.
     */
    @Test
    public void nearbyPeopleNearestFirst() {
        // Users keep lat and lng as strings; 北京舞友 has sex 1 and 隔壁舞友 has sex 2.
        JSONObject far = user("北京舞友");
        far.put("lat", "39.9042");
        far.put("lng", "116.4074");
        far.put("sex", 1);
        JSONObject near = user("隔壁舞友");
        near.put("lat", "31.2310");
        near.put("lng", "121.4740");
        near.put("sex", 2);
        // Location permissions are granted and a GPS last known position is set on the shadow
        // LocationManager, and this screen measures from that position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, new Intent(app, NearbyActivity.class)).setup().get();
        BackendServer.settle();
        ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.nearby_listView)).getRefreshableView();
        // The same distances as on the troops tab from 31.2304, 121.4737: 73 m and 1067.3 km.
        assertEquals(Arrays.asList("隔壁舞友 73m", "北京舞友 1067.3km"), rows(list, R.id.tv_nearby_user_name, R.id.tv_nearby_user_dist));

        AppDriver.tapSheet(nearby.findViewById(R.id.top_toolbar_right), R.id.dialog_button_btn1);   // the filter: 只看女生
        // Only the sex 2 user remains after the filter.
        assertEquals(Arrays.asList("隔壁舞友 73m"), rows(list, R.id.tv_nearby_user_name, R.id.tv_nearby_user_dist));
    }
}
