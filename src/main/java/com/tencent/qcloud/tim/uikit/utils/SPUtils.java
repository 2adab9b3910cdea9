/*
 * Static wrapper over the app's default SharedPreferences, opened lazily on first use from
 * TUIKit.getAppContext(). Every accessor first checks the shared static field and, if it is still
 * null, calls the synchronized getSharedPreferences to create it. Reads then go straight to that
 * instance, and writes go through a one-entry editor committed with apply().
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class SPUtils {
    /**
     * Shared by every method and stays null until the first call, so that first call needs
     * TUIKit.getAppContext() to return a usable context.
     */
    private static SharedPreferences mSharedPreferences = null;

    public static void clear() {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        // Removes every key stored in the default preferences file, not only the keys written
        // through this class.
        mSharedPreferences.edit().clear().apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        // Missing keys read as 0f here, as 0 in the one-argument getInt and in getLong, and as an
        // empty string in getString, so a stored zero or empty value can't be told apart from an
        // absent key.
        return mSharedPreferences.getFloat(key, 0f);
    }

    public static int getInt(String key, int defaultValue) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        return mSharedPreferences.getInt(key, 0);
    }

    public static long getLong(String key) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * Checks for null again under the class lock, so when several threads pass the unsynchronized
     * null check at once, only the first one creates the instance.
     */
    private synchronized static void getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(TUIKit.getAppContext());
        }
    }

    public static String getString(String key) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        return mSharedPreferences.getString(key, "");
    }

    /**
     * Only triggers the lazy load; it reads and writes nothing.
     */
    public static void print() {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but no write result is ever reported.
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    public static void putInt(String key, int value) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        if (mSharedPreferences == null) {
            getSharedPreferences();
        }
        mSharedPreferences.edit().remove(key).apply();
    }
}
