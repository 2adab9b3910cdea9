package com.veldavan.face.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Texts of the verification pages: a text the host configured under the key wins over the string
 * resource. A non-positive resource id without a configured text gives "".
 */
public class ResourceUtil {

    public static String getString(Context context, int resId, String key) {
        String text = ViewUtil.styleConfig.getText(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        if (resId <= 0 || context == null) {
            return "";
        }
        return context.getString(resId);
    }

    public static String getConfigString(Context context, String key, int resId) {
        return getString(context, resId, key);
    }

    public static String getStringResource(Context context, int resId, String key) {
        return getString(context, resId, key);
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
