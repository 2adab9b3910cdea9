package com.ixdetor.xmfforb.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone and password that "remember" keeps for the password login screen. A file of its own,
 * so logging out (which clears the default preferences) keeps them.
 */
public final class LoginPasswordStore {
    private static final String FILE_NAME = "login_password";

    private LoginPasswordStore() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String phone, String password) {
        sp(context).edit()
                .putBoolean("remember", true)
                .putString("phone", phone)
                .putString("password", password)
                .apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static boolean isRemembered(Context context) {
        return sp(context).getBoolean("remember", false);
    }

    public static String getPhone(Context context) {
        return sp(context).getString("phone", "");
    }

    public static String getPassword(Context context) {
        return sp(context).getString("password", "");
    }
}
