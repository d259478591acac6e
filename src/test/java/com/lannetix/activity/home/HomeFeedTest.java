/*
 * Drives the home screen's feed under Robolectric. Each test seeds the backend tables the home
 * screen reads, starts HomeActivity through the shared base class, then reads the built views and
 * adapters and taps them. Toasts and started intents are read back from Robolectric shadows.
 */
package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.entity.VideoList;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends HomeTestBase {

    /** Banners, the feature grid and a tab's videos come from what the stand-in stored. */
    @Test
    public void homeFeedShowsStoredBannersGridAndVideos() {
        // Both tables start out cleared, so the exact label count and label text checked below see
        // only the rows inserted here.
        clear("banners", "id");
        clear("featureClasses", "id");
        for (int i = 0; i < 2; i++) {
            JSONObject banner = new JSONObject();
            banner.put("positionType", 1);
            banner.put("imgUrl", "http://127.0.0.1/files/banner" + i + ".png");
            banner.put("linkType", 7);
            // Two positionType 1 banners are stored, and the test expects them as pages of the
            // pager at vp.
            store.table("banners").insert("id", banner);
        }
        JSONObject shake = new JSONObject();
        shake.put("c_id", 6);
        shake.put("name", "shake");
        shake.put("remark", "摇一摇");
        store.table("featureClasses").insert("id", shake);
        // One tab video is stored with a play count of 12, and its title and count are read back
        // from the video tab's first row below.
        storeTabVideo("最炫民族风教学", "http://127.0.0.1/files/v1.mp4", 12);

        HomeActivity home = startHome();

        ViewPager banners = (ViewPager) home.findViewById(R.id.vp);
        assertTrue(banners.getAdapter().getCount() > 0);
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // The pager may not have attached its first page yet. In that case page 0 is built through
        // its adapter, so the grid can be read either way.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        LabelGridAdapter labels = (LabelGridAdapter) grid.getAdapter();
        assertEquals(1, labels.getCount());
        assertEquals("摇一摇", labels.getLabel(0).getRemark());

        ListView list = openVideoTab(home);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("最炫民族风教学", ((VideoList.DataBean) list.getAdapter().getItem(0)).getName());
        View row = list.getAdapter().getView(0, null, list);
        // The row's num field shows the stored count 12 followed by 次, giving 12次.
        assertEquals("12次", ((TextView) row.findViewById(R.id.num)).getText().toString());

        // each feature entry opens its screen
        labels.getView(0, null, grid).performClick();
        // getNextStartedActivity consumes the intent the label's click started, so it is read
        // once, right after the click.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ShakeSensorActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A banner that is only a picture (no link) answers 链接不存在！ when tapped. */
    @Test
    public void bannerWithoutLinkSaysSo() {
        clear("banners", "id");
        JSONObject banner = new JSONObject();
        banner.put("positionType", 1);
        banner.put("imgUrl", "http://127.0.0.1/files/banner.png");
        store.table("banners").insert("id", banner);

        HomeActivity home = startHome();
        // The pager's first page is built through its adapter and its image is clicked directly,
        // without waiting for the pager to lay out.
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp);
        ((View) banners.getAdapter().instantiateItem(banners, 0)).findViewById(R.id.image).performClick();
        assertEquals("链接不存在！", ShadowToast.getTextOfLatestToast());
    }

    /** With notices on, home's notice bar shows each stored notice in turn. */
    @Test
    public void homeRollsStoredNotices() {
        clear("systemProperties", "id");
        clear("notices", "id");
        JSONObject properties = new JSONObject();
        properties.put("indexNoticeEnabled", true);
        store.table("systemProperties").insert("id", properties);
        for (String notice : new String[]{"周六广场舞比赛", "新课上线"}) {
            JSONObject row = new JSONObject();
            row.put("content", notice);
            store.table("notices").insert("id", row);
        }
        // the switch read at the last start turns the bar on
        startHome().finish();
        // This second start is the one whose notice bar is checked.
        HomeActivity home = startHome();
        TextSwitcher notices = (TextSwitcher) home.findViewById(R.id.tv_banner);
        assertTrue(notices.isShown());
        assertEquals("周六广场舞比赛", ((TextView) notices.getCurrentView()).getText().toString());
        // Running the driver's scheduled work lets the switcher roll from the first stored notice
        // to the second.
        AppDriver.run(3);
        assertEquals("新课上线", ((TextView) notices.getCurrentView()).getText().toString());
    }

    /** A bulletin banner stored with its picture only says that it links nowhere when tapped. */
    @Test
    public void bulletinBannerWithoutLinkSaysSoWhenTapped() {
        clear("banners", "id");
        JSONObject bulletin = new JSONObject();
        // With positionType 2, the row is expected at iv_banner rather than in the vp pager, as
        // the click below shows.
        bulletin.put("positionType", 2);
        bulletin.put("imgUrl", "http://127.0.0.1/files/bulletin.png");
        store.table("banners").insert("id", bulletin);

        HomeActivity home = startHome();
        home.findViewById(R.id.iv_banner).performClick();

        assertEquals("链接不存在！", ShadowToast.getTextOfLatestToast());
    }
}
