/*
 * Looks up this app's own package info and returns its version name and code, with "" and 0 when
 * the lookup fails.
 */
package LorvaVia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 功能 ：本应用的版本名与版本号
 */
public class ApkUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic fields only, and versionName and versionCode are among
            // them.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名，如 "1.2.0"；取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName can be null even when the lookup succeeds, so both that case and a failed
        // lookup give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号；取不到时为 0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
