/*
 * Adapts CommAlertOverlay's two-button listener to IDTUICallBack.MessageBoxCallBack, with cancel
 * going to onCancel and confirm going to onOK. The overlay and the callback are fixed at
 * construction.
 */
package elnedor;

import android.view.View;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * Either button hides the alert and then tells the message box callback, when there is one.
 */
public class OcrCommonOverlayListener implements CommAlertOverlay.CommAlertOverlayListener {

    public final OcrCommonOverlay overlay;
    public final IDTUICallBack.MessageBoxCallBack callBack;

    public OcrCommonOverlayListener(OcrCommonOverlay overlay, IDTUICallBack.MessageBoxCallBack callBack) {
        this.overlay = overlay;
        this.callBack = callBack;
    }

    @Override
    public void onCancel() {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout while it is hidden.
        overlay.setVisibility(View.INVISIBLE);
        // With no callback, either button only hides the overlay.
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void onConfirm() {
        // The overlay is hidden before onOK runs, so a callback that shows the overlay again is
        // not hidden straight afterwards.
        overlay.setVisibility(View.INVISIBLE);
        if (callBack != null) {
            callBack.onOK();
        }
    }
}
