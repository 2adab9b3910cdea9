package com.ixdetor.xmfforb.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the app icon: sent to the launcher as the badge broadcast that launchers
 * without notification dots read (package and launcher activity name with the count; 0 clears it).
 */
public final class BadgeUpdater {

    public static void updateBadge(Context context, int count) {
        setBadgeCount(context, count);
    }

    public static void update(Context context, int count) {
        setBadgeCount(context, count);
    }

    public static void setBadgeCount(Context context, int count) {
        if (context == null) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", Math.max(0, count));
        badge.putExtra("badge_count_package_name", context.getPackageName());
        badge.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(badge);
    }
}
