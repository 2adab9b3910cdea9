/*
 * Click handler for the flash button. It asks the camera callback for the opposite of the
 * fragment's current flash state, and carries the icon view and the on/off drawables so the result
 * callback and icon updater can redraw them.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

public class FlashToggleListener implements View.OnClickListener {
    public final OCRTakePhotoFragment fragment;
    public final View flashView;
    public final Drawable flashOnIcon;
    public final Drawable flashOffIcon;

    public FlashToggleListener(OCRTakePhotoFragment fragment, View flashView, Drawable flashOnIcon, Drawable flashOffIcon) {
        this.fragment = fragment;
        this.flashView = flashView;
        this.flashOnIcon = flashOnIcon;
        this.flashOffIcon = flashOffIcon;
    }

    @Override
    public void onClick(View v) {
        if (fragment.iOCRTakePhotoCallback != null) {
            // The state is not flipped here; isFlashOpen changes only when the result callback
            // reports back.
            fragment.iOCRTakePhotoCallback.setFlashEnabled(!fragment.isFlashOpen, new FlashSwitchResultCallback(this));
        }
    }
}
