/*
 * Exercises the older music screens end to end under Robolectric, against the test store inherited
 * from HomeTestBase. Before every test, storeSongs seeds one top-level category, one song list
 * under it, and two songs that share one three-byte audio file. Tests open MusicActivity through
 * openMusic, fetch each screen a click started with AppDriver.next, and let AppDriver.run advance
 * time so that requests get their answers. The list and rows helpers unwrap the pull-to-refresh
 * widgets and count only data rows. runService relays the intents a screen started to one
 * MusicService, which it builds on first use and keeps in the service field.
 */
package com.lannetix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lannetix.activity.MusicActivity;
import com.lannetix.activity.MusicPlayActivity;
import com.lannetix.activity.MusicSearch;
import com.lannetix.activity.MusicThreeActivity;
import com.lannetix.activity.MusicTwoActivity;
import com.lannetix.activity.MyDownloadActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.fragment.MyDownloadMFragment;
import com.lannetix.fragment.MyMusicFragment;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.service.MusicService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The older music screens (categories, song lists, search, player, my music) on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusicOldJobsTest extends HomeTestBase {
    /**
     * Id of the first seeded song: the player test likes and downloads it, and the my-music test
     * stores it as liked.
     */
    private long song;
    /**
     * Null until runService meets its first started intent; later intents reuse the same
     * controller, so the service keeps its playing state.
     */
    private ServiceController<MusicService> service;

    @Before
    public void storeSongs() {
        // Emptying the three tables first means each test sees only the rows seeded here, so
        // counts such as one category and two songs hold.
        clear("musicTypes", "did");
        clear("musics", "dmId");
        clear("musicCollections", "mcId");
        JSONObject category = new JSONObject();
        category.put("name", "广场舞曲");
        category.put("parentId", 0);
        // The category has parentId 0, which places it on the top-level list; the removal test
        // relies on this to tell it apart from the song list.
        int categoryId = store.table("musicTypes").insert("did", category).getIntValue("did");
        JSONObject list = new JSONObject();
        list.put("name", "经典老歌");
        list.put("parentId", categoryId);
        // The song list points at the category through parentId, so it appears in the grid
        // MusicTwoActivity shows for that category.
        int typeId = store.table("musicTypes").insert("did", list).getIntValue("did");
        // Both songs share this URL; the file holds three bytes, which the download check later
        // compares against the file's length.
        String url = store.fileUrl(store.saveFile(null, "song.mp3", "audio/mpeg", new byte[]{1, 2, 3}));
        // Registers the URL with ShadowMediaPlayer so that preparing it succeeds, with a duration
        // of 180000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Only the first song's id is kept; the second song exists so the list shows two rows and
        // a search has a non-match.
        song = song("最炫民族风", "凤凰传奇", url, typeId);
        song("小苹果", "筷子兄弟", url, typeId);
        // the older screens read the session from the "Userlogin" preferences
        app.getSharedPreferences("Userlogin", Context.MODE_PRIVATE).edit()
                .putString("token", PublicResource.getInstance().getToken()).commit();
    }

    /**
     * Inserts one song row under typeId and returns the id the store assigned in dmId.
     */
    private long song(String name, String singer, String url, int typeId) {
        JSONObject m = new JSONObject();
        m.put("name", name);
        m.put("artistUser", singer);
        m.put("videoUrl", url);
        m.put("typeId", typeId);
        return store.table("musics").insert("dmId", m).getLongValue("dmId");
    }

    /** MusicActivity's one caller, the older home piece HWLMlFragment ("dancemusic" module), is made by no screen: opened with the plain intent it gives. */
    private MusicActivity openMusic() {
        // setup drives create, start and resume; the run that follows lets the category request
        // answer before the caller reads the list.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, new Intent(app, MusicActivity.class)).setup().get();
        AppDriver.run(0.5);
        return music;
    }

    private static ListView list(Activity a, int id) {
        // The id names the pull-to-refresh wrapper, and the rows live in the ListView it wraps; a
        // grid wrapper would fail this cast, so the tests unwrap grids inline.
        return (ListView) ((PullToRefreshAdapterViewBase<?>) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Header and footer views count as adapter items, so they are subtracted; for example, one
     * header, one footer and two songs give 4 - 1 - 1 = 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Hands what the screen asked the music service to do to the service (Android would start it). */
    private void runService(Activity from) {
        Intent intent;
        // Drains every started-service intent in order, because Robolectric only records
        // startService calls and never runs the service on its own.
        while ((intent = shadowOf(from).getNextStartedService()) != null) {
            if (service == null) {
                // create runs once; the same instance then receives each intent through
                // startCommand with start id 1.
                service = Robolectric.buildService(MusicService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // Gives playback and the resulting broadcasts time to reach the screen before the caller
        // asserts.
        AppDriver.run(1.5);
    }

    @Test
    public void aCategoryLeadsToItsSongsWhichPlayAndAreLikedAndDownloadedInThePlayer() {
        MusicActivity music = openMusic();
        ListView categories = list(music, R.id.lv);
        assertEquals(1, rows(categories));
        // The first data row sits right after any headers, so its adapter position equals the
        // header count.
        View category = categories.getAdapter().getView(categories.getHeaderViewsCount(), null, categories);
        assertEquals("广场舞曲", ((TextView) category.findViewById(R.id.tv_content)).getText().toString());

        category.performClick();
        // AppDriver.next returns the screen that the click just started, so it must follow the
        // click.
        MusicTwoActivity lists = (MusicTwoActivity) AppDriver.next(music);
        AppDriver.run(0.5);
        assertEquals("广场舞曲", ((TextView) lists.findViewById(R.id.top_toolbar_centre)).getText().toString());
        GridView grid = (GridView) ((PullToRefreshAdapterViewBase<?>) lists.findViewById(R.id.lv)).getRefreshableView();
        View type = grid.getAdapter().getView(0, null, grid);
        assertEquals("经典老歌", ((TextView) type.findViewById(R.id.tv)).getText().toString());

        // The tap goes to the image inside the grid cell, not to the cell itself.
        type.findViewById(R.id.iv).performClick();
        MusicThreeActivity songs = (MusicThreeActivity) AppDriver.next(lists);
        AppDriver.run(0.5);
        ListView songList = list(songs, R.id.lv);
        assertEquals(2, rows(songList));
        int position = songList.getHeaderViewsCount();
        View first = songList.getAdapter().getView(position, null, songList);
        assertEquals("最炫民族风", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // a tap plays the song; the bottom bar shows it and opens the player
        songList.performItemClick(first, position, position);
        // Without relaying the play intent, the bottom bar would never receive the song and would
        // stay hidden.
        runService(songs);
        assertEquals(View.VISIBLE, songs.findViewById(R.id.fl_player).getVisibility());
        assertEquals("最炫民族风", ((TextView) songs.findViewById(R.id.fl_player).findViewById(R.id.name)).getText().toString());
        songs.findViewById(R.id.fl_player).performClick();
        MusicPlayActivity player = (MusicPlayActivity) AppDriver.next(songs);
        AppDriver.run(1);
        assertEquals("最炫民族风", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertEquals("凤凰传奇", ((TextView) player.findViewById(R.id.name_person)).getText().toString());

        player.findViewById(R.id.like).performClick();
        AppDriver.run(0.5);
        assertEquals(1, store.table("musicCollections").size());
        // The collection row records the liked song's id under mid.
        assertEquals(song, store.table("musicCollections").all().get(0).getLongValue("mid"));

        player.findViewById(R.id.download).performClick();
        AppDriver.run(0.5);
        // Downloading raises the song's downloadNo from 0 to 1, and the player then starts the
        // downloads screen with the song's name as an extra.
        assertEquals(1, store.table("musics").get(song).getIntValue("downloadNo"));
        Intent download = shadowOf(player).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("最炫民族风", download.getStringExtra("name"));

        // the downloads screen fetches the song; opened again as the older mine screen opens it, its music tab lists it
        Robolectric.buildActivity(MyDownloadActivity.class, download).setup();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "最炫民族风.mp3");
        // Polls in 0.1 s steps, up to 400 steps (40 seconds of driven time), until the file has
        // the three seeded bytes.
        for (int i = 0; i < 400 && file.length() != 3; i++) {
            AppDriver.run(0.1);
        }
        assertEquals(3, file.length());
        // A second instance, opened without extras, lists existing downloads instead of starting a
        // new one.
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class, new Intent(app, MyDownloadActivity.class)).setup().get();
        AppDriver.run(0.5);
        AppDriver.tap(downloads.findViewById(R.id.tv_music_download));
        View tab = null;
        for (android.support.v4.app.Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            // Keeps the last MyDownloadMFragment found; tab stays null if none was added, and the
            // lookup after the loop would then throw.
            tab = f instanceof MyDownloadMFragment ? f.getView() : tab;
        }
        ListView listed = (ListView) tab.findViewById(R.id.lvDownloadFileList);
        View row = listed.getAdapter().getView(0, null, listed);
        assertEquals("最炫民族风.mp3", ((TextView) row.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals("已下载", ((TextView) row.findViewById(R.id.download_item_status)).getText().toString());
    }

    /** A song list, then a category, removed on the server while shown: its screen's error answer closes the loading dialog. */
    @Test
    public void aRemovedSongListOrCategoryClosesTheLoadingDialog() {
        MusicActivity music = openMusic();
        ListView categories = list(music, R.id.lv);
        View category = categories.getAdapter().getView(categories.getHeaderViewsCount(), null, categories);
        category.performClick();
        MusicTwoActivity lists = (MusicTwoActivity) AppDriver.next(music);
        AppDriver.run(0.5);
        GridView grid = (GridView) ((PullToRefreshAdapterViewBase<?>) lists.findViewById(R.id.lv)).getRefreshableView();
        View type = grid.getAdapter().getView(0, null, grid);

        // Removes the song list, the row with a nonzero parentId, so the request made by the
        // following tap gets an error answer.
        store.table("musicTypes").remove(store.table("musicTypes").first(t -> t.getIntValue("parentId") != 0).getLongValue("did"));
        type.findViewById(R.id.iv).performClick();
        AppDriver.next(lists);
        AppDriver.run(0.5);
        // The latest dialog is the loading dialog the new screen showed; the error answer must
        // have dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Next, the category itself (parentId 0) is removed, and the same check runs from the
        // categories screen.
        store.table("musicTypes").remove(store.table("musicTypes").first(t -> t.getIntValue("parentId") == 0).getLongValue("did"));
        category.performClick();
        AppDriver.next(music);
        AppDriver.run(0.5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A song screen or the player, opened and closed, no longer hears the music service (its views are gone). */
    @Test
    public void aClosedSongScreenOrPlayerNoLongerHearsTheService() {
        for (Class<? extends Activity> screen : Arrays.asList(MusicTwoActivity.class, MusicThreeActivity.class, MusicPlayActivity.class)) {
            // Runs each screen through its whole lifecycle, up to destroy, with an intent that
            // carries no extras.
            Robolectric.buildActivity(screen, new Intent(app, screen)).setup().pause().stop().destroy();
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                // A receiver declared inside the screen's class has that screen as its enclosing
                // class, so one still registered after destroy fails here.
                assertNotSame(screen, w.getBroadcastReceiver().getClass().getEnclosingClass());
            }
        }
    }

    @Test
    public void searchFindsASongByTitleAndAnEmptySearchShowsNoData() {
        MusicActivity music = openMusic();
        music.findViewById(R.id.tv_search).performClick();
        MusicSearch search = (MusicSearch) AppDriver.next(music);
        ListView found = list(search, R.id.lv_dance_musics);

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("苹果");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        assertEquals(1, rows(found));
        View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertEquals("小苹果", ((TextView) row.findViewById(R.id.title)).getText().toString());

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        // An empty query must report no data by toast and empty the list instead of keeping the
        // earlier match.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(found));
    }

    /** After one search's list came to rest on its last row (the screen then asks for the next page), a new search shows only its own songs. */
    @Test
    public void aNewSearchAfterReachingTheEndShowsOnlyItsOwnSongs() {
        MusicActivity music = openMusic();
        music.findViewById(R.id.tv_search).performClick();
        MusicSearch search = (MusicSearch) AppDriver.next(music);
        PullToRefreshAdapterViewBase<?> pull = (PullToRefreshAdapterViewBase<?>) search.findViewById(R.id.lv_dance_musics);
        ListView found = list(search, R.id.lv_dance_musics);

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("苹果");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        assertEquals(1, rows(found));
        // Calling the listener directly with SCROLL_STATE_IDLE while the only row is also the last
        // makes the screen ask for the next page.
        pull.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.run(0.5);

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("民族");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        // Exactly one row shows that the earlier search's results and its next-page answer were
        // not appended to the new search.
        assertEquals(1, rows(found));
        View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertEquals("最炫民族风", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void myMusicListsTheLikedSongsAndCancelRemovesOne() {
        JSONObject liked = new JSONObject();
        liked.put("mid", song);
        List<JSONObject> users = store.users().all();
        // The liked row is tied to the last user row in the store, and the fragment must list it.
        liked.put("userId", users.get(users.size() - 1).getLongValue("userId"));
        store.table("musicCollections").insert("mcId", liked);

        // A bare FragmentActivity hosts the fragment; commitNow adds it to the content view at
        // once, so its view exists before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyMusicFragment mine = new MyMusicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        AppDriver.run(0.5);
        ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) mine.getView().findViewById(R.id.lv)).getRefreshableView();
        assertEquals(1, rows(list));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("最炫民族风", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // Cancelling must delete the collection row, empty the list, and show a toast containing
        // the cancel text.
        row.findViewById(R.id.tv_cancel).performClick();
        AppDriver.run(0.5);
        assertEquals(0, store.table("musicCollections").size());
        assertEquals(0, rows(list));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("取消"));
    }
}
