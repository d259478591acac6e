/*
 * Drives search end to end. It stores exactly one video, reaches SearchHomeActivity through home's
 * search box, and checks the hot list, a title match, and an unknown word that leaves the result
 * list empty with its empty view showing.
 */
package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.entity.VideoList;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest extends HomeTestBase {

    /**
     * The pull-to-refresh list can wrap its adapter in a HeaderViewListAdapter when headers or
     * footers are attached. Unwrapping it makes getCount and getItem see only the search results.
     */
    private static ListAdapter results(SearchHomeActivity search) {
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Fills the search box and taps the search button, then settles so the results are in place
     * before the caller asserts.
     */
    private static void search(SearchHomeActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();
        BackendServer.settle();
    }

    /** From home's search box, a stored video's title finds it and an unknown word finds nothing. */
    @Test
    public void searchFindsStoredVideoAndNothingForUnknownWord() {
        // Emptying the table first makes the counts exact, so the hot list and the search each
        // hold exactly this one video.
        clear("videos", "vId");
        JSONObject video = new JSONObject();
        video.put("name", "荷塘月色广场舞");
        video.put("videoUrl", "http://127.0.0.1/files/v2.mp4");
        video.put("playNo", 30);
        store.table("videos").insert("vId", video);

        HomeActivity home = startHome();
        home.findViewById(R.id.tv_search).performClick();
        // Tapping the home search field should start SearchHomeActivity. The test builds that
        // activity from the same intent the app sent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchHomeActivity.class.getName(), intent.getComponent().getClassName());
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class, intent).setup().get();
        BackendServer.settle();
        // hot searches: the stored videos by plays
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_hot)).getAdapter().getCount());

        // A word taken from inside the stored title should match it, which gives one result.
        search(search, "荷塘");
        assertEquals(1, results(search).getCount());
        assertEquals("荷塘月色广场舞", ((VideoList.DataBean) results(search).getItem(0)).getName());

        // Searching again replaces the earlier rows rather than adding to them, so the count drops
        // to 0.
        search(search, "没有这个舞");
        assertEquals(0, results(search).getCount());
        // the list shows its empty page (暂无内容) in place of the old rows
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv)).getRefreshableView();
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
