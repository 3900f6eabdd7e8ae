package com.solvano.lib.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * The unread count on the app's launcher icon.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    /**
     * Sends the count to the launcher through the badge broadcast that launchers which show
     * counts listen for; 0 clears it. Launchers without counts ignore it.
     */
    public static void setBadgeCount(Activity activity, int count) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", Math.max(count, 0));
        badge.putExtra("badge_count_package_name", launcher.getPackageName());
        badge.putExtra("badge_count_class_name", launcher.getClassName());
        activity.sendBroadcast(badge);
    }
}
