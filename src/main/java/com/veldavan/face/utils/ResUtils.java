/*
 * Resolves resource ids by name with Resources.getIdentifier against the session's app context and
 * package, giving 0 when there is no context, no name or no match; the mipmap and drawable lookups
 * can substitute a default for 0. parseColor tries the color text first and falls back to a color
 * resource.
 */
package com.veldavan.face.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.image.FaceSession;

/**
 * Looks resources up by name in the app's package. Names without the "dtf_" prefix get it.
 */
public class ResUtils {

    private static int getId(String name, String type) {
        Context context = FaceSession.getInstance().getAppContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // For example "logo" is looked up as "dtf_logo", while "dtf_logo" stays as it is.
        String resName = name.startsWith("dtf_") ? name : "dtf_" + name;
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    public static int getMipmapId(String name, int defaultId) {
        int id = getId(name, "mipmap");
        // getIdentifier yields 0 for a missing name, so any non-positive id falls back to
        // defaultId.
        return id > 0 ? id : defaultId;
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getColorResId(String name) {
        return getColorId(name);
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getDrawableResId(String name, int defaultId) {
        int id = getDrawableId(name);
        return id > 0 ? id : defaultId;
    }

    /**
     * A "#RRGGBB" or "#AARRGGBB" text wins; otherwise the color resource, and 0 without one.
     */
    public static int parseColor(Context context, String value, int defaultRes) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (defaultRes == 0 || context == null) {
            return 0;
        }
        return context.getResources().getColor(defaultRes, null);
    }
}
