/*
 * Wraps android.util.Log, prefixing each tag with "Demo-", so tag "X" logs as "Demo-X".
 */
package com.tencent.qcloud.tim.demo.utils;

import android.util.Log;

public class DemoLog {

    private static final String PREFIX = "Demo-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
