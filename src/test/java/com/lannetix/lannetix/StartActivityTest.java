/*
 * Robolectric tests cover the app's launch path: the first run through the guide to the login
 * chooser, the ad page a returning user sees with its countdown, skip button and a tap on an ad,
 * and an upgrade that brings a saved login from an older version. Each test seeds
 * SharedPreferences and the BackendServer store, then starts the launcher through AppDriver,
 * advances its clock with run() and takes the activity it opened. The @After method empties the
 * ads table and blanks the token so no ad or login reaches the next test.
 */
package com.lannetix.lannetix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.AdPageActivity;
import com.lannetix.activity.GuideActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.login.LoginChooseActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void clear() {
        BackendServer.store().table("ads").all().clear();
        PublicResource.getInstance().setToken("");
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginChooser() {
        Activity start = AppDriver.start();
        // The driver's clock is advanced one second before the next started activity is read.
        AppDriver.run(1);
        Activity guide = AppDriver.next(start);
        assertEquals(GuideActivity.class, guide.getClass());
        // the first page shows its picture; the last one, tapped to go on, its word
        View firstPage = ((ViewGroup) guide.findViewById(R.id.guidpager)).getChildAt(0);
        ImageView art = (ImageView) ((ViewGroup) firstPage).getChildAt(0);
        // The picture must be visible, laid out with a width and loaded with an image.
        assertTrue(art.isShown() && art.getWidth() > 0 && art.getDrawable() != null);
        // leaveGuide moves through the pages; afterwards the guide's texts must include 立即体验.
        AppDriver.leaveGuide(guide);
        assertTrue(AppDriver.texts(guide).toString(), AppDriver.texts(guide).contains("立即体验"));
        Activity chooser = AppDriver.next(guide);
        assertEquals(LoginChooseActivity.class, chooser.getClass());
        // the guide is shown once: the next start goes on to the chooser
        Activity again = AppDriver.start();
        AppDriver.run(1);
        assertEquals(LoginChooseActivity.class, AppDriver.next(again).getClass());
    }

    /** Stores an ad and a login as a returning user has them, starts the app and returns the ad page it opens. */
    private static Activity adPage() {
        // Marking the app as already run makes this user skip the guide, which the first-run test
        // shows appears only once.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        JSONObject ad = new JSONObject();
        // The ad image comes from the backend's own URL, and its time of 2 is the countdown in
        // seconds.
        ad.put("url", BackendServer.url() + "files/ad.png");
        ad.put("time", 2);
        BackendServer.store().table("ads").insert("gId", ad);
        AppDriver.fresh(); // the login is stored in this test's application
        PublicResource.getInstance().setToken("stored-token");
        Activity start = AppDriver.start();
        AppDriver.run(1);
        Activity adPage = AppDriver.next(start);
        assertEquals(AdPageActivity.class, adPage.getClass());
        return adPage;
    }

    @Test
    public void anAdStoredOnTheServerIsShownAndAStoredLoginGoesHome() {
        Activity adPage = adPage();
        // it counts down the stored 2 seconds (the first tick may already show 1)
        List<String> texts = AppDriver.texts(adPage);
        // A countdown of 2 can already have ticked to 1 by the time the texts are read, so either
        // value passes.
        assertTrue(texts.toString(), texts.contains("2") || texts.contains("1"));
        // Three seconds outlast the two-second countdown, after which the page must start home by
        // itself.
        AppDriver.run(3);
        assertEquals(HomeActivity.class, AppDriver.nextIntentClass(adPage));
    }

    @Test
    public void skippingTheAdGoesHomeAtOnce() {
        Activity adPage = adPage();
        // Skipping must start home immediately, without waiting for the countdown.
        AppDriver.tap(adPage.findViewById(R.id.ll_jump));
        assertEquals(HomeActivity.class, AppDriver.nextIntentClass(adPage));
    }

    @Test
    public void skippingAfterTappingAnAdWithoutALinkStillGoesHome() {
        Activity adPage = adPage();
        for (JSONObject ad : BackendServer.store().table("ads").all()) { // the page has it; the next start goes without
            BackendServer.store().table("ads").remove(ad.getLongValue("gId"));
        }
        // the stored ad names no target: tapping it leaves the user on the ad page
        AppDriver.tap(((ViewGroup) adPage.findViewById(R.id.vp)).getChildAt(0));
        assertEquals(null, AppDriver.nextIntentClass(adPage));
        AppDriver.tap(adPage.findViewById(R.id.ll_jump));
        assertEquals(HomeActivity.class, AppDriver.nextIntentClass(adPage));
    }

    @Test
    public void anUpgradeFromTheOlderVersionLogsInAgainAndIntoChat() {
        JSONObject user = new JSONObject();
        // The user exists in the store with the same telephone and password that the old
        // preferences below hold.
        user.put("telephone", "13900001111");
        user.put("pwd", "111111");
        user.put("nickname", "upgraded");
        BackendServer.store().users().insert("userId", user);
        // The login saved under the older version's Userlogin preferences is what the start screen
        // must pick up.
        RuntimeEnvironment.getApplication().getSharedPreferences("Userlogin", 0).edit()
                .putString("token", "old-token").putString("telephone", "13900001111").putString("pwd", "111111").commit();
        Activity start = AppDriver.start();
        AppDriver.run(1);
        // The chat client's current user must be the stored user's id, so the saved login was used
        // to sign in again.
        assertEquals(user.getString("userId"), com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
        assertEquals(user.getString("nickname"), PublicResource.getInstance().getNickName());
        // The old preferences must be emptied once they are used.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Userlogin", 0).getAll().isEmpty());
        // isFirstIn was never set in this test, so the upgraded user still sees the guide.
        assertEquals(GuideActivity.class, AppDriver.next(start).getClass());
    }
}
