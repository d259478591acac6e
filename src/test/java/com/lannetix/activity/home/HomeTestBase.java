package com.lannetix.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.lannetix.PublicResource;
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

    @Before
    public void logInAndPointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
        store = BackendServer.store();
        JSONObject user = new JSONObject();
        user.put("telephone", "138" + System.nanoTime() % 100000000L);
        user.put("nickname", "舞友");
        store.users().insert("userId", user);
        PublicResource.getInstance().setToken(store.login(user));
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // a phone has an accelerometer; the home feed tilts its tab strip with it
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Empties a table of the stand-in (its rows were inserted under idField). */
    protected void clear(String table, String idField) {
        for (JSONObject row : store.table(table).all()) {
            store.table(table).remove(row.getLongValue(idField));
        }
    }

    /** Starts the app at its launcher and follows it to home. */
    protected HomeActivity startHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        BackendServer.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendServer.settle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        BackendServer.settle();
        return home;
    }
}
