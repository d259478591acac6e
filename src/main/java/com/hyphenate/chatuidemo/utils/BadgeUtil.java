/*
 * Puts an unread count on the launcher icon by broadcasting the BADGE_COUNT_UPDATE action with the
 * app's launch activity as its target. Whether a badge appears depends on the launcher acting on
 * that broadcast.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread count on the app's launcher icon, through the launchers' badge broadcast.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app with no launch activity has no icon to badge, so the method returns without
        // sending anything.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0, so -3 becomes 0. Other counts pass through unchanged.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        // Launchers key the badge by package and activity class, which is why the launch component
        // is looked up first.
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
