package com.lannetix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.MiddleActivity;
import com.lannetix.activity.school.SchoolRepliesActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.activity.SchoolAtlasActivity;
import com.lannetix.school.activity.SchoolDataActivity;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.school.activity.SchoolHomeActivity;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Jobs 31-33: school articles by channel, reading one (also from a deep link), comments and replies, like, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {
    private Application app;
    private Store store;
    private long userId;
    private long healthSid;

    @Before
    public void logInAndStoreArticles() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "学员");
        store.users().insert("userId", user);
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(store.login(user));
        PublicResource.getInstance().setUserId((int) userId);
        clear("schoolTabs", "id");
        clear("schools", "sid");
        clear("schoolComments", "scid");
        clear("schoolLikes", "id");
        clear("schoolCollections", "id");
        clear("reports", "id");
        int health = tab("养生");
        int travel = tab("旅游");
        healthSid = article("八段锦入门", health, "养生", 3);
        article("太极养生十讲", health, "养生", 2);
        article("秋游好去处", travel, "旅游", 1);
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken("");
        PublicResource.getInstance().setUserId(0);
    }

    private void clear(String table, String idField) {
        for (JSONObject row : store.table(table).all()) {
            store.table(table).remove(row.getLongValue(idField));
        }
    }

    private int tab(String name) {
        JSONObject t = new JSONObject();
        t.put("name", name);
        t.put("type", 0);
        return store.table("schoolTabs").insert("id", t).getIntValue("id");
    }

    private long article(String title, int tabId, String tab, long createTime) {
        JSONObject a = new JSONObject();
        a.put("title", title);
        a.put("tabId", tabId);
        a.put("tab", tab);
        a.put("showType", 5);
        a.put("createTime", createTime);
        return store.table("schools").insert("sid", a).getLongValue("sid");
    }

    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_text)).getText().toString();
    }

    private List<JSONObject> comments() {
        return store.table("schoolComments").all();
    }

    /** Job 31: the chosen channel becomes the home grid; the lists come by channel from the stand-in. */
    @Test
    public void articlesListByChannel() {
        SchoolGuidanceActivity guidance = Robolectric.buildActivity(SchoolGuidanceActivity.class).setup().get();
        BackendServer.settle();
        RecyclerView choices = laidOut(guidance.findViewById(R.id.recycler_view));
        assertEquals(2, choices.getAdapter().getItemCount());
        guidance.findViewById(R.id.tv_in).performClick();
        assertEquals("请选择喜欢的内容", ShadowToast.getTextOfLatestToast());

        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        guidance.findViewById(R.id.tv_in).performClick();
        Intent next = shadowOf(guidance).getNextStartedActivity();
        assertEquals(SchoolHomeActivity.class.getName(), next.getComponent().getClassName());

        SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class, next).setup().get();
        BackendServer.settle();
        RecyclerView channels = laidOut(home.findViewById(R.id.recycler_view));
        assertEquals("养生", ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
        RecyclerView articles = laidOut(home.findViewById(R.id.schoolrecyclerview));
        // position 0 is the refresh header: the recommend channel lists every article, newest first
        assertEquals("八段锦入门", title(articles, 1));
        assertEquals("秋游好去处", title(articles, 3));

        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        BackendServer.settle();
        articles = laidOut(articles);
        assertEquals("八段锦入门", title(articles, 1));
        assertEquals("太极养生十讲", title(articles, 2));
        assertEquals(4, articles.getAdapter().getItemCount());

        // with a channel list saved, the school entry goes straight to the home screen
        SchoolGuidanceActivity.start(home);
        assertEquals(SchoolHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private SchoolDataActivity openArticle() {
        SchoolDataActivity screen = Robolectric.buildActivity(SchoolDataActivity.class,
                new Intent(app, SchoolDataActivity.class).putExtra("sid", String.valueOf(healthSid))).setup().get();
        BackendServer.settle();
        // the article header (page, like, counts) is row 1 of the comment list
        laidOut(screen.findViewById(R.id.recyclerview));
        return screen;
    }

    private void send(String text) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.weibo_details_input_ed)).setText(text);
        popup.getContentView().findViewById(R.id.weibo_details_input_send).performClick();
        BackendServer.settle();
    }

    /** Job 31-32: an article opens with its title and page; a comment and a reply are stored and listed. */
    @Test
    public void readArticleCommentAndReply() {
        SchoolDataActivity screen = openArticle();
        assertEquals("八段锦入门", ((TextView) screen.findViewById(R.id.top_toolbar_centre)).getText().toString());
        View header = screen.findViewById(R.id.school_webview);
        assertTrue(shadowOf((android.webkit.WebView) header).getLastLoadedUrl().endsWith("detail.html?id=" + healthSid + "&scid=" + store.table("schools").get(healthSid).getIntValue("tabId")));

        screen.findViewById(R.id.school_details_comment_btn).performClick();
        send("练了一个月，腰不疼了");
        assertEquals(1, comments().size());
        assertEquals("练了一个月，腰不疼了", comments().get(0).getString("content"));
        assertEquals(userId, comments().get(0).getLongValue("userId"));

        RecyclerView list = laidOut(screen.findViewById(R.id.recyclerview));
        // 0 refresh header, 1 article header, 2 the comment
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("练了一个月，腰不疼了", ((TextView) row.findViewById(R.id.school_comments_item_content)).getText().toString());
        row.performClick();
        send("我也在练，一起加油");
        JSONObject reply = comments().get(1);
        assertEquals(comments().get(0).getLongValue("scid"), reply.getLongValue("rId"));
        assertEquals("我也在练，一起加油", reply.getString("content"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.school_details_count)).getText().toString());
    }

    /** An empty or too short comment is refused on the screen and nothing is stored; the stand-in refuses a blank one too. */
    @Test
    public void emptyCommentIsRefused() {
        SchoolDataActivity screen = openArticle();
        screen.findViewById(R.id.school_details_comment_btn).performClick();
        send("");
        send("好");
        assertEquals("评论内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments().size());
    }

    /** Like and collect toggle on the screen and on the stand-in. */
    @Test
    public void likeAndCollectToggle() {
        SchoolDataActivity screen = openArticle();
        screen.findViewById(R.id.ll_like).performClick();
        BackendServer.settle();
        assertEquals(1, store.table("schoolLikes").size());
        assertEquals("喜欢  1", ((TextView) screen.findViewById(R.id.tv_likeno)).getText().toString());
        screen.findViewById(R.id.ll_like).performClick();
        BackendServer.settle();
        assertEquals(0, store.table("schoolLikes").size());
        assertEquals("喜欢", ((TextView) screen.findViewById(R.id.tv_likeno)).getText().toString());

        screen.findViewById(R.id.school_details_collect_img).performClick();
        BackendServer.settle();
        assertEquals(1, store.table("schoolCollections").size());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.school_details_collect_img).performClick();
        BackendServer.settle();
        assertEquals(0, store.table("schoolCollections").size());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    /** An atlas article opens in the atlas viewer, one page per picture with its numbered text. */
    @Test
    public void atlasOpensWithItsPictures() {
        JSONObject a = store.table("schools").get(healthSid);
        a.put("atlas", true);
        a.put("atlasInfo", JSON.parseArray("[{\"img\":\"http://127.0.0.1/files/p1.png\",\"text\":\"起势\"},"
                + "{\"img\":\"http://127.0.0.1/files/p2.png\",\"text\":\"收势\"}]"));
        JSONObject ad = new JSONObject();
        ad.put("adType", 3);
        ad.put("url", "http://127.0.0.1/files/ad.png");
        store.table("adPages").insert("id", ad);
        try {
            SchoolGuidanceActivity from = Robolectric.buildActivity(SchoolGuidanceActivity.class).setup().get();
            SchoolDetailOpener.openSchoolDetail(from, String.valueOf(healthSid));
            BackendServer.settle();
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(SchoolAtlasActivity.class.getName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            SchoolAtlasActivity atlas = Robolectric.buildActivity(SchoolAtlasActivity.class, next).setup().get();
            BackendServer.settle();
            assertEquals(3, ((ViewPager) atlas.findViewById(R.id.pice_viewpager)).getAdapter().getCount());
            assertEquals("1/2起势", ((TextView) atlas.findViewById(R.id.text)).getText().toString());
        } finally {
            store.table("adPages").remove(ad.getLongValue("id"));
        }
    }

    /** Job 32: a comment is reported with a reason; the report is stored. */
    @Test
    public void commentIsReported() {
        Intent intent = new Intent(app, ContentReportActivity.class).putExtra("type", "4").putExtra("objId", "7")
                .putExtra("reportUserName", "舞友").putExtra("reportUserId", "3");
        ContentReportActivity report = Robolectric.buildActivity(ContentReportActivity.class, intent).setup().get();
        report.findViewById(R.id.tv_report_ok).performClick();
        assertEquals("请选择举报标签", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = laidOut(report.findViewById(R.id.base_RecyclerView));
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox4).performClick();
        report.findViewById(R.id.tv_report_ok).performClick();
        BackendServer.settle();
        List<JSONObject> stored = store.table("reports").all();
        assertEquals(1, stored.size());
        assertEquals(4, stored.get(0).getIntValue("beReportedType"));
        assertEquals(7, stored.get(0).getIntValue("beReportedId"));
        assertEquals("不实信息", stored.get(0).getString("content"));
        assertTrue(report.isFinishing());
    }

    /** Job 33: a deep link carrying school_data_id opens that article. */
    @Test
    public void deepLinkOpensArticle() {
        Intent link = new Intent(app, MiddleActivity.class)
                .putExtra("lmLinkProperties", new LinkProperties().a("school_data_id", String.valueOf(healthSid)));
        MiddleActivity landing = Robolectric.buildActivity(MiddleActivity.class, link).setup().get();
        BackendServer.settle();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(SchoolDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(healthSid), opened.getStringExtra("sid"));
    }

    /** Job 32: on a comment's replies screen a typed reply is stored under that comment and listed. */
    @Test
    public void replyOnRepliesScreen() {
        JSONObject comment = new JSONObject();
        comment.put("sid", healthSid);
        comment.put("userId", userId);
        comment.put("content", "每天早上练一遍");
        comment.put("createTime", System.currentTimeMillis());
        long scid = store.table("schoolComments").insert("scid", comment).getLongValue("scid");

        SchoolRepliesActivity screen = Robolectric.buildActivity(SchoolRepliesActivity.class,
                new Intent(app, SchoolRepliesActivity.class).putExtra("scid", (int) scid)).setup().get();
        BackendServer.settle();
        assertEquals("每天早上练一遍", ((TextView) screen.findViewById(R.id.school_comments_replies_content)).getText().toString());
        screen.findViewById(R.id.school_comments_replies_bottom_bar_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_m_comment)).setText("早上空气好");
        popup.getContentView().findViewById(R.id.tv_m_submit).performClick();
        BackendServer.settle();

        JSONObject reply = comments().get(1);
        assertEquals(scid, reply.getLongValue("rId"));
        assertEquals(healthSid, reply.getLongValue("sid"));
        assertEquals(1, ((android.widget.ListView) screen.findViewById(R.id.school_comments_replies_list)).getAdapter().getCount());
    }
}
