package com.veldavan.face.ocr.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts an icon on a view: as its image for an ImageView, as its background otherwise.
 */
public class OCRUiHelper {

    /**
     * A null icon leaves the view as it is.
     */
    public static void setIcon(View view, Drawable icon) {
        if (view == null || icon == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(icon);
        } else {
            view.setBackground(icon);
        }
    }

    /**
     * A null icon puts the resource instead.
     */
    public static void setIconWithRes(View view, Drawable icon, int resId) {
        if (view == null) {
            return;
        }
        if (icon != null) {
            setIcon(view, icon);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}
