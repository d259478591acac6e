/*
 * Checks two download paths end to end. The first runs from the collect list's download button to
 * a file under PublicResource.FILE_PATH and a row on the downloads screen; the second uses the
 * fragment-based screens to start a download, list its record and delete it. Both tests grant
 * storage permission, save known bytes as a file in the backend store and compare the bytes on
 * disk with them. Downloads finish off the main thread, so each test polls up to 400 times at 10
 * ms for the file or a finished record before reading the lists.
 */
package com.lannetix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.DownloadActivity;
import com.lannetix.activity.MyCollectActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.data.DownloadInfo;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.home.fragment.MyAlreadyFrament;
import com.lannetix.home.fragment.MyDownloadFragment;
import com.lannetix.util.SdCardTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** A collected video downloads from the mine tab, lands as a file and is listed under downloads. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest extends HomeTestBase {

    @Test
    public void downloadLandsAsFileAndIsListed() throws Exception {
        // Write permission is granted up front because the download writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] bytes = "mp4 bytes of a dance".getBytes("UTF-8");
        JSONObject video = new JSONObject();
        video.put("name", "广场舞教学");
        // The video's URL points at the file saved in the store, so the download fetches exactly
        // these bytes.
        video.put("videoUrl", store.fileUrl(store.saveFile(null, "dance.mp4", "video/mp4", bytes)));
        video.put("masterName", "舞友");
        JSONObject collected = new JSONObject();
        collected.put("userId", userId);
        // insert returns the row with its new vId, which the collection row then ties to the
        // logged-in user.
        collected.put("vId", store.table("videos").insert("vId", video).getLongValue("vId"));
        store.table("videoCollections").insert("vcId", collected);

        HomeActivity home = startHome();
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        home.findViewById(R.id.ll_my_collect).performClick();
        MyCollectActivity collect = opened(home, MyCollectActivity.class);
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.lv)).getRefreshableView();
        // Taps the download button on the first collected row, past the list's header views.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_download).performClick();
        opened(collect, MyDownLoadNewActivity.class);
        assertEquals("下载开始", ShadowToast.getTextOfLatestToast());

        // The file is named after the video's name plus .mp4 and placed in the app's file folder.
        File file = new File(PublicResource.FILE_PATH, "广场舞教学.mp4");
        // Polls for up to about 4 s (400 × 10 ms) until the file exists at full length; reading it
        // earlier could catch a partial write.
        for (int i = 0; i < 400 && !(file.exists() && file.length() == bytes.length); i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

        // the mine tab's downloads list the finished download
        home.findViewById(R.id.ll_my_download).performClick();
        MyDownLoadNewActivity again = opened(home, MyDownLoadNewActivity.class);
        RecyclerView downloads = (RecyclerView) again.findViewById(R.id.download_recycler);
        assertEquals(1, downloads.getAdapter().getItemCount());
        // Row 0 is created and bound through the adapter with view type 0, so the check does not
        // depend on the list being laid out.
        RecyclerView.ViewHolder row = downloads.getAdapter().createViewHolder(downloads, 0);
        downloads.getAdapter().bindViewHolder(row, 0);
        assertEquals("广场舞教学", ((TextView) row.itemView.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals("已下载", ((TextView) row.itemView.findViewById(R.id.download_item_status)).getText().toString());
        // With one download listed, the empty hint is hidden.
        assertTrue(again.findViewById(R.id.download_hint).getVisibility() == View.GONE);
    }

    /** The oldest download screens: a started download lands as a file, every record is listed, a finished one is deleted. */
    @Test
    public void oldestDownloadLandsIsListedAndDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] bytes = "mp4 bytes of an old dance".getBytes("UTF-8");
        // The file URL comes from the same store; the fragment is handed it through its arguments.
        String url = BackendServer.store().fileUrl(BackendServer.store().saveFile(null, "old.mp4", "video/mp4", bytes));

        // the in-progress list starts the download it is handed ("excute")
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("filename", "八段锦");
        args.putString("tag", "excute");
        MyDownloadFragment downloading = new MyDownloadFragment();
        downloading.setArguments(args);
        // A bare FragmentActivity hosts both fragments; show() swaps each one into its content
        // view in turn.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host, downloading);
        DownloadInfo records = new DownloadInfo(app);
        // Waits up to about 4 s until the download records report a finished entry, then idles the
        // main looper so the UI updates posted there run.
        for (int i = 0; i < 400 && records.queryfinish().isEmpty(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // This path saves under SdCardTool's home folder, named from the filename argument plus
        // .mp4.
        assertArrayEquals(bytes, Files.readAllBytes(new File(SdCardTool.getSDHomePath(), "八段锦.mp4").toPath()));
        // Once the download has finished, the in-progress list is empty.
        assertEquals(0, ((ListView) downloading.getView().findViewById(R.id.list_down)).getCount());

        // the download screen lists every record with its progress
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView all = (ListView) screen.findViewById(R.id.collection_content_listview);
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("八段锦.mp4", ((TextView) row.findViewById(R.id.tv_tvname)).getText().toString());
        // A finished record shows full progress.
        assertEquals("100%", ((TextView) row.findViewById(R.id.down_item_progress)).getText().toString());

        // the finished list deletes it
        MyAlreadyFrament done = new MyAlreadyFrament();
        show(host, done);
        ListView finished = (ListView) done.getView().findViewById(R.id.list_down);
        // The finished fragment lists the one completed record.
        assertEquals(1, finished.getCount());
        // Clicking the row's delete view removes the record; after idling, both the list and
        // queryfinish() are empty.
        finished.getAdapter().getView(0, null, finished).findViewById(R.id.tv_tvdel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) done.getView().findViewById(R.id.list_down)).getCount());
        assertTrue(records.queryfinish().isEmpty());
    }

    private static void show(FragmentActivity host, Fragment fragment) {
        // commitNow runs the transaction at once, so getView() is ready on the caller's next line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }
}
