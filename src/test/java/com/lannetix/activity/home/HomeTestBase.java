package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.lannetix.StartActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import backend.BackendServer;
import backend.Store;

/** A logged-in user (token stored in PublicResource) whose start lands on home. */
public abstract class HomeTestBase {
    protected Application app;
    protected Store store;
    protected long userId;

    @Before
    public void logInAndPointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        JSONObject user = new JSONObject();
        // The remainder is below 100000000, so the number has at most 11 digits, and fewer when
        // the remainder starts with zeros; each test gets its own phone.
        user.put("telephone", "138" + System.nanoTime() % 100000000L);
        user.put("nickname", "舞友");
        // insert hands back the stored row with the id it assigned under "userId".
        userId = store.users().insert("userId", user).getLongValue("userId");
        PublicResource.getInstance().setToken(store.login(user));
        // With the first run marked done, the start screen goes on to home rather than the
        // first-run guide.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // a phone has an accelerometer; the home feed tilts its tab strip with it
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Empties a table of the stand-in (its rows were inserted under idField). */
    protected void clear(String table, String idField) {
        // Ids are read back from idField, so it must be the field the rows were inserted under.
        for (JSONObject row : store.table(table).all()) {
            store.table(table).remove(row.getLongValue(idField));
        }
    }

    /** Stores a video tab (home's feed tab 1) holding one video; returns the video's id. */
    protected long storeTabVideo(String name, String url, int plays) {
        // Both tables are emptied so the stored tab is the only video tab and holds only this
        // video.
        clear("videoTabs", "vTId");
        clear("videos", "vId");
        JSONObject tab = new JSONObject();
        tab.put("name", "广场舞");
        tab.put("pid", 0);
        JSONObject video = new JSONObject();
        video.put("name", name);
        video.put("tabId", store.table("videoTabs").insert("vTId", tab).getIntValue("vTId"));
        video.put("videoUrl", url);
        video.put("playNo", plays);
        return store.table("videos").insert("vId", video).getLongValue("vId");
    }

    /** On home's feed, taps video tab 1 (tab 0 is the short-video show) and returns its video list. */
    protected static ListView openVideoTab(HomeActivity home) {
        RecyclerView tabs = (RecyclerView) home.findViewById(R.id.recyclerview);
        // A RecyclerView makes no view holders until measured and laid out; without this,
        // findViewHolderForAdapterPosition(1) returns null.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 120);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lets the tab's request finish before its list is read.
        BackendServer.settle();
        return (ListView) home.findViewById(R.id.listUIData);
    }

    /** Starts the activity of the type that from asked for (passing over others it started), as the app opens it. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Each call takes the next queued intent, so intents for other screens ahead of the wanted
        // one are used up.
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        BackendServer.settle();
        return a;
    }

    /** Starts the app at its launcher and follows it to home. */
    protected HomeActivity startHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        BackendServer.settle();
        // The start screen moves on after a delay; 2 s on the main looper runs it, and the settles
        // on either side let its requests finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendServer.settle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        BackendServer.settle();
        return home;
    }
}
