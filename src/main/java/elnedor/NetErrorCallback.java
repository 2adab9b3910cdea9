/*
 * Handles the buttons of the network-error dialog: OK retries OCR for the same zimId and side, and
 * Cancel logs the choice and ends the flow.
 */
package elnedor;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.d.OCRCallback;

public class NetErrorCallback implements IDTUICallBack.MessageBoxCallBack {

    public final OcrIdentifyController controller;
    public final String side;
    public final String errorCode;

    public NetErrorCallback(OcrIdentifyController controller, String side, String errorCode) {
        this.controller = controller;
        this.side = side;
        this.errorCode = errorCode;
    }

    @Override
    public void onOK() {
        OCRCallback ocrCallback = controller.ocrCallback;
        // With no OCR callback set, OK does nothing.
        if (ocrCallback != null) {
            ocrCallback.startOCRIdentify(controller.zimId, side);
        }
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "ocrNetError", "status", "user cancel on net error");

        // Z1028 is passed through unchanged; any other code, null included, becomes Z1042.
        String result = "Z1028";
        if (!"Z1028".equals(errorCode)) {
            result = "Z1042";
        }

        controller.finishWithError(result);
    }
}
