/*
 * Drives VideoDetailsActivity under Robolectric against the in-process backend. Each test seeds
 * rows through BackendServer.store(), then opens the activity with the video's id as a string
 * "vid" extra. It calls BackendServer.settle() after the launch and after most taps, before
 * reading views or store tables. Login state lives in the "Userlogin" preferences token and the
 * static BaseApplinaction.isValidToken flag, which outlast a single test, so each test sets the
 * flag itself and the first test removes its token at the end.
 */
package com.lannetix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Store;

/** A stored video opens on VideoDetailsActivity and is collected, then uncollected; it is liked and its troupe followed. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsOldTest {

    @Test
    public void storedVideoOpensAndCollectToggles() {
        Context app = RuntimeEnvironment.getApplication();
        // Called first in each test, before the store is read or any activity is built.
        BackendServer.pointApp(app);
        Store store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "老舞友");
        // insert returns the row with its generated id under the key it was given, here "userId".
        long userId = store.users().insert("userId", user).getLongValue("userId");
        // commit() writes synchronously, so the token is in place before the activity starts and
        // reads it.
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit().putString("token", store.login(user)).commit();
        BaseApplinaction.isValidToken = true;
        JSONObject video = new JSONObject();
        video.put("name", "小苹果");
        video.put("videoUrl", BackendServer.url() + "files/old.mp4");
        JSONObject troupe = new JSONObject();
        troupe.put("name", "晨光舞队");
        // The troupe's generated "did" is read back from the same object at the follow assertion,
        // so insert fills the id into the object it was given.
        video.put("danceId", store.table("dances").insert("did", troupe).getLongValue("did"));
        long vId = store.table("videos").insert("vId", video).getLongValue("vId");

        // The id travels as a String extra (vId + ""), not as a long.
        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(app, VideoDetailsActivity.class).putExtra("vid", vId + "")).setup().get();
        BackendServer.settle();
        TextView collect = (TextView) screen.findViewById(R.id.tv_video_collect);
        assertEquals("收藏", collect.getText().toString());

        // The first click collects and the second uncollects; each is checked on the label and on
        // a row matched by both userId and vId.
        collect.performClick();
        BackendServer.settle();
        assertEquals("已收藏", collect.getText().toString());
        assertNotNull(store.table("videoCollections").first(c -> c.getLongValue("userId") == userId && c.getLongValue("vId") == vId));

        collect.performClick();
        BackendServer.settle();
        assertEquals("收藏", collect.getText().toString());
        assertNull(store.table("videoCollections").first(c -> c.getLongValue("userId") == userId && c.getLongValue("vId") == vId));

        // the intro tab: a like counts 0 -> 1, and the video's troupe is followed
        TextView praised = (TextView) screen.findViewById(R.id.tv_video_zancount);
        assertEquals("0赞", praised.getText().toString());
        // The like count is read from the label before and after, "0赞" to "1赞", with the stored
        // like keyed by userId and videoId.
        AppDriver.tap(screen.findViewById(R.id.iv_video_praise));
        BackendServer.settle();
        assertEquals("1赞", praised.getText().toString());
        assertNotNull(store.table("videoLikes").first(l -> l.getLongValue("userId") == userId && l.getLongValue("videoId") == vId));
        TextView attention = (TextView) screen.findViewById(R.id.btn_dance_attention);
        assertEquals("+关注", attention.getText().toString());
        // No settle() follows this tap; the label and the stored follow row are checked straight
        // after it.
        AppDriver.tap(attention);
        assertEquals("已关注", attention.getText().toString());
        assertNotNull(store.table("danceAttentions").first(a -> a.getLongValue("uId") == userId && a.getLongValue("dId") == troupe.getLongValue("did")));
        // Every request during the test must have been answered, so misses() must be empty.
        assertEquals("[]", BackendServer.misses().toString());
        // The token is removed so later tests do not open screens as this user.
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit().remove("token").commit();
    }

    /**
     * With isValidToken false, opening any video must blank the stored token.
     */
    @Test
    public void staleLoginIsClearedWhenAVideoOpens() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        JSONObject video = new JSONObject();
        video.put("name", "小苹果");
        long vId = BackendServer.store().table("videos").insert("vId", video).getLongValue("vId");
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        BaseApplinaction.isValidToken = false;
        Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(app, VideoDetailsActivity.class).putExtra("vid", vId + "")).setup();
        BackendServer.settle();
        // The expected value is "" rather than null, so the key is overwritten with an empty
        // string, not removed.
        assertEquals("", app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).getString("token", null));
    }

    /**
     * With jumpFromNotify set, the comments fragment must be the only visible fragment.
     */
    @Test
    public void videoOpenedFromANotificationShowsOnlyItsComments() {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        JSONObject video = new JSONObject();
        video.put("name", "小苹果");
        long vId = BackendServer.store().table("videos").insert("vId", video).getLongValue("vId");
        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent(app, VideoDetailsActivity.class)
                .putExtra("vid", vId + "").putExtra("jumpFromNotify", true)).setup().get();
        BackendServer.settle();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Only fragments reporting isVisible() are collected, so added but hidden tabs do not
        // count.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        assertEquals("[VideoCommentFragment]", shown.toString());
    }
}
