/*
 * Read-only accessors over the default SharedPreferences of the application context; each getter
 * reads one key and falls back to an empty string or 0 when it is missing. hasToken builds on
 * getToken, so a missing token and an empty one both count as no session, and
 * BiometricHelper.isAvailable relies on that. Nothing here writes these keys.
 */
package com.ixdetor.xmfforb.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Reads the session the login screens store in the app's default preferences (the keys SPUtils
 * writes: token, memberID, userID, step, roles).
 */
public final class TokenStore {

    private TokenStore() {
    }

    private static SharedPreferences sp(Context context) {
        // Going through the application context means an Activity, Service or other context all
        // resolve to the same default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static boolean hasToken(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static int getMemberId(Context context) {
        return sp(context).getInt("memberID", 0);
    }

    public static int getUserId(Context context) {
        return sp(context).getInt("userID", 0);
    }

    public static int getStep(Context context) {
        return sp(context).getInt("step", 0);
    }

    public static String getRoles(Context context) {
        return sp(context).getString("roles", "");
    }
}
