package com.lannetix.lannetix;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The start command (README): starts the app under Robolectric as Android starts it, with the
 * backend stand-in running and the app's server setting pointed at it, and prints each screen it
 * reaches with the texts it shows. -Dad=true stores an ad on the stand-in first; -Dlogin=PHONE
 * registers that phone on the stand-in and stores its login, as a returning user has it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

    @Test
    public void tour() {
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Boolean.getBoolean reads the system property, so -Dad=true turns the ad on.
        if (Boolean.getBoolean("ad")) {
            JSONObject ad = new JSONObject();
            ad.put("url", BackendServer.url() + "files/ad.png");
            ad.put("time", 3);
            BackendServer.store().table("ads").insert("gId", ad);
        }
        Activity a = AppDriver.start();
        // The login is stored after start() because start() resets PublicResource, and a token set
        // earlier would be dropped with the old instance.
        String phone = System.getProperty("login", "");
        if (!phone.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
            JSONObject user = new JSONObject();
            user.put("telephone", phone);
            user.put("nickname", phone);
            BackendServer.store().users().insert("userId", user);
            PublicResource.getInstance().setToken(BackendServer.store().login(user));
        }
        // Prints at most 6 screens and stops at the first screen that starts nothing.
        for (int step = 0; a != null && step < 6; step++) {
            print(a);
            AppDriver.run(1);
            if (a instanceof GuideActivity) {
                AppDriver.leaveGuide(a);
            }
            Activity next = AppDriver.next(a);
            // Each screen gets up to 10 more seconds of app time to start the next one.
            for (int wait = 0; next == null && wait < 10; wait++) {
                AppDriver.run(1);
                next = AppDriver.next(a);
            }
            a = next;
        }
    }

    private static void print(Activity a) {
        System.out.println("== screen: " + a.getClass().getName());
        for (String text : AppDriver.texts(a)) {
            System.out.println("   " + text);
        }
    }
}
