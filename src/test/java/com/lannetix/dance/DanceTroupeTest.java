/*
 * Robolectric tests drive the troupe flows that start at the home grid's 共舞 entry: creating a
 * troupe, the tip over its page, applying and approving, the members and ranking screens, 关于舞队 and
 * claiming rewards. The backend's store is seeded and read directly around the screens. The
 * @Before method leaves exactly one feature class, so the grid's first cell is the troupe entry,
 * and the @After method clears the token, dance id and dance verify flag on the PublicResource
 * singleton so no login or troupe carries into the next test. Each screen action records an
 * Intent, and follow() builds the next activity from it and settles the backend before anything is
 * asserted. A test switches users only by replacing the session token, which every later screen
 * and request reads.
 */
package com.lannetix.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.AddressActivity;
import com.lannetix.activity.dance.AboutDanceActivity;
import com.lannetix.activity.dance.CreateDanceActivity;
import com.lannetix.activity.dance.DanceActiveActivity;
import com.lannetix.activity.dance.DanceActiveRankingActivity;
import com.lannetix.activity.dance.DanceAwardActivity;
import com.lannetix.activity.dance.DanceAwardShipAdressActivity;
import com.lannetix.activity.dance.DanceJoinInActivity;
import com.lannetix.activity.dance.DanceMemberActivity;
import com.lannetix.activity.dance.DanceOtherActivity;
import com.lannetix.activity.dance.DanceSelectiveIDActivity;
import com.lannetix.activity.dance.JoinDanceActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.dance.UpdateDanceActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.entity.DanceActiveRankingDateBean;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.message.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.BackendServer;
import backend.Req;

/** Troupes through the home grid's "共舞" entry, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DanceTroupeTest extends HomeTestBase {

    @Before
    public void danceEntry() {
        // Each table is emptied before every test, so name lookups, counts such as dances.size()
        // == 0 and the single ranking row see only this test's rows.
        clear("featureClasses", "id");
        clear("dances", "did");
        clear("areas", "pId");
        JSONObject entry = new JSONObject();
        // With this as the only feature class, grid position 0 is this entry, which tapDanceEntry
        // clicks.
        entry.put("c_id", 13);
        entry.put("remark", "共舞");
        store.table("featureClasses").insert("id", entry);
    }

    @After
    public void logOut() {
        // Runs after every test even when it fails, so a token or troupe id left by one test
        // cannot decide which screen the next test's 共舞 tap opens.
        PublicResource.getInstance().setToken(null);
        PublicResource.getInstance().setDanceId(0);
        PublicResource.getInstance().setDanceVerify(0);
    }

    /**
     * Resolves the current session's user through store.user with a request whose parameter string
     * carries only the token; a test that replaces the token gets that user instead.
     */
    private JSONObject me() {
        return store.user(new Req("GET", "/", null, "token=" + PublicResource.getInstance().getToken(), new HashMap<String, String>(), new byte[0]));
    }

    /** Logs in another user (as the test base does) and returns it. */
    private JSONObject logInAs(String nickname) {
        JSONObject user = new JSONObject();
        // The number is 139 followed by the low eight decimal digits of nanoTime, so several users
        // in one test get different phones; a remainder of 56789012 gives 13956789012, and a
        // smaller remainder gives a shorter number because nothing is zero-padded.
        user.put("telephone", "139" + System.nanoTime() % 100000000L);
        user.put("nickname", nickname);
        store.users().insert("userId", user);
        // Replacing the token switches the session, so every screen opened after this acts as the
        // new user until the token is set back.
        PublicResource.getInstance().setToken(store.login(user));
        return user;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once; the class check fails fast when a tap opened a different screen
        // than the test expects.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the settle that follows
        // answers the requests it sent while starting, so its lists are filled before the caller
        // reads them.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        BackendServer.settle();
        return activity;
    }

    /** Home, then the "共舞" entry of the feature grid. */
    private HomeActivity tapDanceEntry() {
        HomeActivity home = startHome();
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager);
        // When the pager has not laid out its first page yet it has no child, so page 0 is built
        // through the adapter's instantiateItem instead.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        ((LabelGridAdapter) grid.getAdapter()).getView(0, null, grid).performClick();
        return home;
    }

    /** The user of the session creates a troupe through the stand-in's route (what CreateDanceActivity sends). */
    private int createTroupe(String name, String lat, String lng) throws Exception {
        // The name is URL-encoded because it is Chinese text, while lat and lng go in as given;
        // the reply body is parsed as the new troupe's id, and a non-numeric body throws
        // NumberFormatException.
        return Integer.parseInt(new String(BackendServer.dispatch(new Req("POST", "/dance/save", null,
                "token=" + PublicResource.getInstance().getToken() + "&name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&lat=" + lat + "&lng=" + lng,
                new HashMap<String, String>(), new byte[0])).body, "UTF-8"));
    }

    private int area(String name, int parentId) {
        JSONObject a = new JSONObject();
        a.put("name", name);
        a.put("parentId", parentId);
        // Returns the generated pId, so calls can be nested to build a chain in which each child's
        // parentId is the id of the area around it.
        return store.table("areas").insert("pId", a).getIntValue("pId");
    }

    /** Taps the troupe's address and picks 上海 / 上海市 / 黄浦区 in the address picker (a troupe needs one). */
    private void pickAddress(CreateDanceActivity create) {
        // Builds 上海 (parent 0), then 上海市 under it, then 黄浦区 under that, one row per level for the
        // picker's three lists.
        area("黄浦区", area("上海市", area("上海", 0)));
        AppDriver.tap(create.findViewById(R.id.et_dance_create_add));
        // The intent is only peeked here so that follow() can still consume it, while the same
        // intent is kept for receiveResult to match the request.
        Intent asked = shadowOf(create).peekNextStartedActivity();
        AddressActivity picker = follow(create, AddressActivity.class);
        // Province, city and district are picked in that order because each pick loads the next
        // list; the settle inside the loop fills the next list before it is clicked, and position
        // 0 is the only area at each level.
        for (int id : new int[]{R.id.lv_pro, R.id.lv_city, R.id.lv_dis}) {
            ListView list = (ListView) picker.findViewById(id);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            BackendServer.settle();
        }
        // Robolectric does not return the picker's result by itself, so it is handed to the create
        // screen as its activity result before the final settle.
        shadowOf(create).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        BackendServer.settle();
    }

    /** A user without a troupe chooses "captain" and creates one; he is its captain. */
    @Test
    public void captainCreatesTroupe() {
        // For a user with no troupe yet, the entry opens the captain/member choice.
        DanceSelectiveIDActivity choose = follow(tapDanceEntry(), DanceSelectiveIDActivity.class);
        choose.findViewById(R.id.btn_dance_selective_captain).performClick();
        CreateDanceActivity create = follow(choose, CreateDanceActivity.class);
        // one form with one 提交: the older create screen's form (activity.CreateDanceActivity) is not shown
        assertEquals(AppDriver.texts(create).toString(), 1, java.util.Collections.frequency(AppDriver.texts(create), "提交"));
        ((EditText) create.findViewById(R.id.et_dance_create_name)).setText("幸福广场舞队");
        pickAddress(create);
        // Submitting with a name and an address is what stores the troupe; the assertions below
        // read the stored row, the session and the user.
        AppDriver.tap(create.findViewById(R.id.btn_dance_create_submit));

        JSONObject dance = store.table("dances").first(d -> "幸福广场舞队".equals(d.getString("name")));
        assertNotNull(dance);
        assertEquals("黄浦区", dance.getString("area"));
        // The session's dance id must now equal the stored troupe's did, which makes the next 共舞
        // tap open the troupe's home.
        assertEquals(dance.getIntValue("did"), PublicResource.getInstance().getDanceId());
        // The creator's memberType is expected to be 2 after creating.
        assertEquals(2, me().getIntValue("memberType"));
        assertTrue(create.isFinishing());
    }

    /** After creating a troupe, 共舞 opens it with the tip 完善舞团资料可获得积分哦~ over the page; 确定 opens the troupe's data. */
    @Test
    public void createTipShowsOverTheTroupe() {
        DanceSelectiveIDActivity choose = follow(tapDanceEntry(), DanceSelectiveIDActivity.class);
        choose.findViewById(R.id.btn_dance_selective_captain).performClick();
        CreateDanceActivity create = follow(choose, CreateDanceActivity.class);
        ((EditText) create.findViewById(R.id.et_dance_create_name)).setText("幸福广场舞队");
        pickAddress(create);
        AppDriver.tap(create.findViewById(R.id.btn_dance_create_submit));

        // The same entry, tapped after the troupe exists, now leads to the troupe's home instead
        // of the choice screen.
        OtherDanceHomeActivity troupe = follow(tapDanceEntry(), OtherDanceHomeActivity.class);
        // The tip is taken as the application's latest popup window, so no other popup may open
        // between the troupe page and this lookup.
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertEquals("完善舞团资料可获得积分哦~", ((TextView) tip.getContentView().findViewById(R.id.tv_tip_text)).getText().toString());
        // the tip's window hangs on the troupe page's window, so it lies above the page
        assertEquals(troupe.getWindow().getDecorView().getWindowToken(), ((WindowManager.LayoutParams) tip.getContentView().getRootView().getLayoutParams()).token);
        // Confirming has to dismiss the tip and then start UpdateDanceActivity from the troupe
        // page.
        AppDriver.tap(tip.getContentView().findViewById(R.id.tv_tip_submit));
        assertFalse(tip.isShowing());
        assertEquals(UpdateDanceActivity.class, AppDriver.nextIntentClass(troupe));
    }

    /** A troupe with an empty name is refused, and nothing is stored. */
    @Test
    public void emptyNameIsRefused() {
        DanceSelectiveIDActivity choose = follow(tapDanceEntry(), DanceSelectiveIDActivity.class);
        choose.findViewById(R.id.btn_dance_selective_captain).performClick();
        CreateDanceActivity create = follow(choose, CreateDanceActivity.class);
        // Submitting with the name left empty must be refused before anything reaches the store.
        create.findViewById(R.id.btn_dance_create_submit).performClick();
        BackendServer.settle();
        assertEquals("请输入舞队名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.table("dances").size());
    }

    /**
     * B finds A's troupe by name and applies; A approves on the troupe's members
     * screen; B is then listed as a member, and the activity ranking lists the troupe.
     */
    @Test
    public void applyApproveMembersAndRanking() throws Exception {
        // The captain's nickname is set before the troupe is created.
        me().put("nickname", "队长阿美");
        int did = createTroupe("夕阳红舞队", "30.5", "114.3");
        // The captain's token is kept so the test can switch back to it after B applies.
        String captainToken = PublicResource.getInstance().getToken();

        // B: "共舞" -> member -> other troupes -> search by name -> apply
        logInAs("舞友小李");
        DanceSelectiveIDActivity choose = follow(tapDanceEntry(), DanceSelectiveIDActivity.class);
        choose.findViewById(R.id.btn_dance_selective_member).performClick();
        DanceOtherActivity other = follow(choose, DanceOtherActivity.class);
        ((EditText) other.findViewById(R.id.et_dance_other_search)).setText("夕阳");
        other.findViewById(R.id.tv_dance_other_search).performClick();
        BackendServer.settle();
        ListView found = (ListView) other.findViewById(R.id.lv_dance_other);
        assertEquals(1, found.getAdapter().getCount());
        // A fresh row view built for position 0 carries the adapter's click listener, so clicking
        // its button works without the list being laid out; 申请加入 shows because B is not a member.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("申请加入", ((TextView) row.findViewById(R.id.tv_dsearch_join)).getText().toString());
        row.findViewById(R.id.tv_dsearch_join).performClick();
        JoinDanceActivity join = follow(other, JoinDanceActivity.class);
        assertEquals("夕阳红舞队", ((TextView) join.findViewById(R.id.tv_join_dance_name)).getText().toString());
        ((EditText) join.findViewById(R.id.et_join_dance_reason)).setText("喜欢跳舞");
        // The reason is submitted, and the settle lets the reply start the waiting screen before
        // follow() reads it.
        join.findViewById(R.id.tv_join_dance_submit).performClick();
        BackendServer.settle();
        DanceJoinInActivity waiting = follow(join, DanceJoinInActivity.class);
        assertEquals("夕阳红舞队", ((TextView) waiting.findViewById(R.id.tv_djoin_name)).getText().toString());

        // A: "共舞" -> own troupe home -> functions -> members: approve B
        PublicResource.getInstance().setToken(captainToken);
        OtherDanceHomeActivity troupe = follow(tapDanceEntry(), OtherDanceHomeActivity.class);
        troupe.findViewById(R.id.iv_dance_home_function).performClick();
        // The functions menu is a Dialog, taken as the latest one; it stays open and is used again
        // for the ranking below.
        Dialog functions = ShadowDialog.getLatestDialog();
        functions.findViewById(R.id.tv_dfunction_member).performClick();
        DanceMemberActivity members = follow(troupe, DanceMemberActivity.class);
        ListView joins = (ListView) members.findViewById(R.id.lv_dance_member_join);
        assertEquals(1, joins.getAdapter().getCount());
        String asked = ((TextView) joins.getAdapter().getView(0, null, joins).findViewById(R.id.tv_join_time)).getText().toString();
        // The application time must read as yyyy-MM-dd HH:mm:ss, for example 2020-01-02 03:04:05.
        assertTrue(asked, asked.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A new row view is built for the click because the view from the line above was only
        // read; approving must remove the application from this adapter after the settle.
        joins.getAdapter().getView(0, null, joins).findViewById(R.id.tv_join_agree).performClick();
        BackendServer.settle();
        assertEquals(0, joins.getAdapter().getCount());

        // The member list is reloaded by hand so it picks up B, who is approved only now.
        members.reload();
        BackendServer.settle();
        ListView list = (ListView) members.findViewById(R.id.lv_dance_member);
        // Two members are expected, the captain and B, with B in position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("舞友小李", ((DanceMemberByDanceId.DataBean) list.getAdapter().getItem(1)).getUser().getNickname());

        // the ranking lists the troupe
        functions.findViewById(R.id.tv_dfunction_active).performClick();
        DanceActiveActivity active = follow(troupe, DanceActiveActivity.class);
        // The first row of the activity list must show an icon; the row is built with a null
        // parent.
        assertNotNull(((ImageView) ((ListView) active.findViewById(R.id.lv_dactive_active)).getAdapter().getView(0, null, null).findViewById(R.id.iv_dcon_icon)).getDrawable());
        // The 今日 and 累计 tab labels must differ in text colour, so exactly one of them is marked as
        // chosen.
        assertNotEquals(((TextView) active.findViewById(R.id.tv__dactive_todayc)).getCurrentTextColor(), ((TextView) active.findViewById(R.id.tv__dactive_addupc)).getCurrentTextColor());
        active.findViewById(R.id.tv_dactive_select).performClick();
        DanceActiveRankingActivity ranking = follow(active, DanceActiveRankingActivity.class);
        // PullToRefreshListView wraps a ListView whose adapter is a HeaderViewListAdapter, so the
        // data adapter is unwrapped and the header is not counted.
        ListView ranks = ((PullToRefreshListView) ranking.findViewById(R.id.lv_dank_list)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) ranks.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        // The single ranking row is the troupe created above, compared by id.
        assertEquals(did, ((DanceActiveRankingDateBean.AllBean) rows.getItem(0)).getDanceId());
    }

    /** The captain taps 同意 on three applications before the first answer comes back; all three leave the list. */
    @Test
    public void quickApprovalsEachLeaveTheList() throws Exception {
        int did = createTroupe("夕阳红舞队", "30.5", "114.3");
        String captainToken = PublicResource.getInstance().getToken();
        // Each of the three users applies through the route directly with their own token, so the
        // captain starts with three pending rows.
        for (String name : new String[]{"舞友甲", "舞友乙", "舞友丙"}) {
            logInAs(name);
            BackendServer.dispatch(new Req("POST", "/dance-member/apply", null, "token=" + PublicResource.getInstance().getToken()
                    + "&danceId=" + did + "&reason=x", new HashMap<String, String>(), new byte[0]));
        }
        // Back as the captain to approve the three applications.
        PublicResource.getInstance().setToken(captainToken);
        OtherDanceHomeActivity troupe = follow(tapDanceEntry(), OtherDanceHomeActivity.class);
        troupe.findViewById(R.id.iv_dance_home_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dfunction_member).performClick();
        ListView joins = (ListView) follow(troupe, DanceMemberActivity.class).findViewById(R.id.lv_dance_member_join);
        // All three row views are built before any tap, so each keeps the position it had in the
        // full list even as earlier approvals change the adapter.
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = joins.getAdapter().getView(i, null, joins);
        }
        // The dispatcher of the app's OkHttp client counts requests still running or queued, which
        // is how the loop below knows a reply has arrived.
        okhttp3.Dispatcher calls = com.lannetix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (View row : rows) {
            row.findViewById(R.id.tv_join_agree).performClick();
            // the answer is in, its callback not yet run: the next tap comes before it
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                Thread.sleep(5);
            }
        }
        // Only this settle runs the three pending callbacks, after all three taps were made.
        BackendServer.settle();
        // the captain and the three
        assertEquals(4, store.table("danceMembers").where(m -> m.getIntValue("dId") == did && m.getIntValue("applyStatus") == 2).size());
        assertEquals(0, joins.getAdapter().getCount());
    }

    /** The captain opens 关于舞队 from the troupe's functions and reads the troupe's name under its bar. */
    @Test
    public void captainReadsAboutTroupe() throws Exception {
        // The troupe is created through the route, and the entry then opens its home directly.
        createTroupe("夕阳红舞队", "30.5", "114.3");
        OtherDanceHomeActivity troupe = follow(tapDanceEntry(), OtherDanceHomeActivity.class);
        // the chosen tab (舞队作品) and the disabled title 舞队 read on the white page
        for (int id : new int[]{R.id.ide_dance_home_production, R.id.top_toolbar_centre}) {
            // calculateContrast gives the WCAG contrast ratio between the two colours, from 1 for
            // equal colours up to 21 for black on white; each text must exceed 3 against white.
            assertTrue(ColorUtils.calculateContrast(((TextView) troupe.findViewById(id)).getCurrentTextColor(), Color.WHITE) > 3);
        }
        AppDriver.tap(troupe.findViewById(R.id.iv_dance_home_function));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dfunction_about));
        // The troupe home's scale text must still have a nonzero height after the function dialog
        // has been used.
        assertTrue(troupe.findViewById(R.id.tv_dance_home_scale).getHeight() > 0);
        AboutDanceActivity about = follow(troupe, AboutDanceActivity.class);
        // The about screen shows the troupe's name and the title 关于舞队.
        assertEquals("夕阳红舞队", ((TextView) about.findViewById(R.id.et_udance_name)).getText().toString());
        assertEquals("关于舞队", ((TextView) about.findViewById(R.id.top_toolbar_centre)).getText().toString());
    }

    /** Home -> 消息 -> the 舞队奖励 notice: the troupe's rewards. */
    private DanceAwardActivity openRewards() {
        HomeActivity home = startHome();
        AppDriver.tap(home.findViewById(R.id.tv_message));
        MessageCenterActivity messages = opened(home, MessageCenterActivity.class);
        // The first message-center row is opened, so the reward notice must be the user's only or
        // first message.
        AppDriver.tap(((RecyclerView) messages.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content));
        return opened(messages, DanceAwardActivity.class);
    }

    private static TextView rewardButton(DanceAwardActivity rewards, int row) {
        // The refreshable ListView is taken out of the pull-to-refresh wrapper that the rewards
        // list uses.
        ListView list = ((PullToRefreshListView) rewards.findViewById(R.id.lv_dance_award_list)).getRefreshableView();
        // Laid-out child views are read, offset past the header views, so row 0 is the first
        // reward as it appears on screen; this holds only while the list is scrolled to its top.
        return (TextView) list.getChildAt(list.getHeaderViewsCount() + row).findViewById(R.id.btn_award_item_convert);
    }

    /** 兑换 on the row, then the address and 确定. */
    private static void claim(DanceAwardActivity rewards, String address) {
        // The first reward's 兑换 opens the address screen, and confirming the typed address sends
        // the claim.
        AppDriver.tap(rewardButton(rewards, 0));
        DanceAwardShipAdressActivity ship = opened(rewards, DanceAwardShipAdressActivity.class);
        ((EditText) ship.findViewById(R.id.et_conversion_address)).setText(address);
        AppDriver.tap(ship.findViewById(R.id.btn_conversion_ok));
    }

    /** The captain claims a reward his troupe's activity reaches, once; one beyond it reads 未满足条件. */
    @Test
    public void captainClaimsAReward() throws Exception {
        int did = createTroupe("夕阳红舞队", "30.5", "114.3");
        JSONObject active = new JSONObject();
        active.put("danceId", did);
        // An activity of 150 reaches the first reward's limit of 100 but not the second's of 500.
        active.put("integral", 150);
        store.table("danceActives").insert("id", active);
        // Rewards are cleared first so that the two rows inserted below are the list's rows 0 and
        // 1.
        clear("danceAwards", "wid");
        for (Object[] a : new Object[][]{{"舞队音箱", 100}, {"舞队服装", 500}}) {
            JSONObject award = new JSONObject();
            award.put("name", a[0]);
            award.put("upperLimit", a[1]);
            store.table("danceAwards").insert("wid", award);
        }
        JSONObject notice = new JSONObject();
        notice.put("userId", userId);
        notice.put("newFlag", 1);
        notice.put("childFlag", 4);
        notice.put("title", "舞队奖励");
        notice.put("content", "舞队活跃达标，快去兑换奖励");
        store.table("messages").insert("id", notice);

        // Both claims below go through the same rewards screen.
        DanceAwardActivity rewards = openRewards();
        claim(rewards, "幸福路1号");
        assertEquals("幸福路1号", store.table("danceAwardClaims").first(c -> c.getIntValue("danceId") == did).getString("address"));
        // The second claim of the same reward must be refused by a toast and add no claim row.
        claim(rewards, "幸福路1号");
        assertEquals("舞队已领取过该奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.table("danceAwardClaims").where(c -> c.getIntValue("danceId") == did).size());

        // The rewards screen is opened anew so the buttons reflect the stored claim.
        rewards = openRewards();
        assertEquals("已领取", rewardButton(rewards, 0).getText().toString());
        // The second row cannot be claimed because 150 is below its limit of 500.
        assertEquals("未满足条件", rewardButton(rewards, 1).getText().toString());
        // Checked last, so it covers every request made in the whole flow.
        assertEquals("[]", BackendServer.misses().toString());
    }
}
