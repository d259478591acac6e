/*
 * Drives the app's "mine" tab and every screen reachable from it through real Activity instances
 * under Robolectric, checking what is shown on screen and what the backend store holds afterwards.
 * Each test opens a screen, taps views, then calls follow to take over the Activity the app just
 * launched. Between steps, BackendServer.settle lets pending requests finish and their answers
 * reach the UI before anything is asserted. Tests seed rows into the shared store (users, tables
 * such as scoreLogs or videoCollections) before the screen loads, and read the store back to prove
 * a write happened. The token in PublicResource links the app session to the store user, and it is
 * cleared after every test.
 */
package com.lannetix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.IntegralStrategyActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannetix.activity.MonthlyBillActivity;
import com.lannetix.activity.MyCollectActivity;
import com.lannetix.activity.MyEventActivity;
import com.lannetix.activity.MyIntegralActivity;
import com.lannetix.activity.MyIntegralLogActivity;
import com.lannetix.activity.MySettingActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.PersonalDateActivity;
import com.lannetix.activity.SuggestActivity;
import com.lannetix.activity.UserInfoActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.login.LoginPhoneActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The mine tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends HomeTestBase {

    /**
     * Asks the store for the user who owns the current PublicResource token. The tests edit the
     * returned record before screens load and read server-side changes back from it, so they rely
     * on it being the stored record itself.
     */
    private JSONObject me() {
        return store.user(new backend.Req("GET", "/", null, "token=" + PublicResource.getInstance().getToken(),
                new java.util.HashMap<String, String>(), new byte[0]));
    }

    @After
    public void logOut() {
        // Runs after each test so that a token left by one test cannot log in the next one.
        PublicResource.getInstance().setToken(null);
    }

    /** Starts the activity the way the app did (the next started activity of from), and lets its requests finish. */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // Takes the pending launch intent and consumes it, so the same launch cannot be followed
        // twice. A second launch from the same Activity is picked up by the next call.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the app started a different screen than the one the test expects,
        // instead of building the wrong class from that intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume with the app's own intent, so extras the caller
        // put in are seen by the new screen.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Settles only after the Activity is resumed, because its first requests are sent from its
        // lifecycle callbacks.
        BackendServer.settle();
        return activity;
    }

    private HomeActivity mineTab() {
        // The home screen comes from HomeTestBase; the tab click triggers its own user-info
        // request, which is settled before returning.
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        return home;
    }

    @Test
    public void mineTabShowsNameAndPoints() {
        // Seeds the credentials and display fields the phone-login screen will check and return.
        JSONObject me = me();
        me.put("nickname", "广场舞王");
        me.put("currScore", 12);
        me.put("telephone", "13711112222");
        me.put("pwd", "secret1");
        // the name is stored at login, the points come with home's user info
        LoginChooseActivity choose = Robolectric.setupActivity(LoginChooseActivity.class);
        choose.findViewById(R.id.tv_login_phone).performClick();
        LoginPhoneActivity login = follow(choose, LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13711112222");
        ((EditText) login.findViewById(R.id.edit_pass)).setText("secret1");
        // The login answer must be settled before the home launch intent exists for follow to
        // take.
        login.findViewById(R.id.tv_ok).performClick();
        BackendServer.settle();
        HomeActivity home = follow(login, HomeActivity.class);
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        assertEquals("广场舞王", ((TextView) home.findViewById(R.id.tv_mine_my_name)).getText().toString());
        // currScore 12 is shown as the text "12", so a number that was formatted or summed
        // differently would fail here.
        assertEquals("12", ((TextView) home.findViewById(R.id.tv_num_jf)).getText().toString());
        // each entry shows once: the oldest mine page's entries (activity.MineFragment) are not shown here
        java.util.List<String> shown = AppDriver.texts(home);
        // Counts each entry in every text on the screen; an entry drawn twice, once by another
        // mine page, gives a count of 2 and fails.
        for (String entry : new String[]{"我的收藏", "我的下载", "我的舞队", "我的活动"}) {
            assertEquals(entry, 1, java.util.Collections.frequency(shown, entry));
        }
        // The whole text list is the failure message, so a failing run shows what the screen
        // actually held.
        assertFalse(shown.toString(), shown.contains("我的积分") || shown.contains("设置中心"));
    }

    @Test
    public void myEventOpensItsPage() {
        // Uses AppDriver.tap instead of performClick; the test needs only the launched page to
        // contain its title.
        HomeActivity home = mineTab();
        AppDriver.tap(home.findViewById(R.id.ll_my_event));
        assertTrue(AppDriver.texts(follow(home, MyEventActivity.class)).contains("我的活动"));
    }

    /** 我的主页 reads 舞队 and its value apart, not drawn over each other. */
    @Test
    public void myHomeShowsTheTroupeApartFromItsLabel() {
        HomeActivity home = mineTab();
        AppDriver.tap(home.findViewById(R.id.ll_my_home));
        NewUserHomeActivity page = follow(home, NewUserHomeActivity.class);
        // Half a second of run time lets the page finish its delayed layout before positions are
        // read.
        AppDriver.run(0.5);
        TextView value = (TextView) page.findViewById(R.id.tv_wudui);
        // The label is taken as the first child of the value's parent, so this depends on the row
        // layout putting the label first.
        TextView label = (TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0);
        assertEquals("舞队 暂无", label.getText() + " " + value.getText());
        android.graphics.Rect labelAt = new android.graphics.Rect(), valueAt = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view with no visible area, so both views must
        // actually be on screen.
        assertTrue(label.getGlobalVisibleRect(labelAt) && value.getGlobalVisibleRect(valueAt));
        // Overlapping rectangles mean the two texts are drawn over each other. The message prints
        // both rectangles.
        assertFalse(labelAt + " " + valueAt, android.graphics.Rect.intersects(labelAt, valueAt));
    }

    @Test
    public void nicknameChangeIsStoredAndShown() {
        // Fills the profile fields the page needs so that saving sends a complete record. Only the
        // nickname is edited.
        JSONObject me = me();
        me.put("userName", "张三");
        me.put("birthday", "1960-05-01");
        me.put("proName", "河南省");
        me.put("cityName", "郑州市");
        me.put("areaName", "金水区");
        HomeActivity home = mineTab();
        home.findViewById(R.id.ly_my_details).performClick();
        PersonalDateActivity profile = follow(home, PersonalDateActivity.class);
        ((EditText) profile.findViewById(R.id.et_personal_data_name)).setText("新昵称");
        profile.findViewById(R.id.btn_personal_data_ok).performClick();
        BackendServer.settle();
        // The store record itself now holds the new name, proving the save reached the backend and
        // not only the screen.
        assertEquals("新昵称", me.getString("nickname"));
        // back on the tab (home resumes), the new name is shown
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming home through Instrumentation runs its onResume reload, the
        // same path as returning from the profile page.
        inst.callActivityOnPause(home);
        inst.callActivityOnResume(home);
        BackendServer.settle();
        assertEquals("新昵称", ((TextView) home.findViewById(R.id.tv_mine_my_name)).getText().toString());
    }

    @Test
    public void myShowOpensMyMoments() {
        // A moment owned by the test user with the current time, so it falls within the user's own
        // feed.
        JSONObject moment = new JSONObject();
        moment.put("userId", userId);
        moment.put("content", "我的第一条秀场");
        moment.put("createTime", System.currentTimeMillis());
        store.table("moments").insert("sId", moment);
        HomeActivity home = mineTab();
        AppDriver.tap(home.findViewById(R.id.ll_my_show));
        android.app.Activity show = follow(home, com.lannetix.activity.moments.MomentsPersonalActivity.class);
        // A full second of run time covers the feed request and the list drawing its rows.
        AppDriver.run(1);
        java.util.List<String> texts = AppDriver.texts(show);
        // Checks the page title, the default user label and the seeded content together, so an
        // empty feed or a feed of another user fails.
        assertTrue(texts.toString(), texts.contains("我的朋友圈") && texts.contains("舞友") && texts.contains("我的第一条秀场"));
    }

    @Test
    public void signInAddsPointsOnceADay() {
        JSONObject me = me();
        // Read before opening the points page, because opening it signs in and adds 5.
        int before = me.getIntValue("currScore");
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_integral).performClick();
        MyIntegralActivity first = follow(home, MyIntegralActivity.class);
        // The first visit adds the day's 5 points, so a user starting at 12 shows 17 in tv_code
        // and 5 in the day counter.
        assertEquals(String.valueOf(before + 5), ((TextView) first.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("5", ((TextView) first.findViewById(R.id.ftv_daycode)).getText().toString());
        // the second sign-in of the day adds nothing
        home.findViewById(R.id.ll_my_integral).performClick();
        MyIntegralActivity second = follow(home, MyIntegralActivity.class);
        // The store score stays at before + 5 after the second visit, so the daily sign-in was not
        // applied twice.
        assertEquals(before + 5, me.getIntValue("currScore"));
        assertEquals(String.valueOf(before + 5), ((TextView) second.findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void monthlyBillChartsTheMonthsPointsFromTheLog() {
        // Dates are built from the current clock, so the logs always fall in this month and the
        // month before whenever the test runs.
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        String lastMonth = new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime());
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        // Each row holds score, type and month. The -3 exchange is spending, so it must be left
        // out of the income totals.
        String[][] logs = {{"7", "分享", lastMonth}, {"20", "分享", thisMonth}, {"-3", "兑换", thisMonth}};
        for (String[] l : logs) {
            JSONObject log = new JSONObject();
            log.put("userId", userId);
            log.put("score", Integer.parseInt(l[0]));
            log.put("typeName", l[1]);
            // The day is fixed to the first at 09:00, which keeps every row inside its month.
            log.put("createTime", l[2] + "-01 09:00:00");
            store.table("scoreLogs").insert("slId", log);
        }
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_integral).performClick();
        // Opening the points page also records today's 5-point sign-in, which is why the bill
        // includes a 签到 entry.
        MyIntegralActivity points = follow(home, MyIntegralActivity.class);
        points.findViewById(R.id.tv_jf_log).performClick();
        MyIntegralLogActivity log = follow(points, MyIntegralLogActivity.class);
        AppDriver.tap(log.findViewById(R.id.rl_monthly_bill));
        MonthlyBillActivity bill = follow(log, MonthlyBillActivity.class);
        // income only: this month's sign-in (5) and share (20), last month's share (7)
        assertEquals(thisMonth, ((TextView) bill.findViewById(R.id.tv_topdate)).getText().toString());
        // This month's income: sign-in 5 + share 20 = 25; the -3 exchange is not counted.
        assertEquals("25", ((TextView) bill.findViewById(R.id.tv_code)).getText().toString());
        java.util.List<Entry> line = ((LineChart) bill.findViewById(R.id.line_chart1)).getData().getDataSetByIndex(0).getValues();
        // Six points, one per month, with the current month last. Index 4 is last month (share 7)
        // and index 5 is this month (25).
        assertEquals(6, line.size());
        assertEquals(7f, line.get(4).getY(), 0f);
        assertEquals(25f, line.get(5).getY(), 0f);
        PieDataSet pie = ((PieChart) bill.findViewById(R.id.round_chart1)).getData().getDataSetByIndex(0);
        // The pie has one slice per income type this month, in this order: 签到 5, then 分享 20. The
        // exchange has no slice.
        assertEquals(2, pie.getEntryCount());
        assertEquals("签到 数量: 5", pie.getEntryForIndex(0).getLabel());
        assertEquals("分享 数量: 20", pie.getEntryForIndex(1).getLabel());
    }

    @Test
    public void pointsStrategyOpensFromThePoints() {
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_integral).performClick();
        MyIntegralActivity points = follow(home, MyIntegralActivity.class);
        AppDriver.tap(points.findViewById(R.id.ll_codestrategy));
        IntegralStrategyActivity strategy = follow(points, IntegralStrategyActivity.class);
        // The page's text list is the failure message.
        assertTrue(AppDriver.texts(strategy).toString(), AppDriver.texts(strategy).contains("积分攻略"));
        AppDriver.tap(strategy.findViewById(R.id.relativeLayout1));
        // Tapping relativeLayout1 hides the registered section instead of leaving it shown.
        assertEquals(View.GONE, strategy.findViewById(R.id.registered).getVisibility());
    }

    @Test
    public void collectedVideoListsAndUncollectingRemovesIt() {
        JSONObject video = new JSONObject();
        // A fixed vId of 9001 lets the collection row and the later lookup find this video. The
        // table's own key is rowId.
        video.put("vId", 9001);
        video.put("name", "三步踩");
        video.put("videoUrl", "http://127.0.0.1/files/v.mp4");
        store.table("videos").insert("rowId", video);
        JSONObject collected = new JSONObject();
        // The collection row is tied to the logged-in user, so the list shows it for this user
        // only.
        collected.put("userId", me().getLongValue("userId"));
        collected.put("vId", 9001);
        store.table("videoCollections").insert("vcId", collected);

        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity collect = follow(home, MyCollectActivity.class);
        // The pull-to-refresh widget wraps a plain ListView; the counts come from that inner view.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                collect.findViewById(R.id.lv)).getRefreshableView();
        // Header and footer views are subtracted so that only data rows are counted: exactly the
        // one seeded video.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The row is built through the adapter at the first position after the headers, without
        // needing a laid-out list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(textsOf(row).contains("三步踩"));
        row.findViewById(R.id.tv_no).performClick();
        BackendServer.settle();
        // The collection row must be gone from the store and the success toast shown: the server
        // removed it and the app reported it.
        assertNull(store.table("videoCollections").first(c -> c.getLongValue("vId") == 9001));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** Two collected songs uncollected one right after the other both leave the list. */
    @Test
    public void twoSongsUncollectedInARowBothLeaveTheList() throws InterruptedException {
        for (String name : new String[]{"小苹果", "最炫民族风"}) {
            JSONObject song = new JSONObject();
            song.put("name", name);
            song.put("videoUrl", "http://127.0.0.1/files/song.mp3");
            JSONObject collected = new JSONObject();
            // insert returns the stored song with its new dmId, which becomes the collection's
            // mid.
            collected.put("mid", store.table("musics").insert("dmId", song).getLongValue("dmId"));
            collected.put("userId", me().getLongValue("userId"));
            store.table("musicCollections").insert("mcId", collected);
        }
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity collect = follow(home, MyCollectActivity.class);
        ((android.support.v4.view.ViewPager) collect.findViewById(R.id.viewPager)).setCurrentItem(4);
        BackendServer.settle();
        View page = null;
        // The fragment is found by type among all attached ones, because the pager may keep
        // several pages alive.
        for (android.support.v4.app.Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lannetix.fragment.CollectMusicFragment) {
                page = f.getView();
            }
        }
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.lv)).getRefreshableView();
        // Both seeded songs are listed before any tap.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // the second row is tapped after the first one's answer came back but before the list took it
        okhttp3.Dispatcher calls = com.lannetix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The first uncollect request is sent on OkHttp's threads, and its answer waits for the
        // main looper, which is not run here.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_no).performClick();
        // Polls the dispatcher every 5 ms until no call is running, so the first answer is back
        // but not yet applied to the list.
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(5);
        }
        // The second row is still at header + 1, because the list has not yet dropped the first
        // song.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.tv_no).performClick();
        BackendServer.settle();

        // Both collections are removed in the store for this user.
        assertTrue(store.table("musicCollections").where(c -> c.getLongValue("userId") == me().getLongValue("userId")).isEmpty());
        // After settling, both answers are applied and no data row is left.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackRefused() throws InterruptedException {
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_setting).performClick();
        MySettingActivity settings = follow(home, MySettingActivity.class);
        settings.findViewById(R.id.ly_set_idea).performClick();
        SuggestActivity suggest = follow(settings, SuggestActivity.class);
        // The feedback count is taken first, so the later check is relative and works whatever
        // rows the table already has.
        int before = store.table("feedbacks").size();
        // Tapping submit with an empty field shows a toast and stores nothing.
        suggest.findViewById(R.id.tv_change_pwd_ci).performClick();
        assertEquals("反馈不能为空！", ShadowToast.getTextOfLatestToast());
        // a second tap within half a second (the wall clock) is ignored
        Thread.sleep(600);
        ((EditText) suggest.findViewById(R.id.feedback_edit_heed)).setText("希望多些教学视频");
        // The second tap comes after the 600 ms pause, past the half-second guard, with text
        // filled in.
        suggest.findViewById(R.id.tv_change_pwd_ci).performClick();
        BackendServer.settle();
        assertEquals(before + 1, store.table("feedbacks").size());
        // The new row lands at index before, after any existing rows, and holds the typed text.
        assertEquals("希望多些教学视频", store.table("feedbacks").all().get(before).getString("content"));
        // The page closes itself after a successful submit.
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void logoutReturnsToLoginChooser() {
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_setting).performClick();
        MySettingActivity settings = follow(home, MySettingActivity.class);
        // Logging out starts the chooser screen, closes settings and blanks the token saved in the
        // Userlogin preferences.
        settings.findViewById(R.id.btn_login_exit).performClick();
        follow(settings, LoginChooseActivity.class);
        assertTrue(settings.isFinishing());
        // The null default would be returned if the key were removed, so this checks the key is
        // kept but emptied.
        assertEquals("", settings.getSharedPreferences("Userlogin", 0).getString("token", null));
    }

    private static String decodeQr(String url) throws Exception {
        // Loads the image the app points at, then reads its ARGB pixels row by row with a scan
        // width equal to the image width.
        BufferedImage image = ImageIO.read(new URL(url));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // The HybridBinarizer turns the pixels into black and white for QRCodeReader. decode
        // throws if no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = mineTab();
        AppDriver.tap(home.findViewById(R.id.ll_my_setting));
        MySettingActivity settings = follow(home, MySettingActivity.class);
        AppDriver.tap(settings.findViewById(R.id.ly_set_we));
        com.lannetix.activity.AboutActivity about = follow(settings, com.lannetix.activity.AboutActivity.class);
        // The About page shows the version string in this exact form.
        assertEquals("当前版本:V1.0", ((TextView) about.findViewById(R.id.tv_about_ver)).getText().toString());
    }

    @Test
    public void qrcodePagesShowMyNameAndQrcode() throws Exception {
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_qrcode).performClick();
        com.lannetix.activity.mine.MyQrcodeActivity mine = follow(home, com.lannetix.activity.mine.MyQrcodeActivity.class);
        // The name on the QR page is the nickname held by PublicResource.
        assertEquals(PublicResource.getInstance().getNickName(),
                ((TextView) mine.findViewById(R.id.tv_dance_qcode_name)).getText().toString());
        // the code is a picture of the link the page shares
        assertEquals(PublicResource.getInstance().getShareDomainName() + "newWeb/share/QR_code/page/personal.html?userId="
                + PublicResource.getInstance().getUserId(), decodeQr(PublicResource.getInstance().getQrcodeUrl()));
        // The loop below runs at most 100 steps of 0.1 s, so about 10 seconds, and stops early
        // once a drawable is set.
        ImageView code = (ImageView) mine.findViewById(R.id.iv_dance_qcode);
        for (int i = 0; i < 100 && code.getDrawable() == null; i++) {
            AppDriver.run(0.1);     // the picture loads on Glide's own threads
        }
        assertTrue(code.getDrawable() != null);
        // a share to WeChat friends from the page earns the points of a QR-code share (type 9)
        JSONObject rule = new JSONObject();
        // A share rule for type 9 worth 5 points; without it the share would earn nothing and the
        // score check would fail.
        rule.put("shareFromType", 9);
        rule.put("score", 5);
        store.table("shareScores").insert("id", rule);
        int before = me().getIntValue("currScore");
        AppDriver.tap(mine.findViewById(R.id.top_toolbar_right));
        // The share targets sit in the latest popup window shown by the app.
        RecyclerView targets = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // Laying out the RecyclerView creates its view holders. Without layout,
        // findViewHolderForAdapterPosition returns null.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 800);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();     // 微信好友
        AppDriver.run(1);
        assertEquals(before + 5, me().getIntValue("currScore"));
        // BackendServer's misses list must be empty after the share.
        assertEquals("[]", BackendServer.misses().toString());

        // the older page asks the server (ApiPaths.MY_QRCODE) with the token of the "Userlogin" settings
        me().put("nickname", "二维码用户");
        // The older page reads its token from the Userlogin preferences, not from PublicResource,
        // so it is copied there first.
        app.getSharedPreferences("Userlogin", 0).edit().putString("token", PublicResource.getInstance().getToken()).commit();
        com.lannetix.activity.MyQrcodeActivity old = Robolectric.buildActivity(com.lannetix.activity.MyQrcodeActivity.class).setup().get();
        BackendServer.settle();
        // The name set just before on the store record is what the older page shows, so it really
        // fetched it.
        assertEquals("二维码用户", ((TextView) old.findViewById(R.id.tv_dance_qcode_name)).getText().toString());
    }

    @Test
    public void inviterClaimsAnInviteesRewardOnce() {
        JSONObject invitee = new JSONObject();
        invitee.put("telephone", "13622223333");
        invitee.put("nickname", "被邀请的舞友");
        // The invitee's inviCode is the current user's id, which makes them show up in this user's
        // invite list.
        invitee.put("inviCode", me().getString("userId"));
        store.users().insert("userId", invitee);
        // InviteActivity reads the token from the Userlogin preferences.
        app.getSharedPreferences("Userlogin", 0).edit().putString("token", PublicResource.getInstance().getToken()).commit();

        com.lannetix.activity.InviteActivity invite = Robolectric.buildActivity(com.lannetix.activity.InviteActivity.class).setup().get();
        BackendServer.settle();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) invite.findViewById(R.id.list)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("被邀请的舞友", ((TextView) row.findViewById(R.id.nick)).getText().toString());
        TextView claim = (TextView) row.findViewById(R.id.btn_get);
        // An unclaimed reward shows 领取奖励 on the button.
        assertEquals("领取奖励", claim.getText().toString());
        claim.performClick();
        BackendServer.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Exactly one reward row exists for this invitee after the claim.
        assertEquals(1, store.table("inviteRewards").where(r -> r.getLongValue("regUid") == invitee.getLongValue("userId")).size());

        // listed again, the reward shows as claimed
        invite = Robolectric.buildActivity(com.lannetix.activity.InviteActivity.class).setup().get();
        BackendServer.settle();
        list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) invite.findViewById(R.id.list)).getRefreshableView();
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The same invitee now shows 已领取, so a second claim is not offered.
        assertEquals("已领取", ((TextView) row.findViewById(R.id.btn_get)).getText().toString());
    }

    /**
     * Walks the view tree depth first, parent before children, and joins every TextView's text
     * with a newline. EditText and Button count too, as TextView subclasses.
     */
    private static String textsOf(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The oldest mine tab (activity.MineFragment): the avatar opens the profile, whose changed nickname is stored. */
    @Test
    public void oldProfileNicknameChangeIsStored() {
        // The oldest mine page reads its token from the preferences file named "token".
        app.getSharedPreferences("token", android.content.Context.MODE_PRIVATE).edit().putString("token", PublicResource.getInstance().getToken()).commit();
        // A bare FragmentActivity hosts the fragment, with no home screen around it.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and first requests exist before
        // settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.lannetix.activity.MineFragment()).commitNow();
        BackendServer.settle();
        // 舞友 is the name shown when the user has no nickname set.
        assertEquals("舞友", ((TextView) host.findViewById(R.id.my_tv_username)).getText().toString());

        host.findViewById(R.id.my_iv_icon).performClick();
        UserInfoActivity info = follow(host, UserInfoActivity.class);
        EditText name = (EditText) info.findViewById(R.id.mine_edit_name);
        assertEquals("舞友", name.getText().toString());
        name.setText("老舞友");
        info.findViewById(R.id.info_tv_right).performClick();
        BackendServer.settle();
        // The edited name is saved to the store record.
        assertEquals("老舞友", me().getString("nickname"));
    }

    /** On the oldest profile page, the place picked on the area screen shows under 所在地. */
    @Test
    public void oldProfileShowsThePickedPlace() {
        app.getSharedPreferences("token", android.content.Context.MODE_PRIVATE).edit().putString("token", PublicResource.getInstance().getToken()).commit();
        // The areas table is emptied first so that the three rows below are the only choices and
        // each list's first row is known.
        clear("areas", "pId");
        JSONObject province = new JSONObject();
        province.put("name", "河南");
        // A parentId of 0 marks the province level. Each insert returns its generated pId, which
        // becomes the next level's parent.
        province.put("parentId", 0);
        JSONObject city = new JSONObject();
        city.put("name", "郑州");
        city.put("parentId", store.table("areas").insert("pId", province).getIntValue("pId"));
        JSONObject county = new JSONObject();
        county.put("name", "金水");
        county.put("parentId", store.table("areas").insert("pId", city).getIntValue("pId"));
        store.table("areas").insert("pId", county);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.lannetix.activity.MineFragment()).commitNow();
        BackendServer.settle();
        host.findViewById(R.id.my_iv_icon).performClick();
        UserInfoActivity info = follow(host, UserInfoActivity.class);

        AppDriver.tap(info.findViewById(R.id.mine_info_bt5));
        // peek keeps the intent queued for follow, while keeping it here to pass back as the
        // request when the result arrives.
        Intent asked = shadowOf(info).peekNextStartedActivity();
        com.lannetix.activity.AreaActivity area = follow(info, com.lannetix.activity.AreaActivity.class);
        // Picks the first row at province, city and county in turn. Each pick loads the next list,
        // so it must be settled before the next loop step.
        for (int id : new int[]{R.id.area_listview_pro, R.id.area_listview_city, R.id.area_listview_county}) {
            ListView list = (ListView) area.findViewById(id);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            BackendServer.settle();
        }
        // Hands AreaActivity's result code and data back to the profile page as its activity
        // result.
        shadowOf(info).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The page adds the suffixes to the picked names: 河南 + 省, 郑州 + 市, 金水 + 区/县.
        assertEquals("河南省郑州市金水区/县", ((TextView) info.findViewById(R.id.mine_text_address)).getText().toString());
    }

    /** The purse tapped, then home left before the gesture-password answer came: the answer crashes nothing. */
    @Test
    public void purseAnswerAfterLeavingHomeCrashesNothing() {
        // Starts from the launch screen, and two seconds of run time let it start home.
        com.lannetix.lannetix.StartActivity start = Robolectric.setupActivity(com.lannetix.lannetix.StartActivity.class);
        AppDriver.run(2);
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        BackendServer.settle();
        home.get().findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        // The purse tap sends the gesture-password request. Home is then paused, stopped and
        // destroyed before that request settles.
        home.get().findViewById(R.id.ll_my_purse).performClick();
        home.pause().stop().destroy();
        // The answer arrives only now, after home is destroyed. It must neither throw nor start a
        // screen.
        BackendServer.settle();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void theScannerReadsMyQrcodeAndOpensMyPage() throws Exception {
        HomeActivity home = mineTab();
        home.findViewById(R.id.ll_my_qrcode).performClick();
        com.lannetix.activity.mine.MyQrcodeActivity mine = follow(home, com.lannetix.activity.mine.MyQrcodeActivity.class);
        // A long press opens the popup holding the scan entry.
        mine.findViewById(R.id.iv_dance_qcode).performLongClick();
        AppDriver.run(0.5);
        AppDriver.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.saomiao));
        Intent scan = shadowOf(mine).getNextStartedActivity();
        // Robolectric's canvas draws no picture into the image's drawing cache, so the scanner is handed the
        // picture the image shows, drawn here: the user's QR code
        String link = "https://share.example/newWeb/share/QR_code/page/personal.html?userId=" + PublicResource.getInstance().getUserId();
        // Encodes the link into a 200×200 QR matrix. In the loop, i % 200 is x and i / 200 is y,
        // so for example i = 201 is pixel (1, 1).
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 200 * 200; i++) {
            picture.setPixel(i % 200, i / 200, code.get(i % 200, i / 200) ? 0xff000000 : 0xffffffff);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the scanner gets exactly the black and white pixels drawn.
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The picture goes in as the bitmap extra on the app's own scan intent.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.putExtra("bitmap", png.toByteArray())).setup().get();
        // The scanner shows the decoded link.
        assertEquals(link, ((TextView) capture.findViewById(R.id.tv_capture_result)).getText().toString());
        Intent page = shadowOf(capture).getNextStartedActivity();
        assertEquals(NewUserHomeActivity.class.getName(), page.getComponent().getClassName());
        // It then opens the user page for the id in the link, passed as fuserId.
        assertEquals(PublicResource.getInstance().getUserId(), page.getIntExtra("fuserId", 0));
    }
}
