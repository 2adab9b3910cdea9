/*
 * Logs errors to the Android log, putting a shared kit prefix on each tag.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    private static final String PREFIX = "TUIKit-";

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
