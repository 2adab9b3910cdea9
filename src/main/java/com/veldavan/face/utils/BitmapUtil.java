package com.veldavan.face.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Cuts the part given in fractions of the width and height (0..1). Values are clamped to the
     * picture; a null rect, or one that leaves nothing, returns the source.
     */
    public static Bitmap crop(Bitmap source, RectF fraction) {
        if (source == null || fraction == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int left = clamp(Math.round(fraction.left * width), width);
        int top = clamp(Math.round(fraction.top * height), height);
        int right = clamp(Math.round(fraction.right * width), width);
        int bottom = clamp(Math.round(fraction.bottom * height), height);
        if (right - left <= 0 || bottom - top <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * JPEG at quality 90; an empty array for a null bitmap.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        return os.toByteArray();
    }
}
