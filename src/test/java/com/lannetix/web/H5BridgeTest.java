package com.lannetix.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.LyceumActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.TeachActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** A feature-grid entry opens its H5 page, and the page's bridge calls open app screens. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest extends HomeTestBase {

    @Test
    public void aGridPageOpensInAdEventsAndItsBridgeOpensAUsersHome() throws Exception {
        JSONObject dancer = new JSONObject();
        dancer.put("telephone", "13600136000");
        dancer.put("nickname", "领舞");
        // The returned row carries the generated userId. The bridge must pass that same number on
        // as the fuserId extra.
        long dancerId = store.users().insert("userId", dancer).getLongValue("userId");

        AdEventsActivity page = openPage();
        // The Java literal yields {\"userId\":\"5\"} for id 5. That is a valid JSON string once
        // call wraps it as the queue's data field, and it decodes to {"userId":"5"} on the
        // bridge's side.
        call(page, "goUserHome", "{\\\"userId\\\":\\\"" + dancerId + "\\\"}");
        Intent userHome = shadowOf(page).getNextStartedActivity();
        assertEquals(NewUserHomeActivity.class.getName(), userHome.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing or is not an int, so a bridge that
        // drops the id or passes it as a string fails here. The int is widened to long for the
        // comparison.
        assertEquals(dancerId, userHome.getIntExtra("fuserId", 0));
        // The user-home screen is built by hand from the started intent. After a short
        // AppDriver.run, its texts are searched for the seeded nickname.
        Activity shown = org.robolectric.Robolectric.buildActivity(NewUserHomeActivity.class, userHome).setup().get();
        AppDriver.run(0.5);
        assertEquals(true, AppDriver.texts(shown).contains("领舞"));
    }

    /** The older school page (LyceumActivity, opened with the plain intent of its caller HWLMlFragment's 书院) opens a user's home from its bridge. */
    @Test
    public void theSchoolPageBridgeOpensAUsersHome() throws Exception {
        JSONObject dancer = new JSONObject();
        dancer.put("telephone", "13600136001");
        dancer.put("nickname", "书院舞友");
        long dancerId = store.users().insert("userId", dancer).getLongValue("userId");

        // Only the webUrl extra matters to the page. The token and userId come from the current
        // PublicResource session, and tag=1 is passed as it stands.
        String url = "http://m.dancehome.example/xy/index1.html?token=" + PublicResource.getInstance().getToken()
                + "&userId=" + PublicResource.getInstance().getUserId() + "&tag=1";
        LyceumActivity page = org.robolectric.Robolectric.buildActivity(LyceumActivity.class,
                new Intent(app, LyceumActivity.class).putExtra("webUrl", url)).setup().get();
        // LyceumActivity is not an AdEventsActivity, so its WebView is looked up here and handed
        // to the WebView overload of call.
        call((WebView) page.findViewById(R.id.webView), "goUserHome", "{\\\"userId\\\":\\\"" + dancerId + "\\\"}");
        Intent userHome = shadowOf(page).getNextStartedActivity();
        assertEquals(NewUserHomeActivity.class.getName(), userHome.getComponent().getClassName());
        assertEquals(dancerId, userHome.getIntExtra("fuserId", 0));
    }

    /** The page's toListVideo call opens the guide pages; each tap goes on (page 3 to teach5) and the last tap opens home. */
    @Test
    public void toListVideoOpensTheGuideAndEveryTapGoesOnToHome() throws Exception {
        AdEventsActivity page = openPage();
        call(page, "toListVideo", "{}");
        // toListVideo must have started a TeachActivity; the cast fails if another screen opened.
        TeachActivity teach = (TeachActivity) AppDriver.next(page);
        ImageView picture = (ImageView) teach.findViewById(R.id.iv_teach);
        // These are the pictures expected after each of four taps, in order. teach4 is not among
        // them, so the third tap jumps from teach3 to teach5.
        int[] shown = {R.mipmap.teach2, R.mipmap.teach3, R.mipmap.teach5, R.mipmap.teach6};
        for (int pic : shown) {
            AppDriver.tap(picture);
            // getCreatedFromResId reports the resource the drawable was made from, so this holds
            // only when the picture was set from exactly that id.
            assertEquals(pic, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // A fifth tap, past teach6, must start HomeActivity and also finish the guide screen.
        AppDriver.tap(picture);
        assertEquals(HomeActivity.class, AppDriver.nextIntentClass(teach));
        assertEquals(true, teach.isFinishing());
    }

    /** From home, the feature grid's first entry opens its H5 page. */
    private AdEventsActivity openPage() {
        JSONObject feature = new JSONObject();
        feature.put("c_id", 15);
        feature.put("remark", "懒骨头");
        // featureClasses is emptied before the one row is inserted, so position 0 of the grid is
        // always this c_id 15 entry.
        clear("featureClasses", "id");
        store.table("featureClasses").insert("id", feature);
        HomeActivity home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        // A ViewPager has children only after layout. When it has none yet, instantiateItem asks
        // its adapter to build page 0, so the grid can still be reached.
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        // getView builds the first cell afresh, and performClick fires its listener without the
        // grid being laid out.
        grid.getAdapter().getView(0, null, grid).performClick();
        // peek reads the started intent without taking it off the queue, so AppDriver.next on the
        // following line still gets it.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        AdEventsActivity page = (AdEventsActivity) AppDriver.next(home);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The WebView must have loaded exactly the webUrl that the grid passed, unchanged.
        assertEquals(opened.getStringExtra("webUrl"), shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /** The page asks the bridge to fetch its queue, then hands over the call. */
    private static void call(AdEventsActivity page, String handler, String data) throws Exception {
        call((WebView) page.findViewById(R.id.webView), handler, data);
    }

    private static void call(WebView web, String handler, String data) throws Exception {
        // This builds the one-message queue a page would return: a JSON array holding a
        // handlerName and a data string that the caller has already escaped.
        String calls = "[{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\"}]";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // The queue-message URL goes first, then the _fetchQueue reply. URLEncoder turns the
        // quotes, braces and colons into % escapes so the queue fits in the URL path.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(calls, "UTF-8"));
    }
}
