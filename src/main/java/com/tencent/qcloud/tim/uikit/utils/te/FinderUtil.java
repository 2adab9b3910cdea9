package com.tencent.qcloud.tim.uikit.utils.te;

import android.content.Context;

/**
 * Written from its name and its one caller (BMainActivity.initData), the plainest meaning: records
 * the application context that lookups made without a context use.
 */
public class FinderUtil {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
