package com.lannetix.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.activity.home.HomeTestBase;
import com.lannetix.lannetix.AppDriver;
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
        JSONObject feature = new JSONObject();
        feature.put("c_id", 15);
        feature.put("remark", "懒骨头");
        clear("featureClasses", "id");
        store.table("featureClasses").insert("id", feature);
        JSONObject dancer = new JSONObject();
        dancer.put("telephone", "13600136000");
        dancer.put("nickname", "领舞");
        long dancerId = store.users().insert("userId", dancer).getLongValue("userId");

        HomeActivity home = startHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
        GridView grid = (GridView) (pages.getChildCount() > 0 ? pages.getChildAt(0) : pages.getAdapter().instantiateItem(pages, 0));
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent opened = shadowOf(home).peekNextStartedActivity();
        AdEventsActivity page = (AdEventsActivity) AppDriver.next(home);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(opened.getStringExtra("webUrl"), shadowOf(web).getLastLoadedUrl());

        // the page asks the bridge to fetch its queue, then hands over the call
        String calls = "[{\"handlerName\":\"goUserHome\",\"data\":\"{\\\"userId\\\":\\\"" + dancerId + "\\\"}\"}]";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(calls, "UTF-8"));
        Intent userHome = shadowOf(page).getNextStartedActivity();
        assertEquals(NewUserHomeActivity.class.getName(), userHome.getComponent().getClassName());
        assertEquals(dancerId, userHome.getIntExtra("fuserId", 0));
        Activity shown = org.robolectric.Robolectric.buildActivity(NewUserHomeActivity.class, userHome).setup().get();
        AppDriver.run(0.5);
        assertEquals(true, AppDriver.texts(shown).contains("领舞"));
    }
}
