package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixdetec.bqmmsdk.sdk.BQMM;

/**
 * Looks the keyboard's colours, sizes, drawables and texts up by name in the app's resources, so
 * the app can restyle them; a name the app does not define gives the default.
 */
public class ResourceHelper {

    private static Context context() {
        return BQMM.getInstance().getApplicationContext();
    }

    /**
     * Looks only in the app's own package. A result of 0 means the name is not defined there.
     */
    public static int getIdentifier(String type, String name) {
        return context().getResources().getIdentifier(name, type, context().getPackageName());
    }

    public static int getResourceId(String type, String name) {
        return getIdentifier(type, name);
    }

    public static int getColor(String name, int defaultColor) {
        int id = getIdentifier("color", name);
        return id == 0 ? defaultColor : context().getResources().getColor(id);
    }

    public static int getDimension(String name, int defaultSize) {
        int id = getIdentifier("dimen", name);
        // Returns whole pixels, so defaultSize is taken as pixels too.
        return id == 0 ? defaultSize : context().getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(String name, Drawable defaultDrawable) {
        int id = getIdentifier("drawable", name);
        return id == 0 ? defaultDrawable : context().getResources().getDrawable(id);
    }

    public static String getString(String name, String defaultText, Object... args) {
        int id = getIdentifier("string", name);
        String text = id == 0 ? defaultText : context().getResources().getString(id);
        // With no args the text is returned as it is, so a % in it needs no escaping. With args
        // the text is a format string.
        return args.length == 0 ? text : String.format(text, args);
    }
}
