package app.camera.preview.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /**
     * Long side over short side of the screen, e.g. 1920x1080 gives 1.78.
     */
    public static float getDisplayRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide == 0 ? 0 : (float) longSide / shortSide;
    }
}
