// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves: reads the installed
// app's version from the PackageManager.
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public final class ApkUtil {

    private ApkUtil() {}

    /** The installed version code, or 1 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
