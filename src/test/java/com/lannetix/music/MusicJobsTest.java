/*
 * Drives the music screens reached from the home feature grid: song lists, search, the player,
 * likes and downloads. Robolectric runs the UI and the in-process backend serves the store. Before
 * each test, storeSongs clears the music tables, then stores a top-level category with one
 * song-list type holding two songs that share a single 3-byte file. ShadowMediaPlayer is told that
 * file lasts three minutes. The openMusicHome and openSongList helpers walk the same taps a user
 * makes. runService passes the screen's service starts to one MusicService, because Robolectric
 * starts no services itself.
 */
package com.lannetix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.music.MusicHomePageActivity;
import com.lannetix.activity.music.MusicPlayActivity;
import com.lannetix.activity.music.MusicSearchActivity;
import com.lannetix.activity.music.MusicTypePageActivity;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.fragment.MyMusicDownloadFragment;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.R;
import com.lannetix.service.MusicService;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Music from the home feature grid: song lists, search, the player, like and download. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest extends HomeTestBase {
    /**
     * Id of the song-list type nested under the category; openSongList expects it as the first
     * type shown.
     */
    private int typeId;
    /**
     * dmId of 小苹果, the song the player's next button reaches and the one liked and downloaded.
     */
    private long secondSong;
    private String songUrl;
    /**
     * Created by the first start that runService passes on and reused afterwards, so every later
     * command reaches the same service within a test.
     */
    private ServiceController<MusicService> service;

    @Before
    public void storeSongs() {
        // Clearing first leaves only the rows stored here, so counts such as one music collection
        // are exact.
        clear("featureClasses", "id");
        clear("musicTypes", "did");
        clear("musics", "dmId");
        clear("musicCollections", "mcId");
        JSONObject music = new JSONObject();
        music.put("c_id", 3);
        music.put("name", "music");
        music.put("remark", "音乐");
        store.table("featureClasses").insert("id", music);
        JSONObject category = new JSONObject();
        category.put("name", "广场舞曲");
        category.put("parentId", 0);
        // parentId 0 makes the category top-level; the song list's parentId links it under that
        // category.
        int categoryId = store.table("musicTypes").insert("did", category).getIntValue("did");
        JSONObject list = new JSONObject();
        list.put("name", "经典老歌");
        list.put("parentId", categoryId);
        typeId = store.table("musicTypes").insert("did", list).getIntValue("did");
        // The file holds 3 bytes, which the download test later waits for and checks.
        songUrl = store.fileUrl(store.saveFile(null, "song.mp3", "audio/mpeg", new byte[]{1, 2, 3}));
        song("最炫民族风", "凤凰传奇");
        secondSong = song("小苹果", "筷子兄弟");
        // the platform decodes the stored file: three minutes of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songUrl), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Stores a song under typeId so it appears in the song list, and returns its generated dmId.
     */
    private long song(String name, String singer) {
        JSONObject m = new JSONObject();
        m.put("name", name);
        m.put("artistUser", singer);
        m.put("videoUrl", songUrl);
        m.put("typeId", typeId);
        m.put("typeName", "经典老歌");
        return store.table("musics").insert("dmId", m).getLongValue("dmId");
    }

    /** Home feature grid -> music home page. */
    private MusicHomePageActivity openMusicHome() {
        HomeActivity home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // Page 0 of the grid pager may not be attached yet, in which case the adapter builds it
        // directly.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        LabelGridAdapter labels = (LabelGridAdapter) grid.getAdapter();
        // The first grid label opens the music home page, which the next check confirms by its
        // 广场舞曲 text.
        labels.getView(0, null, grid).performClick();
        MusicHomePageActivity homePage = (MusicHomePageActivity) AppDriver.next(home);
        assertTrue(AppDriver.texts(homePage).toString(), AppDriver.texts(homePage).contains("广场舞曲"));
        return homePage;
    }

    /** Music home page -> the song list of a type -> its songs. */
    private MusicTypePageActivity openSongList() {
        MusicHomePageActivity homePage = openMusicHome();
        ListView categories = (ListView) homePage.findViewById(R.id.lv_music_home);
        View row = categories.getAdapter().getView(0, null, categories);
        GridView types = (GridView) row.findViewById(R.id.gv);
        View type = types.getAdapter().getView(0, null, types);
        assertEquals("经典老歌", ((TextView) type.findViewById(R.id.tv)).getText().toString());
        type.findViewById(R.id.iv).performClick();
        MusicTypePageActivity songs = (MusicTypePageActivity) AppDriver.next(homePage);
        AppDriver.run(0.5);
        return songs;
    }

    /** Hands what the screen asked the music service to do to the service (Android would start it). */
    private void runService(Activity from) {
        Intent intent;
        // Drains every queued service start in order; the first one also builds the service with
        // its intent.
        while ((intent = shadowOf(from).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MusicService.class, intent).create();
            }
            // Each queued intent is delivered as a start command with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        AppDriver.run(1.5);
    }

    private static View row(ListView list, int song) {
        // header rows of the pull-to-refresh list come first
        int position = list.getHeaderViewsCount() + song;
        list.getAdapter().getView(position, null, list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void songsOfATypePlayInThePlayerAndALikeAndADownloadAreStored() throws Exception {
        MusicTypePageActivity songs = openSongList();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) songs.findViewById(R.id.lv)).getRefreshableView();
        // Both stored songs are listed once the header and footer rows are left out.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the type has no picture: behind the white 返回 and title the header shows a dark colour, not the white page
        android.widget.ImageView header = (android.widget.ImageView) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.iv);
        assertEquals(null, header.getDrawable());
        assertEquals(0xFFB71C1C, ((android.graphics.drawable.ColorDrawable) header.getBackground()).getColor());
        View first = row(list, 0);
        assertEquals("最炫民族风", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // a tap plays the song through the music service; the bottom bar shows it
        int position = list.getHeaderViewsCount();
        // The position and id both count the header rows, because they are positions in the
        // adapter.
        list.performItemClick(first, position, position);
        runService(songs);
        assertEquals("最炫民族风", ((TextView) songs.findViewById(R.id.fl_player).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.fl_player).getVisibility());
        // The service exists only if the tap asked for a start.
        assertTrue(service.get() != null);

        // the bar opens the player, which shows the playing song
        songs.findViewById(R.id.fl_player).performClick();
        MusicPlayActivity player = (MusicPlayActivity) AppDriver.next(songs);
        AppDriver.run(1);
        assertEquals("最炫民族风", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertEquals("凤凰传奇", ((TextView) player.findViewById(R.id.name_person)).getText().toString());
        // The 180000 ms given to ShadowMediaPlayer is 3 minutes, shown as 03:00.
        assertEquals("03:00", ((TextView) player.findViewById(R.id.duration)).getText().toString());

        // next plays the second song
        player.findViewById(R.id.nextBtn).performClick();
        runService(player);
        assertEquals("小苹果", ((TextView) player.findViewById(R.id.name)).getText().toString());

        // like: stored for the user
        player.findViewById(R.id.like).performClick();
        AppDriver.run(0.5);
        // The table was cleared in setup, so one row means this like alone.
        assertEquals(1, store.table("musicCollections").size());
        assertEquals(secondSong, store.table("musicCollections").all().get(0).getLongValue("mid"));

        // download: counted; the download screen saves the file and lists it under music
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.findViewById(R.id.download).performClick();
        AppDriver.run(0.5);
        assertEquals(1, store.table("musics").get(secondSong).getIntValue("downloadNo"));
        MyDownLoadNewActivity downloads = (MyDownLoadNewActivity) AppDriver.next(player);
        File file = new File(PublicResource.FILE_PATH, "小苹果.mp3");
        // The file is written off the main thread; this waits up to 400 steps of 10 ms, about 4
        // seconds, for all 3 bytes.
        for (int i = 0; i < 400 && file.length() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, file.length());
        AppDriver.run(0.5);
        RecyclerView files = null;
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMusicDownloadFragment) {
                files = (RecyclerView) f.getView().findViewById(R.id.download_recycler);
            }
        }
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(downloads).contains("小苹果"));
    }

    /** Storage access refused: the download screen, opened as the player opens it, lets nothing fail unhandled (on a device that ends the app). */
    @Test
    public void aDownloadWithoutStorageAccessDoesNotCrash() {
        List<Throwable> unhandled = new ArrayList<>();
        // Collects errors that RxJava would pass to its global handler; reset in finally restores
        // the default so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = new Intent(app, MyDownLoadNewActivity.class)
                    .putExtra("bean", new HWDownLoadBean("小苹果", songUrl, "", "筷子兄弟", (int) secondSong, 2));
            Robolectric.buildActivity(MyDownLoadNewActivity.class, intent).setup();
            AppDriver.run(0.5);
            // Comparing against an empty list prints any collected errors when the test fails.
            assertEquals(new ArrayList<Throwable>(), unhandled);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void searchFindsASongByTitleWhichOpensInThePlayerAndAnEmptySearchShowsNoData() {
        MusicHomePageActivity homePage = openMusicHome();
        homePage.findViewById(R.id.tv_music_search).performClick();
        MusicSearchActivity search = (MusicSearchActivity) AppDriver.next(homePage);
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.lv_dance_musics)).getRefreshableView();

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("苹果");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View found = row(list, 0);
        assertEquals("小苹果", ((TextView) found.findViewById(R.id.title)).getText().toString());
        // the found song plays; its bar opens the player
        int position = list.getHeaderViewsCount();
        list.performItemClick(found, position, position);
        runService(search);
        search.findViewById(R.id.fl_player).performClick();
        MusicPlayActivity player = (MusicPlayActivity) AppDriver.next(search);
        AppDriver.run(1);
        assertEquals("小苹果", ((TextView) player.findViewById(R.id.name)).getText().toString());

        // a song liked in one search leaves the next search's songs unliked
        row(list, 0).findViewById(R.id.like).performClick();
        AppDriver.run(0.5);
        assertEquals(secondSong, store.table("musicCollections").all().get(0).getLongValue("mid"));
        assertEquals("已收藏", ((TextView) row(list, 0).findViewById(R.id.like)).getText().toString());
        ((TextView) search.findViewById(R.id.et_dance_music)).setText("民族风");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        assertEquals("最炫民族风", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        // The new search's row shows 收藏, so a liked state does not carry over between searches.
        assertEquals("收藏", ((TextView) row(list, 0).findViewById(R.id.like)).getText().toString());

        ((TextView) search.findViewById(R.id.et_dance_music)).setText("");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.run(0.5);
        // An empty search shows the toast and the no-music hint, and leaves the list with no data
        // rows.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.music_search_no_music_hint).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
