package com.lannetix.lannetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android starts it under Robolectric: the Application from the manifest (made by
 * Robolectric), the app's server setting pointed at the backend stand-in, then the LAUNCHER activity,
 * and follows each screen it opens.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** Points the app at the backend stand-in and starts StartActivity. */
    public static Activity start() {
        // The reset comes first so the PublicResource made next belongs to this test's Application
        // and not to one left from an earlier test.
        fresh();
        BackendServer.pointApp(RuntimeEnvironment.getApplication());
        // a phone has an accelerometer (the home feed tilts its tab strip with it)
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A second start() in the same test finds the sensor added by the first, so only one
        // accelerometer is ever added.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        // setup() takes StartActivity through create, start and resume, and settle() then answers
        // the requests it made while starting.
        Activity start = Robolectric.buildActivity(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).setup().get();
        BackendServer.settle();
        return start;
    }

    /**
     * PublicResource keeps one instance per JVM, bound to the preferences of the Application it was
     * first made in; Robolectric makes a new Application for each test, so the instance is made anew.
     */
    public static void fresh() {
        try {
            // This looks the field up by the name "instance", so renaming that field makes every
            // start() throw IllegalStateException.
            java.lang.reflect.Field f = PublicResource.class.getDeclaredField("instance");
            f.setAccessible(true);
            // The field is static, so no object is passed, and null clears it.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** On the guide, pages to the last page and taps it, as a new user does; returns the guide. */
    public static Activity leaveGuide(Activity guide) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidpager);
        // Pages are counted from 0, so a guide of 3 pages is set to item 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        run(0.5);
        // The pager keeps neighbouring pages as children too, so every child that has a click
        // listener is clicked, not just the last child.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        run(0.5);
        return guide;
    }

    /** The class of the activity that this one asked to start, without starting it, or null. */
    public static Class<?> nextIntentClass(Activity from) {
        // Peeking leaves the intent queued, so a later next(from) still gets it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen's requests and timers run for the given seconds of app time. */
    public static void run(double seconds) {
        BackendServer.settle();
        // The app runs in 100 ms steps, settling the backend after each one. run(0.5) makes 5
        // steps, and a fraction rounds up: 0.55 makes 6.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            BackendServer.settle();
        }
    }

    /** The activity that this one started (created, started and resumed), or null. */
    public static Activity next(Activity from) {
        // This takes the intent off the queue, so a second call returns the one started after it,
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            BackendServer.settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view as a finger does: it must be shown and have a size on the screen (a view with no size
     * can't be reached), then it is clicked and the app runs for a moment.
     */
    public static void tap(View v) {
        // Idling first runs pending layout, so the size checked below is the measured one.
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("can't be tapped (not shown or no size): " + v);
        }
        // performClick() returns false when the view has no click listener.
        if (!v.performClick()) {
            throw new AssertionError("does nothing when tapped: " + v);
        }
        run(0.5);
    }

    /**
     * Taps a control that opens a bottom sheet placed at y = the screen's height, then the sheet's entry with the
     * given id. A phone's window manager keeps such a window on the display; Robolectric does so only when told to.
     */
    public static void tapSheet(View opener, int entry) {
        // The property only holds for this tap, and the finally block clears it even when an
        // assertion fails, so later taps use the default window sizes.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        try {
            tap(opener);
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(entry));
        } finally {
            System.clearProperty("robolectric.windowManager.useRequestedSize");
        }
    }

    /** The texts (and hints of empty fields) that the screen shows, in view order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An EditText with no text gives its hint; any other empty TextView gives "", which is
            // dropped below.
            CharSequence s = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
