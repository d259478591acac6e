/*
 * Drives the school features the way a user would, starting from the home screen under
 * Robolectric, and checks both what the screens show and what lands in the store's tables. The
 * @Before method resets the tables and stores one school feature class, two channels and three
 * articles. Helpers chain into each other: openSchool leads to openArticle and then openData,
 * while openOlderDetail and openAtlas reach other screens. Each step is followed by
 * BackendServer.settle() before its results are read. send fills and submits whichever comment
 * popup was shown last, so a button that opens the popup must be tapped before it. The fields
 * userId, healthSid and home are shared between setup, helpers and tests; home must be set by a
 * helper before tapSchool runs.
 */
package com.lannetix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.ContentReportActivity;
import com.lannetix.activity.LookSchoolCommentActivity;
import com.lannetix.activity.MiddleActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.home.SearchHomeActivity;
import com.lannetix.activity.school.SchoolDetailsActivity;
import com.lannetix.fragment.SearchSchoolFragment;
import com.lannetix.activity.school.SchoolRepliesActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.school.activity.SchoolAtlasActivity;
import com.lannetix.school.activity.SchoolDataActivity;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.school.activity.SchoolHomeActivity;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** From the home feature grid: school articles by channel, reading one, comments and replies, like, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest extends HomeTestBase {
    /**
     * Comments and replies made on screen are expected to carry this id.
     */
    private long userId;
    /**
     * The sid of 八段锦入门, the newest article in the 养生 channel; comments, the atlas, the deep link
     * and the older detail all use it.
     */
    private long healthSid;
    /**
     * Set by openSchool, openOlderDetail and secondSchoolSearchListsItsFirstPage; tapSchool reads
     * it.
     */
    private HomeActivity home;

    @Before
    public void storeArticles() {
        List<JSONObject> users = store.users().all();
        // The last row of the users table is taken as the user acting in these tests.
        userId = users.get(users.size() - 1).getLongValue("userId");
        // These tables key their rows by "id", while schools and schoolComments use "sid" and
        // "scid", so they are cleared in separate calls.
        for (String t : new String[]{"featureClasses", "schoolTabs", "schoolLikes", "schoolCollections", "reports"}) {
            clear(t, "id");
        }
        clear("schools", "sid");
        clear("schoolComments", "scid");
        // tapSchool taps grid cell 0, which this single stored feature class is expected to fill.
        JSONObject school = new JSONObject();
        school.put("c_id", 2);
        school.put("name", "school");
        school.put("remark", "学苑");
        store.table("featureClasses").insert("id", school);
        int health = tab("养生");
        int travel = tab("旅游");
        // createTime values 3, 2 and 1 fix the newest-first order: 八段锦入门, 太极养生十讲, 秋游好去处.
        healthSid = article("八段锦入门", health, "养生", 3);
        article("太极养生十讲", health, "养生", 2);
        article("秋游好去处", travel, "旅游", 1);
    }

    private int tab(String name) {
        JSONObject t = new JSONObject();
        t.put("name", name);
        t.put("type", 0);
        // Returns the id the store assigned, which article then uses as the tab id.
        return store.table("schoolTabs").insert("id", t).getIntValue("id");
    }

    private long article(String title, int tabId, String tab, long createTime) {
        JSONObject a = new JSONObject();
        a.put("title", title);
        a.put("tabId", tabId);
        a.put("tab", tab);
        a.put("showType", 5);
        a.put("createTime", createTime);
        // Every article gets showType 5; the returned sid identifies it in later lookups.
        return store.table("schools").insert("sid", a).getLongValue("sid");
    }

    /**
     * A RecyclerView creates its view holders only after measure and layout; without this,
     * findViewHolderForAdapterPosition returns null. Calling it again after the data changes binds
     * the new rows.
     */
    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        // The position must be laid out, or findViewHolderForAdapterPosition returns null and this
        // call throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_text)).getText().toString();
    }

    private List<JSONObject> comments() {
        // Tests index this list by the order in which the rows were stored.
        return store.table("schoolComments").all();
    }

    /** Taps the school in the home feature grid. */
    private void tapSchool() {
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // If the pager has not built its pages yet, page 0 is made through its adapter so a grid
        // exists to tap.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        grid.getAdapter().getView(0, null, grid).performClick();
    }

    /** From the program's start: home, the school entry, the first channel chosen on the guidance screen. */
    private SchoolHomeActivity openSchool() {
        home = startHome();
        tapSchool();
        // With no saved channel list, the school entry goes to the guidance screen first.
        SchoolGuidanceActivity guidance = (SchoolGuidanceActivity) AppDriver.next(home);
        RecyclerView choices = laidOut(guidance.findViewById(R.id.recycler_view));
        // One choice for each of the two stored channels.
        assertEquals(2, choices.getAdapter().getItemCount());
        // Entering with nothing chosen is refused with a toast and stays on guidance.
        guidance.findViewById(R.id.tv_in).performClick();
        assertEquals("请选择喜欢的内容", ShadowToast.getTextOfLatestToast());
        // Choosing position 0, the first channel (养生), becomes the only channel of mine.
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        guidance.findViewById(R.id.tv_in).performClick();
        return (SchoolHomeActivity) AppDriver.next(guidance);
    }

    /** Opens the newest article from the school home list. */
    private <T> T openArticle() {
        SchoolHomeActivity school = openSchool();
        // Position 0 is the refresh header, so position 1 is the newest article, healthSid.
        laidOut(school.findViewById(R.id.schoolrecyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        BackendServer.settle();
        // The started screen's class depends on the article (SchoolDataActivity normally,
        // SchoolAtlasActivity once atlas is set), so the caller's type decides the cast.
        @SuppressWarnings("unchecked")
        T screen = (T) AppDriver.next(school);
        return screen;
    }

    private SchoolDataActivity openData() {
        SchoolDataActivity screen = openArticle();
        // the article header (page, like, counts) is row 1 of the comment list
        laidOut(screen.findViewById(R.id.recyclerview));
        return screen;
    }

    private void send(String text) {
        // Works for both the comment button and a tapped comment row, since both show this popup;
        // it must already be shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.weibo_details_input_ed)).setText(text);
        popup.getContentView().findViewById(R.id.weibo_details_input_send).performClick();
        BackendServer.settle();
    }

    /** The chosen channel becomes the home grid; the lists come by channel from the stand-in. */
    @Test
    public void articlesListByChannel() {
        SchoolHomeActivity school = openSchool();
        RecyclerView channels = laidOut(school.findViewById(R.id.recycler_view));
        // Only the chosen channel appears, at position 0.
        assertEquals("养生", ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
        RecyclerView articles = laidOut(school.findViewById(R.id.schoolrecyclerview));
        // position 0 is the refresh header: the recommend channel lists every article, newest first
        assertEquals("八段锦入门", title(articles, 1));
        // The recommend list runs from position 1 to 3, newest first, so the oldest article is at
        // position 3.
        assertEquals("秋游好去处", title(articles, 3));

        // Tapping the channel reloads the list with only its own articles.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        BackendServer.settle();
        articles = laidOut(articles);
        assertEquals("八段锦入门", title(articles, 1));
        assertEquals("太极养生十讲", title(articles, 2));
        // Four items: the refresh header plus the two 养生 articles.
        assertEquals(4, articles.getAdapter().getItemCount());

        // with a channel list saved, the school entry goes straight to the school home
        tapSchool();
        // Only the started intent's class is checked; the guidance step is no longer taken.
        assertEquals(SchoolHomeActivity.class, AppDriver.nextIntentClass(home));
    }

    /** In the channel editor every channel of mine is taken out: closing it leaves the school home with no channel. */
    @Test
    public void channelEditorClosesWithNoChannelOfMine() {
        SchoolHomeActivity school = openSchool();
        RecyclerView channels = laidOut(school.findViewById(R.id.recycler_view));
        // the grid: 养生, then 更多, which opens the editor
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        BackendServer.settle();
        DialogFragment editor = (DialogFragment) school.getSupportFragmentManager().findFragmentByTag("CHANNEL");
        // row 0 is the title of my channels, row 1 my only channel
        RecyclerView list = laidOut(editor.getView().findViewById(R.id.recyclerView));
        // Deletes the only channel of mine, leaving the editor with none.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        editor.getView().findViewById(R.id.icon_collapse).performClick();
        BackendServer.settle();
        channels = laidOut(channels);
        // With no channel left, 更多 moves up to position 0.
        assertEquals("更多", ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
    }

    /** An article opens with its title and page; a comment and a reply are stored and listed. */
    @Test
    public void readArticleCommentAndReply() {
        SchoolDataActivity screen = openData();
        assertEquals("八段锦入门", ((TextView) screen.findViewById(R.id.top_toolbar_centre)).getText().toString());
        View header = screen.findViewById(R.id.school_webview);
        // the article's page and its header take the screen's width
        assertEquals(screen.getWindow().getDecorView().getWidth(), ((View) header.getParent()).getWidth());
        // (a WebView's frame stays 0x0 under Robolectric: its layout gives it the header's width and a height)
        assertTrue(header.getMeasuredWidth() == ((View) header.getParent()).getWidth() && header.getMeasuredHeight() > 0);
        // The page address ends with the article's sid, and its scid parameter carries the
        // article's tabId.
        assertTrue(shadowOf((android.webkit.WebView) header).getLastLoadedUrl().endsWith("detail.html?id=" + healthSid + "&scid=" + store.table("schools").get(healthSid).getIntValue("tabId")));

        // Opens the comment popup that send fills.
        screen.findViewById(R.id.school_details_comment_btn).performClick();
        send("练了一个月，腰不疼了");
        assertEquals(1, comments().size());
        assertEquals("练了一个月，腰不疼了", comments().get(0).getString("content"));
        assertEquals(userId, comments().get(0).getLongValue("userId"));

        // Laid out again so the new comment row is bound.
        RecyclerView list = laidOut(screen.findViewById(R.id.recyclerview));
        // 0 refresh header, 1 article header, 2 the comment
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("练了一个月，腰不疼了", ((TextView) row.findViewById(R.id.school_comments_item_content)).getText().toString());
        // Tapping a comment row opens the reply popup for that comment.
        row.performClick();
        send("我也在练，一起加油");
        // The reply is the second stored row, after the comment it answers.
        JSONObject reply = comments().get(1);
        // A reply points to its parent through rId holding the parent's scid.
        assertEquals(comments().get(0).getLongValue("scid"), reply.getLongValue("rId"));
        assertEquals("我也在练，一起加油", reply.getString("content"));
        // The count covers the comment and its reply.
        assertEquals("2", ((TextView) screen.findViewById(R.id.school_details_count)).getText().toString());
    }

    /** An empty or too short comment is refused on the screen and nothing is stored. */
    @Test
    public void emptyCommentIsRefused() {
        SchoolDataActivity screen = openData();
        screen.findViewById(R.id.school_details_comment_btn).performClick();
        // Both an empty text and a one-character text are sent; only the latest toast is checked,
        // and both leave the table empty.
        send("");
        send("好");
        assertEquals("评论内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments().size());
    }

    /** Like and collect toggle on the screen and on the stand-in. */
    @Test
    public void likeAndCollectToggle() {
        SchoolDataActivity screen = openData();
        AppDriver.tap(screen.findViewById(R.id.ll_like));
        BackendServer.settle();
        assertEquals(1, store.table("schoolLikes").size());
        // The label shows the count after two spaces; at zero likes it is 喜欢 alone.
        assertEquals("喜欢  1", ((TextView) screen.findViewById(R.id.tv_likeno)).getText().toString());
        screen.findViewById(R.id.ll_like).performClick();
        BackendServer.settle();
        assertEquals(0, store.table("schoolLikes").size());
        assertEquals("喜欢", ((TextView) screen.findViewById(R.id.tv_likeno)).getText().toString());

        // The same button stores and then removes the collection, and a different toast confirms
        // each step.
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
        // no ad is stored: the set shows its pictures alone
        SchoolAtlasActivity atlas = openAtlas();
        // One page for each of the two atlasInfo entries.
        assertEquals(2, ((ViewPager) atlas.findViewById(R.id.pice_viewpager)).getAdapter().getCount());
        // The caption is the page number, a slash, the total, then that picture's text.
        assertEquals("1/2起势", ((TextView) atlas.findViewById(R.id.text)).getText().toString());
        assertEquals("[]", BackendServer.misses().toString());

        // with an ad of the set's type stored, the set opened again ends with it
        JSONObject ad = new JSONObject();
        ad.put("adType", 3);
        ad.put("url", "http://127.0.0.1/files/ad.png");
        // adType 3 is the set's type, which this ad must share to be appended.
        store.table("adPages").insert("id", ad);
        // The @Before method does not clear adPages, so the finally block removes the ad to keep
        // it out of other tests.
        try {
            // Rebuilt with the same intent so the set is loaded again, this time with the ad.
            atlas = Robolectric.buildActivity(SchoolAtlasActivity.class, atlas.getIntent()).setup().get();
            BackendServer.settle();
            // Two pictures plus the ad page.
            assertEquals(3, ((ViewPager) atlas.findViewById(R.id.pice_viewpager)).getAdapter().getCount());
        } finally {
            store.table("adPages").remove(ad.getLongValue("id"));
        }
    }

    /** In the atlas viewer, 热评 → 写评论... opens the set's comment input; a comment typed there is stored and counted. */
    @Test
    public void atlasHotCommentsWriteStoresAComment() {
        SchoolAtlasActivity atlas = openAtlas();
        // Opens the hot-comments dialog, whose tv_comment entry shows the comment popup.
        AppDriver.tap(atlas.findViewById(R.id.school_details));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment));
        send("起势要慢，呼吸要匀");
        assertEquals("起势要慢，呼吸要匀", comments().get(0).getString("content"));
        assertEquals(healthSid, comments().get(0).getLongValue("sid"));
        // The atlas screen's comment count rises to 1.
        assertEquals("1", ((TextView) atlas.findViewById(R.id.tv_comment)).getText().toString());
    }

    private SchoolAtlasActivity openAtlas() {
        JSONObject a = store.table("schools").get(healthSid);
        // These flags make the tap in openArticle open the atlas viewer with two pictures.
        a.put("atlas", true);
        a.put("atlasInfo", JSON.parseArray("[{\"img\":\"http://127.0.0.1/files/p1.png\",\"text\":\"起势\"},"
                + "{\"img\":\"http://127.0.0.1/files/p2.png\",\"text\":\"收势\"}]"));
        return openArticle();
    }

    /** Another's comment is reported with a reason (the report is stored) and replied to on its replies screen. */
    @Test
    public void commentIsReportedAndRepliedOnItsScreen() {
        JSONObject other = new JSONObject();
        other.put("nickname", "舞伴");
        long otherId = store.users().insert("userId", other).getLongValue("userId");
        // An rId of 0 makes a top-level comment; its scid is the parent of the replies below.
        long scid = comment(otherId, 0, "每天早上练一遍");
        // Five replies, more than four, so the row shows the hint that opens the replies screen.
        for (int i = 0; i < 5; i++) {
            comment(otherId, scid, "回复" + i);
        }
        SchoolDataActivity screen = openData();
        // Position 2 holds the comment, after the refresh header and the article header.
        View row = laidOut(screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(2).itemView;

        row.performLongClick();
        // Gives the long-press dialog time to appear.
        AppDriver.run(0.5);
        // The first entry of the dialog's content opens the report screen.
        AppDriver.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0));
        ContentReportActivity report = (ContentReportActivity) AppDriver.next(screen);
        // Confirming without a tag is refused with a toast.
        report.findViewById(R.id.tv_report_ok).performClick();
        assertEquals("请选择举报标签", ShadowToast.getTextOfLatestToast());
        // The checkbox4 tag in row 1 is stored as type 4 with the text 不实信息.
        laidOut(report.findViewById(R.id.base_RecyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox4).performClick();
        report.findViewById(R.id.tv_report_ok).performClick();
        BackendServer.settle();
        JSONObject stored = store.table("reports").all().get(0);
        assertEquals(4, stored.getIntValue("beReportedType"));
        assertEquals(scid, stored.getLongValue("beReportedId"));
        assertEquals("不实信息", stored.getString("content"));
        assertTrue(report.isFinishing());

        // more than four replies: the hint opens the comment's replies screen
        row.findViewById(R.id.school_comments_item_reply_hint).performClick();
        SchoolRepliesActivity replies = (SchoolRepliesActivity) AppDriver.next(screen);
        assertEquals("每天早上练一遍", ((TextView) replies.findViewById(R.id.school_comments_replies_content)).getText().toString());
        replies.findViewById(R.id.school_comments_replies_bottom_bar_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_m_comment)).setText("早上空气好");
        popup.getContentView().findViewById(R.id.tv_m_submit).performClick();
        BackendServer.settle();
        // Index 6 follows the comment (0) and its five replies (1 to 5).
        JSONObject reply = comments().get(6);
        assertEquals(scid, reply.getLongValue("rId"));
        assertEquals(userId, reply.getLongValue("userId"));
        // The list shows the five earlier replies plus the new one.
        assertEquals(6, ((ListView) replies.findViewById(R.id.school_comments_replies_list)).getAdapter().getCount());
    }

    /** On a comment's replies screen, the name that a reply answers opens that user's page, not the replier's. */
    @Test
    public void replyTargetNameOpensTheTargetsPage() {
        long targetId = user("舞伴");
        long replierId = user("舞者");
        long scid = comment(targetId, 0, "每天早上练一遍");
        long first = comment(targetId, scid, "明天继续");
        // Setting pId to the target's first reply makes the replier's reply answer the target
        // rather than the comment itself.
        store.table("schoolComments").get(comment(replierId, scid, "同感")).put("pId", first);

        SchoolRepliesActivity replies = Robolectric.buildActivity(SchoolRepliesActivity.class,
                new Intent(app, SchoolRepliesActivity.class).putExtra("scid", (int) scid)).setup().get();
        BackendServer.settle();
        ListView list = (ListView) replies.findViewById(R.id.school_comments_replies_list);
        // Position 1 is the replier's reply, the second one stored.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("舞者 回复 舞伴:同感", row.getText().toString());
        // The click is applied to the span found at the first character of the target's name.
        int name = row.getText().toString().indexOf("舞伴");
        ((android.text.Spanned) row.getText()).getSpans(name, name + 1, android.text.style.ClickableSpan.class)[0].onClick(row);
        // The started page is the target's; it would carry the replier's id if the wrong span were
        // found.
        assertEquals((int) targetId, shadowOf(replies).getNextStartedActivity().getIntExtra("fuserId", 0));
    }

    private long user(String nickname) {
        JSONObject user = new JSONObject();
        user.put("nickname", nickname);
        // Returns the id assigned to the new user.
        return store.users().insert("userId", user).getLongValue("userId");
    }

    /**
     * rId 0 makes a top-level comment; otherwise it is the parent's scid. Every comment made here
     * belongs to healthSid.
     */
    private long comment(long author, long rId, String content) {
        JSONObject c = new JSONObject();
        c.put("sid", healthSid);
        c.put("rId", rId);
        c.put("userId", author);
        c.put("content", content);
        c.put("createTime", System.currentTimeMillis());
        return store.table("schoolComments").insert("scid", c).getLongValue("scid");
    }

    /** A deep link carrying school_data_id opens that article. */
    @Test
    public void deepLinkOpensArticle() {
        Intent link = new Intent(app, MiddleActivity.class)
                .putExtra("lmLinkProperties", new LinkProperties().addControlParameter("school_data_id", String.valueOf(healthSid)));
        MiddleActivity landing = Robolectric.buildActivity(MiddleActivity.class, link).setup().get();
        BackendServer.settle();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(SchoolDataActivity.class.getName(), opened.getComponent().getClassName());
        // The started screen gets the sid as a String extra.
        assertEquals(String.valueOf(healthSid), opened.getStringExtra("sid"));
    }

    /** The older detail screen, opened from home's search (school tab, hot list), shows the page and stores a like. */
    @Test
    public void olderDetailFromSearchShowsThePageAndLikes() {
        SchoolDetailsActivity detail = openOlderDetail();
        // The loaded address is the htmlUrl that openOlderDetail put on the article.
        assertEquals("http://127.0.0.1/files/bdj.html", shadowOf((android.webkit.WebView) detail.findViewById(R.id.school_details_webView)).getLastLoadedUrl());

        detail.findViewById(R.id.school_details_like_layout).performClick();
        BackendServer.settle();
        assertEquals(1, store.table("schoolLikes").size());
        // The older screen writes its count right after 赞.
        assertEquals("赞1", ((TextView) detail.findViewById(R.id.school_details_like)).getText().toString());
    }

    /** A picture of the older detail's page, opened full size: its menu's 识别图中二维码 follows the QR code that the picture shows. */
    @Test
    public void bigPictureMenuFollowsTheQrcodeItShows() throws Exception {
        String link = "https://share.example/newWeb/share/QR_code/page/personal.html?userId=" + userId;
        // Encodes the link as a 200 by 200 QR matrix for the menu to decode later.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        // Copies each module of the matrix to one pixel, black when set and white otherwise; i
        // runs row by row, for example i = 201 gives x 1, y 1.
        for (int i = 0; i < 200 * 200; i++) {
            picture.setPixel(i % 200, i / 200, code.get(i % 200, i / 200) ? 0xff000000 : 0xffffffff);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The stored PNG's address is what the page hands the bridge.
        String url = store.fileUrl(store.saveFile(null, "qr.png", "image/png", png.toByteArray()));

        SchoolDetailsActivity detail = openOlderDetail();
        // the page hands the bridge its picture, then the one tapped
        Object page = shadowOf((android.webkit.WebView) detail.findViewById(R.id.school_details_webView)).getJavascriptInterface("imagelistner");
        // readImageUrl runs before openImage, so the tapped picture is among those already handed
        // over.
        for (String call : new String[]{"readImageUrl", "openImage"}) {
            java.lang.reflect.Method m = page.getClass().getMethod(call, String.class);
            // Made accessible because the bridge object's class is not necessarily public.
            m.setAccessible(true);
            m.invoke(page, url);
        }
        com.hyphenate.easeui.ui.EaseShowBigImageActivity viewer = (com.hyphenate.easeui.ui.EaseShowBigImageActivity) AppDriver.next(detail);
        android.widget.ImageView photo = (android.widget.ImageView) viewer.findViewById(R.id.image);
        // Polls at most 100 times, 20 ms apart, until the 200 pixel wide picture is decoded into
        // the view.
        for (int i = 0; i < 100 && (photo.getDrawable() == null || photo.getDrawable().getIntrinsicWidth() != 200); i++) {   // Glide loads it on its own threads
            Thread.sleep(20);
            AppDriver.run(0.1);
        }
        // The long press starts the context menu screen; its intent is built below so it can
        // answer.
        photo.performLongClick();
        Intent asked = shadowOf(viewer).getNextStartedActivity();
        com.hyphenate.chatuidemo.ui.ContextMenuActivity menu = Robolectric.buildActivity(com.hyphenate.chatuidemo.ui.ContextMenuActivity.class, asked).setup().get();
        AppDriver.tap(menu.findViewById(R.id.tv_qrcode));
        // Hands the menu's result back to the viewer, which then decodes the QR code and acts on
        // it.
        shadowOf(viewer).receiveResult(asked, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.lannetix.activity.HelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        // The decoded link is both opened in HelpActivity and set as the viewer's own result under
        // "result".
        assertEquals(link, shadowOf(viewer).getResultIntent().getStringExtra("result"));
    }

    /** The older detail's page gets the base parameters with the token from the bridge; a page on another host that it links to gets none. */
    @Test
    public void olderDetailGivesTheTokenOnlyToItsOwnPage() {
        android.webkit.WebView web = (android.webkit.WebView) openOlderDetail().findViewById(R.id.school_details_webView);
        assertEquals(PublicResource.getInstance().getToken(), JSON.parseObject(baseParams(web)).getString("token"));
        // Moves the web view to a page on another host, which must not get the parameters.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page.html");
        // Null means the bridge added no answer for that page.
        assertEquals(null, baseParams(web));
    }

    /** The page shown calls getBaseParams through the bridge's queue; returns the answer, or null for none. */
    private static String baseParams(android.webkit.WebView web) {
        List<com.github.lzyzsd.jsbridge.Message> answers = ((com.github.lzyzsd.jsbridge.BridgeWebView) web).getStartupMessage();
        // Only an answer added after this count belongs to this call.
        int before = answers.size();
        String page = web.getUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        shadowOf(web).pushEntryToHistory(page); // the bridge's javascript: call leaves the page's address as it was
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"handlerName\":\"getBaseParams\",\"callbackId\":\"cb\"}]");
        // Returns the first new answer, or null when the handler gave none.
        return answers.size() > before ? answers.get(before).getResponseData() : null;
    }

    /** Home's search, school tab, the first hot article: the older detail screen. */
    private SchoolDetailsActivity openOlderDetail() {
        // The older detail screen loads this htmlUrl, which
        // olderDetailFromSearchShowsThePageAndLikes checks.
        store.table("schools").get(healthSid).put("htmlUrl", "http://127.0.0.1/files/bdj.html");
        home = startHome();
        home.findViewById(R.id.tv_search).performClick();
        SearchHomeActivity search = (SearchHomeActivity) AppDriver.next(home);
        search.findViewById(R.id.tv_tab_school).performClick();
        // Gives the school tab's fragment time to show its hot list.
        AppDriver.run(0.5);
        ListView hot = null;
        // The hot list is taken from the SearchSchoolFragment, the only fragment it is looked up
        // in.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchSchoolFragment) {
                hot = (ListView) f.getView().findViewById(R.id.lv_hot);
            }
        }
        // Clicks the first hot item with a fresh row view, as a list tap would.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        SchoolDetailsActivity detail = (SchoolDetailsActivity) AppDriver.next(search);
        AppDriver.run(0.5);
        return detail;
    }

    /** A finger drags the list up from its end and lets go: the list asks for its next page. */
    private static void pullUp(PullToRefreshListView pull) {
        // The drag starts 10 pixels above the list's bottom edge.
        int bottom = pull.getRefreshableView().getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // The finger rises 450 pixels in all, in growing steps, far enough to start loading more.
        int[] ys = {bottom, bottom - 20, bottom - 30, bottom - 150, bottom - 450};
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Move events come 20 ms apart at a fixed x of 100, and the finger lifts at 200 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /** Home's search, school tab: after one search was paged on, a second name lists its own first page. */
    @Test
    public void secondSchoolSearchListsItsFirstPage() {
        home = startHome();
        home.findViewById(R.id.tv_search).performClick();
        SearchHomeActivity search = (SearchHomeActivity) AppDriver.next(home);
        search.findViewById(R.id.tv_tab_school).performClick();
        AppDriver.run(0.5);
        PullToRefreshListView results = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchSchoolFragment) {
                results = (PullToRefreshListView) f.getView().findViewById(R.id.lv);
            }
        }
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("养生");
        search.findViewById(R.id.tv_search).performClick();
        // The first search fills the list before it is paged on.
        BackendServer.settle();
        // Pages the first search on, so the second search starts after a later page.
        pullUp(results);
        AppDriver.run(0.5);

        box.setText("秋游");
        search.findViewById(R.id.tv_search).performClick();
        BackendServer.settle();
        ListView list = results.getRefreshableView();
        // Header and footer rows are subtracted, leaving only the 秋游 result.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first data row sits just after the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("秋游好去处", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
    }

    /** The older comment screen (no caller; handed the article id) stores a typed comment and lists it; an empty one is refused. */
    @Test
    public void olderCommentScreenStoresAndLists() {
        // Copies the current token into the "token" preferences; commit writes it at once, before
        // the screen is built.
        app.getSharedPreferences("token", 0).edit().putString("token", com.lannetix.lannetix.PublicResource.getInstance().getToken()).commit();
        LookSchoolCommentActivity screen = Robolectric.buildActivity(LookSchoolCommentActivity.class,
                new Intent(app, LookSchoolCommentActivity.class).putExtra("id", (int) healthSid)).setup().get();
        BackendServer.settle();
        // The article has no stored comments when the screen opens.
        assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) screen.findViewById(R.id.look_school_comment_text);
        // Focus is set on the input before the empty submit, which is refused with a toast.
        shadowOf(screen).setCurrentFocus(input);
        screen.findViewById(R.id.look_school_comment_submit).performClick();
        assertEquals("评论内容不不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("动作很标准");
        screen.findViewById(R.id.look_school_comment_submit).performClick();
        BackendServer.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The stored comment belongs to the article whose id the screen was given.
        assertEquals("动作很标准", comments().get(0).getString("content"));
        assertEquals(healthSid, comments().get(0).getLongValue("sid"));
        ListView list = (ListView) screen.findViewById(R.id.look_school_comment_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("动作很标准", ((TextView) row.findViewById(R.id.item_comment_content)).getText().toString());
        // The listed row shows the name 舞友 next to the stored text.
        assertEquals("舞友", ((TextView) row.findViewById(R.id.item_comment_name)).getText().toString());
    }
}
