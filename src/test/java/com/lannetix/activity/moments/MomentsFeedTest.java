package com.lannetix.activity.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The moments feed (MomentsActivity) and a moment's details: order, like, comment, delete. */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    private long userId;

    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        JSONObject user = new JSONObject();
        user.put("nickname", "feed-user");
        BackendServer.store().users().insert("userId", user);
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(BackendServer.store().login(user));
        PublicResource.getInstance().setUserId((int) userId);
        PublicResource.getInstance().setNickName("feed-user");
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
    }

    /** Posts a text moment through the send screen, as the user does. */
    private long post(String text) {
        MomentsSendTextActivity send = Robolectric.buildActivity(MomentsSendTextActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.et_fabu_edit)).setText(text);
        send.findViewById(R.id.top_toolbar_right).performClick();
        BackendServer.settle();
        return BackendServer.store().table("moments").first(m -> text.equals(m.getString("content"))).getLongValue("sId");
    }

    private MomentsActivity openFeed() {
        MomentsActivity feed = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        BackendServer.settle();
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return feed;
    }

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

    private static List<String> texts(MomentsActivity feed) {
        List<String> out = new ArrayList<>();
        texts(feed.findViewById(R.id.friend_circle_recycler), out);
        return out;
    }

    /** Opens the action popup of the first moment in the feed and clicks one of its items. */
    private static void popupAction(MomentsActivity feed, int buttonId) {
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.friends_circle_body_item_dialog);
            if (more != null) {
                more.performClick();
                break;
            }
        }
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
        assertTrue(shown.indexOf("newer moment") < shown.indexOf("older moment"));
    }

    @Test
    public void likeIsStored() {
        long sId = post("like me");
        popupAction(openFeed(), R.id.sns_popup_like);

        assertEquals(1, BackendServer.store().table("momentLikes")
                .where(l -> l.getLongValue("showId") == sId && l.getLongValue("userId") == userId).size());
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
        assertEquals("nice one", store.table("momentComments").first(c -> c.getLongValue("showId") == sId).getString("content"));
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        list.layout(0, 0, 1080, 20000);
        assertTrue(texts(feed).toString().contains("nice one"));
    }

    /** A moment deleted meanwhile (code 704): the comment is refused and the moment leaves the feed. */
    @Test
    public void commentOnDeletedMomentRemovesIt() {
        long sId = post("soon gone");
        MomentsActivity feed = openFeed();
        popupAction(feed, R.id.sns_popup_comment);
        BackendServer.store().table("moments").remove(sId);
        ((EditText) feed.findViewById(R.id.et_comment_content)).setText("too late");
        feed.findViewById(R.id.btn_comment_send).performClick();
        BackendServer.settle();

        assertEquals("该状态已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.store().table("momentComments").first(c -> c.getLongValue("showId") == sId));
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.friend_circle_recycler);
        list.layout(0, 0, 1080, 20000);
        assertFalse(texts(feed).contains("soon gone"));
    }

    @Test
    public void ownMomentIsDeletedFromDetails() {
        long sId = post("delete me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentsDetailsActivity.class)
                .putExtra("userId", String.valueOf(userId)).putExtra("showId", String.valueOf(sId));
        MomentsDetailsActivity details = Robolectric.buildActivity(MomentsDetailsActivity.class, intent).setup().get();
        BackendServer.settle();
        details.findViewById(R.id.top_toolbar_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.my_dialog_queren).performClick();
        BackendServer.settle();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(BackendServer.store().table("moments").get(sId));
        assertTrue(details.isFinishing());
    }
}
