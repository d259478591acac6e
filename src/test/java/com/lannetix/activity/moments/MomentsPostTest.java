/*
 * Robolectric tests of posting to the moments feed. Each test first resets PublicResource, inserts
 * a user into BackendServer's store and logs that user in. It then drives the screens through
 * AppDriver and checks both what the store holds and what the feed shows. publish opens a screen
 * from the feed's bottom sheet and returns the activity that was started, and myMoments reads back
 * the rows the logged-in user owns.
 */
package com.lannetix.activity.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MomentsPostTest {
    /**
     * Id the store gave the user made in logIn; myMoments filters on it.
     */
    private long userId;

    @Before
    public void logIn() {
        // Runs before any PublicResource.getInstance call, so the setters below reach an instance
        // made for this test's Application.
        AppDriver.fresh();
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        Store store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "moments-user");
        // The id is read from user itself on the next line, so insert is relied on to write the
        // new userId into the passed object.
        store.users().insert("userId", user);
        userId = user.getLongValue("userId");
        PublicResource.getInstance().setToken(store.login(user));
        // The cast keeps only the low 32 bits, so this holds only while the store's ids stay
        // within int range.
        PublicResource.getInstance().setUserId((int) userId);
        PublicResource.getInstance().setNickName("moments-user");
    }

    private List<JSONObject> myMoments() {
        // Scans the whole moments table; the list is empty when the user posted nothing, which
        // emptyMomentIsRefused asserts.
        return BackendServer.store().table("moments").where(m -> m.getLongValue("userId") == userId);
    }

    /** Opens one entry of the feed's publish menu by tapping it. */
    private static Activity publish(MomentsActivity feed, int entry) {
        // entry is a view id inside the sheet (btn1 opens the text screen, btn4 the album screen),
        // not a position.
        AppDriver.tapSheet(feed.findViewById(R.id.friend_circle_title_more), entry);
        // Null if the tap started nothing, in which case the caller's next findViewById throws.
        return AppDriver.next(feed);
    }

    /** From the feed's publish menu a text moment, then a moment with two pictures; the feed shows both, newest first. */
    @Test
    public void textAndPictureMomentsArePostedFromTheFeed() throws Exception {
        MomentsActivity feed = MomentsFeedTest.openFeed();
        Activity text = publish(feed, R.id.dialog_button_btn1);
        ((EditText) text.findViewById(R.id.et_fabu_edit)).setText("first moment");
        // performClick rather than AppDriver.tap, so the button need not have a laid-out size.
        text.findViewById(R.id.top_toolbar_right).performClick();
        // One second of app time for the post request to reach the store and its callback to
        // finish the screen.
        AppDriver.run(1);
        assertTrue(text.isFinishing());
        MomentsFeedTest.backTo(feed, text);

        // the album entry opens the photo picker at once; the user picks two photos there
        Activity pic = publish(feed, R.id.dialog_button_btn4);
        // getNextStartedActivity consumes the picker intent, and receiveResult below needs that
        // same intent to route the result to pic.
        Intent picker = shadowOf(pic).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"dance.png", "stage.png"}) {
            File photo = new File(pic.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Writes a real 60x40 PNG so that each chosen path is a file that can be decoded.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(photo.getPath());
        }
        shadowOf(pic).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        new Instrumentation().callActivityOnRestart(pic);     // back from the picker: the grid loads the chosen photos
        GridView grid = (GridView) pic.findViewById(R.id.noScrollgridview);
        // Waits at most 50 rounds of 20 ms real sleep plus 0.1 s of looper time, and stops as soon
        // as the grid has three children.
        for (int i = 0; i < 50 && grid.getChildCount() < 3; i++) {
            Thread.sleep(20);
            AppDriver.run(0.1);
        }
        assertEquals(3, grid.getChildCount());     // the two photos and the add tile
        ((EditText) pic.findViewById(R.id.intelligence_edit)).setText("picture moment");
        View post = pic.findViewById(R.id.top_toolbar_right);
        int[] at = new int[2];
        // at[1] is the button's y; for example, y 40 in an 800-pixel decor view passes because 40
        // < 200.
        post.getLocationOnScreen(at);
        assertTrue("发布 in the bar on top", at[1] < pic.getWindow().getDecorView().getHeight() / 4);
        AppDriver.tap(post);
        // Three seconds of app time to send both photos and the moment.
        AppDriver.run(3);
        assertTrue(pic.isFinishing());
        MomentsFeedTest.backTo(feed, pic);

        JSONObject stored = BackendServer.store().table("moments").first(m -> "picture moment".equals(m.getString("content")));
        // imgUrl joins the picture urls with semicolons, so two photos split into two parts; the
        // row is printed on failure.
        assertEquals(stored.toString(), 2, stored.getString("imgUrl").split(";").length);
        List<String> shown = MomentsFeedTest.texts(feed);
        assertTrue(shown.toString(), shown.contains("picture moment") && shown.contains("first moment"));
        // The feed lists newest first, so the later post must come earlier in view order.
        assertTrue(shown.indexOf("picture moment") < shown.indexOf("first moment"));
    }

    /** 更换背景 → 更换朋友圈背景 → 摄影师作品: a class's pictures show; the first, tapped and chosen, becomes the background. */
    @Test
    public void aPhotographersPictureBecomesTheBackground() {
        // One background class whose list holds two urls; the test expects the first one,
        // hill.png, to be chosen.
        JSONObject landscape = new JSONObject().fluentPut("showbackgroudclassname", "风景");
        landscape.put("showBackGroudList", com.alibaba.fastjson.JSON.parseArray("[{\"picurl\":\"http://127.0.0.1/files/hill.png\"},{\"picurl\":\"http://127.0.0.1/files/lake.png\"}]"));
        BackendServer.store().table("showBackgrounds").insert("id", landscape);
        MomentsActivity feed = MomentsFeedTest.openFeed();
        MomentsFeedTest.texts(feed);
        AppDriver.tapSheet(feed.findViewById(R.id.friends_circle_header_album), R.id.headpic_tv_beidi);
        Activity background = AppDriver.next(feed);
        AppDriver.tap(background.findViewById(R.id.tv_photographer));
        Activity artist = AppDriver.next(background);
        // First row of the class list, then the picture grid inside it.
        GridView grid = (GridView) ((android.widget.ListView) artist.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.gv_pic);
        assertTrue("the class shows its pictures", grid.getChildCount() > 0);
        AppDriver.tap(grid.getChildAt(0).findViewById(R.id.iv_photo));
        // Confirms on the screen that opened when the picture was tapped.
        AppDriver.tap(AppDriver.next(artist).findViewById(R.id.tv_ok));
        // The choice is checked on the user's row in the store, not on the screen.
        assertEquals("http://127.0.0.1/files/hill.png", BackendServer.store().users().get(userId).getString("backgroundPic"));
    }

    /** An empty post is refused on the screen and nothing is sent. */
    @Test
    public void emptyMomentIsRefused() {
        // Built alone, with no text entered.
        MomentsSendTextActivity screen = Robolectric.buildActivity(MomentsSendTextActivity.class).setup().get();
        screen.findViewById(R.id.top_toolbar_right).performClick();
        BackendServer.settle();

        assertEquals("请输入您发表的内容", ShadowToast.getTextOfLatestToast());
        // Zero rows for this user shows that nothing reached the store.
        assertEquals(0, myMoments().size());
    }
}
