/*
 * Static pixel helpers: dp to whole pixels, and a rounded solid background.
 */
package app.face.core.ui.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        // Rounds to nearest: at density 1.5, 3 dp is 4.5 and becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners, in pixels.
     */
    public static void setRoundedBackground(View view, int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Each radius fills both x and y of its corner, so corners are circular.
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        view.setBackground(drawable);
    }
}
