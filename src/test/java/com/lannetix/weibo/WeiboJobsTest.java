package com.lannetix.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.weibo.activity.OriginDetailActivity;
import com.lannetix.weibo.activity.WeiBoAuthenticationActivity;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.activity.WeiBoPersonalHomeActivity;
import com.lannetix.weibo.activity.WeiBoTopicActivity;
import com.lannetix.weibo.fragment.WeiBoHomeFragment;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.widght.LoadingFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The micro-blog jobs through its screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeiboJobsTest {
    private Application app;
    private Store store;
    private JSONObject author;
    private JSONObject reader;

    @Before
    public void setUp() {
        AppDriver.fresh();
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        for (JSONObject b : store.table("microblogs").all()) {
            store.table("microblogs").remove(b.getLongValue("blogsId"));
        }
        for (JSONObject b : store.table("microblogBanners").all()) {
            store.table("microblogBanners").remove(b.getLongValue("bannerId"));
        }
        author = user("跳舞的阿姨");
        reader = user("广场舞迷");
        // the feed asks for the device's location first; home tilts its tabs with the accelerometer
        shadowOf((android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // a returning user: the guide was seen, and home's feature grid has the micro-blog (label 9)
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        if (store.table("featureClasses").first(l -> l.getIntValue("c_id") == 9) == null) {
            JSONObject label = new JSONObject();
            label.put("c_id", 9);
            label.put("remark", "微博");
            store.table("featureClasses").insert("id", label);
        }
    }

    private JSONObject user(String nick) {
        JSONObject u = new JSONObject();
        u.put("nickname", nick);
        store.users().insert("userId", u);
        return u;
    }

    private void logIn(JSONObject u) {
        PublicResource.getInstance().setToken(store.login(u));
        PublicResource.getInstance().setUserId(u.getIntValue("userId"));
        PublicResource.getInstance().setNickName(u.getString("nickname"));
    }

    /** A post as the stand-in stores one published in Beijing. */
    private JSONObject post(JSONObject by, String content) {
        JSONObject b = new JSONObject(true);
        b.put("userId", by.getLongValue("userId"));
        b.put("content", content);
        b.put("address", "北京市,北京市");
        b.put("publishType", 0);
        b.put("type", 0);
        b.put("likeNo", 0);
        b.put("commentNo", 0);
        b.put("delFlag", 0);
        b.put("createTime", System.currentTimeMillis());
        return store.table("microblogs").insert("blogsId", b);
    }

    /** From the micro-blog's 发布, the text choice opens the editor. */
    private static Activity openTextEditor(WeiBoMainTabActivity tab) {
        AppDriver.tap(tab.findViewById(R.id.weibo_jump_fabu_rl));
        Activity choice = AppDriver.next(tab);
        AppDriver.tap(choice.findViewById(R.id.weibo_fabu_text));
        return AppDriver.next(choice);
    }

    /** Starts the app with the stored login and opens the micro-blog from home's feature grid. */
    private WeiBoMainTabActivity openWeibo() {
        Activity start = AppDriver.start();
        AppDriver.run(2);
        Activity homeActivity = AppDriver.next(start);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) homeActivity.findViewById(R.id.viewpager);
        android.widget.GridView grid = (android.widget.GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        com.lannetix.adapter.LabelGridAdapter labels = (com.lannetix.adapter.LabelGridAdapter) grid.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (labels.getLabel(i).getC_id() == 9) {
                labels.getView(i, null, grid).performClick();
            }
        }
        assertEquals(WeiBoMainTabActivity.class, AppDriver.nextIntentClass(homeActivity));
        WeiBoMainTabActivity tab = (WeiBoMainTabActivity) AppDriver.next(homeActivity);
        AppDriver.run(1);
        return tab;
    }

    private static WeiBoHomeFragment home(WeiBoMainTabActivity tab) {
        return (WeiBoHomeFragment) tab.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** The rows a list shows, each made and bound by its adapter. */
    private static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** All the texts a view shows, joined. */
    private static String textOf(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(textOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static View rowShowing(RecyclerView list, String text) {
        for (View row : rows(list)) {
            TextView content = (TextView) row.findViewById(R.id.original_content);
            if (content != null && content.getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The view with this id in the first row that the list shows on the screen. */
    private static View shownIn(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no row on the screen has " + list.getResources().getResourceEntryName(id));
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** Opens a post's page from its row in the feed. */
    private OriginDetailActivity openDetail(JSONObject blog) {
        WeiBoMainTabActivity tab = openWeibo();
        rowShowing(home(tab).recommendFragment.recyclerView, blog.getString("content")).findViewById(R.id.origin_weibo_layout).performClick();
        OriginDetailActivity detail = (OriginDetailActivity) AppDriver.next(tab);
        AppDriver.run(1);
        return detail;
    }

    private static void comment(Activity detail, String text) {
        detail.findViewById(R.id.weibo_details_comment_btn).performClick();
        ((EditText) detail.findViewById(R.id.weibo_details_input_ed)).setText(text);
        detail.findViewById(R.id.weibo_details_input_send).performClick();
        AppDriver.run(1);
    }

    /** The feed is reached from home's feature grid and shows the stored posts. */
    @Test
    public void feedOpensFromHomeAndShowsPosts() {
        logIn(reader);
        post(author, "今天在公园跳了一小时");
        WeiBoMainTabActivity tab = openWeibo();
        // the list fills the screen down to the tab bar
        RecyclerView shown = home(tab).recommendFragment.recyclerView;
        assertEquals(top(tab.findViewById(R.id.weibo_main_bottom_home_layout)), top(shown) + shown.getHeight());

        View row = rowShowing(home(tab).recommendFragment.recyclerView, "今天在公园跳了一小时");
        assertNotNull(row);
        assertEquals("跳舞的阿姨", ((TextView) row.findViewById(R.id.profile_name)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.profile_time)).getText().toString();
        assertTrue(time, time.endsWith("发布1条微博共0个粉丝"));

        // the user stops at the last row: the load-more footer shows while the next page loads, then the end
        RecyclerView list = home(tab).recommendFragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        home(tab).recommendFragment.scrollListener.onScrolled(list, 0, 0);
        home(tab).recommendFragment.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        assertEquals("正在加载...", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());
        AppDriver.run(1);
        assertEquals("已经到底了", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());
        assertEquals("[]", BackendServer.misses().toString());
    }

    /** A plain-text post from the publish button is sent behind the loading dialog, stored, and shown on the following tab. */
    @Test
    public void plainTextPostIsPublished() {
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        Activity editor = openTextEditor(tab);

        // the tool bar's picture, @ and emoji icons show; the emoji icon opens the emoji panel
        AppDriver.run(0.5);
        for (int id : new int[] {R.id.mfabu_img, R.id.mfabu_at, R.id.mfabu_biaoqing}) {
            View icon = editor.findViewById(id);
            assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        }
        AppDriver.tap(editor.findViewById(R.id.mfabu_biaoqing));
        assertTrue(editor.findViewById(R.id.fabu_ll_emotion_dashboard).isShown());

        TextView publish = (TextView) editor.findViewById(R.id.weibo_fabu_top_toolbar_right);
        assertFalse(publish.isClickable());   // nothing written yet
        ((EditText) editor.findViewById(R.id.mredittext)).setText("今晚八点广场见");
        assertTrue(publish.isClickable());
        publish.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在发布中...", ((TextView) loading.findViewById(R.id.tv_loading_text)).getText().toString());
        AppDriver.run(1);

        assertFalse(loading.isShowing());
        JSONObject stored = store.table("microblogs").first(b -> b.getLongValue("userId") == author.getLongValue("userId"));
        assertEquals("今晚八点广场见", stored.getString("content"));
        assertTrue(editor.isFinishing());
        AppDriver.run(1);
        assertNotNull(rowShowing(home(tab).attentionFragment.recyclerView, "今晚八点广场见"));
    }

    /** Text left in the editor is saved as a draft on leaving it, and shows in the mine tab's drafts list. */
    @Test
    public void savedDraftShowsInDrafts() {
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        Activity editor = openTextEditor(tab);
        ((EditText) editor.findViewById(R.id.mredittext)).setText("明天跳哪支舞还没想好");
        AppDriver.tap(editor.findViewById(R.id.weibo_fabu_top_toolbar_left));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        assertTrue(editor.isFinishing());

        AppDriver.tap(tab.findViewById(R.id.weibo_main_bottom_mine_layout));
        AppDriver.tap(tab.findViewById(R.id.weibo_mine_my_cgx));
        Activity drafts = AppDriver.next(tab);
        AppDriver.run(1);
        assertTrue(AppDriver.texts(drafts).toString(), AppDriver.texts(drafts).toString().contains("明天跳哪支舞还没想好"));
    }

    /** The mine tab shows the user's name and counts; its fans entry lists the fans. */
    @Test
    public void mineTabShowsCountsAndFans() {
        post(author, "我的第一条");
        post(author, "我的第二条");
        follow(reader, author);
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        tab.findViewById(R.id.weibo_main_bottom_mine_layout).performClick();
        AppDriver.run(1);

        assertEquals("跳舞的阿姨", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.weibo_mine_my_wb_count)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.weibo_mine_my_fs_count)).getText().toString());
        AppDriver.tap(tab.findViewById(R.id.weibo_mine_my_fs));
        Activity fans = AppDriver.next(tab);
        AppDriver.run(1);
        assertTrue(AppDriver.texts(fans).toString(), AppDriver.texts(fans).contains("广场舞迷"));
    }

    /** A post written on a topic's page, reached from the feed's 更多, is stored with the topic and shows on the page and in the feed. */
    @Test
    public void postWithTopicShowsOnTopicPageAndFeed() {
        logIn(author);
        JSONObject topic = new JSONObject();
        topic.put("topicTitle", "广场舞日常");
        store.table("topics").insert("topicId", topic);
        post(reader, "先占个位置");
        WeiBoMainTabActivity tab = openWeibo();

        // the feed's topic row leads by 更多 to all topics, whose cover opens the topic's page, whose entry opens the editor
        AppDriver.tap(shownIn(home(tab).recommendFragment.recyclerView, R.id.home_item_more_topic));
        Activity more = AppDriver.next(tab);
        AppDriver.run(1);
        AppDriver.tap(shownIn((RecyclerView) more.findViewById(R.id.wei_bo_more_topic_recycler_view), R.id.weibo_more_topic_header_img));
        Activity topicPage = AppDriver.next(more);
        AppDriver.run(1);
        AppDriver.tap(topicPage.findViewById(R.id.weibo_part_topic));
        Activity editor = AppDriver.next(topicPage);

        TextView publish = (TextView) editor.findViewById(R.id.weibo_topic_fabu_top_toolbar_right);
        assertFalse(publish.isEnabled());   // nothing written yet: an empty post can't be sent
        ((EditText) editor.findViewById(R.id.topic_mredittext)).setText("一起来跳舞");
        assertTrue(publish.isEnabled());
        publish.performClick();
        AppDriver.run(1);

        List<JSONObject> mine = store.table("microblogs").where(b -> b.getLongValue("userId") == author.getLongValue("userId"));
        assertEquals(1, mine.size());
        assertEquals(topic.getLongValue("topicId"), mine.get(0).getLongValue("topicId"));
        assertEquals(" #广场舞日常#一起来跳舞", mine.get(0).getString("content"));
        assertTrue(editor.isFinishing());
        Activity shown = AppDriver.next(editor);
        AppDriver.run(1);
        assertNotNull(rowShowing((RecyclerView) shown.findViewById(R.id.wei_bo_topic_recycler_view), "一起来跳舞"));

        // back in the micro-blog, the hot list has it
        WeiBoMainTabActivity again = openWeibo();
        again.findViewById(R.id.weibo_home_top_bar_rm).performClick();
        AppDriver.run(1);
        assertNotNull(rowShowing(home(again).hotFragment.recyclerView, "一起来跳舞"));
    }

    /** On a post's page a reader comments and likes; a second user's comment and like reach the author's messages. */
    @Test
    public void commentAndLikeReachTheAuthorsMessages() {
        JSONObject blog = post(author, "新学的舞步");
        logIn(reader);
        OriginDetailActivity detail = openDetail(blog);
        View avatar = detail.findViewById(R.id.profile_img);
        assertTrue(avatar.getWidth() > 0 && avatar.getHeight() > 0);
        // a title bar on top: 返回, 微博正文, 更多; the author's name above the time
        for (int id : new int[] {R.id.weibo_details_back, R.id.toolbar_username, R.id.toolbar_more}) {
            View v = detail.findViewById(id);
            assertTrue(v.isShown() && top(v) + v.getHeight() <= 48 * detail.getResources().getDisplayMetrics().density);
        }
        assertEquals("微博正文", ((TextView) detail.findViewById(R.id.toolbar_username)).getText().toString());
        View name = detail.findViewById(R.id.profile_name);
        assertTrue(top(detail.findViewById(R.id.profile_time)) >= top(name) + name.getHeight());

        comment(detail, "跳得真好看呀");
        detail.findViewById(R.id.weibo_details_zan_img).performClick();
        AppDriver.run(1);
        // 转发 评论 赞 分享 spread across the bar, each with its word, 评论 and 赞 with their counts; the liker shows
        int[] actions = {R.id.bottombar_retweet, R.id.bottombar_comment, R.id.bottombar_zan, R.id.bottombar_share};
        String[] words = {"转发|", "评论|1|", "赞|1|", "分享|"};
        for (int i = 0; i < 4; i++) {
            View action = detail.findViewById(actions[i]);
            assertEquals(words[i], textOf(action));
            assertTrue(action.isShown() && action.getWidth() >= action.getRootView().getWidth() / 5);
        }
        RecyclerView likers = (RecyclerView) detail.findViewById(R.id.praise_recycler);
        assertTrue(likers.getChildCount() > 0 && likers.getChildAt(0).getHeight() > 0);
        List<JSONObject> comments = store.table("blogComments").where(c -> c.getLongValue("blogsId") == blog.getLongValue("blogsId"));
        assertEquals(1, comments.size());
        assertEquals("跳得真好看呀", comments.get(0).getString("content"));
        assertEquals(1, store.table("blogLikes").where(l -> l.getLongValue("blogsId") == blog.getLongValue("blogsId")).size());

        AppDriver.fresh();
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        tab.findViewById(R.id.weibo_main_bottom_msg_layout).performClick();
        AppDriver.run(1);
        assertEquals("1", ((TextView) tab.findViewById(R.id.weibo_msg_comment_count)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.weibo_msg_praise_count)).getText().toString());
        JSONObject like = new JSONObject();
        like.put("blogsId", blog.getLongValue("blogsId"));
        like.put("userId", user("晨练的大爷").getLongValue("userId"));
        store.table("blogLikes").insert("id", like);
        tab.findViewById(R.id.weibo_msg_praise).performClick();
        Activity praises = AppDriver.next(tab);
        AppDriver.run(1);
        // both likers' rows are on the screen, each with its avatar
        RecyclerView list = (RecyclerView) praises.findViewById(R.id.wei_bo_recycler_view);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View face = list.getChildAt(i).findViewById(R.id.iv_img);
            assertTrue(face.isShown() && face.getWidth() > 0 && face.getHeight() > 0);
        }
        assertTrue(textOf(list).contains("广场舞迷") && textOf(list).contains("晨练的大爷"));
    }

    private void follow(JSONObject who, JSONObject whom) {
        JSONObject f = new JSONObject();
        f.put("userId", who.getLongValue("userId"));
        f.put("fuserId", whom.getLongValue("userId"));
        store.table("follows").insert("id", f);
    }

    /** The names of the rows shown within the screen's height. */
    private static List<String> namesOnScreen(Activity a) {
        List<String> out = new ArrayList<>();
        collectNames(a.getWindow().getDecorView(), a.getWindow().getDecorView().getHeight(), out);
        return out;
    }

    private static void collectNames(View v, int height, List<String> out) {
        if (v.getId() == R.id.tv_name && v.isShown() && top(v) < height) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectNames(((android.view.ViewGroup) v).getChildAt(i), height, out);
            }
        }
    }

    /** 我的关注 on the mine tab lists follows and fans on the screen under one bar on top, the tabs readable over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the tabs' backgrounds to read their colour
    public void myFollowsHaveOneBarOnTop() {
        follow(reader, author);
        follow(reader, user("晨练的大爷"));
        for (String nick : new String[] {"粉丝甲", "粉丝乙", "粉丝丙"}) {
            follow(user(nick), reader);
        }
        logIn(reader);
        Activity start = AppDriver.start();
        AppDriver.run(2);
        Activity home = AppDriver.next(start);
        AppDriver.tap(home.findViewById(R.id.ll_home_mine));
        AppDriver.tap(home.findViewById(R.id.ll_my_attention));
        Activity follows = AppDriver.next(home);
        AppDriver.run(1);
        float band = 48 * follows.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.weibo_new_follow_back, R.id.weibo_new_follow_gz, R.id.weibo_new_follow_fs}) {
            View v = follows.findViewById(id);
            assertTrue(v.isShown() && v.getHeight() > 0 && top(v) + v.getHeight() <= band);
        }
        for (int id : new int[] {R.id.weibo_new_follow_gz, R.id.weibo_new_follow_fs}) {
            TextView t = (TextView) follows.findViewById(id);
            View under = t;
            while (under.getBackground() == null || under.getBackground().getAlpha() == 0) {
                under = (View) under.getParent();
            }
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
            under.getBackground().draw(new android.graphics.Canvas(b));
            assertFalse(t.getText().toString(), t.getCurrentTextColor() == b.getPixel(0, 0));
        }
        List<String> shown = namesOnScreen(follows);
        assertTrue(shown.toString(), shown.size() == 2 && shown.containsAll(java.util.Arrays.asList("跳舞的阿姨", "晨练的大爷")));
        AppDriver.tap(follows.findViewById(R.id.weibo_new_follow_fs));
        AppDriver.run(1);
        shown = namesOnScreen(follows);
        assertTrue(shown.toString(), shown.size() == 3 && shown.containsAll(java.util.Arrays.asList("粉丝甲", "粉丝乙", "粉丝丙")));
    }

    /** The editor's @ leads to the search of follows, whose keyboard key lists both matching follows on the screen. */
    @Test
    public void atSearchListsMatchesOnKeyboardKey() {
        follow(reader, user("舞友小红"));
        follow(reader, user("舞友小兰"));
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        Activity editor = openTextEditor(tab);
        AppDriver.tap(editor.findViewById(R.id.mfabu_at));
        Activity atList = AppDriver.next(editor);
        AppDriver.run(1);
        AppDriver.tap(atList.findViewById(R.id.fabu_at_toolbar_more));
        Activity search = AppDriver.next(atList);
        EditText field = (EditText) search.findViewById(R.id.query);
        field.setText("舞友");
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        AppDriver.run(1);
        List<String> shown = namesOnScreen(search);
        assertTrue(shown.toString(), shown.size() == 2 && shown.containsAll(java.util.Arrays.asList("舞友小红", "舞友小兰")));
    }

    /** Comment rules: fewer than 5 characters is refused, and a second comment within 30 s too. */
    @Test
    public void shortAndTooFrequentCommentsAreRefused() {
        JSONObject blog = post(author, "周末一起跳");
        logIn(reader);
        OriginDetailActivity detail = openDetail(blog);

        comment(detail, "好 ");
        TextView notice = (TextView) detail.findViewById(R.id.toast_msg);
        assertEquals("多说点吧，5字以上哦", notice.getText().toString());
        assertTrue(detail.findViewById(R.id.weibo_details_input_send).isEnabled());   // the user can try again
        comment(detail, "周末我也去跳舞");
        comment(detail, "再来一条评论试试");
        assertEquals("评论太频繁了，请稍作休息...", notice.getText().toString());
        assertEquals(1, store.table("blogComments").where(c -> c.getLongValue("blogsId") == blog.getLongValue("blogsId")).size());
    }

    /** Forwarding from the feed creates a retweet of the post. */
    @Test
    public void forwardCreatesRetweet() {
        JSONObject blog = post(author, "值得转发的舞蹈");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();

        rowShowing(home(tab).recommendFragment.recyclerView, "值得转发的舞蹈").findViewById(R.id.bottombar_retweet).performClick();
        Activity transmit = AppDriver.next(tab);
        ((EditText) transmit.findViewById(R.id.weibo_transmit_edit)).setText("转给大家看看");
        transmit.findViewById(R.id.weibo_transmit_send).performClick();
        AppDriver.run(1);

        JSONObject retweet = store.table("microblogs").first(b -> b.getIntValue("type") == 1);
        assertEquals(blog.getLongValue("blogsId"), retweet.getLongValue("beBlogsId"));
        assertEquals(reader.getLongValue("userId"), retweet.getLongValue("userId"));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(transmit.isFinishing());
    }

    /** Following a post's author from the feed fills the following list. */
    @Test
    public void followFillsFollowingList() {
        post(author, "关注我一起跳");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();

        TextView follow = (TextView) rowShowing(home(tab).recommendFragment.recyclerView, "关注我一起跳").findViewById(R.id.weibo_list_follow);
        follow.performClick();
        AppDriver.run(1);
        assertEquals("已关注", follow.getText().toString());
        assertNotNull(store.table("follows").first(f -> f.getLongValue("userId") == reader.getLongValue("userId")
                && f.getLongValue("fuserId") == author.getLongValue("userId")));

        tab.findViewById(R.id.weibo_home_top_bar_gz).performClick();
        AppDriver.run(1);
        assertNotNull(rowShowing(home(tab).attentionFragment.recyclerView, "关注我一起跳"));
    }

    /** The names the header's recommended users list shows. */
    private static List<String> recommended(RecyclerView users) {
        List<String> out = new ArrayList<>();
        for (View row : rows(users)) {
            out.add(((TextView) row.findViewById(R.id.rm_user_tv)).getText().toString());
        }
        return out;
    }

    /** With banners, topics and users stored, the feed's header shows them; a topic, a banner and 换一批 each do their job. */
    @Test
    public void headerShowsBannersTopicsAndUsers() {
        follow(reader, user("老张"));
        user("小芳");
        JSONObject topic = new JSONObject();
        topic.put("topicTitle", "晨练打卡");
        store.table("topics").insert("topicId", topic);
        for (int type : new int[] {3, 5}) {   // 3 the mall, 5 the drift bottle
            JSONObject banner = new JSONObject();
            banner.put("channelType", 0);
            banner.put("bannerType", type);
            store.table("microblogBanners").insert("bannerId", banner);
        }
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        RecyclerView feed = home(tab).recommendFragment.recyclerView;
        RecyclerView users = (RecyclerView) shownIn(feed, R.id.home_topic_header_recycler);
        assertTrue(recommended(users).contains("小芳"));
        assertFalse(recommended(users).contains("老张"));

        // 换一批 asks again: a user who joined since is listed
        user("阿强");
        users.scrollToPosition(users.getAdapter().getItemCount() - 1);
        AppDriver.run(0.5);
        View more = users.getChildAt(users.getChildCount() - 1);
        assertEquals("换一批", ((TextView) more.findViewById(R.id.rm_user_tv)).getText().toString());
        AppDriver.tap(more);
        assertTrue(recommended(users).contains("阿强"));
        assertFalse(recommended(users).contains("老张"));

        AppDriver.tap(shownIn(feed, R.id.first_topic));
        Activity topicPage = AppDriver.next(tab);
        assertTrue(topicPage instanceof WeiBoTopicActivity);

        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) shownIn(feed, R.id.weibo_vp);
        assertEquals(2, banners.getAdapter().getCount());
        // the page on the screen is the one the pager has scrolled to; pages lie side by side in banner order
        View page = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                page = banners.getChildAt(i);
            }
        }
        AppDriver.tap(page);
        assertEquals(page.getLeft() == 0 ? MallHomeActivity.class : DriftBottleActivity.class, AppDriver.nextIntentClass(tab));
    }

    /** A text post that fails on the network stays in the editor and is sent by the next tap of 发布 once the network is back. */
    @Test
    public void textPostFailedOnTheNetworkIsSentAgain() {
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        Activity editor = openTextEditor(tab);
        ((EditText) editor.findViewById(R.id.mredittext)).setText("网络好了再发一次");
        TextView publish = (TextView) editor.findViewById(R.id.weibo_fabu_top_toolbar_right);
        android.content.SharedPreferences server = app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        String address = server.getString("fuwuqi", null);

        server.edit().putString("fuwuqi", "http://127.0.0.1:1/").commit();
        publish.performClick();
        AppDriver.run(1);
        assertEquals("发布失败,请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        server.edit().putString("fuwuqi", address).commit();
        assertTrue(publish.isClickable());
        publish.performClick();
        AppDriver.run(1);
        JSONObject stored = store.table("microblogs").first(b -> b.getLongValue("userId") == author.getLongValue("userId"));
        assertEquals("网络好了再发一次", stored.getString("content"));
        assertTrue(editor.isFinishing());
    }

    /** A draft of several words, opened from the drafts list, comes back into the editor as it was written. */
    @Test
    public void draftOpensWithItsWordsApart() {
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        Activity editor = openTextEditor(tab);
        ((EditText) editor.findViewById(R.id.mredittext)).setText("周六 早上 八点 公园见");
        AppDriver.tap(editor.findViewById(R.id.weibo_fabu_top_toolbar_left));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save));

        AppDriver.tap(tab.findViewById(R.id.weibo_main_bottom_mine_layout));
        AppDriver.tap(tab.findViewById(R.id.weibo_mine_my_cgx));
        Activity drafts = AppDriver.next(tab);
        AppDriver.run(1);
        AppDriver.tap(((RecyclerView) drafts.findViewById(R.id.drafts_recyclerView)).getChildAt(0));
        Activity reopened = AppDriver.next(drafts);
        AppDriver.run(1);
        assertEquals("周六 早上 八点 公园见", ((EditText) reopened.findViewById(R.id.mredittext)).getText().toString());
    }

    /** A post removed while the feed still shows it: its page says so, and tapping 赞 there is harmless. */
    @Test
    public void likeOnARemovedPostDoesNotCrash() {
        JSONObject blog = post(author, "一会儿就删掉的舞");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        View row = rowShowing(home(tab).recommendFragment.recyclerView, "一会儿就删掉的舞");
        store.table("microblogs").remove(blog.getLongValue("blogsId"));
        row.findViewById(R.id.origin_weibo_layout).performClick();
        OriginDetailActivity detail = (OriginDetailActivity) AppDriver.next(tab);
        AppDriver.run(1);

        AppDriver.tap(detail.findViewById(R.id.weibo_details_zan_img));
        assertTrue(store.table("blogLikes").where(l -> l.getLongValue("blogsId") == blog.getLongValue("blogsId")).isEmpty());
    }

    /** A reply begun and left for the 评论 button: that comment goes to the post, not under the comment first picked. */
    @Test
    public void commentAfterALeftReplyGoesToThePost() {
        JSONObject blog = post(author, "新编的一段舞");
        JSONObject first = new JSONObject(true);
        first.put("blogsId", blog.getLongValue("blogsId"));
        first.put("userId", user("晨练的大爷").getLongValue("userId"));
        first.put("content", "这段舞真带劲");
        first.put("createTime", System.currentTimeMillis());
        store.table("blogComments").insert("id", first);
        logIn(reader);
        OriginDetailActivity detail = openDetail(blog);

        // the user taps the comment to reply, then scrolls on, which closes the box
        rows(detail.recyclerView).get(1).findViewById(R.id.comment_content).performClick();
        detail.scrollListener.onScrollStateChanged(detail.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        comment(detail, "大家周末一起来跳吧");

        JSONObject plain = store.table("blogComments").first(c -> "大家周末一起来跳吧".equals(c.getString("content")));
        assertEquals(0, plain.getLongValue("parentId"));
        assertEquals(author.getLongValue("userId"), plain.getLongValue("fuserId"));
    }

    /** A post that mentions a user named with a smiley shows its text in the feed. */
    @Test
    public void postMentioningASmileyNameShowsItsText() {
        JSONObject friend = user("开心:)");
        JSONObject blog = post(author, "@开心:) 周末一起去跳舞");
        JSONObject mention = new JSONObject();
        mention.put("beRemindUserId", friend.getLongValue("userId"));
        mention.put("beNickName", "开心:)");
        com.alibaba.fastjson.JSONArray mentions = new com.alibaba.fastjson.JSONArray();
        mentions.add(mention);
        blog.put("remindList", mentions);
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        assertNotNull(rowShowing(home(tab).recommendFragment.recyclerView, "@开心:) 周末一起去跳舞"));
    }

    /** On the hot tab, tapping 首页 again reloads the hot list, which then shows a post written since. */
    @Test
    public void homeTabTapRefreshesHotList() {
        post(author, "昨天的热门舞蹈");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        AppDriver.tap(tab.findViewById(R.id.weibo_home_top_bar_rm));
        post(author, "刚发布的新舞蹈");
        AppDriver.tap(tab.findViewById(R.id.weibo_main_bottom_home_layout));
        AppDriver.run(1);
        assertNotNull(rowShowing(home(tab).hotFragment.recyclerView, "刚发布的新舞蹈"));
    }

    /** Two ads atop the feed, under its header, are closed one after the other: both go and the post stays. */
    @Test
    public void closingTwoAdsLeavesThePost() {
        JSONObject topic = new JSONObject();
        topic.put("topicTitle", "晨练打卡");
        store.table("topics").insert("topicId", topic);
        JSONObject banner = new JSONObject();
        banner.put("channelType", 0);
        banner.put("bannerType", 3);
        store.table("microblogBanners").insert("bannerId", banner);
        post(author, "广告下面的舞蹈");
        for (String text : new String[] {"第二条广告", "第一条广告"}) {
            JSONObject ad = new JSONObject();
            ad.put("id", text.length());
            ad.put("channelType", 0);
            ad.put("advertisingType", 1);
            ad.put("content", text);
            post(author, "").put("microblogAdvertisementEntity", ad);
        }
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        RecyclerView feed = home(tab).recommendFragment.recyclerView;
        AppDriver.tap(shownIn(feed, R.id.weibo_ad_more));
        AppDriver.tap(shownIn(feed, R.id.weibo_ad_more));
        StringBuilder shown = new StringBuilder();
        for (View row : rows(feed)) {
            shown.append(textOf(row));
        }
        store.table("topics").remove(topic.getLongValue("topicId"));   // other cases pick the first topic stored
        assertFalse(shown.toString(), shown.toString().contains("条广告"));
        assertNotNull(rowShowing(feed, "广告下面的舞蹈"));
    }

    /** The screen this one started, kept so that the user can leave it and come back to it. */
    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> nextKept(Activity from, Class<T> c) {
        org.robolectric.android.controller.ActivityController<T> screen = org.robolectric.Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup();
        AppDriver.run(1);
        return screen;
    }

    /** The user flings the list to its last row, where it comes to rest. */
    private static void flingToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.run(2);
    }

    /** @我的 paged to its end lists each post that mentions the user once. */
    @Test
    public void atMeListsEachMentionOnce() {
        for (int i = 0; i < 45; i++) {
            JSONObject remind = new JSONObject();
            remind.put("beRemindUserId", author.getLongValue("userId"));
            remind.put("beNickName", "跳舞的阿姨");
            com.alibaba.fastjson.JSONArray reminds = new com.alibaba.fastjson.JSONArray();
            reminds.add(remind);
            post(reader, "@跳舞的阿姨 一起学第" + i + "支舞").put("remindList", reminds);
        }
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        tab.findViewById(R.id.weibo_main_bottom_msg_layout).performClick();
        AppDriver.run(1);
        tab.findViewById(R.id.weibo_msg_at).performClick();
        Activity atMe = AppDriver.next(tab);
        AppDriver.run(1);
        RecyclerView list = (RecyclerView) atMe.findViewById(R.id.wei_bo_recycler_view);
        for (int i = 0; i < 3; i++) {
            flingToEnd(list);
        }
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            TextView content = (TextView) row.findViewById(R.id.original_content);
            if (content != null) {
                shown.add(content.getText().toString());
            }
        }
        assertEquals(shown.toString(), 45, shown.size());
        assertEquals(45, new java.util.HashSet<>(shown).size());
    }

    /** 赞 paged to its end, left and come back to, pages on past its first page again. */
    @Test
    public void likesPageOnAfterComingBack() {
        JSONObject blog = post(author, "请大家多多点赞");
        for (int i = 0; i < 25; i++) {
            JSONObject like = new JSONObject();
            like.put("blogsId", blog.getLongValue("blogsId"));
            like.put("userId", user("点赞的舞友" + i).getLongValue("userId"));
            store.table("blogLikes").insert("id", like);
        }
        logIn(author);
        WeiBoMainTabActivity tab = openWeibo();
        tab.findViewById(R.id.weibo_main_bottom_msg_layout).performClick();
        AppDriver.run(1);
        tab.findViewById(R.id.weibo_msg_praise).performClick();
        org.robolectric.android.controller.ActivityController<com.lannetix.weibo.activity.WeiBoPraiseListActivity> screen =
                nextKept(tab, com.lannetix.weibo.activity.WeiBoPraiseListActivity.class);
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.wei_bo_recycler_view);
        RecyclerView.Adapter likers = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        flingToEnd(list);
        flingToEnd(list);
        assertEquals(25, likers.getItemCount());

        screen.pause().stop().restart().start().resume();
        AppDriver.run(1);
        assertEquals(20, likers.getItemCount());
        flingToEnd(list);
        assertEquals(25, likers.getItemCount());
    }

    /** 我的收藏, empty when opened, shows a post collected by the time the user comes back to it. */
    @Test
    public void collectionShowsPostCollectedWhileAway() {
        JSONObject blog = post(author, "值得收藏的舞蹈");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        tab.findViewById(R.id.weibo_main_bottom_mine_layout).performClick();
        AppDriver.run(1);
        AppDriver.tap(tab.findViewById(R.id.weibo_mine_my_sc));
        org.robolectric.android.controller.ActivityController<com.lannetix.weibo.activity.WeiBoCollectionActivity> screen =
                nextKept(tab, com.lannetix.weibo.activity.WeiBoCollectionActivity.class);
        View empty = screen.get().findViewById(R.id.ll_fabu_at_empty_bg);
        assertTrue(empty.isShown());

        JSONObject collected = new JSONObject();
        collected.put("userId", reader.getLongValue("userId"));
        collected.put("blogsId", blog.getLongValue("blogsId"));
        store.table("collections").insert("id", collected);
        screen.pause().stop().restart().start().resume();
        AppDriver.run(1);
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.base_RecyclerView);
        assertTrue(list.isShown());
        assertFalse(empty.isShown());
        assertNotNull(rowShowing(list, "值得收藏的舞蹈"));
    }

    /** A personal page opened again for another user pages through all of that user's posts. */
    @Test
    public void personalPageOfAnotherUserPagesFromItsStart() {
        for (int i = 0; i < 25; i++) {
            post(author, "阿姨的第" + i + "条");
            post(reader, "舞迷的第" + i + "条");
        }
        logIn(reader);
        org.robolectric.android.controller.ActivityController<WeiBoPersonalHomeActivity> page = Robolectric.buildActivity(WeiBoPersonalHomeActivity.class,
                new Intent(app, WeiBoPersonalHomeActivity.class).putExtra("fuserId", author.getIntValue("userId"))).setup();
        AppDriver.run(1);
        RecyclerView list = (RecyclerView) page.get().findViewById(R.id.wei_bo_recycler_view);
        flingToEnd(list);
        flingToEnd(list);   // the author's second page, then the end
        page.newIntent(new Intent(app, WeiBoPersonalHomeActivity.class).putExtra("fuserId", reader.getIntValue("userId")));
        AppDriver.run(1);
        flingToEnd(list);
        assertEquals(25, page.get().adapter.getItemCount());
        assertNotNull(rowShowing(list, "舞迷的第0条"));
    }

    private void clearTopics() {
        for (JSONObject t : store.table("topics").all()) {
            store.table("topics").remove(t.getLongValue("topicId"));
        }
    }

    /** 全部话题 over 45 topics (and no others), opened by the feed's 更多; returns its list. */
    private RecyclerView moreTopics() {
        clearTopics();
        for (int i = 0; i < 45; i++) {
            store.table("topics").insert("topicId", new JSONObject().fluentPut("topicTitle", "话题" + i));
        }
        post(reader, "先占个位置");
        logIn(reader);
        WeiBoMainTabActivity tab = openWeibo();
        AppDriver.tap(shownIn(home(tab).recommendFragment.recyclerView, R.id.home_item_more_topic));
        Activity more = AppDriver.next(tab);
        AppDriver.run(1);
        return (RecyclerView) more.findViewById(R.id.wei_bo_more_topic_recycler_view);
    }

    private static int topicsShown(RecyclerView list) {
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** 全部话题 paged on 最新, then 最热 pages on from its own first page. */
    @Test
    public void moreTopicsHotTabPagesFromItsFirstPage() {
        RecyclerView list = moreTopics();
        flingToEnd(list);
        AppDriver.tap(((Activity) list.getContext()).findViewById(R.id.all_topic_hot));
        flingToEnd(list);
        assertEquals(40, topicsShown(list));
        clearTopics();
    }

    /** 全部话题's bottom reached again while the next page still loads asks for no further page, so none is skipped or shown twice. */
    @Test
    public void moreTopicsPageOnceWhileLoading() throws Exception {
        RecyclerView list = moreTopics();
        android.content.SharedPreferences server = app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        String address = server.getString("fuwuqi", null);
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            server.edit().putString("fuwuqi", "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // page 2 waits on a server that does not answer
            server.edit().putString("fuwuqi", address).commit();
            list.scrollToPosition(0);   // the user scrolls back up and down to the bottom again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        AppDriver.run(1);   // page 2 failed: the next scroll to the bottom asks for it again
        list.scrollToPosition(0);
        AppDriver.run(0.5);
        for (int i = 0; i < 3; i++) {
            flingToEnd(list);
        }
        assertEquals(45, topicsShown(list));
        clearTopics();
    }

    /** 申请认证 opened, filled in and both photos picked from the album; returns the form. */
    private Activity filledAuthentication() throws Exception {
        Activity form = Robolectric.buildActivity(WeiBoAuthenticationActivity.class, WeiBoAuthenticationActivity.createIntent(app)).setup().get();
        AppDriver.run(1);
        int[] fields = {R.id.ev_name, R.id.ev_phone, R.id.ev_certificates, R.id.ev_zuzhi, R.id.ev_zhicheng};
        String[] values = {"王芳", "13800000000", "11010519491231002X", "舞蹈协会", "队长"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        for (int side : new int[] {R.id.iv_ic_positive, R.id.iv_ic_back}) {
            form.findViewById(side).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_caogao_save).performClick();
            File photo = new File(form.getCacheDir(), side + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        }
        return form;
    }

    /** 申请认证 refused by the server (not signed in) can be sent again, and then it is stored. */
    @Test
    public void refusedAuthenticationIsSentAgain() throws Exception {
        Activity form = filledAuthentication();
        View submit = form.findViewById(R.id.tv_authentication_ok);
        submit.performClick();
        AppDriver.run(2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
        logIn(reader);
        submit.performClick();
        AppDriver.run(2);
        assertNotNull(store.table("authentications").first(a -> a.getLongValue("userId") == reader.getLongValue("userId")));
    }

    /** 申请认证 opened while the server could not be reached is sent once it can be. */
    @Test
    public void authenticationOpenedOfflineIsSentOnceOnline() throws Exception {
        logIn(reader);
        android.content.SharedPreferences server = app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        String address = server.getString("fuwuqi", null);
        int closed;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        server.edit().putString("fuwuqi", "http://127.0.0.1:" + closed + "/").commit();
        Activity form = filledAuthentication();
        server.edit().putString("fuwuqi", address).commit();
        View submit = form.findViewById(R.id.tv_authentication_ok);
        submit.performClick();
        AppDriver.run(2);
        assertEquals("网络连接异常,请联网重试", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
        submit.performClick();
        AppDriver.run(2);
        assertNotNull(store.table("authentications").first(a -> a.getLongValue("userId") == reader.getLongValue("userId")));
    }

    /** 申请认证 whose photos can't be written for the upload ends the wait with a message, and can be sent again. */
    @Test
    public void authenticationPhotoNotWrittenEndsTheWait() throws Exception {
        logIn(reader);
        Activity form = filledAuthentication();
        File files = new File(PublicResource.FILE_PATH);
        files.getParentFile().mkdirs();
        files.delete();
        assertTrue(files.createNewFile());   // the storage takes no folder there
        try {
            View submit = form.findViewById(R.id.tv_authentication_ok);
            submit.performClick();
            AppDriver.run(2);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络连接异常,请联网重试", ShadowToast.getTextOfLatestToast());
            assertTrue(submit.isClickable());
        } finally {
            files.delete();
        }
    }

    /** 全部话题 paged to its end on 最新: while 最热 loads, its empty list shows no end footer. */
    @Test
    public void moreTopicsHotTabShowsNoEndOfNewest() throws Exception {
        RecyclerView list = moreTopics();
        for (int i = 0; i < 3; i++) {
            flingToEnd(list);
        }
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        assertEquals("已经到底了", ((TextView) footer.findViewById(R.id.footer_state_text)).getText().toString());
        android.content.SharedPreferences server = app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        String address = server.getString("fuwuqi", null);
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            server.edit().putString("fuwuqi", "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            ((Activity) list.getContext()).findViewById(R.id.all_topic_hot).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // 最热 waits on a server that does not answer
            server.edit().putString("fuwuqi", address).commit();
            assertFalse(footer.isShown());
        }
        AppDriver.run(1);
        clearTopics();
    }

    /**
     * A finger drags the list down from its top and lets go; the spinner then settles, and at its
     * animation's end the refresh starts (Robolectric doesn't end a view's animation, so it is ended here).
     */
    private static void pullDown(android.view.ViewGroup pull) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {50, 70, 80, 200, 500};
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                end.invoke(pull.getChildAt(i));   // the spinner's circle
            }
        }
    }

    /** 草稿箱 refreshed after its only draft was published elsewhere shows no draft. */
    @Test
    public void draftsRefreshedEmptyShowNoDraft() throws Exception {
        JSONObject draft = new JSONObject(true);
        draft.put("userId", author.getLongValue("userId"));
        draft.put("content", "还没写完的舞评");
        draft.put("publishType", 0);
        draft.put("createTime", String.valueOf(System.currentTimeMillis()));
        store.table("drafts").insert("draftId", draft);
        logIn(author);
        Activity drafts = Robolectric.buildActivity(com.lannetix.weibo.activity.WeiBoDraftsActivity.class).setup().get();
        AppDriver.run(1);
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.drafts_recyclerView);
        assertEquals(1, list.getChildCount());

        store.table("drafts").remove(draft.getLongValue("draftId"));
        pullDown((android.view.ViewGroup) drafts.findViewById(R.id.drafts_swipe_refresh_widget));
        AppDriver.run(1);
        assertTrue(drafts.findViewById(R.id.ll_drafts_empty_bg).isShown());
        assertEquals(0, list.getChildCount());
    }
}
