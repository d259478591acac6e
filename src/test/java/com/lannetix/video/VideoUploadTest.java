/*
 * Runs the video upload flow under Robolectric against the test backend, each test with a fresh
 * logged-in user and troupe set up in @Before. The setup also writes a temporary mp4 file whose
 * bytes are later compared with the file the backend stored. describe sends the select screen's
 * broadcast with that file's path, fills in the info screen and presses upload. The tests then
 * confirm the size dialog, start the next activity themselves from the captured intent, settle the
 * backend, and check the stored row, the stored file and the lists that show it. logOut resets the
 * token and danceId so no test inherits a login or a troupe.
 */
package com.lannetix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.TranscribeVideoActivity;
import com.lannetix.activity.UserVideoUploadActivity;
import com.lannetix.activity.VideoSelectActivity;
import com.lannetix.activity.VideoUploadInfoActivity;
import com.lannetix.activity.dance.DanceProductionManageActivity;
import com.lannetix.activity.dance.DanceVideoUploadActivity;
import com.lannetix.activity.home.SearchHomeActivity;
import com.lannetix.entity.VideoList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import backend.BackendServer;
import backend.Store;

/** A picked video is described, uploaded through the Qiniu stand-in and listed with the troupe's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
    private Store store;
    private File video;
    /**
     * Known content, so the uploaded file can be compared byte for byte.
     */
    private final byte[] bytes = "mp4 of a troupe dance".getBytes();

    @Before
    public void logInWithTroupe() throws Exception {
        // Points the app's requests at the test backend before any activity is built.
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("nickname", "队长");
        store.users().insert("userId", user);
        // The token returned by login is what the upload activities send;
        // uploadWithoutLoginIsRefused clears it to test the refusal.
        PublicResource.getInstance().setToken(store.login(user));
        JSONObject dance = new JSONObject();
        dance.put("name", "彩虹舞队");
        // Each test makes a new troupe, so the troupe's list holds only this test's upload.
        PublicResource.getInstance().setDanceId((int) store.table("dances").insert("did", dance).getLongValue("did"));
        video = File.createTempFile("dance", ".mp4");
        Files.write(video.toPath(), bytes);
    }

    @After
    public void logOut() {
        PublicResource.getInstance().setToken(null);
        PublicResource.getInstance().setDanceId(0);
    }

    @Test
    public void pickedVideoIsUploadedAndListed() throws Exception {
        VideoUploadInfoActivity info = describe("最炫民族风");
        // not on WIFI: the size is shown and the upload goes on through the dialog
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren)).performClick();
        // Robolectric only records the started intent, so the upload activity is built from it by
        // hand.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(DanceVideoUploadActivity.class.getName(), next.getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(DanceVideoUploadActivity.class, next).setup().get();
        BackendServer.settle();
        BackendServer.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        JSONObject row = store.table("videos").first(v -> "最炫民族风".equals(v.getString("name")));
        assertEquals("一起跳", row.getString("introduction"));
        // The row is tied to the troupe stored in PublicResource.
        assertEquals(PublicResource.getInstance().getDanceId(), row.getIntValue("danceId"));
        // The file key is whatever follows the last slash of videoUrl; a URL ending in "/k1" gives
        // "k1".
        String key = row.getString("videoUrl").substring(row.getString("videoUrl").lastIndexOf('/') + 1);
        assertArrayEquals(bytes, store.file(key).bytes);

        DanceProductionManageActivity list = Robolectric.buildActivity(DanceProductionManageActivity.class).setup().get();
        BackendServer.settle();
        ListView lv = (ListView) list.findViewById(R.id.lv_dance_production_manage);
        // One row, because this test's troupe is new and has only the uploaded video.
        assertEquals(1, lv.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a new row to read.
        TextView name = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_dance_pro_name);
        assertEquals("最炫民族风", name.getText().toString());
    }

    @Test
    public void videoPickedOnTheRecordScreenIsUploadedAndListed() {
        // the record screen's local-video button, the picked video, its info and upload
        Activity record = Robolectric.buildActivity(TranscribeVideoActivity.class).setup().get();
        // A short run lets the screen lay out, so the buttons have sizes to check.
        AppDriver.run(0.1);
        // each button shows art with its word and has a size
        for (String word : new String[]{"返回", "闪光灯", "切换", "倒计时", "本地视频", "录制"}) {
            // Each button is found by its content description, so its word must be set there.
            ImageView button = button(record, word);
            assertTrue(word, button.getDrawable() != null && button.getWidth() > 0 && button.getHeight() > 0);
        }
        AppDriver.tap(button(record, "本地视频"));
        Activity select = AppDriver.next(record);
        // Sends the broadcast with the temp file's path, which moves the select screen on to the
        // info screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send_play_video_notice")
                .putExtra("click_bean_video_path", video.getPath()));
        AppDriver.run(0.1);
        Activity info = AppDriver.next(select);
        ((EditText) info.findViewById(R.id.video_up_title)).setText("荷塘月色");
        ((EditText) info.findViewById(R.id.video_up_intro)).setText("自己跳的");
        AppDriver.tap(info.findViewById(R.id.ll_video_up_btn));
        // Confirms the size dialog, as in pickedVideoIsUploadedAndListed.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren).performClick();
        // Coming from the record screen, upload goes through UserVideoUploadActivity rather than
        // the troupe upload screen.
        assertEquals(UserVideoUploadActivity.class, AppDriver.next(info).getClass());
        AppDriver.run(0.5);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // the search screen's hot videos list it
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        AppDriver.run(0.5);
        ListView hot = (ListView) search.findViewById(R.id.lv_hot);
        boolean listed = false;
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            // Ors over every hot row, so the video may sit at any position.
            listed |= "荷塘月色".equals(((VideoList.DataBean) hot.getAdapter().getItem(i)).getName());
        }
        assertTrue(listed);
    }

    /** On a phone whose language writes decimals with a comma, upload still shows the size and goes on. */
    @Test
    public void uploadGoesOnWhereDecimalsTakeAComma() {
        Locale before = Locale.getDefault();
        // A German default locale writes decimals with a comma; the previous locale is restored in
        // finally so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            VideoUploadInfoActivity info = describe("最炫民族风");
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_queren)).performClick();
            Intent next = shadowOf(info).getNextStartedActivity();
            // Reaching DanceVideoUploadActivity shows the upload went on under that locale.
            assertEquals(DanceVideoUploadActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void untitledVideoIsRefused() {
        VideoUploadInfoActivity info = describe("");
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the untitled video never reached upload.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void uploadWithoutLoginIsRefused() {
        PublicResource.getInstance().setToken(null);
        // The extras are supplied directly, skipping the select and info screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanceVideoUploadActivity.class)
                .putExtra("title", "t").putExtra("intro", "i").putExtra("videoPath", video.getPath());
        Activity upload = Robolectric.buildActivity(DanceVideoUploadActivity.class, intent).setup().get();
        BackendServer.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("上传失败，请重试", ((TextView) upload.findViewById(R.id.tv_upload_state)).getText().toString());
        // No video named "t" was stored.
        assertEquals(0, store.table("videos").where(v -> "t".equals(v.getString("name"))).size());
    }

    /** The shown button whose word is the given one. */
    private static ImageView button(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION searches content descriptions, not visible text.
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, so a word shared by two buttons fails here rather than
        // tapping the wrong one.
        assertEquals(word, 1, found.size());
        return (ImageView) found.get(0);
    }

    /** Picks the video as the select grid does, then fills the info screen and presses upload. */
    private VideoUploadInfoActivity describe(String title) {
        // The "start" extra set to "dance" sends this pick down the troupe path that ends in
        // DanceVideoUploadActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectActivity.class).putExtra("start", "dance");
        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class, intent).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send_play_video_notice")
                .putExtra("click_bean_video_path", video.getPath()));
        // Idling the main looper delivers the broadcast, so the select screen has started the info
        // screen before its intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(select).getNextStartedActivity();
        VideoUploadInfoActivity info = Robolectric.buildActivity(VideoUploadInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.video_up_title)).setText(title);
        ((EditText) info.findViewById(R.id.video_up_intro)).setText("一起跳");
        com.lannetix.lannetix.AppDriver.tap(info.findViewById(R.id.ll_video_up_btn));
        return info;
    }
}
