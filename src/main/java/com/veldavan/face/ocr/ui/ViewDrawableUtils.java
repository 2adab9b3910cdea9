package com.veldavan.face.ocr.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables of the OCR widgets; the same rules as OCRUiHelper.
 */
public class ViewDrawableUtils {

    public static void applyDrawable(View view, Drawable drawable) {
        OCRUiHelper.setIcon(view, drawable);
    }

    public static void applyDrawableOrDefault(View view, Drawable drawable, int defaultResId) {
        OCRUiHelper.setIconWithRes(view, drawable, defaultResId);
    }
}
