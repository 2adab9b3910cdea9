package app.camera.preview.util;

import android.graphics.Bitmap;

import app.camera.preview.CameraDefaults;

public class ImageUtils {
    /**
     * Scales a frame down to fit CameraDefaults' size, keeping its ratio; a smaller one is returned
     * as it is.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int maxLong = Math.max(CameraDefaults.width, CameraDefaults.height);
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxLong) {
            return bitmap;
        }
        float scale = (float) maxLong / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
