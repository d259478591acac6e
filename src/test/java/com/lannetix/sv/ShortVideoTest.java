/*
 * End-to-end tests of the short-video screens reached from the home screen's dance tab, run
 * against the backend whose store the tests seed and read directly. seedVideo empties the three
 * short-video tables and inserts one author and one video, keeping their ids in fields that each
 * test then uses to open the player or query the store. Helpers find a fragment of a host, locate
 * a view by its exact text and climb to its list row, and click and then let AppDriver run so the
 * effects settle before an assertion. After each test the token is cleared and sticky EventBus
 * events are removed, so no login or event carries into the next test.
 */
package com.lannetix.sv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.sv.activity.SvMineActivity;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.activity.SvRecordActivity;
import com.lannetix.sv.fragment.SvMineAttentionFragment;
import com.lannetix.sv.fragment.SvMineFragment;
import com.lannetix.sv.fragment.SvMineHomeFragment;
import com.lannetix.sv.fragment.SvMinerecommendFragment;
import com.lannetix.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/** Short videos on home's dance tab - watch, like, comment, follow; record and publish. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest extends HomeTestBase {
    /**
     * Set by seedVideo, so these are valid only after it has run in the current test.
     */
    private long authorId;
    private long videoId;

    private void seedVideo() {
        // Emptying the tables first makes the counts absolute: later checks such as size() == 1 or
        // 0 rely on only this test's rows being present.
        clear("shortVideos", "videoId");
        clear("svComments", "commentId");
        clear("svLikes", "id");
        JSONObject author = new JSONObject();
        author.put("nickname", "广场舞阿姨");
        authorId = store.users().insert("userId", author).getLongValue("userId");
        JSONObject video = new JSONObject();
        video.put("createUserId", authorId);
        video.put("videoUrl", BackendServer.url() + "files/sv.mp4");
        // The player shows a play count of "6" for this video after it opens (checked in
        // watchLikeCommentFollow), so a single opening adds one play.
        video.put("playNo", 5);
        videoId = store.table("shortVideos").insert("videoId", video).getLongValue("videoId");
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * This returns the first attached fragment of the given type, or null when none is attached;
     * callers either assert non-null or use it directly.
     */
    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row of a list that shows the text (the view whose parent is the list). */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull("no row shows " + text, view);
        // The loop stops only at a direct child of a RecyclerView, so the precondition is that the
        // text lies inside a list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A depth-first search in child order returns the first TextView whose whole text equals the
     * argument; partial matches do not count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View v) {
        v.performClick();
        // Running AppDriver for half a second after each click lets the click's results land
        // before the caller asserts on them.
        AppDriver.run(0.5);
    }

    private HomeActivity danceTab() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.ll_home_dance));
        // The tab switch must have attached the short-video home fragment; the later lookups of
        // its child fragments depend on it.
        assertNotNull(fragment(home, SvMineHomeFragment.class));
        return home;
    }

    /** A stored short video plays from tab 2's recommend list; a like, a comment and a follow are stored and shown. */
    @Test
    public void watchLikeCommentFollow() {
        seedVideo();
        HomeActivity home = danceTab();
        View recommend = fragment(home, SvMinerecommendFragment.class).getView();
        click(row(recommend, "广场舞阿姨"));

        Activity play = opened(home, SvPlayActivity.class);
        AppDriver.run(1);
        // The author's nickname is expected cut to its first four characters plus an ellipsis.
        assertTrue(AppDriver.texts(play).contains("广场舞阿姨".substring(0, 4) + "…"));
        assertEquals("6", ((TextView) play.findViewById(R.id.playNo)).getText().toString());
        // the top bar over the black player reads: light words on its dark ground
        TextView back = (TextView) play.findViewById(R.id.top_toolbar_left);
        int ground = ((ColorDrawable) ((View) back.getParent()).getBackground()).getColor();
        for (int id : new int[]{R.id.top_toolbar_left, R.id.top_toolbar_centre, R.id.tv_follow}) {
            int ink = ((TextView) play.findViewById(id)).getCurrentTextColor();
            // For the back, title and follow labels, the text must be more than 0.7 brighter in
            // luminance than the bar's background, and that background must be mostly opaque
            // (alpha above 0x80, i.e. 128 of 255).
            assertTrue(Color.luminance(ink) - Color.luminance(ground) > 0.7f && Color.alpha(ground) > 0x80);
        }

        click(play.findViewById(R.id.ll_like));
        // The likes are filtered to this video, so exactly one stored like proves the tap was sent
        // once.
        assertEquals(1, store.table("svLikes").where(l -> l.getLongValue("videoId") == videoId).size());
        assertEquals("1", ((TextView) play.findViewById(R.id.likeNo)).getText().toString());

        click(play.findViewById(R.id.ll_commentaries));
        ((EditText) play.findViewById(R.id.weibo_details_input_ed)).setText("跳得真好看呀");
        click(play.findViewById(R.id.weibo_details_input_send));
        assertEquals(1, store.table("svComments").size());
        // the comments are below the player: scroll down to them
        RecyclerView comments = (RecyclerView) play.findViewById(R.id.recycler_view);
        // The list is scrolled to its last item so the new comment's row is bound and its text can
        // be found.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        AppDriver.run(0.5);
        assertTrue(AppDriver.texts(play).contains("跳得真好看呀"));
        assertEquals("1", ((TextView) play.findViewById(R.id.commentNo)).getText().toString());

        AppDriver.tap(play.findViewById(R.id.tv_follow));
        assertEquals("√已关注", ((TextView) play.findViewById(R.id.tv_follow)).getText().toString());
        AppDriver.tap(back);
        assertTrue(play.isFinishing());

        // on the next visit the follow tab lists the author's video
        HomeActivity again = danceTab();
        View follow = fragment(again, SvMineAttentionFragment.class).getView();
        assertNotNull(find(follow, "广场舞阿姨"));
    }

    /** A comment shorter than 5 characters is refused on the screen and not sent. */
    @Test
    public void shortCommentIsRefused() {
        seedVideo();
        Intent intent = new Intent();
        // The video id goes in as an int extra, the same way each direct launch in these tests
        // passes it.
        intent.putExtra("videoId", (int) videoId);
        Activity play = Robolectric.buildActivity(SvPlayActivity.class, intent).setup().get();
        AppDriver.run(1);
        ((EditText) play.findViewById(R.id.weibo_details_input_ed)).setText("好");
        click(play.findViewById(R.id.weibo_details_input_send));
        assertEquals("评论内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        // The refusal happens before sending: the toast is shown and no comment row reaches the
        // store.
        assertEquals(0, store.table("svComments").size());
    }

    /** Record (the camera app answers), publish through the upload stand-in; the video shows under mine. */
    @Test
    public void recordAndPublish() throws IOException {
        seedVideo();
        HomeActivity home = danceTab();
        click(fragment(home, SvMineHomeFragment.class).getView().findViewById(R.id.iv_record));
        Activity record = opened(home, SvRecordActivity.class);

        // nothing recorded yet: publishing is refused
        click(record.findViewById(R.id.tv_publish));
        assertEquals("请先拍摄视频", ShadowToast.getTextOfLatestToast());
        // Only the seeded video remains in the store, so the refused publish created nothing.
        assertEquals(1, store.table("shortVideos").size());

        click(record.findViewById(R.id.tv_record));
        // Robolectric records the capture intent instead of launching a camera, and the same
        // intent is used to answer it.
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File clip = new File(record.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // A few bytes are written so the clip file exists and is not empty.
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // A RESULT_OK with the clip's file Uri is delivered as if the camera app had answered the
        // record screen.
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        ((EditText) record.findViewById(R.id.et_content)).setText("今天的广场舞");
        click(record.findViewById(R.id.tv_publish));

        JSONObject mine = store.table("shortVideos").first(v -> "今天的广场舞".equals(v.getString("content")));
        assertNotNull(mine);
        Activity mineScreen = opened(record, SvMineActivity.class);
        AppDriver.run(1);
        // After publishing, the mine screen opens on page index 1, not on the first page.
        assertEquals(1, ((android.support.v4.view.ViewPager) mineScreen.findViewById(R.id.viewPager)).getCurrentItem());
        Fragment mineList = null;
        // The loop keeps the last SvMineFragment attached to the mine screen.
        for (Fragment f : ((SvMineActivity) mineScreen).getSupportFragmentManager().getFragments()) {
            if (f instanceof SvMineFragment) {
                mineList = f;
            }
        }
        RecyclerView grid = (RecyclerView) mineList.getView().findViewById(R.id.rv_RecycleView);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertNotNull(find(mineList.getView(), "舞友"));
        // the refresh row above spans the grid: the first cell starts at its left edge
        assertEquals(0, grid.getLayoutManager().findViewByPosition(1).getLeft());
    }

    /** After replying to a comment, the next comment written in the input bar is a new comment, not a second reply. */
    @Test
    public void commentAfterAReplyIsANewComment() {
        seedVideo();
        JSONObject theirs = new JSONObject();
        theirs.put("videoId", videoId);
        theirs.put("userId", authorId);
        theirs.put("content", "欢迎大家来看");
        // The id of the existing comment is kept so the reply's rootId can be compared with it.
        long rootId = store.table("svComments").insert("commentId", theirs).getLongValue("commentId");
        Intent intent = new Intent();
        intent.putExtra("videoId", (int) videoId);
        Activity play = Robolectric.buildActivity(SvPlayActivity.class, intent).setup().get();
        AppDriver.run(1);
        RecyclerView comments = (RecyclerView) play.findViewById(R.id.recycler_view);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        AppDriver.run(0.5);
        // Clicking a comment's text makes the next send a reply to that comment.
        click(find(play.findViewById(R.id.recycler_view), "欢迎大家来看"));
        ((EditText) play.findViewById(R.id.weibo_details_input_ed)).setText("谢谢阿姨分享");
        click(play.findViewById(R.id.weibo_details_input_send));
        assertEquals(rootId, store.table("svComments").first(c -> "谢谢阿姨分享".equals(c.getString("content"))).getLongValue("rootId"));

        // Opening the input through the comment button must drop the earlier reply target, so the
        // next comment is stored with rootId 0.
        click(play.findViewById(R.id.ll_commentaries));
        ((EditText) play.findViewById(R.id.weibo_details_input_ed)).setText("明天还来广场跳");
        click(play.findViewById(R.id.weibo_details_input_send));
        assertEquals(0, store.table("svComments").first(c -> "明天还来广场跳".equals(c.getString("content"))).getLongValue("rootId"));
    }

    /** After deleting one's own video in its player, the short-video home opens without its delete handler failing. */
    @Test
    public void mineOpensAfterDeletingOnesVideo() {
        seedVideo();
        // The stored video is made the logged-in user's own, and the same id is set in
        // PublicResource, so the player can offer the delete action.
        store.table("shortVideos").get(videoId).put("createUserId", userId);
        PublicResource.getInstance().setUserId((int) userId);
        Activity play = Robolectric.buildActivity(SvPlayActivity.class, new Intent().putExtra("videoId", (int) videoId)).setup().get();
        AppDriver.run(1);
        click(play.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(0, store.table("shortVideos").size());
        // The mine screen is opened after the deletion, so its EventBus handlers run with the
        // video already gone.
        Robolectric.buildActivity(SvMineActivity.class).setup();
        AppDriver.run(1);
        // Each log entry under EventBus's tag must carry no throwable, which shows no subscriber
        // failed while handling the deletion.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(EventBus.TAG)) {
            assertEquals(log.msg, null, log.throwable);
        }
    }

    /** A video deleted after the list showed it: its play screen does not stay behind the loading dialog. */
    @Test
    public void deletedVideoDoesNotLeaveTheLoadingDialog() {
        seedVideo();
        HomeActivity home = danceTab();
        View recommend = fragment(home, SvMinerecommendFragment.class).getView();
        // The video is removed after the recommend list has shown it, so its row can still be
        // clicked.
        store.table("shortVideos").remove(videoId);
        click(row(recommend, "广场舞阿姨"));
        opened(home, SvPlayActivity.class);
        AppDriver.run(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The play screen's latest dialog must be the loading dialog, and it must already be
        // dismissed even though the video no longer exists.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
