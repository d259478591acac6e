package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.fragment.FindFragment;
import com.lannetix.fragment.HomeFragment;
import com.lannetix.fragment.MineFragment;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.sv.fragment.SvMineHomeFragment;
import com.lannetix.view.AutoUpdateDialog;
import com.lannetix.view.homeview.HomeAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends HomeTestBase {

    private void seedShell() {
        clear("appVersions", "rowId");
        clear("homeAds", "id");
        clear("shareCards", "rowId");
        clear("homeMessages", "id");
        JSONObject version = new JSONObject();
        version.put("appVersionCode", "999");
        version.put("onlineVersionCode", "9.9.9");
        version.put("content", "新增首页搜索");
        version.put("type", 0);
        version.put("appUrl", "http://127.0.0.1/app.apk");
        store.table("appVersions").insert("rowId", version);
        JSONObject ad = new JSONObject();
        ad.put("adType", 8);
        ad.put("type", 0);
        ad.put("isSkip", 1);
        ad.put("url", "http://127.0.0.1/files/ad.png");
        store.table("homeAds").insert("id", ad);
        JSONObject card = new JSONObject();
        card.put("id", 4);
        card.put("imgPath", "http://127.0.0.1/files/video-card.png");
        card.put("titleSuffix", "快来看视频");
        store.table("shareCards").insert("rowId", card);
        JSONObject message = new JSONObject();
        message.put("content", "欢迎来到舞蹈社区");
        message.put("updateTime", 1000L);
        message.put("read", false);
        store.table("homeMessages").insert("id", message);
        // the welcome picture was seen before, so the home ad may show
        app.getSharedPreferences("sv_welcome", Context.MODE_PRIVATE).edit().putBoolean("IsSv", false).commit();
    }

    private boolean shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static Fragment visible(HomeActivity home) {
        Fragment found = null;
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // the tabs live in fl_home_top (the short-video tab puts its pages in the activity's manager too)
            if (f != null && f.getId() == R.id.fl_home_top && f.isAdded() && !f.isHidden() && f.getView() != null) {
                found = f;
            }
        }
        return found;
    }

    /** Home starts on its default tab, answers its start-up calls, and switches tabs. */
    @Test
    public void homeShellStartsAndSwitchesTabs() {
        seedShell();
        HomeActivity home = startHome();

        assertTrue(visible(home) instanceof HomeFragment);
        assertTrue("update dialog", shown(AutoUpdateDialog.class));
        assertTrue("home ad dialog", shown(HomeAdDialog.class));
        assertEquals("http://127.0.0.1/files/video-card.png", PublicResource.getInstance().getShareVideoIcon());
        // the home feed's message badge counts the stored unread home message
        TextView messages = (TextView) home.findViewById(R.id.tv_messages_num);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("1", messages.getText().toString());
        for (String miss : BackendServer.misses()) {
            assertFalse(miss, miss.matches(".*(findOnlineUpdate|newadPage|findShareCard|systemProperties|findMessageHomepage|indexRedShow|buyProductMsgNewA|shake/background).*"));
        }

        home.findViewById(R.id.ll_home_find).performClick();
        BackendServer.settle();
        assertTrue(visible(home) instanceof FindFragment);
        home.findViewById(R.id.ll_home_dance).performClick();
        BackendServer.settle();
        assertTrue(visible(home) instanceof SvMineHomeFragment);
        home.findViewById(R.id.ll_home_mine).performClick();
        BackendServer.settle();
        assertTrue(visible(home) instanceof MineFragment);
        home.findViewById(R.id.ll_home_news).performClick();
        BackendServer.settle();
        assertTrue(visible(home) instanceof NewsFragment);
        home.findViewById(R.id.img_home_channel).performClick();
        BackendServer.settle();
        assertTrue(visible(home) instanceof HomeFragment);
    }

    /** An ad closed with "不再提示" is not shown again on the next start. */
    @Test
    public void homeAdClosedForGoodIsNotShownAgain() {
        seedShell();
        HomeActivity home = startHome();
        HomeAdDialog ad = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HomeAdDialog) {
                ad = (HomeAdDialog) d;
            }
        }
        ad.findViewById(R.id.tv_close).performClick();
        assertFalse(ad.isShowing());
        home.finish();

        ShadowDialog.reset();
        startHome();
        assertFalse(shown(HomeAdDialog.class));
    }

    /** Scrolled past the 大咖秀 strip, the strip stays on top of the videos and a tap on 广场舞 switches to its list. */
    @Test
    public void pinnedTabStripTakesTaps() {
        storeTabVideo("最炫民族风教学", "http://127.0.0.1/files/v1.mp4", 12);
        clear("shortVideos", "videoId");
        for (int i = 0; i < 10; i++) {
            JSONObject video = new JSONObject();
            video.put("createUserId", userId);
            video.put("videoUrl", BackendServer.url() + "files/sv" + i + ".mp4");
            store.table("shortVideos").insert("videoId", video);
        }
        app.getSharedPreferences("sv_welcome", Context.MODE_PRIVATE).edit().putBoolean("IsSv", false).commit();
        HomeActivity home = startHome();
        View strip = home.findViewById(R.id.el);
        ((ScrollView) strip.getParent().getParent()).scrollTo(0, strip.getTop() + 400);
        ShadowLooper.idleMainLooper();

        View tab = ((RecyclerView) home.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView;
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        BackendServer.settle();
        ShadowLooper.idleMainLooper();
        BackendServer.settle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.listUIData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recyclerUIData).getVisibility());
    }
}
