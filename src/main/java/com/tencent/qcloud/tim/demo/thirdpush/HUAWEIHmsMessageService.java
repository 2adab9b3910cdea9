/*
 * Sets the launcher badge on Huawei and Honor devices by calling the Huawei launcher's badge
 * provider with method "change_badge", the package and its launch activity class. It returns
 * without calling when the context is null, the brand differs or the package has no launch
 * activity.
 */
package com.tencent.qcloud.tim.demo.thirdpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.qcloud.tim.demo.utils.BrandUtil;
import com.tencent.qcloud.tim.demo.utils.DemoLog;

/** Huawei push: the app icon badge through the Huawei launcher's badge provider. */
public class HUAWEIHmsMessageService {

    private static final String TAG = HUAWEIHmsMessageService.class.getSimpleName();

    public static void updateBadge(final Context context, final int number) {
        if (context == null || !BrandUtil.isBrandHuawei()) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", component.getClassName());
        // Negative counts are clamped, so -3 sets the badge to 0.
        extra.putInt("badgenumber", Math.max(0, number));
        try {
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // A provider failure is logged and swallowed, so callers never see it.
            DemoLog.e(TAG, "huawei badge failed: " + e.getMessage());
        }
    }
}
