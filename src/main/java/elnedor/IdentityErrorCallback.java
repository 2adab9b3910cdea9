/*
 * Handles the buttons of the identity-failure dialog: OK re-arms the focus check and restarts
 * capture, and Cancel ends the flow with Z1019.
 */
package elnedor;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.OCRActivity;

public class IdentityErrorCallback implements IDTUICallBack.MessageBoxCallBack {

    public final OcrIdentifyController controller;

    public IdentityErrorCallback(OcrIdentifyController controller) {
        this.controller = controller;
    }

    @Override
    public void onOK() {
        OCRActivity activity = this.controller.activity;
        // With no activity attached, OK does nothing.
        if (activity != null) {
            activity.pendingFocusCheck = true;
            activity.restartCapture();
        }
    }

    @Override
    public void onCancel() {
        this.controller.finishWithError("Z1019");
    }
}
