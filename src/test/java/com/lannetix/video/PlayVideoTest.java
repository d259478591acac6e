/*
 * Drives the play screen as a user reaches it from home's video tab, checking the shown details,
 * the like toggle and comment posting. Each test stores one video before it starts and clears the
 * token afterwards, so a login never carries into the next test. Actions go through real clicks,
 * and BackendServer.settle() follows each so replies arrive before the screen is read. The
 * videoLikes and videoComments tables are then read directly to confirm what was saved.
 */
package com.lannetix.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A stored video opens from home's list on the play screen, is liked and commented on. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest extends HomeTestBase {
    /**
     * Id of the video stored before each test; used to filter the like and comment tables down to
     * this video.
     */
    private long videoId;

    @Before
    public void storeVideo() {
        // Stored with a play count of 12; once opened, the screen shows 13次, one more than stored.
        videoId = storeTabVideo("最炫民族风教学", BackendServer.url() + "files/v.mp4", 12);
    }

    @After
    public void logOut() {
        // Clears the token held by the shared PublicResource instance so the next test starts
        // logged out.
        PublicResource.getInstance().setToken(null);
    }

    /** Opened as the home list opens it: the details show, a like toggles and counts. */
    @Test
    public void detailsShowAndLikeToggles() {
        PlayVideoActivity play = open();
        assertEquals("最炫民族风教学", text(play, R.id.tv_title));
        assertEquals("13次", text(play, R.id.video_playno));
        assertEquals("0", text(play, R.id.video_zan_num));

        // The first tap likes, and both the shown count and this user's videoLikes rows go to 1;
        // the second tap brings both back to 0.
        play.findViewById(R.id.video_zan).performClick();
        BackendServer.settle();
        assertEquals("1", text(play, R.id.video_zan_num));
        assertEquals(1, likes());

        play.findViewById(R.id.video_zan).performClick();
        BackendServer.settle();
        assertEquals("0", text(play, R.id.video_zan_num));
        assertEquals(0, likes());
    }

    /** A comment typed on the comments tab is saved and listed; an empty one is refused. */
    @Test
    public void typedCommentIsSavedAndListedEmptyIsRefused() {
        PlayVideoActivity play = open();
        play.findViewById(R.id.tv_video_comments).performClick();
        BackendServer.settle();

        // An empty comment is refused with a toast before anything reaches the store, so the count
        // stays 0.
        submitComment(play, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.table("videoComments").where(c -> c.getLongValue("videoId") == videoId).size());

        submitComment(play, "跳得真好");
        assertEquals(1, store.table("videoComments").where(c -> c.getLongValue("videoId") == videoId).size());
        // The pull-to-refresh widget wraps a plain ListView, which holds the adapter and header
        // views.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) play.findViewById(R.id.lv)).getRefreshableView();
        // Position getHeaderViewsCount() skips the list's headers, so this is the first comment
        // row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("跳得真好", ((TextView) row.findViewById(R.id.video_comments_item_content)).getText().toString());
        assertEquals("舞友", ((TextView) row.findViewById(R.id.video_comments_item_name)).getText().toString());
        // The tab label carries the comment count after the save.
        assertEquals("评论(1)", text(play, R.id.tv_video_comments));
    }

    /** Starts the app, taps the video in home's list, and follows it to the play screen. */
    private PlayVideoActivity open() {
        HomeActivity home = startHome();
        ListView list = openVideoTab(home);
        // Hands the first row's view to the list as a tap would; position 0 is taken as the stored
        // video.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return opened(home, PlayVideoActivity.class);
    }

    private void submitComment(PlayVideoActivity play, String content) {
        play.findViewById(R.id.tv_comment).performClick();
        // The comment box opens as a popup window, found through Robolectric's record of the
        // latest one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        firstEditText(pop.getContentView()).setText(content);
        pop.getContentView().findViewById(R.id.tv_m_submit).performClick();
        BackendServer.settle();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none; the popup's field is found this way rather than by id.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Counts like rows for this video by the logged-in user, whose userId comes from HomeTestBase.
     */
    private int likes() {
        return store.table("videoLikes").where(l -> l.getLongValue("videoId") == videoId && l.getLongValue("userId") == userId).size();
    }

    private static String text(PlayVideoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
