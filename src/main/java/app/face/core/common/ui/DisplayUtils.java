/*
 * Static view and screen helpers that keep no state: they set one visibility on several views at
 * once, and read the screen size in dp or pixels and the status bar height.
 */
package app.face.core.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtils {
    /**
     * Null views are skipped.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * True shows the views, false hides them (GONE).
     */
    public static void setVisibilityForFlag(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    /**
     * Screen size in dp from the configuration; a null one reads the current configuration.
     */
    public static Point getScreenSizeDp(Configuration configuration) {
        if (configuration == null) {
            // Resources.getSystem() gives the system-wide configuration, not one adjusted for a
            // particular context.
            configuration = Resources.getSystem().getConfiguration();
        }
        return new Point(configuration.screenWidthDp, configuration.screenHeightDp);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels, as the display metrics of the context's resources report them.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The height is found by name in the android package; an id of 0 means no such dimen
        // exists, and the method gives 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
