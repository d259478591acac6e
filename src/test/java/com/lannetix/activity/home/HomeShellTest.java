/*
 * Checks the home shell: the tab bar and what HomeActivity does at start-up. This covers the
 * update and ad dialogs, the share card, the message badge, IM notices that arrived while away,
 * the pinned video tab strip, the region picker, and the WeChat grant that leads to the profile
 * page. Helpers seed tables through the shared store. Tests then start home, tap views and call
 * BackendServer.settle so pending requests finish before anything is checked. Dialogs and popups
 * come from Robolectric's shadow lists, which keep every dialog ever shown, so the helpers check
 * isShowing or take the last one.
 */
package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lannetix.activity.AddressActivity;
import com.lannetix.activity.SpreadPersonalDateActivity;
import com.lannetix.dialog.InviteRewardDialog;
import com.lannetix.fragment.FindFragment;
import com.lannetix.fragment.HomeFragment;
import com.lannetix.fragment.MineFragment;
import com.lannetix.fragment.NewsFragment;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.sv.fragment.SvMineHomeFragment;
import com.lannetix.view.AutoUpdateDialog;
import com.lannetix.view.homeview.HomeAdDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends HomeTestBase {

    /**
     * Clears the four tables that start-up reads and fills each with one row, so nothing left by
     * another test changes what shows. The version row, ad row, share card and unread message at
     * updateTime 1000 are what homeShellStartsAndSwitchesTabs checks: the two dialogs, the share
     * icon and a badge count of 1.
     */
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

    /**
     * getShownDialogs keeps dialogs that were shown earlier, so a match must also still be
     * showing. A dismissed dialog of that type gives false.
     */
    private boolean shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every fragment the manager holds and keeps the last one that is in fl_home_top, added,
     * not hidden and has a view. Null entries are skipped, and null comes back when none
     * qualifies.
     */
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
        // Each request the backend could not answer is matched against the start-up call names.
        // The miss itself is the failure message, so a failing run names the unanswered call.
        for (String miss : BackendServer.misses()) {
            assertFalse(miss, miss.matches(".*(findOnlineUpdate|newadPage|findShareCard|systemProperties|findMessageHomepage|indexRedShow|buyProductMsgNewA|shake/background).*"));
        }

        // Each tab tap is followed by settle, so the new tab's requests are answered before its
        // fragment is checked. The last tap, on the channel icon, returns to the home feed.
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

    /** Notices that reached the user while away all count, also those after a group-join request. */
    @Test
    public void everyNoticeOfABatchCounts() {
        String me = String.valueOf(userId);
        EMClient.getInstance().login("admin", "", new EMCallBack() {     // the server's own account sends them
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMMessage join = EMMessage.createSendMessage(EMMessage.Type.CMD);
        join.addBody(new EMCmdMessageBody("notice"));
        join.setTo(me);
        join.setAttribute("sysNoticeExtension", "{\"flag\":65}");
        EMClient.getInstance().chatManager().sendMessage(join);
        EMMessage moments = EMMessage.createSendMessage(EMMessage.Type.CMD);
        moments.addBody(new EMCmdMessageBody("moments"));
        moments.setTo(me);
        moments.setAttribute("flag", "moments");
        // showNum is sent as the string 3 and is expected back as the int 3 from getMomentsNumber.
        moments.setAttribute("showNum", "3");
        moments.setAttribute("userAvatar", "http://127.0.0.1/files/liker.png");
        EMClient.getInstance().chatManager().sendMessage(moments);
        // Logging out after sending leaves both messages waiting, so they reach the app only after
        // home starts.
        EMClient.getInstance().logout(true);
        // The join count is read before start, so the check below asserts a rise of exactly one,
        // whatever earlier tests left.
        int joins = PublicResource.getInstance().getJoinNum();

        HomeActivity home = startHome();
        AppDriver.tap(home.findViewById(R.id.ll_home_news));
        assertEquals(joins + 1, PublicResource.getInstance().getJoinNum());
        assertEquals(3, PublicResource.getInstance().getMomentsNumber());
        assertEquals("http://127.0.0.1/files/liker.png", PublicResource.getInstance().getMomentsAvatar());
    }

    /** An ad closed with "不再提示" is not shown again on the next start. */
    @Test
    public void homeAdClosedForGoodIsNotShownAgain() {
        seedShell();
        HomeActivity home = startHome();
        HomeAdDialog ad = null;
        // The last HomeAdDialog shown is kept. The test relies on seedShell having made one show.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HomeAdDialog) {
                ad = (HomeAdDialog) d;
            }
        }
        ad.findViewById(R.id.tv_close).performClick();
        assertFalse(ad.isShowing());
        home.finish();

        // Clearing Robolectric's list of shown dialogs means the check below sees only dialogs
        // from the second start.
        ShadowDialog.reset();
        startHome();
        assertFalse(shown(HomeAdDialog.class));
    }

    /** Scrolled past the 大咖秀 strip, the strip stays on top of the videos and a tap on 广场舞 switches to its list. */
    @Test
    public void pinnedTabStripTakesTaps() {
        storeTabVideo("最炫民族风教学", "http://127.0.0.1/files/v1.mp4", 12);
        // Ten short videos by this user are stored, with URLs on the running backend taken from
        // BackendServer.url().
        clear("shortVideos", "videoId");
        for (int i = 0; i < 10; i++) {
            JSONObject video = new JSONObject();
            video.put("createUserId", userId);
            video.put("videoUrl", BackendServer.url() + "files/sv" + i + ".mp4");
            store.table("shortVideos").insert("videoId", video);
        }
        app.getSharedPreferences("sv_welcome", Context.MODE_PRIVATE).edit().putBoolean("IsSv", false).commit();
        HomeActivity home = startHome();
        // The strip's grandparent is cast to the ScrollView and scrolled to 400 pixels below the
        // strip's top, which takes the strip past the top edge.
        View strip = home.findViewById(R.id.el);
        ((ScrollView) strip.getParent().getParent()).scrollTo(0, strip.getTop() + 400);
        // Idling the main looper runs the scroll callbacks before any touch is sent.
        ShadowLooper.idleMainLooper();

        // Position 1 of the strip's RecyclerView is its second tab, and its window position is
        // read after the scroll.
        View tab = ((RecyclerView) home.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView;
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        View window = home.getWindow().getDecorView();
        // Down and up are dispatched through the decor view, 50 ms apart, at the tab's window
        // position plus 10 pixels. The tap then lands on whichever view is on top at that spot,
        // rather than calling performClick on the tab.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        // Settle, idle, then settle again: the click's request, the UI work it posts, and any
        // request that work starts all finish before the checks.
        BackendServer.settle();
        ShadowLooper.idleMainLooper();
        BackendServer.settle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.listUIData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recyclerUIData).getVisibility());
    }

    /**
     * Inserts a video tab with a name and parent pid and returns the vTId the store gave it. pid 0
     * makes a top-level tab, as for 地区 below.
     */
    private int videoTab(String name, int pid) {
        JSONObject tab = new JSONObject();
        tab.put("name", name);
        tab.put("pid", pid);
        return store.table("videoTabs").insert("vTId", tab).getIntValue("vTId");
    }

    /** The names a grid of the region picker shows. */
    private static List<String> names(GridView grid) {
        // Idling first lets the grid lay out its cells. Only attached children are read, so the
        // result is the shown cells in order, and it is empty when the grid shows none.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.centre)).getText().toString());
        }
        return out;
    }

    /** Taps the shown region of that name in a grid of the region picker. */
    private static void pick(GridView grid, String name) {
        // The cell is found by its shown name, and its index is passed as both position and id.
        // Then settle lets the picker's request for the next level finish.
        int i = names(grid).indexOf(name);
        grid.performItemClick(grid.getChildAt(i), i, i);
        BackendServer.settle();
    }

    /** 地区 → 北京 lists its 朝阳 / 海淀; then 上海, which has none, leaves no sub-region to tap. */
    @Test
    public void regionWithoutSubRegionsEmptiesTheSecondGrid() {
        clear("videoTabs", "vTId");
        // The tree is 地区 at the top, 北京 and 上海 under it, and 朝阳 and 海淀 under 北京 only.
        int region = videoTab("地区", 0);
        int beijing = videoTab("北京", region);
        videoTab("上海", region);
        videoTab("朝阳", beijing);
        videoTab("海淀", beijing);
        HomeActivity home = startHome();
        openVideoTab(home);
        // The picker is the latest popup window the application shadow saw, opened by opening the
        // video tab.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView regions = (GridView) picker.findViewById(R.id.gridview1);
        GridView subRegions = (GridView) picker.findViewById(R.id.gridview2);
        assertEquals(Arrays.asList("朝阳", "海淀"), names(subRegions));

        pick(regions, "上海");
        // A region with no sub-regions is taken whole, so the label shows just 上海. A sub-region
        // pick below shows both names joined by ·, as in 北京·海淀.
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(new ArrayList<String>(), names(subRegions));

        pick(regions, "北京");
        assertEquals(Arrays.asList("朝阳", "海淀"), names(subRegions));
        pick(subRegions, "海淀");
        assertEquals("北京·海淀", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
    }

    /** The invite reward dialog shown last. */
    private static InviteRewardDialog inviteReward() {
        InviteRewardDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof InviteRewardDialog) {
                found = (InviteRewardDialog) d;
            }
        }
        return found;
    }

    /** Seeds the 微信授权 reward for the user, signs a WeChat account in on the phone, starts home and taps 微信授权. */
    private HomeActivity grantWeChat(Map<String, String> weChat) {
        // The type 1 promotion row for this user, with its picture, is what home is expected to
        // turn into the reward dialog with 微信授权 on its button.
        JSONObject promo = new JSONObject();
        promo.put("userId", userId);
        promo.put("type", 1);
        promo.put("img", "http://127.0.0.1/files/red.png");
        store.table("promotions").insert("id", promo);
        // The WeChat data is set before home starts; the two callers differ only in this map.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, weChat);
        HomeActivity home = startHome();
        assertEquals("微信授权", ((TextView) inviteReward().findViewById(R.id.btn_go)).getText().toString());
        AppDriver.tap(inviteReward().findViewById(R.id.btn_go));
        return home;
    }

    /** 微信授权 binds the WeChat account, opens the profile page with its name, and 保存 there gives 知道了. */
    @Test
    public void weChatGrantLeadsToProfileAndItsReward() {
        Map<String, String> weChat = new HashMap<>();
        weChat.put("openid", "wx-openid-57");
        weChat.put("nickname", "微信舞友");
        weChat.put("headimgurl", "http://127.0.0.1/files/wx.png");
        HomeActivity home = grantWeChat(weChat);
        // Binding went through: the dialog closed, and the user row holds the openid and nickname
        // from the map.
        assertFalse(inviteReward().isShowing());
        JSONObject me = store.users().get(userId);
        assertEquals("wx-openid-57", me.getString("wechatOpenid"));
        assertEquals("微信舞友", me.getString("wechatNickname"));

        // opened gives the profile screen the grant started, and its name field is prefilled with
        // the WeChat nickname.
        SpreadPersonalDateActivity profile = opened(home, SpreadPersonalDateActivity.class);
        assertEquals("微信舞友", ((EditText) profile.findViewById(R.id.et_personal_data_name)).getText().toString());
        JSONObject province = new JSONObject();
        province.put("name", "北京");
        province.put("parentId", 0);
        JSONObject city = new JSONObject();
        city.put("name", "北京市");
        // Each area's parentId is the pId the store gave the level above, chaining the province,
        // the city and the district.
        city.put("parentId", store.table("areas").insert("pId", province).getIntValue("pId"));
        JSONObject district = new JSONObject();
        district.put("name", "海淀区");
        district.put("parentId", store.table("areas").insert("pId", city).getIntValue("pId"));
        store.table("areas").insert("pId", district);
        AppDriver.tap(profile.findViewById(R.id.tv_personal_data_location));
        // peekNextStartedActivity leaves the intent in place, so AppDriver.next can still open the
        // address screen. The intent is kept to hand the result back.
        Intent asked = shadowOf(profile).peekNextStartedActivity();
        AddressActivity address = (AddressActivity) AppDriver.next(profile);
        // In each of the province, city and district lists the last row is tapped, with a settle
        // so the next list loads. The 海淀区 check relies on the seeded areas being last.
        for (int id : new int[]{R.id.lv_pro, R.id.lv_city, R.id.lv_dis}) {
            ListView list = (ListView) address.findViewById(id);
            int last = list.getAdapter().getCount() - 1;
            list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
            BackendServer.settle();
        }
        // Robolectric does not deliver a finished activity's result on its own, so the address
        // screen's result code and intent are passed to the profile by hand.
        shadowOf(profile).receiveResult(asked, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        AppDriver.tap(profile.findViewById(R.id.btn_personal_data_ok));

        InviteRewardDialog reward = inviteReward();
        assertTrue(reward.isShowing());
        assertEquals("知道了", ((TextView) reward.findViewById(R.id.btn_go)).getText().toString());
        // Saving stored the district name on the user, and the reward dialog came back with 知道了 on
        // its button.
        assertEquals("海淀区", store.users().get(userId).getString("areaName"));
        AppDriver.tap(reward.findViewById(R.id.btn_go));
        assertTrue(profile.isFinishing());
    }

    /** A WeChat sign-in that gives no openid binds nothing: the stand-in refuses it and the dialog stays. */
    @Test
    public void weChatBindingWithoutOpenIdIsRefused() {
        Map<String, String> weChat = new HashMap<>();
        weChat.put("nickname", "微信舞友");
        grantWeChat(weChat);
        // Without an openid the dialog stays up, a toast explains why, and the user row gets no
        // openid.
        assertTrue(inviteReward().isShowing());
        assertEquals("微信授权信息不全", ShadowToast.getTextOfLatestToast());
        assertEquals(null, store.users().get(userId).getString("wechatOpenid"));
    }
}
