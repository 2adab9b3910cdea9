package com.veldavan.face.ocr.ui.Fragment;

/**
 * Runs after the debug-size photo rect has been laid out, and then lays out the mask over it.
 */
public class PhotoRectLayoutRunnable implements Runnable {
    public final SurfaceChangedRunnable surfaceChanged;
    public final float screenWidth;

    public PhotoRectLayoutRunnable(SurfaceChangedRunnable surfaceChanged, float screenWidth) {
        this.surfaceChanged = surfaceChanged;
        this.screenWidth = screenWidth;
    }

    @Override
    public void run() {
        surfaceChanged.fragment.initRectMaskUI((int) surfaceChanged.width, (int) surfaceChanged.height, screenWidth);
    }
}
