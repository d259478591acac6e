/*
 * Checks two screens as the app reaches them. The first test covers the agreement link on the
 * phone-editing screen, which opens a WebActivity that loads the passed URL. The second covers the
 * login chooser's WeChat hint, which shows on the first visit only. The first test follows the
 * started intent by hand, while the second drives full app starts through AppDriver and searches
 * the window's views for the hint text.
 */
package com.lannetix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.activity.WebActivity;
import com.lannetix.activity.login.EditPhoneActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.lannetix.AppDriver;
import com.lannetix.lannetix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.BackendServer;
import backend.Store;

/** An H5 page opened where the app opens it, and a guide step shown on its screen's first visit only. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Store store;

    @Before
    public void pointAtStandIn() {
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        store = BackendServer.store();
    }

    @Test
    public void theAgreementLinkOpensThePageInWebActivity() {
        EditPhoneActivity edit = Robolectric.setupActivity(EditPhoneActivity.class);
        edit.findViewById(R.id.tv_html).performClick();
        // The click only records an intent, from which the test then builds the WebActivity
        // itself.
        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        // The web view's last loaded URL must equal the intent's webUrl extra.
        assertEquals(opened.getStringExtra("webUrl"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("分享", ((TextView) web.findViewById(R.id.top_toolbar_right)).getText().toString());
    }

    @Test
    public void theWeChatGuideShowsOnTheFirstVisitOnly() {
        // a new user: start, the app's guide, then the login chooser with its guide step
        Activity start = AppDriver.start();
        AppDriver.run(1);
        // First start: from the start screen, past the app guide via leaveGuide, then to the login
        // chooser.
        Activity first = AppDriver.next(AppDriver.leaveGuide(AppDriver.next(start)));
        assertEquals(LoginChooseActivity.class, first.getClass());
        AppDriver.run(0.5);
        assertTrue(shows(first.getWindow().getDecorView(), "点这里，用微信一键登录"));

        // Second start: a single next() reaches the chooser, and the hint no longer shows.
        Activity again = AppDriver.start();
        AppDriver.run(1);
        Activity second = AppDriver.next(again);
        assertEquals(LoginChooseActivity.class, second.getClass());
        AppDriver.run(0.5);
        assertTrue(!shows(second.getWindow().getDecorView(), "点这里，用微信一键登录"));
    }


    /**
     * Depth-first search for a TextView whose whole text equals the given string; a partial match
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
