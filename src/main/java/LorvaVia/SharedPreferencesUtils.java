/*
 * Saves and reads single values in one private SharedPreferences file. The typed put or get call
 * is chosen from the simple class name of the value or default passed in, so a key must be read
 * with a default of the same type it was written with. Only String, Integer, Boolean, Float and
 * Long are handled.
 */
package LorvaVia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能 ：SharedPreferences工具类
 */
public class SharedPreferencesUtils {
    /**
     * Both methods open this same file, so a value written by setParam can be read back by
     * getParam.
     */
    private static final String FILE_NAME = "share_private";

    /**
     * SP存值
     */
    public static void setParam(Context context, String paramName, Object paramValue) {
        // A null paramValue throws here. A value of any other type matches no branch, and the
        // commit then stores nothing for this key.
        String type = paramValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("String".equals(type)) {
            editor.putString(paramName, (String) paramValue);
        } else if ("Integer".equals(type)) {
            editor.putInt(paramName, (Integer) paramValue);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(paramName, (Boolean) paramValue);
        } else if ("Float".equals(type)) {
            editor.putFloat(paramName, (Float) paramValue);
        } else if ("Long".equals(type)) {
            editor.putLong(paramName, (Long) paramValue);
        }
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    /**
     * SP取值
     */
    public static Object getParam(Context context, String paramName, Object defaultValue) {
        // For example, a default of 0 selects getInt, so the key must have been stored as an
        // Integer.
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedPreferences.getString(paramName, (String) defaultValue);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(paramName, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(paramName, (Boolean) defaultValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(paramName, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(paramName, (Long) defaultValue);
        }
        // Reached when the default has any other type, such as Double.
        return null;
    }
}
