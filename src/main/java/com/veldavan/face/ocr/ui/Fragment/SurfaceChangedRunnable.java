/*
 * Posted by OCRTakePhotoFragment.onSurfaceChanged, it carries the reported preview size to the UI
 * thread and picks how the photo rect and mask are sized, using the screen width in pixels.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.view.ViewGroup;

import app.face.core.common.ui.DisplayUtils;
import app.image.FaceSession;

public class SurfaceChangedRunnable implements Runnable {

    public final OCRTakePhotoFragment fragment;
    public final double width;
    public final double height;

    public SurfaceChangedRunnable(OCRTakePhotoFragment fragment, double width, double height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        float screenWidth = DisplayUtils.getScreenSize(FaceSession.getInstance().getAppContext()).x;
        // In debug mode the photo rect is set to half the screen width, and the next step is
        // posted to that view with the screen width. Otherwise the mask is sized directly, with
        // the preview size truncated to whole pixels.
        if (FaceSession.getInstance().isDebugEnabled()) {
            fragment.viewPhotoRect = fragment.getPhotoRect();
            ViewGroup.LayoutParams layoutParams = fragment.viewPhotoRect.getLayoutParams();
            layoutParams.width = (int) (screenWidth * 0.5);
            fragment.viewPhotoRect.setLayoutParams(layoutParams);
            fragment.viewPhotoRect.post(new PhotoRectLayoutRunnable(this, screenWidth));
        } else {
            fragment.initRectMaskUI((int) width, (int) height, screenWidth);
        }
    }
}
