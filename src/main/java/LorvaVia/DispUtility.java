/*
 * Undoes the user's "display size" scaling by writing the device's stable density back into the
 * resources' configuration and display metrics.
 */
package LorvaVia;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 功能 ：界面不随系统“显示大小”设置缩放
 */
public class DispUtility {

    /**
     * 把资源的 densityDpi 恢复为设备出厂的密度（Android 7.0 起系统才允许用户改显示大小）
     */
    @SuppressWarnings("deprecation")
    public static void disabledDisplayDpiChange(Resources res) {
        // DENSITY_DEVICE_STABLE exists only from API 24, so older versions return unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        Configuration config = res.getConfiguration();
        int stableDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        if (config.densityDpi == stableDpi) {
            return;
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        config.densityDpi = stableDpi;
        metrics.densityDpi = stableDpi;
        // density is dpi over the 160 baseline, so a stable 480 dpi gives 3.0. scaledDensity keeps
        // the user's font scale, so a fontScale of 1.15 gives 3.45.
        metrics.density = stableDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * config.fontScale;
        res.updateConfiguration(config, metrics);
    }
}
