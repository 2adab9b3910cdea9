/*
 * Receives the camera's answer to a flash toggle request, stores the reported state on the
 * fragment, then posts an icon refresh to the UI thread. A null answer leaves the state untouched
 * and only records an event.
 */
package com.veldavan.face.ocr.ui.Fragment;

import com.veldavan.face.log.RecordService;

import app.camera.preview.ResultCallback;

public class FlashSwitchResultCallback implements ResultCallback<Boolean> {
    public final FlashToggleListener toggleListener;

    public FlashSwitchResultCallback(FlashToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public void onResult(Boolean data) {
        if (data != null) {
            toggleListener.fragment.isFlashOpen = data;
            // A detached fragment has no activity, so the stored state changes but the icon is not
            // redrawn.
            if (toggleListener.fragment.getActivity() != null) {
                toggleListener.fragment.getActivity().runOnUiThread(new FlashIconUpdater(this));
            }
        } else {
            RecordService.getInstance().recordEvent(3, "ocrTakePhotoSwitchFlash", "errMsg", "dataIsNull");
        }
    }

}
