/*
 * Builds a solid-color rounded rectangle in code from a color resource and a corner radius in dp.
 */
package LorvaVia;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * 功能 ：代码生成的背景
 */
public class DrawableUtils {

    /**
     * 纯色圆角矩形。colorRes 为颜色资源 id，radius 为圆角 dp
     */
    public static GradientDrawable getSolidDrawable(Context context, int colorRes, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        // The dp radius is converted to pixels, e.g. 8 dp at density 3.0 gives 24 px.
        drawable.setCornerRadius(radius * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
