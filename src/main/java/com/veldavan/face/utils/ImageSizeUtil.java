package com.veldavan.face.utils;

import android.graphics.BitmapFactory;

public class ImageSizeUtil {
    /**
     * The largest power of two that keeps both sides at least the requested size, e.g. 4000x3000
     * for 800x600 gives 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
