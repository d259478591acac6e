/*
 * Tests the moments feed by driving the app as a user would. Before each test a signed-in user is
 * stored and given a token. Moments are then posted through the send screen or inserted into the
 * store, and openFeed starts the app, passes home and taps the feature label with c_id 1 to reach
 * MomentsActivity. The feed's RecyclerView is laid out on a tall canvas so every row binds. Rows
 * are then found by their visible texts and driven through the action popup, the comment bar, the
 * details screen or IM messages. Every backend call is followed by BackendServer.settle before the
 * store or the views are checked.
 */
package com.lannetix.activity.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.ShowActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The moments feed (MomentsActivity) and a moment's details: order, like, comment, delete. */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    /**
     * Id the store gave the signed-in user in logIn; like and comment rows are checked against it.
     */
    private long userId;

    @Before
    public void logIn() {
        // AppDriver.fresh runs first so each test starts from a reset app, and the app is then
        // pointed at the backend.
        AppDriver.fresh();
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        JSONObject user = new JSONObject();
        user.put("nickname", "feed-user");
        BackendServer.store().users().insert("userId", user);
        // insert writes the new userId into the same JSONObject, so it is read back from user. The
        // token comes from logging that row in.
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(BackendServer.store().login(user));
        PublicResource.getInstance().setUserId((int) userId);
        PublicResource.getInstance().setNickName("feed-user");
    }

    @After
    public void logOut() {
        // Clearing the token ends the session, so the next test does not start signed in.
        PublicResource.getInstance().setToken(null);
    }

    /** Posts a text moment through the send screen, as the user does. */
    private long post(String text) {
        // setup takes the send screen through create, start and resume before the text is typed.
        MomentsSendTextActivity send = Robolectric.buildActivity(MomentsSendTextActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.et_fabu_edit)).setText(text);
        send.findViewById(R.id.top_toolbar_right).performClick();
        BackendServer.settle();
        // The new moment's sId is found by its text, so each test posts distinct texts. When none
        // matches, first gives null and the call throws.
        return BackendServer.store().table("moments").first(m -> text.equals(m.getString("content"))).getLongValue("sId");
    }

    /** Starts the app with the stored login (guide seen) and opens the moments from home's feature grid (label 1). */
    static MomentsActivity openFeed() {
        return openFeed(false);
    }

    /** With im, the messages tab is opened first (it logs the user in to the IM server), then home again. */
    static MomentsActivity openFeed(boolean im) {
        // Setting isFirstIn to false skips the guide, so start goes straight on to home.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        Store store = BackendServer.store();
        // The label is added only when no c_id 1 row exists, so repeated openFeed calls in one
        // test never duplicate it.
        if (store.table("featureClasses").first(l -> l.getIntValue("c_id") == 1) == null) {
            JSONObject label = new JSONObject();
            label.put("c_id", 1);
            label.put("remark", "秀场");
            store.table("featureClasses").insert("id", label);
        }
        Activity start = AppDriver.start();
        // Two rounds of scheduled work let the start screen move on, and next then takes the home
        // activity it started.
        AppDriver.run(2);
        Activity home = AppDriver.next(start);
        if (im) {
            // The messages tab logs into the IM server, and the channel icon returns to the home
            // feed whose grid is used below.
            AppDriver.tap(home.findViewById(R.id.ll_home_news));
            AppDriver.tap(home.findViewById(R.id.img_home_channel));
        }
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager);
        // As on the home feed, a first page that is not yet attached is built through its adapter
        // so the grid can be read.
        android.widget.GridView grid = (android.widget.GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        com.lannetix.adapter.LabelGridAdapter labels = (com.lannetix.adapter.LabelGridAdapter) grid.getAdapter();
        // The loop has no break, so every c_id 1 label is clicked; the next activity started is
        // taken as the feed.
        for (int i = 0; i < labels.getCount(); i++) {
            if (labels.getLabel(i).getC_id() == 1) {
                labels.getView(i, null, grid).performClick();
            }
        }
        MomentsActivity feed = (MomentsActivity) AppDriver.next(home);
        AppDriver.run(1);
        return feed;
    }

    /** A screen opened for a result closes: the feed gets its result, as Android hands it back. */
    static void backTo(Activity feed, Activity closed) {
        // The closed screen's own intent is passed as the request intent together with its result
        // code and data. run(1) then lets the feed act on the result.
        shadowOf(feed).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        AppDriver.run(1);
    }

    /**
     * Depth-first walk that collects, in layout order, the text of every TextView whose own
     * visibility is VISIBLE. Only the view's own visibility is checked, not its parent's.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts the feed's rows show, once laid out on a tall screen. */
    static List<String> texts(MomentsActivity feed) {
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        // Measuring and laying out at exactly 1080 by 20000 pixels lets the RecyclerView bind
        // every row a test posts, so the list's order is the feed's order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    /** The feed's row that shows this text. */
    private static View row(MomentsActivity feed, String text) {
        // Called only for its layout; the texts it returns are dropped.
        texts(feed);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        // Returns the first attached row whose texts include this exact string, or null when none
        // does.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the action popup of the first moment in the feed and clicks one of its items. */
    private static void popupAction(MomentsActivity feed, int buttonId) {
        texts(feed);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        // The loop stops at the first row that has the more button.
        for (int i = 0; i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.friends_circle_body_item_dialog);
            if (more != null) {
                more.performClick();
                break;
            }
        }
        // The popup is the latest one the application shadow recorded, that is, the one the click
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(buttonId).performClick();
        BackendServer.settle();
    }

    @Test
    public void feedShowsNewestMomentFirst() {
        post("older moment");
        post("newer moment");
        List<String> shown = texts(openFeed());

        assertTrue(shown.toString(), shown.contains("newer moment") && shown.contains("older moment"));
        // The older moment was posted first, so the newer one must come earlier in the texts,
        // which follow row order.
        assertTrue(shown.indexOf("newer moment") < shown.indexOf("older moment"));
    }

    @Test
    public void likeIsStoredAndShown() {
        long sId = post("like me");
        MomentsActivity feed = openFeed();
        popupAction(feed, R.id.sns_popup_like);

        // Exactly one like row for this moment and user must exist, so the tap stored no
        // duplicate.
        assertEquals(1, BackendServer.store().table("momentLikes")
                .where(l -> l.getLongValue("showId") == sId && l.getLongValue("userId") == userId).size());
        TextView likers = (TextView) row(feed, "like me").findViewById(R.id.friends_circle_body_item_zan_names);
        assertTrue(likers.getText().toString(), likers.getVisibility() == View.VISIBLE && likers.getText().toString().contains("feed-user"));
    }

    /** An official account's moment shows its like count, which opens the list of who liked it. */
    @Test
    public void officialMomentsLikeCountOpensTheLikeList() {
        long sId = post("official news");
        BackendServer.store().table("moments").get(sId).put("officialFlag", 1);
        // The like is given in one feed, and a second openFeed then shows the moment with its like
        // count.
        popupAction(openFeed(), R.id.sns_popup_like);
        MomentsActivity feed = openFeed();
        AppDriver.tap(row(feed, "official news").findViewById(R.id.friends_circle_body_item_zan_number));
        Activity likes = AppDriver.next(feed);
        AppDriver.run(1);
        // The activity opened from the count is the praise list, and its texts include the liker's
        // nickname.
        assertEquals(MomentsPraiseListActivity.class, likes.getClass());
        assertTrue(AppDriver.texts(likes).toString(), AppDriver.texts(likes).contains("feed-user"));
    }

    @Test
    public void commentIsStoredAndShown() {
        long sId = post("comment on me");
        MomentsActivity feed = openFeed();
        popupAction(feed, R.id.sns_popup_comment);
        ((EditText) feed.findViewById(R.id.et_comment_content)).setText("nice one");
        feed.findViewById(R.id.btn_comment_send).performClick();
        BackendServer.settle();

        Store store = BackendServer.store();
        // The comment is found by the moment's sId and must also show in the laid-out feed.
        assertEquals("nice one", store.table("momentComments").first(c -> c.getLongValue("showId") == sId).getString("content"));
        assertTrue(texts(feed).toString().contains("nice one"));
    }

    /** A reply to another's comment, left by scrolling the feed: a plain comment on another moment is no reply. */
    @Test
    public void plainCommentAfterALeftReplyIsNoReply() {
        post("reply here");
        long plain = post("plain here");
        JSONObject other = new JSONObject();
        other.put("nickname", "commenter");
        long otherId = BackendServer.store().users().insert("userId", other).getLongValue("userId");
        JSONObject theirs = new JSONObject();
        // The other user's comment is attached to the reply here moment through that moment's sId.
        theirs.put("showId", BackendServer.store().table("moments").first(m -> "reply here".equals(m.getString("content"))).getLongValue("sId"));
        theirs.put("userId", otherId);
        theirs.put("content", "their comment");
        BackendServer.store().table("momentComments").insert("sCId", theirs);
        MomentsActivity feed = openFeed();
        ViewGroup comments = (ViewGroup) row(feed, "reply here").findViewById(R.id.friends_circle_body_item_comments);
        // Tapping the other user's comment opens the comment bar as a reply to it.
        comments.getChildAt(0).findViewById(R.id.commentTv).performClick();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.rl_edit).getVisibility());
        ((RecyclerView) feed.findViewById(R.id.friend_circle_recycler)).smoothScrollBy(0, 200);
        // Scrolling the list by 200 pixels and running scheduled work hides the bar, leaving the
        // reply unsent.
        AppDriver.run(1);
        assertEquals(View.GONE, feed.findViewById(R.id.rl_edit).getVisibility());
        row(feed, "plain here").findViewById(R.id.friends_circle_body_item_dialog).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sns_popup_comment).performClick();
        ((EditText) feed.findViewById(R.id.et_comment_content)).setText("just a comment");
        feed.findViewById(R.id.btn_comment_send).performClick();
        BackendServer.settle();

        JSONObject sent = BackendServer.store().table("momentComments").first(c -> "just a comment".equals(c.getString("content")));
        assertEquals(plain, sent.getLongValue("showId"));
        // showId is the plain moment and pid is 0, so nothing of the abandoned reply carried over
        // to the new comment.
        assertEquals(0, sent.getLongValue("pid"));
    }

    /** Another user likes my moment: the server tells me through the IM server, and my feed shows it. */
    @Test
    public void anothersLikeOnMyMomentShowsAsANewMessage() {
        post("like mine");
        JSONObject other = new JSONObject();
        other.put("nickname", "liker");
        BackendServer.store().users().insert("userId", other);
        // The liker logs in and likes through an IM-connected feed. It holds only one moment, so
        // the popup acts on like mine.
        logInAs(other);
        popupAction(openFeed(true), R.id.sns_popup_like);
        // The owner signs back in from the stored row, and the feed is opened with IM so the
        // server's message can arrive.
        logInAs(BackendServer.store().users().get(userId));
        MomentsActivity feed = openFeed(true);
        AppDriver.run(2);
        assertTrue(texts(feed).toString(), texts(feed).contains("1条新消息"));
        // No request went unanswered during the whole flow.
        assertEquals("[]", BackendServer.misses().toString());
    }

    private static void logInAs(JSONObject user) {
        // The IM logout comes before fresh so the old user's IM session ends first; then the
        // token, id and nickname are set for the new user.
        EMClient.getInstance().logout(true);
        AppDriver.fresh();
        PublicResource.getInstance().setToken(BackendServer.store().login(user));
        PublicResource.getInstance().setUserId(user.getIntValue("userId"));
        PublicResource.getInstance().setNickName(user.getString("nickname"));
    }

    /** A moment deleted meanwhile (code 704): the comment is refused and the moment leaves the feed. */
    @Test
    public void commentOnDeletedMomentRemovesIt() {
        long sId = post("soon gone");
        MomentsActivity feed = openFeed();
        popupAction(feed, R.id.sns_popup_comment);
        // The moment is removed after the comment bar opens and before send, so the comment
        // targets a moment no longer stored.
        BackendServer.store().table("moments").remove(sId);
        ((EditText) feed.findViewById(R.id.et_comment_content)).setText("too late");
        feed.findViewById(R.id.btn_comment_send).performClick();
        BackendServer.settle();

        assertEquals("该状态已被删除", ShadowToast.getTextOfLatestToast());
        // No comment row was stored, and the feed dropped the moment.
        assertNull(BackendServer.store().table("momentComments").first(c -> c.getLongValue("showId") == sId));
        assertFalse(texts(feed).contains("soon gone"));
    }

    /** A moment's author avatar opens that user's moments. */
    @Test
    public void authorAvatarOpensTheirMoments() {
        JSONObject author = new JSONObject();
        author.put("nickname", "舞友小红");
        long authorId = BackendServer.store().users().insert("userId", author).getLongValue("userId");
        JSONObject moment = new JSONObject();
        moment.put("userId", authorId);
        moment.put("content", "小红的秀场");
        // The moment is inserted directly, with a current createTime, because its author is
        // another user.
        moment.put("createTime", System.currentTimeMillis());
        BackendServer.store().table("moments").insert("sId", moment);
        MomentsActivity feed = openFeed();
        AppDriver.tap(row(feed, "小红的秀场").findViewById(R.id.friends_circle_body_item_icon));
        Activity personal = AppDriver.next(feed);
        AppDriver.run(1);
        List<String> shown = AppDriver.texts(personal);
        assertTrue(shown.toString(), shown.contains("个人朋友圈") && shown.contains("舞友小红") && shown.contains("小红的秀场"));
    }

    /** A moment's row opens its details; its owner deletes it there after confirming. */
    @Test
    public void ownMomentIsDeletedFromDetails() {
        long sId = post("delete me");
        MomentsActivity feed = openFeed();
        row(feed, "delete me").performClick();
        Activity details = AppDriver.next(feed);
        assertEquals(MomentsDetailsActivity.class, details.getClass());
        details.findViewById(R.id.top_toolbar_right).performClick();
        // The first confirm dialog is read as the latest one shown. Cancelling closes it and
        // leaves the moment stored.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认删除当前内容？", ((TextView) ask.findViewById(R.id.my_alert_message)).getText().toString());
        ask.findViewById(R.id.my_dialog_quxiao).performClick();
        assertFalse(ask.isShowing());
        assertTrue(BackendServer.store().table("moments").get(sId) != null);
        details.findViewById(R.id.top_toolbar_right).performClick();
        // This time the confirm button is pressed, and run(1) lets the delete finish before the
        // row and the details screen are checked.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.my_dialog_queren).performClick();
        AppDriver.run(1);

        assertNull(BackendServer.store().table("moments").get(sId));
        assertTrue(details.isFinishing());
    }

    /** A video shared to the moments (source type 2, as the video share sends it) has no screen to open: tapping it keeps the feed. */
    @Test
    public void tappingASharedVideoKeepsTheFeed() {
        // The share screen gets flag 2 and an id, a title and an image as extras, and is sent, so
        // the feed gets a shared row titled shared dance.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), MomentsShareActivity.class).putExtra("flag", "2")
                .putExtra("id", "7").putExtra("title", "shared dance").putExtra("image", "http://img.example/7.jpg");
        Robolectric.buildActivity(MomentsShareActivity.class, share).setup().get().findViewById(R.id.tv_send).performClick();
        BackendServer.settle();
        MomentsActivity feed = openFeed();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // as on a phone: an intent no screen takes throws

        row(feed, "shared dance").findViewById(R.id.moments_share_item_layout).performClick();
        // The tap started no activity; with checkActivities on, an intent no screen takes would
        // have thrown first.
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    /** The older photo posts: a troupe's home opens its shows (ShowActivity), and a show opens its details. */
    @Test
    public void troupeShowsOpenFromTroupeHomeWithDetails() {
        Store store = BackendServer.store();
        JSONObject dance = new JSONObject();
        dance.put("name", "秀场舞队");
        dance.put("createUserId", userId);
        store.table("dances").insert("did", dance);
        // A troupe created by this user is stored and set as the user's danceId.
        store.users().get(userId).put("danceId", dance.getIntValue("did"));
        // The Userlogin prefs get the same token and id the session uses.
        RuntimeEnvironment.getApplication().getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit()
                .putString("token", PublicResource.getInstance().getToken()).putInt("userId", (int) userId).commit();
        post("troupe show");
        // DanceHomeActivity is started with the soure and danceId extras, and settle lets its
        // requests load before the show entry is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanceHomeActivity.class)
                .putExtra("soure", "hot").putExtra("danceId", dance.getIntValue("did"));
        DanceHomeActivity home = Robolectric.buildActivity(DanceHomeActivity.class, intent).setup().get();
        BackendServer.settle();
        AppDriver.tap(home.findViewById(R.id.ll_dance_home_show));
        ShowActivity shows = (ShowActivity) AppDriver.next(home);
        AppDriver.run(1);

        ListView list = ((PullToRefreshListView) shows.findViewById(R.id.show_listView1)).getRefreshableView();
        // The first data row sits after the list's header views, so that index is used both for
        // getView and for the click.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("troupe show", ((TextView) row.findViewById(R.id.item_member_content)).getText().toString());
        list.performItemClick(row, first, first);
        Activity details = AppDriver.next(shows);
        AppDriver.run(1);
        assertEquals("troupe show", ((TextView) details.findViewById(R.id.item_show_content)).getText().toString());
        assertEquals("feed-user", ((TextView) details.findViewById(R.id.item_show_name)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading dialog is gone once loaded
    }
}
