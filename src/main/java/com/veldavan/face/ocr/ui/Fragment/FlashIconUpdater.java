/*
 * Keeps the flash icon in step with the fragment's flash state: the flash-switch result callback
 * posts it to the UI thread, and it reads the icon view and both drawables through that callback's
 * toggle listener.
 */
package com.veldavan.face.ocr.ui.Fragment;

import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OCRUiHelper;

public class FlashIconUpdater implements Runnable {
    public final FlashSwitchResultCallback callback;

    public FlashIconUpdater(FlashSwitchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the layout has no flash icon view there is nothing to redraw, though the stored
        // flash state has already changed.
        if (callback.toggleListener.flashView != null) {
            if (callback.toggleListener.fragment.isFlashOpen) {
                OCRUiHelper.setIconWithRes(callback.toggleListener.flashView,
                        callback.toggleListener.flashOnIcon,
                        R.mipmap.dtf_ocr_open_shark);
            } else {
                OCRUiHelper.setIconWithRes(callback.toggleListener.flashView,
                        callback.toggleListener.flashOffIcon,
                        R.mipmap.dtf_ocr_close_shark);
            }
        }

    }
}
