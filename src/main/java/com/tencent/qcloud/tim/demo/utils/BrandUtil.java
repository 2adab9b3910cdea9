/*
 * Tells the device's push vendor by comparing Build.MANUFACTURER case-insensitively, with Honor
 * counted as Huawei.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** Which vendor push service the device has, from Build.MANUFACTURER. */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Google Play services is installed. */
    public static boolean isGoogleServiceSupport() {
        // Without the TUIKit context the answer is false; otherwise the Google Play services
        // package is looked up, and its absence gives false.
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
